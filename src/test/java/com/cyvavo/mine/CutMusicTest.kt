/*
 * Opens the music-trimming page with a 6_000_000-long track, drags the bar's left handle a third
 * of the way across with synthetic touches, confirms, and checks the MusicInfo the page returns
 * under "bundle.data" with RESULT_OK.
 */
package com.cyvavo.mine

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.cyvavo.R
import com.cyvavo.modules.music.CutMusicActivity
import com.veltatix.myvideo.bean.MusicInfo
import com.veltatix.myvideo.view.CutMusicView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CutMusicTest {

    @Test
    fun draggingTheLeftHandleTrimsTheStartOfTheMusic() {
        val music = MusicInfo().apply { filePath = "/sdcard/mu1.wav"; title = "晨光"; duration = 6_000_000 }
        val intent = Intent(ApplicationProvider.getApplicationContext(), CutMusicActivity::class.java)
            .putExtra("mMusicInfo", music)
        val page = Robolectric.buildActivity(CutMusicActivity::class.java, intent).setup().get()
        val bar = page.findViewById<CutMusicView>(R.id.cmv_cut_music)!!
        // Touch x positions are fractions of the bar's width, so the drag only means something
        // once the bar is laid out with a non-zero width.
        settle { bar.width > 0 }
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to bar.width / 3f, MotionEvent.ACTION_UP to bar.width / 3f)
            .forEach { (action, x) -> bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 10f, 0)) }
        page.findViewById<View>(R.id.tv_sure)!!.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        val cut = shadowOf(page).resultIntent.getSerializableExtra("bundle.data") as MusicInfo
        // Dragged from x=0 to width/3, so trimIn should be near 6_000_000 / 3 = 2_000_000, with
        // 100_000 of slack either side; the untouched end stays at 6_000_000.
        assertTrue(cut.trimIn in 1_900_000..2_100_000)
        assertEquals(6_000_000, cut.trimOut)
    }
}
