/*
 * Drives the video editor's screens under Robolectric and checks what they hand on: result
 * intents, the next started activity, the shared engine timeline, or records on the test backend.
 * Placeholder files stand in for media. video() writes 64 bytes and registers a duration and a
 * 1920x1080 size with ShadowMediaMetadataRetriever, and media() publishes files through a fake
 * media store provider before a picker screen queries it. Screens are reached with open() or
 * freeEditor(), worked with clicks, tap() on recycler rows and touch() event sequences, and polled
 * with settle or waitFor while asynchronous work lands. EditorEngine, SPService's token,
 * TestBackend and a fast-click guard outlive a test, so tests reset the app, log in again or
 * remove the templates they create.
 */
package com.cyvavo.editor

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cyvavo.MainActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyvavo.modules.design.JrTemplatePreviewActivity
import com.cyvavo.modules.design.TemplateListActivity
import com.cyvavo.modules.other.album.JRMaterialActivity
import com.cyvavo.modules.template.JrCutSameEditorActivity
import com.cyvavo.utils.JRPermissionUtils
import com.cyvavo.utils.permission.JRPermissionConstants
import com.jr.libbase.network.api.TemplateList
import com.veltatix.engine.editor.EditorController
import com.cyvavo.TestBackend
import com.cyvavo.account.resetApp
import com.cyvavo.account.waitFor
import com.cyvavo.create.PickMediaTest
import com.cyvavo.mine.settle
import com.cyvavo.services.SPService
import com.jr.libbase.dialog.CustomLoadingDialog
import com.jr.libbase.entity.TokenInfo
import com.veltatix.base.bean.MediaData
import com.veltatix.engine.EditorEngine
import com.veltatix.myvideo.activity.CompileActivity
import com.veltatix.myvideo.activity.CoverEditActivity
import com.veltatix.myvideo.R
import com.veltatix.myvideo.activity.ClipReplaceActivity
import com.veltatix.myvideo.activity.DraftEditActivity
import com.veltatix.myvideo.activity.MaterialSelectActivity
import com.veltatix.myvideo.activity.SelectMusicActivity
import com.veltatix.myvideo.bean.MusicInfo
import com.veltatix.player.ImageRectCutActivity
import com.veltatix.player.view.RectSelectView
import com.veltatix.player.view.TailorView
import com.veltatix.player.view.bean.TransformData
import com.veltatix.third.pop.photoview.PhotoView
import com.google.gson.JsonParser
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File
import java.time.Duration
import java.util.zip.ZipInputStream

/**
 * Robolectric runs the activities, the main looper and the metadata shadows inside the JVM, so the
 * screens below run real app code without a device.
 */
@RunWith(RobolectricTestRunner::class)
class EditorScreensTest {
    /**
     * The application context roots the placeholder files in filesDir and is the context for the
     * explicit intents built by open() and freeEditor().
     */
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Metadata is registered under the file's path, so code that reads it through
     * MediaMetadataRetriever sees a video lasting millis milliseconds at 1920x1080. For example,
     * video("long.mp4", 10_000) reads as a 10 s clip. The 64 zero bytes only make the file exist.
     */
    private fun video(name: String, millis: Int) = File(app.filesDir, name).apply {
        writeBytes(ByteArray(64))
        // The duration goes in as a decimal string of milliseconds, which is the form
        // extractMetadata returns for METADATA_KEY_DURATION.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "$millis")
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920")
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080")
    }

    /** The device's media store lists these files (5 s each). */
    private fun media(vararg files: File) {
        // The file list must be set before the provider is created under the "media" authority, so
        // that the next screen's media queries list exactly these files.
        PickMediaTest.clips = files.toList()
        Robolectric.buildContentProvider(PickMediaTest.FakeMediaStore::class.java).create("media")
    }

    /**
     * The list is measured and laid out at 1080x1920 so that view holders exist for visible
     * positions. Without this, findViewHolderForAdapterPosition returns null and the !! fails.
     * With id 0 the whole row is clicked; otherwise the child view with that id is clicked.
     */
    private fun RecyclerView.tap(position: Int, id: Int = 0) {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(position)!!.itemView.let { if (id == 0) it else it.findViewById(id) }.performClick()
    }

    /**
     * Each extra is put with the overload its type needs, so the screen can read it with the
     * matching getter. Long, Int, Float and the parcelable TransformData keep their type, and
     * anything else, such as a path, goes in as its toString. setup() runs create, start and
     * resume, and visible() attaches the window so the views get laid out.
     */
    private fun <T : Activity> open(type: Class<T>, vararg extras: Pair<String, Any>): T {
        val intent = Intent(app, type)
        extras.forEach { (k, v) -> when (v) { is Long -> intent.putExtra(k, v); is Int -> intent.putExtra(k, v); is Float -> intent.putExtra(k, v)
            is TransformData -> intent.putExtra(k, v); else -> intent.putExtra(k, v.toString()) } }
        return Robolectric.buildActivity(type, intent).setup().visible().get()
    }

    /**
     * Dispatches one MotionEvent per (action, x to y) pair straight to this view. All events share
     * the same down and event time, and the coordinates are relative to the view.
     */
    private fun View.touch(vararg moves: Pair<Int, Pair<Float, Float>>) {
        val t = SystemClock.uptimeMillis()
        moves.forEach { (action, p) -> dispatchTouchEvent(MotionEvent.obtain(t, t, action, p.first, p.second, 0)) }
    }

    @Test
    fun clipReplaceReturnsWhereTheScrolledWindowStarts() {
        // A 10 s video with a 3_000_000 microsecond limit gives a 3 s window over the strip.
        val page = open(ClipReplaceActivity::class.java, "videoPath" to video("long.mp4", 10_000).path, "videoLimit" to 3_000_000L)
        val strip = page.findViewById<TailorView>(R.id.activity_tailor_view)
        // Waits until the strip has derived its scale from the video duration, then until its
        // content is wider than the view so that scrollTo has room to move.
        settle { strip.pixelPerMicrosecond > 0 }
        settle { strip.getChildAt(0).width > strip.width }
        // The scroll is bracketed by a down and an up, as in a finger drag.
        strip.touch(MotionEvent.ACTION_DOWN to (10f to 10f))
        strip.scrollTo((strip.width * 0.4).toInt(), 0) // the window spans 0.8 of the width for 3 s: 1.5 s in
        strip.touch(MotionEvent.ACTION_UP to (10f to 10f))
        page.findViewById<View>(R.id.activity_tailor_sure).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // The result is the window start in microseconds. The ±20 ms band around 1.5 s absorbs
        // rounding of the integer scroll offset.
        assertTrue(shadowOf(page).resultIntent.getLongExtra("intentTrim", -1) in 1_480_000L..1_520_000L)
    }

    @Test
    fun clipReplaceShowsAPictureWithoutTheStrip() {
        // sourceType 2 with a .jpg path hides the trim strip and places a PhotoView first in the
        // fragment container instead.
        val page = open(ClipReplaceActivity::class.java, "videoPath" to video("p.jpg", 0).path, "sourceType" to 2)
        assertEquals(View.GONE, page.findViewById<View>(R.id.activity_tailor_view).visibility)
        assertTrue(page.findViewById<LinearLayout>(R.id.activity_tailor_fragment_container).getChildAt(0) is PhotoView)
    }

    @Test
    fun rectCutMovesThePictureOnlyWhereItStillCoversTheBox() {
        // A 16:9 picture under a square box is scaled to cover its height: it can slide sideways only.
        val page = open(ImageRectCutActivity::class.java, "videoPath" to video("wide.mp4", 1000).path,
            "raw_ratio" to 1f, "transform_data" to TransformData())
        val box = page.findViewById<RectSelectView>(com.veltatix.player.R.id.rect_selector)
        // Waits until the box is measured and has a rect size, so the drag below does not start
        // against an unsized box.
        settle { box.width > 0 && box.rectSize[0] > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // the box is laid over the picture after layout
        // The moves are relative to the down at (100, 100): first +30 sideways, then a further +20
        // sideways and +40 down. transX therefore adds up to 30 + 20.
        box.touch(MotionEvent.ACTION_DOWN to (100f to 100f), MotionEvent.ACTION_MOVE to (130f to 100f),
            MotionEvent.ACTION_MOVE to (150f to 140f), MotionEvent.ACTION_UP to (150f to 140f))
        page.findViewById<View>(R.id.activity_tailor_sure).performClick()
        // rectData is the picture's offset after the drag, read back from the result intent; the
        // !! fails the test if the sure button returned without it.
        val data = shadowOf(page).resultIntent.getParcelableExtra<TransformData>("rectData")!!
        assertEquals(50f, data.transX) // the second move's sideways 20 too, not its downward 40
        assertEquals(0f, data.transY)
    }

    @Test
    fun twoClipsPickedInTheMaterialSelectorOpenTheFreeEditor() {
        resetApp() // an earlier test's last click may still be within the fast-click guard
        // Two clips, of 2 s and 3 s, are placed in the fake media store.
        media(video("c1.mp4", 2000), video("c2.mp4", 3000))
        val page = open(MaterialSelectActivity::class.java)
        var grid: RecyclerView? = null
        // The fragment is looked up on every poll, since it may not be attached yet. The list is
        // ready when it holds 3 items; the clips are tapped at positions 1 and 2, so position 0 is
        // not one of them.
        settle { grid = page.supportFragmentManager.fragments.firstOrNull { it is com.veltatix.myvideo.fragment.MaterialSelectFragment }?.view?.findViewById(R.id.rv_media_list); (grid?.adapter?.itemCount ?: 0) == 3 }
        (1..2).forEach { grid!!.tap(it, R.id.v_touch) }
        // After both taps, the title is compared with its exact text for a selection of two.
        assertEquals("已选2个", page.findViewById<TextView>(R.id.tv_title).text.toString())
        page.findViewById<View>(R.id.tv_start_edit).performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(DraftEditActivity::class.java.name, next.component!!.className)
        // The picks reach the free editor as MediaData under "bundle.data" in tap order, with c1
        // before c2.
        assertEquals(listOf("c1.mp4", "c2.mp4"), next.getParcelableArrayListExtra<MediaData>("bundle.data")!!.map { File(it.path).name })
    }

    @Test
    fun musicPickedInTheMusicSelectorIsReturnedWhole() {
        // An 8-byte file is enough, because the song's duration comes from the fake store rather
        // than from the bytes.
        media(File(app.filesDir, "song.mp3").apply { writeBytes(ByteArray(8)) })
        val page = open(SelectMusicActivity::class.java)
        var list: RecyclerView? = null
        // The first fragment's list is ready when it shows the single song.
        settle { list = page.supportFragmentManager.fragments.firstOrNull()?.view?.findViewById(R.id.rv_music_list); (list?.adapter?.itemCount ?: 0) == 1 }
        list!!.tap(0)
        // Tapping the row reveals the selected-music panel.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.rl_selected_music_parent).visibility)
        page.findViewById<View>(R.id.bt_use_music).performClick()
        val music = shadowOf(page).resultIntent.getSerializableExtra("bundle.data") as MusicInfo
        // Whole means trimOut equals the song's full length: 5 s from the fake store is 5_000_000
        // microseconds, so nothing was cut off.
        assertEquals("song.mp3" to 5_000_000L, File(music.filePath).name to music.trimOut)
    }

    /** The free editor on the picked videos. */
    private fun freeEditor(vararg files: File): DraftEditActivity {
        // Skips the selectors and opens the free editor the way the material selector does, with
        // the MediaData list under "bundle.data". type 1 matches the other helpers' MediaData.
        val picked = files.mapTo(ArrayList()) { MediaData().apply { path = it.path; type = 1 } }
        val intent = Intent(app, DraftEditActivity::class.java).putParcelableArrayListExtra("bundle.data", picked)
        return Robolectric.buildActivity(DraftEditActivity::class.java, intent).setup().visible().get()
    }

    @Test
    fun afterATrimEveryClipIsFoundAtItsNewPlace() {
        // Clips of 2 s, 3 s and 4 s start at 0, 2 s and 5 s before the trim.
        val editor = freeEditor(video("t1.mp4", 2000), video("t2.mp4", 3000), video("t3.mp4", 4000))
        val cells = editor.findViewById<LinearLayout>(R.id.ll_track)
        cells.getChildAt(0).performClick()
        // Cell 0 is selected first because trimSelectedClip acts on the selected clip; here it
        // shortens the first clip to 1 s.
        editor.trimSelectedClip(1_000_000)
        cells.getChildAt(2).performClick()
        val clips = EditorEngine.getInstance().currentTimeline.getVideoTrack(0).videoClipList
        assertEquals(listOf(0L, 1_000_000L, 4_000_000L), clips.map { it.inPoint })
        // After the trim the clips start at 0, 1 s and 1 + 3 = 4 s. Tapping the third cell seeks
        // to its new start, not its old 5 s.
        assertEquals(4_000_000L, EditorEngine.getInstance().currentTimelinePosition)
    }

    @Test
    fun theCoverSavedInTheCoverEditorIsTheDraftsCoverUpToPublishing() {
        // The backend is touched so that it is running before resetApp and before the export makes
        // its requests.
        TestBackend.server
        resetApp()
        val editor = freeEditor(video("k.mp4", 3000))
        val cover = editor.findViewById<ImageView>(R.id.iv_cover)
        val placeholder = cover.drawable
        editor.findViewById<View>(R.id.ll_cover).performClick()
        // The cover tile starts CoverEditActivity for a result. The test builds that screen from
        // the same intent and hands its result back with receiveResult, because separate
        // Robolectric activities do not exchange results by themselves.
        val edit = shadowOf(editor).nextStartedActivityForResult
        assertEquals(CoverEditActivity::class.java.name, edit.intent.component!!.className)
        val coverEditor = Robolectric.buildActivity(CoverEditActivity::class.java, edit.intent).setup().visible().get()
        coverEditor.findViewById<View>(R.id.tv_save).performClick()
        shadowOf(editor).receiveResult(edit.intent, shadowOf(coverEditor).resultCode, shadowOf(coverEditor).resultIntent)
        // The cover view swaps its placeholder drawable once the saved cover comes back.
        assertNotSame(placeholder, cover.drawable)
        val timeline = EditorEngine.getInstance().currentTimeline
        // The cover file's bytes as saved now are the reference compared at publishing.
        val saved = File(timeline.coverImagePath).readBytes()

        editor.findViewById<View>(R.id.btn_save_draft).performClick() // the first frame does not replace it
        // Export needs a logged-in token, which is stored in SPService before the button is
        // clicked.
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, TestBackend.server.state().login("13700000042")))
        editor.findViewById<View>(R.id.btn_export).performClick()
        // Export starts CompileActivity. The test builds it from that intent and waits until it
        // finishes and starts the publish screen.
        val compile = Robolectric.buildActivity(CompileActivity::class.java, shadowOf(editor).nextStartedActivity).setup().get()
        waitFor { compile.isFinishing }
        val publish = shadowOf(compile).nextStartedActivity
        // The publish screen receives a cover path whose bytes equal the cover saved in the cover
        // editor.
        assertArrayEquals(saved, File(publish.getStringExtra("draftCoverPath")!!).readBytes())
    }

    @Test
    fun exportAsVideoTemplateIsOfferedWithThePrivilegeAndRegistersTheEditsSlotsAndCaptions() {
        // state is the backend's shared record of logins, privileges, uploads, files and
        // templates.
        val state = TestBackend.server.state()
        resetApp()
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, state.login("13700000041")))
        // tabPosition 0 selects the first tab before the home screen is created.
        MainActivity.tabPosition = 0
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get() // the home screen runs the export
        // This editor is opened before the grant, so its export-template entry stays hidden.
        val denied = freeEditor(video("x1.mp4", 2000))
        val end = System.currentTimeMillis() + 1500 // the privilege answer has come by then
        waitFor { System.currentTimeMillis() > end }
        assertEquals(View.GONE, denied.findViewById<View>(R.id.tv_export_template).visibility)

        // After the grant, a newly opened editor shows the entry once its privilege check answers.
        state.grantExportTemplate("13700000041")
        val editor = freeEditor(video("x2.mp4", 2000), video("x3.mp4", 3000))
        val entry = editor.findViewById<View>(R.id.tv_export_template)
        waitFor { entry.visibility == View.VISIBLE }
        // One caption is added so that the template records a caption alongside the two clip
        // slots.
        editor.findViewById<EditText>(R.id.et_caption).setText("南北通透")
        editor.findViewById<View>(R.id.btn_add_caption).performClick()
        entry.performClick()
        // The registered template's title is the timeline's projectId, which is how it is found in
        // the backend and later in the template list.
        val projectId = EditorEngine.getInstance().currentTimeline.projectId
        waitFor { state.templates.any { it.get("title").asString == projectId } }
        val made = state.templates.first { it.get("title").asString == projectId }
        // The finally block runs even when an assertion below fails.
        try {
            assertEquals(1, made.get("type").asInt)
            // The package is found in the backend's files by the part of androidUrl after
            // "/file/".
            val zip = ZipInputStream(state.files[made.get("androidUrl").asString.substringAfter("/file/")]!!.inputStream())
            // Entries are skipped until one ends in template.json; nextEntry!! fails the test if
            // the archive has none.
            while (!zip.nextEntry!!.name.endsWith("template.json")) Unit
            val json = JsonParser.parseString(zip.readBytes().decodeToString()).asJsonObject
            // The template holds two resources, one per clip, and the caption's content as it was
            // typed.
            assertEquals(2, json.getAsJsonArray("resourceList").size())
            assertEquals("南北通透", json.getAsJsonArray("captionModelList")[0].asJsonObject.get("content").asString)
            // Walks the window's view tree looking for a CustomLoadingDialog that is showing; a
            // match at any depth below a ViewGroup counts.
            fun View.loading(): Boolean = this is CustomLoadingDialog && isShow || this is ViewGroup && (0 until childCount).any { getChildAt(it).loading() }
            waitFor { !main.window.decorView.loading() } // the home screen's export notice is gone

            // It is listed first among the take-same templates; its preview counts its 2 clips and, all its packages
            // fetched, lets it be used: a user's two clips fill it in the cut-same editor.
            val clips = listOf(video("u1.mp4", 5000), video("u2.mp4", 5000))
            media(*clips.toTypedArray())
            // The clip-group permissions are granted up front so that the picker lists media
            // instead of asking for them.
            shadowOf(app).grantPermissions(*JRPermissionUtils.getClipGroupPermission().flatMap { JRPermissionConstants.getPermissions(it).toList() }.toTypedArray())
            val templates = open(TemplateListActivity::class.java)
            val list = templates.findViewById<RecyclerView>(com.cyvavo.R.id.rv_template)
            // The list fills asynchronously from the backend, and the new template must sit at
            // position 0.
            waitFor { (list.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() }
            assertEquals(projectId, ((list.adapter as BaseQuickAdapter<*, *>).data[0] as TemplateList.TemplateItem).title)
            list.tap(0)
            // The row tap starts the preview screen, which is built here from that intent.
            val preview = Robolectric.buildActivity(JrTemplatePreviewActivity::class.java, shadowOf(templates).nextStartedActivity).setup().visible().get()
            val use = preview.findViewById<TextView>(com.cyvavo.R.id.tv_use)
            waitFor { use.isEnabled }
            assertEquals("片段：2", preview.findViewById<TextView>(com.cyvavo.R.id.tv_clip_count).text.toString())
            use.performClick()
            // Using the template starts the album picker, which is built here from the preview's
            // intent.
            val picker = Robolectric.buildActivity(JRMaterialActivity::class.java, shadowOf(preview).nextStartedActivity).setup().visible().get()
            var grid: RecyclerView? = null
            // The picker's list is ready once it has more than two items. The clips are tapped at
            // positions 1 and 2, as in the material selector.
            waitFor { grid = picker.findViewById<RecyclerView>(com.cyvavo.R.id.rv_media_list)?.takeIf { (it.adapter?.itemCount ?: 0) > 2 }; grid != null }
            grid!!.tap(1, com.cyvavo.R.id.v_touch)
            Thread.sleep(550) // past the fast-click guard
            grid!!.tap(2, com.cyvavo.R.id.v_touch)
            picker.findViewById<View>(com.cyvavo.R.id.tv_next).performClick()
            // After setup, the cut-same editor has filled the template's slots, and
            // EditorController holds its timeline.
            Robolectric.buildActivity(JrCutSameEditorActivity::class.java, shadowOf(picker).nextStartedActivity).setup().visible().get()
            val track = EditorController.getInstance().nvsTimeline.getVideoTrack(0)
            // The track holds the user's clips in pick order, u1 then u2.
            assertEquals(clips.map { it.path }, (0 until track.clipCount).map { track.getVideoClip(it).filePath })
        } finally {
            state.templates.remove(made) // the shared backend's template list stays as seeded for the other tests
        }
    }
}
