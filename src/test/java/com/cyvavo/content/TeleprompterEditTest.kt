/*
 * Tests the script editor opened with comeType 1 for a logged-in user. A trimmed script is handed
 * to capture, while an empty one starts nothing. A share link runs through download and
 * recognition to a toast. With a simulated soft keyboard, the extraction entries stay above the
 * keyboard and answer real touches. openScriptEditor stores the token and grants permissions
 * before building the activity; keyboardUp and tap work through the SoftKeyboard shadow and the
 * decor view, then idle the main looper so the page can react.
 */
package com.cyvavo.content

import android.app.Application
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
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
import org.junit.Assert.assertTrue
import com.cyvavo.modules.other.album.JRMaterialActivity
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.cyvavo.mine.settle
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TeleprompterEditTest {
    @Before
    fun reset() = resetApp()

    /** The script editor (comeType 1) of a logged-in user who may shoot. */
    private fun openScriptEditor(phone: String): TeleprompterEditActivity {
        // The backend login token is stored before the activity is built, so the editor starts
        // logged in; each test passes a different phone number.
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, TestBackend.server.state().login(phone)))
        grantShootingPermissions()
        val app = ApplicationProvider.getApplicationContext<Application>()
        return Robolectric.buildActivity(TeleprompterEditActivity::class.java,
            Intent(app, TeleprompterEditActivity::class.java).putExtra("comeType", 1)).setup().visible().get()
    }

    @Test
    fun aWrittenScriptGoesToCaptureAndAnEmptyOneStays() {
        val a = openScriptEditor("13800007011")
        // The shoot button is tried only after the tab list has loaded.
        waitUntil { (a.findViewById<RecyclerView>(R.id.rv_tab)!!.adapter?.itemCount ?: 0) > 0 }
        val shoot = a.findViewById<View>(R.id.mTextRight)!!
        shoot.performClick()
        assertNull(shadowOf(a).nextStartedActivity)

        // Leading and trailing spaces are typed so the extra checked below can show they were
        // trimmed.
        a.findViewById<EditText>(R.id.et_text)!!.setText("  客厅朝南，采光充足。 ")
        shoot.performClick()
        val capture = shadowOf(a).nextStartedActivity
        assertEquals(CaptureActivity::class.java.name, capture.component!!.className)
        assertEquals("客厅朝南，采光充足。", capture.getStringExtra("key_teleprompter_script"))
        assertEquals(true, capture.getBooleanExtra("key_teleprompterDisplayFlag", false))
    }

    @Test
    @Config(shadows = [Mp4Retriever::class])
    fun aShareLinkIsDownloadedAndHeardByTheRecognizer() {
        val a = openScriptEditor("13800007012")
        a.findViewById<View>(R.id.ll_link_get)!!.performClick()
        waitUntil { a.findViewById<EditText>(R.id.et_content)?.isShown == true }
        a.findViewById<EditText>(R.id.et_content)!!.setText("看房 https://v.douyin.com/demo1/ 复制此链接")
        a.findViewById<View>(R.id.tv_sure)!!.performClick()
        settle { ShadowToast.getTextOfLatestToast() == "视频中未识别到文案！" }
    }

    /** Raises a soft keyboard of px over the window, as the app's keyboard listener sees it, and lets the page follow. */
    private fun TeleprompterEditActivity.keyboardUp(px: Int) {
        // The height set on the decor view's shadow is subtracted from the visible frame; the
        // layout request gives the page a pass in which it can see the smaller frame.
        Shadow.extract<SoftKeyboard>(window.decorView).height = px
        window.decorView.requestLayout()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // the entries' slide
    }

    /** Taps the screen at the middle of the view, as a finger does. */
    private fun TeleprompterEditActivity.tap(view: View) {
        // The location in the window plus half the view's size gives its centre in the decor
        // view's coordinates, which is where the events go.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            // Dispatching at the decor view sends the touch through the normal hit-testing of the
            // view tree, so a view lying on top would take it instead.
            window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, it, x, y, 0))
        }
        shadowOf(Looper.getMainLooper()).idle() // a tap clicks once the finger is up
    }

    /**
     * At xhdpi (factor 2) the 360 x 760 dp window is 720 x 1520 px, so the 600 px keyboard covers
     * about two fifths of it.
     */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = [SoftKeyboard::class])
    fun withTheKeyboardUpAndTheLibraryHiddenTheExtractionEntriesShowAboveItAndOpen() {
        val a = openScriptEditor("13800007013")
        a.keyboardUp(600)
        assertEquals(View.GONE, a.findViewById<View>(R.id.vp_text_lib)!!.visibility)
        val pick = a.findViewById<View>(R.id.ll_video_pick)!!
        val link = a.findViewById<View>(R.id.ll_link_get)!!
        // The frame is read through the SoftKeyboard shadow, so its bottom already excludes the
        // 600 px keyboard.
        val frame = Rect().also { a.window.decorView.getWindowVisibleDisplayFrame(it) }
        for (entry in listOf(pick, link)) {
            val at = IntArray(2).also { entry.getLocationInWindow(it) }
            assertTrue(entry.isShown && at[1] + entry.height <= frame.bottom) // above the keyboard
        }
        a.tap(pick)
        // The album entry opens the material picker; after that, the link entry shows the link
        // input.
        assertEquals(JRMaterialActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        a.tap(link)
        waitUntil { a.findViewById<EditText>(R.id.et_content)?.isShown == true }
    }
}
