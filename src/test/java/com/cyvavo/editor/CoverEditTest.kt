/*
 * Robolectric tests of CoverEditActivity, run against the shared TestBackend. Each test first
 * makes a 4 s timeline current in EditorEngine and saves it as a draft. It then signs in a test
 * user through open(), optionally granting the export privilege on the backend, and starts the
 * editor with no extras, so the editor works on that current timeline. One test picks a frame and
 * a template caption, then follows the saved cover data through the home's draft list, a reopen
 * and an export. The others import a picture as the cover, check that the export entry stays
 * hidden without the privilege, and export a cover template when it is granted.
 */
package com.cyvavo.editor

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cyvavo.TestBackend
import com.cyvavo.MainActivity
import com.cyvavo.db.JRDraftManager
import com.cyvavo.modules.design.childFragment.DesignVideoFragment
import com.cyvavo.utils.JRPermissionUtils
import com.cyvavo.utils.permission.JRPermissionConstants
import com.veltatix.myvideo.activity.CompileActivity
import org.junit.Assert.assertArrayEquals
import com.cyvavo.account.resetApp
import com.cyvavo.account.waitFor
import com.cyvavo.adapter.design.TemplateCoverListAdapter
import com.cyvavo.modules.template.CoverTemplateListActivity
import com.cyvavo.services.SPService
import com.jr.libbase.entity.TokenInfo
import com.jr.libbase.entity.UserDetail
import com.google.gson.Gson
import com.veltatix.base.bean.MediaData
import com.veltatix.draft.DraftManager
import com.veltatix.engine.EditorEngine
import com.veltatix.engine.bean.MeicamCaptionClip
import com.veltatix.engine.bean.MeicamTimeline
import com.veltatix.myvideo.R
import com.google.android.material.tabs.TabLayout
import com.veltatix.myvideo.activity.CoverEditActivity
import com.veltatix.myvideo.activity.MaterialSingleSelectActivity
import com.veltatix.player.view.bean.TransformData
import com.veltatix.myvideo.fragment.CoverEditSelectFrameFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CoverEditTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so every use asks the server for its state again.
     */
    private val state get() = TestBackend.server.state()

    /** A 4 s clip's timeline saved as a draft, as the free editor makes it, current in the engine. */
    private fun draft(): MeicamTimeline {
        // The shadowed retriever reports 4000 ms for this path, giving the 4 s clip the frame test
        // scrolls through.
        val file = File(app.cacheDir, "room.mp4").apply { writeBytes(ByteArray(300)) }
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000")
        val engine = EditorEngine.getInstance()
        engine.currentTimeline = engine.createTimeline(listOf(MediaData().apply { path = file.path; type = 1 }))!!
        // The draft must exist before open(), whose activity gets no extras and works on the
        // engine's current timeline.
        DraftManager.getInstance().saveDraft(engine.currentTimeline, engine.currentTimeline.duration, null)
        return engine.currentTimeline
    }

    private fun open(phone: String, granted: Boolean = false): CoverEditActivity {
        // The app is reset first; then the token from the backend login is stored, so the editor
        // starts signed in.
        resetApp()
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, state.login(phone)))
        // The privilege is granted on the backend before the activity exists, so anything the
        // editor asks afterwards already includes it.
        if (granted) state.grantExportTemplate(phone)
        return Robolectric.buildActivity(CoverEditActivity::class.java, Intent(app, CoverEditActivity::class.java)).setup().visible().get()
    }

    private fun RecyclerView.tap(position: Int) {
        // A 1080 by 1920 layout makes the list bind holders; without it
        // findViewHolderForAdapterPosition returns null.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun coverIsAPickedFrameWithATemplateCaptionKeptWhenTheDraftIsReopenedFromTheHomeAndExported() {
        val timeline = draft()
        val editor = open("13700000031")
        waitFor { timeline.stickerCaptionTrackCount == 1 } // the cover's own caption track
        // The frame picker is found among the editor's fragments, and the first child of its root
        // is the scrolling strip.
        val frames = editor.supportFragmentManager.fragments.first { it is CoverEditSelectFrameFragment }
        val strip = (frames.requireView() as ViewGroup).getChildAt(0) as ViewGroup
        // This waits for layout, since the strip's content must be wider than the strip before a
        // scroll can move it.
        waitFor { strip.width > 0 && strip.getChildAt(0).width > strip.width }
        // The scroll sits between a down and an up event, as a drag would. After saving, the cover
        // point is checked as about 2,000,000, half of the 4 s counted in microseconds.
        val t = SystemClock.uptimeMillis()
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        strip.scrollTo(strip.width / 2, 0) // the strip is one view wide for the 4 s: 2 s in
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5f, 5f, 0))

        editor.findViewById<View>(R.id.ll_caption_mould).performClick()
        // The template list is started for a result; the test builds that activity itself from the
        // captured intent and hands its result back to the editor.
        val toList = shadowOf(editor).nextStartedActivityForResult
        val list = Robolectric.buildActivity(CoverTemplateListActivity::class.java, toList.intent).setup().visible().get()
        val grid = list.findViewById<RecyclerView>(com.cyvavo.R.id.recycle_template)
        waitFor { (grid.adapter?.itemCount ?: 0) > 0 }
        grid.tap(0)
        list.findViewById<View>(com.cyvavo.R.id.tv_select).performClick()
        shadowOf(editor).receiveResult(toList.intent, Activity.RESULT_OK, shadowOf(list).resultIntent)
        // The chosen template's caption becomes the only clip of the last sticker-caption track,
        // with the text and rich-word id asserted below.
        waitFor { timeline.getStickerCaptionTrackList().last().clipCount == 1 }
        val caption = timeline.getStickerCaptionTrackList().last().getClipInfoList()[0] as MeicamCaptionClip
        assertEquals("品质好房" to "m2", caption.text to caption.richWordUuid)

        editor.findViewById<View>(R.id.tv_save).performClick()
        // Saving finishes the editor with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        assertEquals(0, timeline.stickerCaptionTrackCount) // the cover caption stays out of the video
        // The save writes a cover image and a JSON config; coverPoint may lie 10,000 either side
        // of 2,000,000.
        assertTrue(File(timeline.coverImagePath).isFile)
        val saved = JSONObject(File(timeline.coverDataConfigPath).readText())
        assertTrue(saved.getLong("coverPoint") in 1_990_000L..2_010_000L)
        assertTrue(saved.getJSONObject("captionClipMap").toString().contains("品质好房"))

        // Listed as the free editor lists it, reopened from the home's drafts and exported.
        val picture = File(timeline.coverImagePath).readBytes()
        // addDraftData reports through its first callback, so listed is polled until that callback
        // has run.
        var listed = false
        JRDraftManager.getInstance().addDraftData(timeline.projectId, "1", { listed = true }, null)
        waitFor { listed }
        // Static state and the stored user are set before MainActivity is built, so the home opens
        // on its first tab for this signed-in user.
        MainActivity.tabPosition = 0
        SPService.setValue("userInfo", Gson().fromJson(state.userByPhone("13700000031"), UserDetail::class.java))
        (JRPermissionUtils.getDraftGroupPermission() + "NOTIFICATIONS").forEach { shadowOf(app).grantPermissions(*JRPermissionConstants.getPermissions(it)) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val home = main.supportFragmentManager.findFragmentByTag("HomeDesignFragment")!!
        var card: View? = null
        // The draft card may not exist yet. The search reruns until the draft-status page has a
        // view, its list has a first item and that item has a cover image. measure(0, 0) passes an
        // unspecified size before the fixed layout.
        waitFor {
            card = home.childFragmentManager.fragments.filterIsInstance<DesignVideoFragment>()
                .firstOrNull { it.arguments?.getInt("param1") == DesignVideoFragment.STATUS_DRAFT && it.view != null }
                ?.requireView()?.findViewById<RecyclerView>(com.cyvavo.R.id.rv_video)
                ?.run { measure(0, 0); layout(0, 0, 1080, 1920); findViewHolderForAdapterPosition(0)?.itemView?.findViewById(com.cyvavo.R.id.iv_cover) }
            card != null
        }
        // Clicking the cover opens the editor on the draft.
        card!!.performClick()
        waitFor { EditorEngine.getInstance().currentTimeline !== timeline } // the editor opens on the draft's timeline
        val reopened = EditorEngine.getInstance().currentTimeline
        // The reopened timeline must carry cover data whose JSON matches the saved file exactly.
        assertTrue(reopened.hasCoverData())
        assertEquals(saved.toString(), JSONObject(File(reopened.coverDataConfigPath).readText()).toString())
        // The reopened draft is exported by projectId, and the activity finishing is taken as the
        // end of the export.
        val compile = Robolectric.buildActivity(CompileActivity::class.java,
            Intent(app, CompileActivity::class.java).putExtra("projectId", reopened.projectId)).setup().get()
        waitFor { compile.isFinishing }
        // The export leaves the cover picture's bytes as they were before the draft was listed.
        assertArrayEquals(picture, File(timeline.coverImagePath).readBytes())
    }

    @Test
    fun importedPictureBecomesTheCover() {
        val timeline = draft()
        val editor = open("13700000034")
        waitFor { timeline.stickerCaptionTrackCount == 1 }
        val tab = editor.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.view
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0)) // no picture yet: the picker opens
        val pick = shadowOf(editor).nextStartedActivityForResult
        assertEquals(MaterialSingleSelectActivity::class.java.name, pick.intent.component!!.className)
        val picture = File(app.cacheDir, "front.png")
        // A real 16 by 9 PNG is written, so the file can be decoded as an image.
        picture.outputStream().use { Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The picker's answer carries the picture path and a default TransformData.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("videoPath", picture.path).putExtra("rectData", TransformData()))
        // While the editor is open, the picture replaces clip 0 of the engine's current timeline.
        assertEquals(picture.path, EditorEngine.getInstance().currentTimeline.getVideoTrack(0).getVideoClip(0).filePath)
        editor.findViewById<View>(R.id.tv_save).performClick()
        // After saving, the engine's current timeline must equal the draft's again.
        assertEquals(timeline, EditorEngine.getInstance().currentTimeline)
        val saved = JSONObject(File(timeline.coverDataConfigPath).readText())
        // The config marks the cover as imported and keeps the picture's path.
        assertEquals(true to picture.path, saved.getBoolean("importCover") to saved.getString("coverFilePath"))
    }

    @Test
    fun exportEntryStaysHiddenWithoutThePrivilege() {
        draft()
        val editor = open("13700000032")
        val end = System.currentTimeMillis() + 1500 // the privilege answer has come by then
        waitFor { System.currentTimeMillis() > end }
        // Without the privilege the export entry is GONE, not just invisible.
        assertEquals(View.GONE, editor.findViewById<View>(R.id.ll_caption_export).visibility)
    }

    @Test
    fun grantedUserExportsACoverTemplateThatListsAmongTheCoverTemplates() {
        draft()
        val editor = open("13700000033", granted = true)
        // Waiting for the entry to turn visible also waits for the privilege answer.
        waitFor { editor.findViewById<View>(R.id.ll_caption_export).visibility == View.VISIBLE }
        // A new caption with text is added before exporting.
        editor.findViewById<View>(R.id.ll_new_caption).performClick()
        editor.findViewById<EditText>(R.id.et_caption_input).setText("南北通透")
        editor.findViewById<View>(R.id.ll_caption_export).performClick()
        val popup = editor.window.decorView // the title box opens over the screen
        // The upload count is kept to show that a refused title sends nothing.
        val uploads = state.uploads.size
        popup.findViewById<View>(com.cyvavo.R.id.tv_sure).performClick() // an empty title is refused: the box stays
        assertTrue(popup.findViewById<View>(com.cyvavo.R.id.et_content).isAttachedToWindow)
        assertEquals(uploads, state.uploads.size)
        Thread.sleep(550) // past the fast-click guard
        popup.findViewById<EditText>(com.cyvavo.R.id.et_content).setText("Bright cover")
        popup.findViewById<View>(com.cyvavo.R.id.tv_sure).performClick()
        // The export is polled for on the backend as a template with the typed title.
        waitFor { state.templates.any { it.get("title").asString == "Bright cover" } }
        val made = state.templates.first { it.get("title").asString == "Bright cover" }
        try {
            // The template is stored with type 2, and its file goes to the coverTemplate upload
            // folder.
            assertEquals(2, made.get("type").asInt)
            assertTrue(state.uploads.any { it.get("folder").asString == "coverTemplate" })
            // A freshly built cover-template list must show the new template from the backend.
            val screen = Robolectric.buildActivity(CoverTemplateListActivity::class.java).setup().visible().get()
            val adapter = screen.findViewById<RecyclerView>(com.cyvavo.R.id.recycle_template).adapter as TemplateCoverListAdapter
            waitFor { adapter.data.any { it.title == "Bright cover" } }
        } finally {
            state.templates.remove(made) // the shared backend's cover list stays as seeded for the other tests
        }
    }
}
