/*
 * Tests the capture screen under Robolectric. It checks recording takes with the teleprompter
 * script and moving through preview to publishing, where the take is kept as a draft. It also
 * checks the exit dialogs that guard leaving with takes, and that the beauty, exposure and
 * more-menu controls reach the camera. Results are read from the screen's takes list, from files
 * on disk, from DraftManager, and from the NvsStreamingContext singleton the screen drives. Each
 * test starts with resetApp and uses the waitFor/waitUntil helpers to idle the main looper.
 */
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
import org.junit.Assert.assertFalse
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.meicam.sdk.NvsStreamingContext
import com.veltatix.capturemodule.dialog.CaptureBeautyDialog
import org.robolectric.shadows.ShadowDialog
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
        // A first click starts recording and a second stops it, so one pair yields one take with a
        // file on disk.
        record.performClick()
        record.performClick()
        assertEquals(1, a.takes.size)
        assertTrue(File(a.takes[0].path).isFile)
        // capture_tv_next appears once at least one take exists.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.capture_tv_next).visibility)

        // Next: the preview compiles the take, keeps it as a draft and opens publishing.
        a.findViewById<View>(R.id.capture_tv_next).performClick()
        // The preview is built from the intent capture started.
        val preview = Robolectric.buildActivity(CapturePreviewActivity::class.java, shadowOf(a).nextStartedActivity)
            .setup().visible().get()
        preview.findViewById<View>(R.id.tv_to_publish).performClick()
        // Besides waitFor's own idling, each pass advances the main looper's clock by 100 ms so
        // delayed posts become due.
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); shadowOf(preview).peekNextStartedActivity() != null }
        val publish = shadowOf(preview).nextStartedActivity
        assertEquals(VideoPublishActivity::class.java.name, publish.component!!.className)
        assertTrue(File(publish.getStringExtra("videoPath")!!).isFile)
        var draft: DraftData? = null
        // draft is read right after this call without waiting, so the test relies on the listener
        // being called before getDraftDataByProjectId returns.
        DraftManager.getInstance().getDraftDataByProjectId(publish.getStringExtra("projectId"), object : DraftManager.DraftDataListener {
            override fun onDraftSuccess(draftData: DraftData?) { draft = draftData }
            override fun onDraftError() {}
        })
        // Going to publish must also have finished both the preview and the capture page.
        assertTrue(draft != null && preview.isFinishing && a.isFinishing)
    }

    @Test
    fun leavingWithTakesAsksThroughTheExitDialog() {
        resetApp()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val empty = Robolectric.buildActivity(CaptureActivity::class.java, Intent(app, CaptureActivity::class.java)).setup().visible().get()
        // With no takes, close finishes the page without asking.
        empty.findViewById<View>(R.id.capture_iv_close).performClick()
        assertTrue(empty.isFinishing)

        val a = Robolectric.buildActivity(CaptureActivity::class.java, Intent(app, CaptureActivity::class.java)).setup().visible().get()
        val record = a.findViewById<View>(R.id.capture_iv_record)
        // Four clicks are two start/stop pairs, hence two takes.
        repeat(4) { record.performClick() }
        assertEquals(2, a.takes.size)
        // With takes, close opens a dialog instead. tv_to_shoot dismisses it and leaves the page
        // open, checked by the dialog's views being gone.
        a.findViewById<View>(R.id.capture_iv_close).performClick()
        waitUntil { a.findViewById<View>(R.id.tv_to_shoot)?.isShown == true }
        a.findViewById<View>(R.id.tv_to_shoot).performClick()
        waitUntil { a.findViewById<View>(R.id.tv_to_shoot) == null }
        assertFalse(a.isFinishing)
        // Back with takes asks too; tv_exit is the choice that finishes.
        a.onBackPressedDispatcher.onBackPressed()
        waitUntil { a.findViewById<View>(R.id.tv_exit)?.isShown == true }
        a.findViewById<View>(R.id.tv_exit).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun beautyExposureAndTheMoreMenuReachTheCamera() {
        resetApp()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val a = Robolectric.buildActivity(CaptureActivity::class.java, Intent(app, CaptureActivity::class.java)).setup().visible().get()
        val sdk = NvsStreamingContext.getInstance()

        // Beauty: whitening starts at its default and a step up on its bar reaches the camera's effect.
        a.findViewById<View>(R.id.capture_ll_beauty).performClick()
        // The beauty panel is found as the latest dialog shown.
        val beauty = ShadowDialog.getLatestDialog() as CaptureBeautyDialog
        val items = beauty.findViewById<RecyclerView>(R.id.beauty_shape_item_list)
        waitUntil { items.findViewHolderForAdapterPosition(1) != null }
        // The whitening entry is item 1; its bar starts at 60.
        items.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val bar = beauty.findViewById<SeekBar>(R.id.shape_sb)
        assertEquals(60, bar.progress)
        // One D-pad step moves the bar from 60 to 65, which reaches the first capture effect as
        // Whitening 0.65.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        assertEquals(0.65, sdk.getCaptureVideoFxByIndex(0).getFloatVal("Whitening"), 1e-6)
        // The switch removes every capture effect, leaving a count of 0.
        beauty.findViewById<View>(R.id.beauty_shape_switch_text).performClick()
        assertEquals(0, sdk.captureVideoFxCount)
        beauty.dismiss()

        // Exposure: a tap on the preview places the focus box, a drag up from there brightens.
        val preview = a.findViewById<View>(R.id.capture_exposure_view)
        // The touches are all at the centre of the exposure view.
        val x = preview.width / 2f
        val y = preview.height / 2f
        // Builds an event at x and toY with down and event time both 0.
        fun touch(action: Int, toY: Float) = preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, toY, 0))
        // A down/up pair is the tap that places the focus box. A fresh down at the same point,
        // then a move up by a quarter of the height, drags the exposure up above 0.
        touch(MotionEvent.ACTION_DOWN, y)
        touch(MotionEvent.ACTION_UP, y)
        touch(MotionEvent.ACTION_DOWN, y)
        touch(MotionEvent.ACTION_MOVE, y - preview.height / 4f)
        assertTrue(sdk.exposureCompensation > 0)

        // More: the flash goes on with the back camera; the front camera has none.
        a.findViewById<View>(R.id.capture_iv_more).performClick()
        // Waits until the more menu's list has bound the item, then clicks its row.
        fun tap(item: Int) {
            waitUntil { a.findViewById<RecyclerView>(R.id.rc_list)?.findViewHolderForAdapterPosition(item) != null }
            a.findViewById<RecyclerView>(R.id.rc_list).findViewHolderForAdapterPosition(item)!!.itemView.performClick()
        }
        // Item 1 is the flash. Item 2 switches camera, after which item 1 leaves the flash off.
        // Item 0 brings the teleprompter into view.
        tap(1)
        assertTrue(sdk.isFlashOn)
        tap(2)
        tap(1)
        assertFalse(sdk.isFlashOn)
        tap(0)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.capture_sv_teleprompter).visibility)
    }
}
