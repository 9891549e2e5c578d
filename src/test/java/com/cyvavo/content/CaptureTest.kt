package com.cyvavo.content

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cyvavo.R
import com.cyvavo.account.resetApp
import com.cyvavo.account.waitFor
import com.cyvavo.modules.video.publish.VideoPublishActivity
import com.veltatix.capturemodule.CaptureActivity
import com.veltatix.capturemodule.CapturePreviewActivity
import com.veltatix.draft.DraftManager
import com.veltatix.draft.data.DraftData
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CaptureTest {
    @Test
    fun recordsTakesWithTheScriptShown() {
        resetApp()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(app, CaptureActivity::class.java)
            .putExtra("key_teleprompterDisplayFlag", true).putExtra("key_teleprompter_script", "客厅朝南，采光充足。")
        val a = Robolectric.buildActivity(CaptureActivity::class.java, intent).setup().visible().get()
        assertEquals("客厅朝南，采光充足。", a.findViewById<TextView>(R.id.capture_tv_teleprompter).text.toString())
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.capture_sv_teleprompter).visibility)
        val record = a.findViewById<View>(R.id.capture_iv_record)
        record.performClick()
        record.performClick()
        assertEquals(1, a.takes.size)
        assertTrue(File(a.takes[0].path).isFile)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.capture_tv_next).visibility)

        // Next: the preview compiles the take, keeps it as a draft and opens publishing.
        a.findViewById<View>(R.id.capture_tv_next).performClick()
        val preview = Robolectric.buildActivity(CapturePreviewActivity::class.java, shadowOf(a).nextStartedActivity)
            .setup().visible().get()
        preview.findViewById<View>(R.id.tv_to_publish).performClick()
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); shadowOf(preview).peekNextStartedActivity() != null }
        val publish = shadowOf(preview).nextStartedActivity
        assertEquals(VideoPublishActivity::class.java.name, publish.component!!.className)
        assertTrue(File(publish.getStringExtra("videoPath")!!).isFile)
        var draft: DraftData? = null
        DraftManager.getInstance().getDraftDataByProjectId(publish.getStringExtra("projectId"), object : DraftManager.DraftDataListener {
            override fun onDraftSuccess(draftData: DraftData?) { draft = draftData }
            override fun onDraftError() {}
        })
        assertTrue(draft != null && preview.isFinishing && a.isFinishing)
    }
}
