/*
 * Walks the tray flow against the test backend. The first test picks a house type, adds spaces
 * through the space picker, shoots a space through capture and preview, then picks a script and
 * records a voice-over, checking the space's state at each step. The second test uploads an
 * opening, checks that Next marks the unfinished spaces, then feeds takes and voice-overs through
 * event messages and inspects the timeline handed to the editor. Child screens are built by hand
 * from the intents the tray starts.
 */
package com.cyvavo.content

import android.content.Intent
import android.os.Looper
import com.cyvavo.TestBackend
import com.cyvavo.modules.tray.DubbingActivity
import com.veltatix.capturemodule.CaptureActivity
import com.veltatix.capturemodule.CapturePreviewActivity
import com.cyvavo.modules.tray.SelectScriptActivity
import com.cyvavo.modules.tray.TrayDetailActivity
import com.cyvavo.modules.tray.TrayTypeActivity
import com.cyvavo.services.SPService
import com.cyvavo.modules.other.album.JRMaterialActivity
import com.jr.libbase.extension.sendEventMessage
import com.veltatix.base.bean.MediaData
import com.veltatix.engine.EditorEngine
import org.robolectric.annotation.Config
import com.jr.libbase.entity.TokenInfo
import com.jr.libbase.network.api.ScriptList
import android.widget.TextView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrayTest {
    /**
     * Backend state shared by both tests; each test logs in with its own phone number.
     */
    private val state = TestBackend.server.state()

    /**
     * Polls in real time for up to 8 s. Each pass runs what is queued on the main looper, checks,
     * then sleeps 20 ms so work on other threads can post its results. A timeout throws
     * AssertionError.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun TrayDetailActivity.titles() = mDataList!!.map { it.title }

    @Test
    @Config(shadows = [Mp4Retriever::class])
    fun houseTypeSpacesAndScriptForDubbing() {
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, state.login("13800005016")))
        val tray = Robolectric.buildActivity(TrayDetailActivity::class.java).setup().visible().get()
        val top = tray.getString(com.cyvavo.R.string.title_tray_top)
        val end = tray.getString(com.cyvavo.R.string.title_tray_end)
        // Five rows: the top and end rows around the first house type's three spaces.
        waitFor { tray.mDataList!!.size == 5 }
        assertEquals(listOf(top, "客厅", "卧室", "厨房", end), tray.titles())
        // The second house type has two spaces.
        tray.binding.llHouse.performClick()
        // Position 1 picks the second house type from the house list; the confirm button applies
        // it.
        tray.mHouseAdapter!!.getOnItemClickListener()!!.onItemClick(tray.mHouseAdapter!!, tray.binding.root, 1)
        tray.binding.ivConfirm.performClick()
        assertEquals("两室一厅", tray.binding.tvHouse.text.toString())
        assertEquals(listOf(top, "客厅", "卧室", end), tray.titles())

        // Two more spaces come from the space picker.
        tray.binding.ivAdd.performClick()
        // The space picker is started for a result. It is built from that request's intent, and
        // its result code and intent are handed back through receiveResult.
        val pick = shadowOf(tray).nextStartedActivityForResult
        val types = Robolectric.buildActivity(TrayTypeActivity::class.java, pick.intent).setup().get()
        waitFor { types.mDataList!!.size == 3 }
        types.mAdapter.getOnItemClickListener()!!.onItemClick(types.mAdapter, types.window.decorView, 0)
        types.mAdapter.getOnItemClickListener()!!.onItemClick(types.mAdapter, types.window.decorView, 2)
        types.findViewById<android.view.View>(com.cyvavo.R.id.tv_selected).performClick()
        shadowOf(tray).receiveResult(pick.intent, shadowOf(types).resultCode, shadowOf(types).resultIntent)
        // Picker positions 0 and 2 add a living room and a kitchen, placed before the end row.
        assertEquals(listOf(top, "客厅", "卧室", "客厅", "厨房", end), tray.titles())

        // The living room cannot be dubbed before it is shot.
        tray.mAdapter!!.getOnItemClickListener()!!.onItemClick(tray.mAdapter!!, tray.binding.root, 1)
        // Cleared so that the null check below sees only what the dub button started.
        shadowOf(tray).clearNextStartedActivities()
        tray.binding.llDub.performClick()
        assertNull(shadowOf(tray).nextStartedActivity)

        // Shoot it: the preview's done button hands the compiled take back, which then waits for its voice-over.
        val example = tray.mDataList!![1].videoUrl
        val shoot = Robolectric.buildActivity(CaptureActivity::class.java,
            Intent(tray, CaptureActivity::class.java).putExtra("key_from_tray", true)).setup().get()
        shoot.findViewById<android.view.View>(com.cyvavo.R.id.capture_iv_record).run {
            performClick()
            // Six virtual seconds between the two clicks make a 6 s take, which the row later
            // shows as 00:06.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6))
            performClick()
        }
        shoot.findViewById<android.view.View>(com.cyvavo.R.id.capture_tv_next).performClick()
        val preview = Robolectric.buildActivity(CapturePreviewActivity::class.java, shadowOf(shoot).nextStartedActivity).setup().visible().get()
        preview.findViewById<TextView>(com.cyvavo.R.id.tv_to_edit).apply { assertEquals("完成", text) }.performClick()
        waitFor { tray.mDataList!![1].videoUrl != example }
        assertTrue(File(tray.mDataList!![1].videoUrl!!).isFile && preview.isFinishing && shoot.isFinishing)
        // State 1 after the take; the voice-over below moves it to 2.
        assertEquals(1, tray.mDataList!![1].state)
        // The space shows the take's length, not its example's.
        waitFor { tray.binding.recyclerView.findViewHolderForAdapterPosition(1) != null }
        val row = tray.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("00:06", row.findViewById<TextView>(com.cyvavo.R.id.tv_duration).text.toString())

        // Dub it: its scripts are listed and one is chosen.
        tray.binding.llDub.performClick()
        val next = shadowOf(tray).nextStartedActivity
        assertEquals(SelectScriptActivity::class.java.name, next.component!!.className)
        val select = Robolectric.buildActivity(SelectScriptActivity::class.java, next).setup().visible().get()
        val list = select.findViewById<androidx.recyclerview.widget.RecyclerView>(com.cyvavo.R.id.rv_script)
        val adapter = list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<Any, *>
        waitFor { adapter.data.size == 2 }
        // Choosing position 0 copies that script's content into the editor, which the next
        // assertion compares.
        adapter.getOnItemClickListener()!!.onItemClick(adapter, list, 0)
        assertEquals((adapter.data[0] as ScriptList.ScriptItem).scriptContent,
            select.findViewById<android.widget.EditText>(com.cyvavo.R.id.et_text).text.toString())
        select.findViewById<android.view.View>(com.cyvavo.R.id.tv_selected).performClick()
        // The dubbing screen is not started at once, so the test waits until a started activity is
        // visible before taking it.
        waitFor { shadowOf(select).peekNextStartedActivity() != null }
        val dub = shadowOf(select).nextStartedActivity
        assertEquals("com.cyvavo.modules.tray.DubbingActivity", dub.component!!.className)
        assertEquals(2, dub.getIntExtra("key_tray_type", 0))

        // Dub with the microphone, stop, and keep the voice-over: it lands on the living room, which is done.
        shadowOf(tray.application).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val dubbing = Robolectric.buildActivity(DubbingActivity::class.java, dub).setup().visible().get()
        val record = dubbing.findViewById<android.view.View>(com.cyvavo.R.id.iv_dub_state)
        record.performClick()
        // Between the two clicks, the state label reads the recording title.
        assertEquals(dubbing.getString(com.cyvavo.R.string.title_dubbing), dubbing.findViewById<TextView>(com.cyvavo.R.id.tv_dub_state).text)
        record.performClick()
        dubbing.findViewById<android.view.View>(com.cyvavo.R.id.iv_dub_use).performClick()
        // The voice-over reaches row 1, the living room selected earlier.
        waitFor { !tray.mDataList!![1].audioUrl.isNullOrEmpty() }
        assertTrue(File(tray.mDataList!![1].audioUrl!!).length() >= 44)
        assertEquals(2, tray.mDataList!![1].state)
    }

    @Test
    @Config(shadows = [Mp4Retriever::class])
    fun nextMarksWhatIsLeftThenOpensTheEditorWithEveryTakeAndVoiceOver() {
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, state.login("13800005017")))
        val tray = Robolectric.buildActivity(TrayDetailActivity::class.java).setup().visible().get()
        waitFor { tray.mDataList!!.size == 5 }
        tray.binding.llHouse.performClick()
        // ivUp after a pick leaves the list at five rows; only the confirm below applies the
        // second house type, leaving four.
        tray.mHouseAdapter!!.getOnItemClickListener()!!.onItemClick(tray.mHouseAdapter!!, tray.binding.root, 1)
        tray.binding.ivUp.performClick()
        assertEquals(5, tray.mDataList!!.size)
        tray.binding.llHouse.performClick()
        tray.mHouseAdapter!!.getOnItemClickListener()!!.onItemClick(tray.mHouseAdapter!!, tray.binding.root, 1)
        tray.binding.ivConfirm.performClick()
        assertEquals(4, tray.mDataList!!.size)
        // Each call copies the backend's demo video into a new file under filesDir and returns its
        // path, so every take is a separate file.
        val take = { name: String -> File(tray.filesDir, name).apply { writeBytes(state.files["video/link-demo1.mp4"]!!) }.path }
        val voice = File(tray.filesDir, "voice.wav").apply { writeBytes(state.files["music/mu1.wav"]!!) }.path

        // The opening is uploaded from the album: shot, not yet dubbed.
        tray.binding.llUpload.performClick()
        val pick = shadowOf(tray).nextStartedActivityForResult
        assertEquals(JRMaterialActivity::class.java.name, pick.intent.component!!.className)
        // A 3000 ms item of type 1, returned the way the album returns picks in bundle.data.
        val upload = MediaData().apply { path = take("upload.mp4"); duration = 3000; type = 1 }
        shadowOf(tray).receiveResult(pick.intent, android.app.Activity.RESULT_OK, Intent().putParcelableArrayListExtra("bundle.data", arrayListOf(upload)))
        waitFor { tray.binding.recyclerView.findViewHolderForAdapterPosition(0) != null }
        val row = tray.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        // Row 0 now has a video but no voice-over, so its label shows the undubbed text.
        assertEquals(tray.getString(com.cyvavo.R.string.undub), row.findViewById<TextView>(com.cyvavo.R.id.tv_name).text.toString())

        // Next marks every space not shot and dubbed, and goes nowhere.
        shadowOf(tray).clearNextStartedActivities()
        tray.binding.tvNext.performClick()
        // All four rows are marked, including the uploaded opening, which has a take but no
        // voice-over.
        assertEquals(listOf(1, 1, 1, 1), tray.mDataList!!.map { it.unFinish })
        assertNull(shadowOf(tray).nextStartedActivity)

        // Each row is selected with checkState before its events are sent. Rows after the first
        // get a take through the capture event, and every row gets the voice file through the
        // dubbing event.
        tray.mDataList!!.indices.forEach { i ->
            tray.checkState(i)
            if (i > 0) sendEventMessage("action.from.capture", take("take$i.mp4"))
            sendEventMessage("action.from.dubbing", voice)
        }
        tray.binding.tvNext.performClick()
        val editor = shadowOf(tray).nextStartedActivity
        assertEquals("com.cyvavo.modules.template.JrCutSameEditorActivity", editor.component!!.className)
        assertEquals(5, editor.getIntExtra("from_page", 0))
        val timeline = EditorEngine.getInstance().currentTimeline
        val clips = (0 until 4).map { timeline.getVideoTrack(0).getVideoClip(it) }
        val voices = timeline.getAudioTrack(0)
        assertEquals("dubbing", voices.getAttachment("voiceType"))
        // Each voice-over clip starts at the same in-point as a take, one voice per take.
        assertEquals(clips.map { it.inPoint }, (0 until voices.clipCount).map { voices.getAudioClip(it).inPoint })
        // In-points are in microseconds: the 3000 ms opening and each following take come 3 000
        // 000 apart.
        assertEquals(listOf(0L, 3_000_000L, 6_000_000L, 9_000_000L), clips.map { it.inPoint })
        // The takes' own sound is muted, so the voice-over track is what is heard.
        assertTrue(clips.all { it.volume == 0f })
    }
}
