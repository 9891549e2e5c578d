package com.cyvavo.content

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cyvavo.R
import com.cyvavo.TestBackend
import com.cyvavo.account.resetApp
import com.cyvavo.modules.design.TeleprompterEditActivity
import com.cyvavo.services.SPService
import com.jr.libbase.entity.TokenInfo
import com.veltatix.capturemodule.CaptureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TeleprompterEditTest {
    @Before
    fun reset() = resetApp()

    @Test
    fun aWrittenScriptGoesToCaptureAndAnEmptyOneStays() {
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, TestBackend.server.state().login("13800007011")))
        grantShootingPermissions()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val a = Robolectric.buildActivity(TeleprompterEditActivity::class.java,
            Intent(app, TeleprompterEditActivity::class.java).putExtra("comeType", 1)).setup().visible().get()
        waitUntil { (a.findViewById<RecyclerView>(R.id.rv_tab)!!.adapter?.itemCount ?: 0) > 0 }
        val shoot = a.findViewById<View>(R.id.mTextRight)!!
        shoot.performClick()
        assertNull(shadowOf(a).nextStartedActivity)

        a.findViewById<EditText>(R.id.et_text)!!.setText("  客厅朝南，采光充足。 ")
        shoot.performClick()
        val capture = shadowOf(a).nextStartedActivity
        assertEquals(CaptureActivity::class.java.name, capture.component!!.className)
        assertEquals("客厅朝南，采光充足。", capture.getStringExtra("key_teleprompter_script"))
        assertEquals(true, capture.getBooleanExtra("key_teleprompterDisplayFlag", false))
    }
}
