/*
 * Drives the template list screen under Robolectric and checks that tapping its first row opens
 * the preview with that template's data. The activity is built and shown, then the main looper is
 * stepped until the list's adapter holds data. The list is laid out by hand so row 0 gets a view
 * holder, and that row is clicked. The started intents are drained and the preview's one must
 * carry the first item's id and video URL.
 */
package com.cyvavo.create

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyvavo.R
import com.cyvavo.TestBackend
import com.cyvavo.account.resetApp
import com.cyvavo.modules.design.TemplateListActivity
import com.cyvavo.utils.JRPermissionUtils
import com.cyvavo.utils.permission.JRPermissionConstants
import com.jr.libbase.network.api.TemplateList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TemplateListTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun templateListLoadsAndOpensThePreview() {
        // The value is discarded, so this line only triggers whatever set-up reading the property
        // does, and it runs before resetApp.
        TestBackend.server
        resetApp()
        // The user has granted the clip permissions before (the group names stand for these).
        shadowOf(app).grantPermissions(*JRPermissionUtils.getClipGroupPermission().flatMap { JRPermissionConstants.getPermissions(it).toList() }.toTypedArray())
        val a = Robolectric.buildActivity(TemplateListActivity::class.java).setup().visible().get()
        val list = a.findViewById<RecyclerView>(R.id.rv_template)
        // Polls for up to 8 s of wall-clock time and advances the looper 50 ms per pass so that
        // loading can post its result. If nothing arrives, first() below throws.
        val end = System.currentTimeMillis() + 8000
        while ((list.adapter as BaseQuickAdapter<*, *>).data.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        val first = (list.adapter as BaseQuickAdapter<*, *>).data.first() as TemplateList.TemplateItem
        // Without a real size the list binds no rows, so position 0 would have no holder and the
        // !! would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = generateSequence { shadowOf(a).nextStartedActivity }.toList()
        val next = started.firstOrNull { it.component?.className == "com.cyvavo.modules.design.JrTemplatePreviewActivity" }
            ?: throw AssertionError("started: " + started.map { it.component?.className + " " + it.extras })
        assertEquals(first.id, next.getStringExtra("key_template_id"))
        assertEquals(first.videoUrl ?: "", next.getStringExtra("key_video_url"))
    }
}
