package com.cyvavo.create

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cyvavo.R
import com.cyvavo.TestBackend
import com.cyvavo.account.resetApp
import com.cyvavo.account.waitFor
import com.cyvavo.modules.design.JrTemplatePreviewActivity
import com.cyvavo.services.JRTemplateModel
import com.google.gson.Gson
import com.jr.libbase.services.RouterService
import com.meicam.sdk.NvsStreamingContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TemplatePreviewTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** Take the same: the route opens the preview, which fetches the template and its asset, then "use" picks media for it. */
    @Test
    fun previewLoadsTheTemplateAndUseOpensMediaPicking() {
        TestBackend.server
        resetApp()
        RouterService.goToPage(app, "http://therouter.com/templatePreview", hashMapOf<String, Any>("key_template_id" to "t1", "key_video_url" to ""))
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        val a = Robolectric.buildActivity(JrTemplatePreviewActivity::class.java, intent).setup().get()
        val use = a.findViewById<TextView>(R.id.tv_use)
        settle { use.isEnabled }
        assertEquals("片段：3", a.findViewById<TextView>(R.id.tv_clip_count).text.toString())
        // the template's flower caption asset was fetched and installed by its package id
        assertTrue(NvsStreamingContext.getInstance().assetPackageManager.isInstalled("m2-uuid", 9))
        use.performClick()
        settle { shadowOf(a).peekNextStartedActivity() != null }
        val next = shadowOf(a).nextStartedActivity
        assertEquals("com.cyvavo.modules.other.album.JRMaterialActivity", next.component!!.className)
        val model = Gson().fromJson(next.getStringExtra("template_json"), JRTemplateModel::class.java)
        assertEquals(3, model.resourceList.size)
        assertEquals(4, model.aspectRatio)
    }

    /** Lets the app's threads and the clock run until the condition holds (at most 30 s). */
    private fun settle(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue(condition())
    }
}
