/*
 * Exercises the template editor: filling a template with picked clips, editing its caption and
 * music, exporting, keeping a draft, cropping a clip, replacing a clip and opening the free
 * editor. setUp seeds the fake media store with two clips. openEditor hands the picker the
 * template JSON, taps both clips and builds the editor from the intent the picker starts. Tests
 * reach a tab by its fragment's type string, follow started activities through their shadows and
 * feed results back with receiveResult. The edited timeline lives in the EditorController and
 * EditorEngine singletons, which tests read to check what changed.
 */
package com.cyvavo.template

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cyvavo.R
import com.cyvavo.TestBackend
import com.cyvavo.account.resetApp
import com.cyvavo.account.tap
import com.cyvavo.account.waitFor
import com.cyvavo.create.PickMediaTest
import com.cyvavo.db.JRDraftManager
import com.cyvavo.db.LocalDraftData
import com.cyvavo.modules.music.AddMusicActivity
import com.cyvavo.modules.other.album.JRMaterialActivity
import com.cyvavo.modules.template.JrCutEditorVpFragment
import com.cyvavo.modules.template.JrCutSameEditorActivity
import com.cyvavo.services.SPService
import com.cyvavo.utils.TemplateUtil
import com.dranetro.cutsame.TailorActivity
import com.dranetro.cutsame.bean.TransformData
import com.jr.libbase.entity.MeidaClip
import com.jr.libbase.entity.TokenInfo
import com.veltatix.base.utils.GsonUtils
import com.veltatix.engine.editor.EditorController
import com.veltatix.myvideo.activity.DraftEditActivity
import com.veltatix.myvideo.bean.MusicInfo
import com.veltatix.player.view.RectSelectView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CutSameEditorTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Times are in microseconds: two 2 s slots (0–2,000,000 and 2,000,000–4,000,000) and one
     * caption over the whole 4 s.
     */
    private val template = """{"resourceList":[{"trimIn":0,"trimOut":2000000},{"trimIn":2000000,"trimOut":4000000}],
        "captionModelList":[{"content":"南北通透","trimIn":0,"trimOut":4000000}],"aspectRatio":4}"""

    @Before
    fun setUp() {
        // Reading the server first makes sure TestBackend is initialised before resetApp runs.
        TestBackend.server
        resetApp()
        // Seeds two 16-byte files as the fake store's clips and clears any duration overrides left
        // by an earlier test. The provider is then re-created under "media" to serve them.
        PickMediaTest.clips = (1..2).map { File(app.filesDir, "cut$it.mp4").apply { writeBytes(ByteArray(16)) } }
        PickMediaTest.durations = mapOf()
        Robolectric.buildContentProvider(PickMediaTest.FakeMediaStore::class.java).create("media")
    }

    /** The editor as the picker opens it for the template with the two picked clips. */
    private fun openEditor(json: String = template): JrCutSameEditorActivity {
        val picker = Robolectric.buildActivity(JRMaterialActivity::class.java,
            Intent(app, JRMaterialActivity::class.java).putExtra("template_json", json)).setup().visible().get()
        var grid: RecyclerView? = null
        // Positions 1 and 2 are tapped, so the grid must hold at least three items before tapping.
        waitFor { grid = picker.findViewById<RecyclerView>(R.id.rv_media_list)?.takeIf { (it.adapter?.itemCount ?: 0) > 2 }; grid != null }
        grid!!.tap(1, R.id.v_touch)
        grid!!.tap(2, R.id.v_touch)
        picker.findViewById<View>(R.id.tv_next).performClick()
        val next = shadowOf(picker).nextStartedActivity
        // The editor is built from the picker's started intent, which carries the template and the
        // picks.
        return Robolectric.buildActivity(JrCutSameEditorActivity::class.java, next).setup().visible().get()
    }

    @Test
    fun templateFilledWithPickedClipsEditsACaptionAndExports() {
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, TestBackend.server.state().login("13800000021")))
        val editor = openEditor()
        // Both picked clips land on video track 0 of the shared timeline.
        assertEquals(2, EditorController.getInstance().nvsTimeline.getVideoTrack(0).clipCount)
        // Tabs are told apart by the fragment's type string, here "caption".
        val captions = editor.supportFragmentManager.fragments.filterIsInstance<JrCutEditorVpFragment>().first { it.type == "caption" }
        val list = captions.requireView().findViewById<RecyclerView>(R.id.fragment_recycler_view)
        waitFor { (list.adapter?.itemCount ?: 0) == 1 }
        // A second tap on the chosen caption opens its text box (playback starting drops the choice).
        waitFor { editor.findViewById<EditText>(R.id.et_caption) != null || run { list.tap(0); false } }
        editor.findViewById<EditText>(R.id.et_caption).setText("地铁口两居")
        editor.findViewById<View>(R.id.tv_confirm).performClick()
        // Confirming writes the new text straight into the template's caption list.
        assertEquals("地铁口两居", TemplateUtil.getTemplateAllCaptionDescs()[0].captionClip.text)

        editor.findViewById<View>(R.id.cut_editor_import).performClick()
        waitFor { shadowOf(editor).peekNextStartedActivity() != null }
        val compile = shadowOf(editor).nextStartedActivity
        // Export starts the compile page by action string, passing from_page 1 and the current
        // timeline's project id.
        assertEquals("com.veltatix.myvideo.activity.CompileActivity", compile.action)
        assertEquals(1, compile.getIntExtra("from_page", 0))
        val projectId = EditorController.getInstance().nvsTimeline.projectId
        assertEquals(projectId, compile.getStringExtra("projectId"))

        // Closing offers to keep a draft: kept, it is listed among the template drafts.
        editor.findViewById<View>(R.id.cut_editor_close).performClick()
        // Chooses save in the dialog that closing opens.
        editor.findViewById<View>(R.id.tv_save).performClick()
        var draft: LocalDraftData? = null
        // getDraft answers through a callback, so it is asked again on each poll until the draft
        // under the timeline's project id appears.
        waitFor { JRDraftManager.getInstance().getDraft(projectId) { draft = it }; draft != null }
        assertEquals("2", draft!!.eType)
    }

    @Test
    fun aTrackPickedInMusicReplacesTheTemplateMusic() {
        val song = File(app.filesDir, "tpl.mp3").apply { writeBytes(ByteArray(16)) }
        // Inserts an audioUrl pointing at the local file just before aspectRatio, so the template
        // comes with its own music.
        val editor = openEditor(template.replace("\"aspectRatio\"", "\"audioUrl\":\"${song.path}\",\"aspectRatio\""))
        val audio = editor.supportFragmentManager.fragments.filterIsInstance<JrCutEditorVpFragment>().first { it.type == "AUDIO" }
        audio.requireView().findViewById<View>(R.id.iv_audio_replace).performClick()
        // The replace button starts the music page for a result with request code 113.
        val pick = shadowOf(editor).nextStartedActivityForResult
        assertEquals(AddMusicActivity::class.java.name, pick.intent.component!!.className)
        assertEquals(113, pick.requestCode)
        // A 6 s track trimmed to run from 1 s to 6 s, in microseconds.
        val track = MusicInfo().apply { filePath = File(app.filesDir, "晨光.mp3").path; duration = 6_000_000; trimIn = 1_000_000; trimOut = 6_000_000 }
        // The picked track comes back under "bundle.data", as the music page would return it.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("bundle.data", track))
        val clip = editor.timeLine.getAudioTrack(0).audioClipList[0]
        assertEquals(track.filePath, clip.filePath)
        assertEquals(1_000_000L, clip.trimIn)
        // trimIn stays 1,000,000 while trimOut becomes 5,000,000, not 6,000,000; the span
        // 5,000,000 − 1,000,000 equals the template's 4,000,000 length.
        assertEquals(5_000_000L, clip.trimOut)
    }

    @Test
    fun importOpensTheFreeEditorOnACopyWithTheTemplateClips() {
        val editor = openEditor()
        // Opens the free editor for a result.
        editor.findViewById<View>(R.id.cut_edit_detail).performClick()
        val open = shadowOf(editor).nextStartedActivityForResult
        assertEquals(DraftEditActivity::class.java.name, open.intent.component!!.className)
        val free = Robolectric.buildActivity(DraftEditActivity::class.java, open.intent).setup().get()
        assertEquals(false, free.isFinishing)
        // The free editor's track shows two children, one per template clip.
        assertEquals(2, free.findViewById<ViewGroup>(com.veltatix.myvideo.R.id.ll_track).childCount)
        // The free editor's current timeline has a different project id from the template's, so it
        // edits a copy.
        assertNotEquals(editor.timeLine.projectId, com.veltatix.engine.EditorEngine.getInstance().currentTimeline.projectId)
    }

    /** The video tab's clip at position, chosen, with its edit menu open over the editor. */
    private fun clipMenu(editor: JrCutSameEditorActivity, position: Int): View {
        // Finds the video tab by type and waits until it lists both clips.
        val videos = editor.supportFragmentManager.fragments.filterIsInstance<JrCutEditorVpFragment>().first { it.type == "VIDEO" }
        val list = videos.requireView().findViewById<RecyclerView>(R.id.fragment_recycler_view)
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        Thread.sleep(550) // past the fast-click guard of the picker's last tap
        list.tap(position)
        list.tap(position) // a second tap on the chosen clip opens its menu
        // Lets the menu lay out before its button is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // Returns the menu's crop button; callers may click it or use it only to open the menu.
        return editor.findViewById(com.veltatix.myvideo.R.id.tv_cut)
    }

    @Test
    fun cropReturnsTheChosenFrameAndTheClipShowsIt() {
        val editor = openEditor()
        clipMenu(editor, 0).performClick()
        val crop = shadowOf(editor).nextStartedActivityForResult
        assertEquals(TailorActivity::class.java.name, crop.intent.component!!.className)
        val tailor = Robolectric.buildActivity(TailorActivity::class.java, crop.intent).setup().visible().get()
        val box = tailor.findViewById<RectSelectView>(R.id.rect_selector)
        // The selector must be laid out with a non-zero size before touches mean anything.
        waitFor { box.width > 0 && box.rectSize[1] > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // the picture is laid under the box after layout
        val t = SystemClock.uptimeMillis()
        // Drags from y=100 to y=130, 30 px down, with all three events sharing one start time.
        listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 130f, MotionEvent.ACTION_UP to 130f)
            .forEach { (action, y) -> box.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0)) }
        tailor.findViewById<View>(R.id.activity_tailor_sure).performClick()
        val rect = shadowOf(tailor).resultIntent.getParcelableExtra<TransformData>("rectData")!!
        // The 30 px drag comes back as transY 30.
        assertEquals(30f, rect.transY)
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(tailor).resultIntent)
        assertEquals(editor.timeLine, EditorController.getInstance().nvsTimeline) // the template's timeline again
        val clip = editor.timeLine.getVideoTrack(0).getVideoClip(0)
        // Back in the editor, the crop shows as a non-zero Trans Y on the clip's cropper transform
        // effect.
        assertTrue(clip.getVideoFxByType("rawBuiltin", "cropper_transform").getFloatVal("Trans Y") != 0f)
    }

    @Test
    fun aReplacingClipFillsItsSlotAndOneShorterThanTheSlotIsRefused() {
        val editor = openEditor()
        // Kept so the test can check that replacing a clip leaves the template length unchanged.
        val duration = editor.timeLine.duration
        clipMenu(editor, 0)
        editor.findViewById<View>(com.veltatix.myvideo.R.id.tv_replace).performClick()
        val pick = shadowOf(editor).nextStartedActivityForResult
        assertEquals(JRMaterialActivity::class.java.name, pick.intent.component!!.className)
        // Re-seeds the fake store with a 1.5 s clip and a 6 s clip (durations in ms) and
        // re-creates the provider so the new picker sees them.
        PickMediaTest.clips = listOf("short.mp4", "long.mp4").map { File(app.filesDir, it).apply { writeBytes(ByteArray(16)) } }
        PickMediaTest.durations = mapOf("short.mp4" to 1500, "long.mp4" to 6000)
        Robolectric.buildContentProvider(PickMediaTest.FakeMediaStore::class.java).create("media")
        val picker = Robolectric.buildActivity(JRMaterialActivity::class.java, pick.intent).setup().visible().get()
        var grid: RecyclerView? = null
        waitFor { grid = picker.findViewById<RecyclerView>(R.id.rv_media_list)?.takeIf { (it.adapter?.itemCount ?: 0) > 2 }; grid != null }
        grid!!.tap(1, R.id.v_touch) // the 1.5 s clip for the 2 s slot
        // The short clip is refused with a toast that its duration is too short.
        assertEquals("视频时长较短", ShadowToast.getTextOfLatestToast())
        grid!!.tap(2, R.id.v_touch)
        picker.findViewById<View>(R.id.tv_next).performClick()
        val picked = GsonUtils.fromJson(shadowOf(picker).resultIntent.getStringExtra("bundle.data"), MeidaClip::class.java)
        // The 6 s clip comes back trimmed to the 2,000,000 µs slot.
        assertEquals("long.mp4" to 2_000_000L, File(picked.filePath).name to picked.duration)
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        val clip = editor.timeLine.getVideoTrack(0).getVideoClip(0)
        assertEquals("long.mp4", File(clip.filePath).name)
        assertEquals(2_000_000L, clip.trimOut - clip.trimIn)
        // Replacing the clip leaves the timeline's total duration unchanged.
        assertEquals(duration, editor.timeLine.duration)
    }
}
