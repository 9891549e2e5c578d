package com.cyvavo.mine

import android.content.Intent
import android.view.View
import android.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyvavo.R
import com.cyvavo.TestBackend
import com.cyvavo.account.resetApp
import com.cyvavo.account.waitFor
import com.cyvavo.modules.auth.ThirdAuthEntryActivity
import com.cyvavo.modules.video.publish.AddressSelectActivity
import com.cyvavo.modules.video.publish.VideoPublishActivity
import com.cyvavo.services.SPService
import com.cyvavo.widgets.SearchEditTextBar
import com.jr.libbase.entity.TokenInfo
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PublishTest {
    private val state = TestBackend.server.state()

    @Before
    fun reset() = resetApp()

    @Test
    fun aTitledVideoIsPublishedToTheLinkedKuaishouAccount() {
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, state.login("13800006001")))
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        state.oauthCodes["ks-pub"] = "ks_pub" // the code the Kuaishou app hands back
        val link = Robolectric.buildActivity(ThirdAuthEntryActivity::class.java,
            Intent(app, ThirdAuthEntryActivity::class.java).putExtra("kuaishouCode", "ks-pub")).setup().get()
        waitFor { link.isFinishing }
        val video = File(app.cacheDir, "piece.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }

        val page = Robolectric.buildActivity(VideoPublishActivity::class.java,
            Intent(app, VideoPublishActivity::class.java).putExtra("videoPath", video.path)).setup().get()
        val grid = page.findViewById<GridLayout>(R.id.grid_layout)!!
        waitFor { (0 until grid.childCount).any { grid.getChildAt(it).findViewById<View>(R.id.check_box).visibility == View.VISIBLE } }
        (0 until grid.childCount).map { grid.getChildAt(it) }
            .first { it.findViewById<View>(R.id.check_box).visibility == View.VISIBLE }.performClick()

        page.binding.llAddress.performClick()
        val address = Robolectric.buildActivity(AddressSelectActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        address.findViewById<SearchEditTextBar>(R.id.search_bar)!!.editText.setText("苏州中心")
        val list = address.findViewById<RecyclerView>(R.id.rv_address)!!
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        waitFor { adapter.data.isNotEmpty() }
        adapter.getOnItemClickListener()!!.onItemClick(adapter, list, 0)
        waitFor { page.binding.tvAddress.text.toString() == "苏州中心" }

        page.binding.tvPublish.performClick()
        assertEquals("请填写标题、选择位置和发布账号", ShadowToast.getTextOfLatestToast())
        assertTrue(state.works.none { it["title"]?.asString == "湖景三房" })

        page.binding.topicEdit.setText("湖景三房")
        page.binding.tvPublish.performClick()
        waitFor { page.isFinishing }
        val work = state.works.first { it["title"]?.asString == "湖景三房" }
        assertEquals("苏州中心", work["location"].asString)
        assertEquals(2, work["thirdPlatformList"].asJsonArray[0].asInt)
        assertTrue(state.uploads.any { it["fileId"].asString == work["outVideoId"].asString && it["size"].asInt == 2048 })
    }
}
