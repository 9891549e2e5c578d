/*
 * Drives the dubbing screen with a one-line teleprompter script. After the record button is
 * clicked, virtual time on the main looper is advanced so the script can scroll to its end. The
 * test then expects the activity to finish and its state label to read the end title.
 */
package com.cyvavo.content

import android.Manifest
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cyvavo.R
import com.cyvavo.modules.tray.DubbingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DubbingTest {
    @Test
    fun theEndOfTheScriptStopsTheRecordingAndClosesDubbing() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val intent = Intent(app, DubbingActivity::class.java).putExtra("key_teleprompter_script", "客厅朝南，采光充足。")
            .putExtra("key_video_url", File(app.filesDir, "example.mp4").path)
        val dubbing = Robolectric.buildActivity(DubbingActivity::class.java, intent).setup().visible().get()
        dubbing.findViewById<View>(R.id.iv_dub_state).performClick()
        // One virtual second is too little for the script to run out, so the screen must still be
        // open here.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertFalse(dubbing.isFinishing)
        // The script scrolls one line each 4 s; after its last line the recording stops.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
        assertTrue(dubbing.isFinishing)
        // The label is read after finishing began, so the end title is what the screen shows as it
        // closes.
        assertEquals(dubbing.getString(R.string.title_dub_end), dubbing.findViewById<TextView>(R.id.tv_dub_state).text.toString())
    }
}
