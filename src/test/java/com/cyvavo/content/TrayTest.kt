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
import com.jr.libbase.entity.TokenInfo
import com.jr.libbase.network.api.ScriptList
import android.widget.TextView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrayTest {
    private val state = TestBackend.server.state()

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
    fun houseTypeSpacesAndScriptForDubbing() {
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, state.login("13800005016")))
        val tray = Robolectric.buildActivity(TrayDetailActivity::class.java).setup().visible().get()
        val top = tray.getString(com.cyvavo.R.string.title_tray_top)
        val end = tray.getString(com.cyvavo.R.string.title_tray_end)
        waitFor { tray.mDataList!!.size == 5 }
        assertEquals(listOf(top, "客厅", "卧室", "厨房", end), tray.titles())
        // The second house type has two spaces.
        tray.mHouseAdapter!!.getOnItemClickListener()!!.onItemClick(tray.mHouseAdapter!!, tray.binding.root, 1)
        assertEquals("两室一厅", tray.binding.tvHouse.text.toString())
        assertEquals(listOf(top, "客厅", "卧室", end), tray.titles())

        // Two more spaces come from the space picker.
        tray.binding.ivAdd.performClick()
        val pick = shadowOf(tray).nextStartedActivityForResult
        val types = Robolectric.buildActivity(TrayTypeActivity::class.java, pick.intent).setup().get()
        waitFor { types.mDataList!!.size == 3 }
        types.mAdapter.getOnItemClickListener()!!.onItemClick(types.mAdapter, types.window.decorView, 0)
        types.mAdapter.getOnItemClickListener()!!.onItemClick(types.mAdapter, types.window.decorView, 2)
        types.findViewById<android.view.View>(com.cyvavo.R.id.tv_selected).performClick()
        shadowOf(tray).receiveResult(pick.intent, shadowOf(types).resultCode, shadowOf(types).resultIntent)
        assertEquals(listOf(top, "客厅", "卧室", "客厅", "厨房", end), tray.titles())

        // Dub the living room: its scripts are listed and one is chosen.
        tray.mAdapter!!.getOnItemClickListener()!!.onItemClick(tray.mAdapter!!, tray.binding.root, 1)
        tray.binding.llDub.performClick()
        val next = shadowOf(tray).nextStartedActivity
        assertEquals(SelectScriptActivity::class.java.name, next.component!!.className)
        val select = Robolectric.buildActivity(SelectScriptActivity::class.java, next).setup().visible().get()
        val list = select.findViewById<androidx.recyclerview.widget.RecyclerView>(com.cyvavo.R.id.rv_script)
        val adapter = list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<Any, *>
        waitFor { adapter.data.size == 2 }
        adapter.getOnItemClickListener()!!.onItemClick(adapter, list, 0)
        assertEquals((adapter.data[0] as ScriptList.ScriptItem).scriptContent,
            select.findViewById<android.widget.EditText>(com.cyvavo.R.id.et_text).text.toString())
        select.findViewById<android.view.View>(com.cyvavo.R.id.tv_selected).performClick()
        waitFor { shadowOf(select).peekNextStartedActivity() != null }
        val dub = shadowOf(select).nextStartedActivity
        assertEquals("com.cyvavo.modules.tray.DubbingActivity", dub.component!!.className)
        assertEquals(2, dub.getIntExtra("key_tray_type", 0))

        // Dub with the microphone, stop, and keep the voice-over: it lands on the living room.
        shadowOf(tray.application).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val dubbing = Robolectric.buildActivity(DubbingActivity::class.java, dub).setup().visible().get()
        val record = dubbing.findViewById<android.view.View>(com.cyvavo.R.id.iv_dub_state)
        record.performClick()
        assertEquals(dubbing.getString(com.cyvavo.R.string.title_dubbing), dubbing.findViewById<TextView>(com.cyvavo.R.id.tv_dub_state).text)
        record.performClick()
        dubbing.findViewById<android.view.View>(com.cyvavo.R.id.iv_dub_use).performClick()
        waitFor { !tray.mDataList!![1].audioUrl.isNullOrEmpty() }
        assertTrue(File(tray.mDataList!![1].audioUrl!!).length() >= 44)

        // Shoot the same space: the preview's done button hands the compiled take back to it.
        val example = tray.mDataList!![1].videoUrl
        val shoot = Robolectric.buildActivity(CaptureActivity::class.java,
            Intent(tray, CaptureActivity::class.java).putExtra("key_from_tray", true)).setup().get()
        shoot.findViewById<android.view.View>(com.cyvavo.R.id.capture_iv_record).run { performClick(); performClick() }
        shoot.findViewById<android.view.View>(com.cyvavo.R.id.capture_tv_next).performClick()
        val preview = Robolectric.buildActivity(CapturePreviewActivity::class.java, shadowOf(shoot).nextStartedActivity).setup().visible().get()
        preview.findViewById<TextView>(com.cyvavo.R.id.tv_to_edit).apply { assertEquals("完成", text) }.performClick()
        waitFor { tray.mDataList!![1].videoUrl != example }
        assertTrue(File(tray.mDataList!![1].videoUrl!!).isFile && preview.isFinishing && shoot.isFinishing)
    }
}
