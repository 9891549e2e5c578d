package com.cyvavo.template

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cyvavo.R
import com.cyvavo.TestBackend
import com.cyvavo.account.resetApp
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
import com.jr.libbase.entity.TokenInfo
import com.veltatix.engine.editor.EditorController
import com.veltatix.myvideo.bean.MusicInfo
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CutSameEditorTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val template = """{"resourceList":[{"trimIn":0,"trimOut":2000000},{"trimIn":2000000,"trimOut":4000000}],
        "captionModelList":[{"content":"南北通透","trimIn":0,"trimOut":4000000}],"aspectRatio":4}"""

    @Before
    fun setUp() {
        TestBackend.server
        resetApp()
        PickMediaTest.clips = (1..2).map { File(app.filesDir, "cut$it.mp4").apply { writeBytes(ByteArray(16)) } }
        Robolectric.buildContentProvider(PickMediaTest.FakeMediaStore::class.java).create("media")
    }

    private fun RecyclerView.tap(position: Int, id: Int? = null) {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        val item = findViewHolderForAdapterPosition(position)!!.itemView
        (if (id == null) item else item.findViewById(id)).performClick()
        Thread.sleep(550) // past the fast-click guards
    }

    /** The editor as the picker opens it for the template with the two picked clips. */
    private fun openEditor(json: String = template): JrCutSameEditorActivity {
        val picker = Robolectric.buildActivity(JRMaterialActivity::class.java,
            Intent(app, JRMaterialActivity::class.java).putExtra("template_json", json)).setup().visible().get()
        var grid: RecyclerView? = null
        waitFor { grid = picker.findViewById<RecyclerView>(R.id.rv_media_list)?.takeIf { (it.adapter?.itemCount ?: 0) > 2 }; grid != null }
        grid!!.tap(1, R.id.v_touch)
        grid!!.tap(2, R.id.v_touch)
        picker.findViewById<View>(R.id.tv_next).performClick()
        val next = shadowOf(picker).nextStartedActivity
        return Robolectric.buildActivity(JrCutSameEditorActivity::class.java, next).setup().visible().get()
    }

    @Test
    fun templateFilledWithPickedClipsEditsACaptionAndExports() {
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, TestBackend.server.state().login("13800000021")))
        val editor = openEditor()
        assertEquals(2, EditorController.getInstance().nvsTimeline.getVideoTrack(0).clipCount)
        val captions = editor.supportFragmentManager.fragments.filterIsInstance<JrCutEditorVpFragment>().first { it.type == "caption" }
        val list = captions.requireView().findViewById<RecyclerView>(R.id.fragment_recycler_view)
        waitFor { (list.adapter?.itemCount ?: 0) == 1 }
        // A second tap on the chosen caption opens its text box (playback starting drops the choice).
        waitFor { editor.findViewById<EditText>(R.id.et_caption) != null || run { list.tap(0); false } }
        editor.findViewById<EditText>(R.id.et_caption).setText("地铁口两居")
        editor.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals("地铁口两居", TemplateUtil.getTemplateAllCaptionDescs()[0].captionClip.text)

        editor.findViewById<View>(R.id.cut_editor_import).performClick()
        waitFor { shadowOf(editor).peekNextStartedActivity() != null }
        val compile = shadowOf(editor).nextStartedActivity
        assertEquals("com.veltatix.myvideo.activity.CompileActivity", compile.action)
        assertEquals(1, compile.getIntExtra("from_page", 0))
        val projectId = EditorController.getInstance().nvsTimeline.projectId
        assertEquals(projectId, compile.getStringExtra("projectId"))

        // Closing offers to keep a draft: kept, it is listed among the template drafts.
        editor.findViewById<View>(R.id.cut_editor_close).performClick()
        editor.findViewById<View>(R.id.tv_save).performClick()
        var draft: LocalDraftData? = null
        waitFor { JRDraftManager.getInstance().getDraft(projectId) { draft = it }; draft != null }
        assertEquals("2", draft!!.eType)
    }

    @Test
    fun aTrackPickedInMusicReplacesTheTemplateMusic() {
        val song = File(app.filesDir, "tpl.mp3").apply { writeBytes(ByteArray(16)) }
        val editor = openEditor(template.replace("\"aspectRatio\"", "\"audioUrl\":\"${song.path}\",\"aspectRatio\""))
        val audio = editor.supportFragmentManager.fragments.filterIsInstance<JrCutEditorVpFragment>().first { it.type == "AUDIO" }
        audio.requireView().findViewById<View>(R.id.iv_audio_replace).performClick()
        val pick = shadowOf(editor).nextStartedActivityForResult
        assertEquals(AddMusicActivity::class.java.name, pick.intent.component!!.className)
        assertEquals(113, pick.requestCode)
        val track = MusicInfo().apply { filePath = File(app.filesDir, "晨光.mp3").path; duration = 6_000_000; trimIn = 1_000_000; trimOut = 6_000_000 }
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("bundle.data", track))
        val clip = editor.timeLine.getAudioTrack(0).audioClipList[0]
        assertEquals(track.filePath, clip.filePath)
        assertEquals(1_000_000L, clip.trimIn)
        assertEquals(5_000_000L, clip.trimOut)
    }
}
