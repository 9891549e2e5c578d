/*
 * Drives the template piece screen under Robolectric: three small video files go in as the picked
 * clips, the test waits until a piece has been applied, and then it checks the listed pieces, the
 * applied model and the editor timeline. It then lays the list out and taps the first cover, and
 * checks that the editor activity was started. The settle helper does the waiting by pumping the
 * main looper until a condition holds or 30 seconds pass.
 */
package com.cyvavo.template

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyvavo.R
import com.cyvavo.TestBackend
import com.cyvavo.account.resetApp
import com.cyvavo.modules.template.TemplatePieceActivity
import com.cyvavo.utils.TemplateUtil
import com.jr.libbase.entity.ms.TemplatePieceData
import com.veltatix.base.bean.MediaData
import com.veltatix.engine.EditorEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TemplatePieceTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Polls condition until it holds or 30 s of wall time pass. Each round runs the main-looper
     * tasks due in the next 50 ms of shadow time, then sleeps 10 ms of real time so work on other
     * threads can move on. The final assert turns a timeout into a test failure.
     */
    private fun settle(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    /** One-key piece: the three clips the picker hands over get the first fitting piece, and a tap on it opens the cut-same editor. */
    @Test
    fun threeClipsGetAPieceAndReachTheEditor() {
        // Reading the property makes the TestBackend object initialise before the activity starts.
        TestBackend.server
        resetApp()
        // Cleared because settle waits for it to become non-null; a model left by an earlier test
        // would end the wait at once.
        TemplateUtil.useTemplateModel = null
        val clips = (1..3).map { i -> MediaData().apply { path = File(app.filesDir, "piece$i.mp4").apply { writeBytes(ByteArray(16)) }.path; type = 1; duration = 5000 } }
        val a = Robolectric.buildActivity(TemplatePieceActivity::class.java,
            Intent(app, TemplatePieceActivity::class.java).putParcelableArrayListExtra("bundle.data", ArrayList(clips))).setup().visible().get()
        val list = a.findViewById<RecyclerView>(R.id.rv_template)
        // the pieces for three clips, most clips first: pc1 (three clips) is applied at once
        settle { TemplateUtil.useTemplateModel != null }
        assertEquals(listOf("pc1", "pc2"), (list.adapter as BaseQuickAdapter<*, *>).data.map { (it as TemplatePieceData.TemplateData).id })
        assertEquals(3, TemplateUtil.useTemplateModel!!.resourceList.size)
        assertEquals(3, EditorEngine.getInstance().currentTimeline.getVideoTrack(0).clipCount)
        assertEquals(9_000_000L, EditorEngine.getInstance().currentTimeline.duration)
        // Measuring and laying out the list at 1080 × 1920 makes it bind rows; without this,
        // findViewHolderForAdapterPosition(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        Thread.sleep(550) // past the fast-click guard
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_cover).performClick()
        // The shadow records the intent passed to startActivity instead of launching anything, so
        // the target class can be read from it.
        val next = shadowOf(a).nextStartedActivity
        assertEquals("com.cyvavo.modules.template.JrCutSameEditorActivity", next.component!!.className)
    }
}
