/*
 * Drags the free editor's span handle and checks the trim it makes on the engine timeline. clip()
 * writes a placeholder under cacheDir and registers only a duration with the shadow retriever. The
 * editor is opened on a 2 s clip and a 1 s clip, so the timeline lasts 3 s before the drag.
 */
package com.cyvavo.editor

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.veltatix.base.bean.MediaData
import com.veltatix.engine.EditorEngine
import com.veltatix.myvideo.R
import com.veltatix.myvideo.activity.DraftEditActivity
import com.veltatix.myvideo.ui.trackview.SpanView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TrackSpanTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun clip(name: String, millis: Int) = MediaData().apply {
        path = File(app.cacheDir, name).apply { writeBytes(ByteArray(64)) }.path
        type = 1
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "$millis")
    }

    /** Dragging the chosen clip's left handle half a second to the right trims its start on the timeline. */
    @Test
    fun spanHandleTrimsTheChosenClip() {
        val picked = arrayListOf(clip("a.mp4", 2000), clip("b.mp4", 1000))
        val intent = Intent(app, DraftEditActivity::class.java).putParcelableArrayListExtra("bundle.data", picked)
        val editor = Robolectric.buildActivity(DraftEditActivity::class.java, intent).setup().get()
        val span = editor.findViewById<SpanView>(R.id.span_view)
        // durationToLength turns microseconds into span pixels, so half is the on-screen length of
        // 0.5 s.
        val half = span.durationToLength(1_000_000) / 2f
        val handle = span.findViewById<View>(R.id.iv_left_hand)
        val t = SystemClock.uptimeMillis()
        // x is relative to the handle: the down is at 0, and the move and up are at half, all
        // sharing one timestamp.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to half, MotionEvent.ACTION_UP to half)
            .forEach { (action, x) -> handle.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 0f, 0)) }
        val timeline = EditorEngine.getInstance().currentTimeline
        val first = timeline.getVideoTrack(0).videoClipList[0]
        // Moving the left handle 0.5 s in trims the first clip's start to 0.5 s. The clip still
        // begins at 0 on the timeline and now ends at 2 − 0.5 = 1.5 s.
        assertEquals(500_000L to 1_500_000L, first.trimIn to first.outPoint)
        // That is 1.5 s plus the untouched 1 s clip.
        assertEquals(2_500_000L, timeline.duration)
        // The span now covers only the chosen clip's new 1.5 s.
        assertEquals(1_500_000L, span.duration)
    }
}
