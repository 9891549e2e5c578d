/*
 * Checks the free-creation page end to end under Robolectric. It shows a batch of 10 topics from
 * the backend, and a reset brings 10 new ones. Picking a topic streams an answer into tv_topic.
 * The shoot button opens CaptureActivity with that answer as the teleprompter script.
 * grantShootingPermissions and waitUntil are top-level helpers in this package, and CaptureTest
 * uses waitUntil too.
 */
package com.cyvavo.content

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cyvavo.R
import com.cyvavo.TestBackend
import com.cyvavo.modules.ai.FreeCreationActivity
import com.cyvavo.services.SPService
import com.jr.libbase.entity.TokenInfo
import com.veltatix.capturemodule.CaptureActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Permissions the shooting screens ask for, granted as the user would. */
fun grantShootingPermissions() = shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(
    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
    Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.BODY_SENSORS, Manifest.permission.READ_PHONE_STATE)

/**
 * Unlike waitFor in the account package, this checks after each idle and returns at the first
 * success. After 10 s it throws AssertionError("timed out") instead of asserting the condition.
 */
fun waitUntil(check: () -> Boolean) {
    val end = System.currentTimeMillis() + 10000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (check()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

@RunWith(RobolectricTestRunner::class)
class AiCreationTest {
    private val state = TestBackend.server.state()

    @Test
    fun topicAnswerStreamsInAndGoesToCapture() {
        // Only a token is stored, with no user record.
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, state.login("13800005021")))
        grantShootingPermissions()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val a = Robolectric.buildActivity(FreeCreationActivity::class.java, Intent(app, FreeCreationActivity::class.java))
            .setup().visible().get()
        val topics = { a.findViewById<android.view.ViewGroup>(R.id.ll_topic_content) }
        // Each topic view carries its topic as tag. shown lists those tags, or is empty while
        // ll_topic_content is absent.
        val shown = { (0 until (topics()?.childCount ?: 0)).map { topics()!!.getChildAt(it).tag.toString() } }
        waitUntil { shown().size == 10 }
        val first = shown()
        a.findViewById<View>(R.id.ll_reset).performClick() // 换一批 brings topics not on the screen before
        // After the reset, a full batch of 10 must share no topic with the first batch.
        waitUntil { shown().size == 10 && shown().none { it in first } }
        val topic = topics()!!.getChildAt(0)
        topic.performClick()
        // Only this greeting prefix is compared, since the streamed answer continues after it.
        val expected = "大家好，今天聊聊{q}。".replace("{q}", topic.tag.toString())
        val bottom = { a.findViewById<View>(R.id.ll_bottom) }
        // tv_topic is read only once ll_bottom has become visible.
        waitUntil { bottom()?.visibility == View.VISIBLE }
        val answer = a.findViewById<TextView>(R.id.tv_topic).text.toString()
        assertEquals(expected, answer.substring(0, expected.length))
        a.findViewById<View>(R.id.ll_shoot).performClick()
        waitUntil { shadowOf(a).peekNextStartedActivity() != null }
        val shoot = shadowOf(a).nextStartedActivity
        assertEquals(CaptureActivity::class.java.name, shoot.component!!.className)
        // The exact text on screen must reach capture as the teleprompter script.
        assertEquals(answer, shoot.getStringExtra("key_teleprompter_script"))
    }
}
