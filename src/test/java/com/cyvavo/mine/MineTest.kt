package com.cyvavo.mine

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.cyvavo.R
import com.cyvavo.TestBackend
import com.cyvavo.modules.auth.ThirdAuthEntryActivity
import com.cyvavo.modules.push.MsgInfoModel
import com.cyvavo.modules.push.PushBean
import com.cyvavo.modules.user.ThirdAuthInfoActivity
import com.cyvavo.modules.user.UserInfoModel
import com.cyvavo.modules.user.VideoListActivity
import com.cyvavo.services.SPService
import com.jr.libbase.entity.ReportInfo
import com.jr.libbase.entity.TokenInfo
import com.jr.libbase.network.api.PushApi
import com.jr.libbase.network.api.ThirdAuthApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class MineTest {
    private val state = TestBackend.server.state()

    private fun login(phone: String) =
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, state.login(phone)))

    private fun <T> waitFor(what: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    private fun statsIntent(cls: Class<*>, id: String, platform: Int) =
        Intent(ApplicationProvider.getApplicationContext(), cls).putExtra("id", id).putExtra("platform", platform)
            .putExtra("name", "演示抖音号")

    @Test
    fun linkedAccountStatisticsShowTheServerFigures() {
        login("13800000000")
        val activity = Robolectric.buildActivity(ThirdAuthInfoActivity::class.java,
            statsIntent(ThirdAuthInfoActivity::class.java, "ta1", 1)).setup().get()
        waitFor { activity.binding.topVideoCount.text.toString().takeIf { it == "2" } }
        assertEquals("1200", activity.binding.topFunsCount.text.toString())
        waitFor { activity.binding.barChart.data }
        waitFor { activity.binding.lineChart.data }
    }

    @Test
    fun videoListShowsTheAccountsWorks() {
        login("13800000000")
        val activity = Robolectric.buildActivity(VideoListActivity::class.java,
            statsIntent(VideoListActivity::class.java, "ta1", 1)).setup().get()
        waitFor { activity.adapter!!.data.size.takeIf { it == 2 } }
    }

    @Test
    fun kuaishouCodeLinksAnAccountAndTheStatisticsPageUnlinksIt() {
        login("13900000001")
        val entry = Robolectric.buildActivity(ThirdAuthEntryActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), ThirdAuthEntryActivity::class.java)
                .putExtra("kuaishouCode", "ks-code-1")).setup().get()
        waitFor { entry.isFinishing.takeIf { it } }
        val model = ViewModelProvider(entry)[UserInfoModel::class.java]
        var list: List<ThirdAuthApi.ThirdAuthInfo>? = null
        model.getThirdAuthList { list = it }
        assertEquals(listOf(2), waitFor { list }.map { it.platform })
        val id = list!!.first().id

        val page = Robolectric.buildActivity(ThirdAuthInfoActivity::class.java,
            statsIntent(ThirdAuthInfoActivity::class.java, id, 2)).setup().get()
        page.binding.includeBar.mTextRight.performClick()
        page.findViewById<TextView>(R.id.tv_sure).performClick()
        waitFor { page.isFinishing.takeIf { it } }
        assertTrue(state.thirdAccounts.none { it.get("id").asString == id })
    }

    @Test
    fun diagnosisCreatesSavesAndShowsTheReport() {
        login("13800000000")
        val owner = Robolectric.buildActivity(VideoListActivity::class.java, statsIntent(VideoListActivity::class.java, "ta1", 1)).setup().get()
        val model = ViewModelProvider(owner)[UserInfoModel::class.java]
        var report: ReportInfo? = null
        model.createNewReport { report = it }
        val created = waitFor { report }
        assertNotNull(created.mark)
        var saved = false
        model.saveAccountReport("ta1", created) { saved = true }
        waitFor { saved.takeIf { it } }
        var shown: ReportInfo? = null
        model.getReportDetailsById("ta1") { shown = it }
        assertEquals(created.mark, waitFor { shown }.mark)
    }

    @Test
    fun messageCentreListsAndMarksRead() {
        login("13900000002")
        val owner = Robolectric.buildActivity(VideoListActivity::class.java, statsIntent(VideoListActivity::class.java, "x", 2)).setup().get()
        val model = ViewModelProvider(owner)[MsgInfoModel::class.java]
        var page: PushApi.PushItem? = null
        model.getMsgList(PushBean().apply { this.page = "1"; size = "10" }) { page = it }
        val first = waitFor { page }.data.first()
        assertEquals("0", first.isRead)
        var read: PushApi.DataItem? = null
        model.readMsg(PushBean().apply { this.id = first.id!! }) { read = it }
        assertEquals("1", waitFor { read }.isRead)
    }

    @Test
    fun pushRegistrationPicksTheVendorByBrand() {
        val host = Robolectric.buildActivity(VideoListActivity::class.java, statsIntent(VideoListActivity::class.java, "x", 2)).setup().get()
        fun register(brand: String): String {
            ShadowBuild.setBrand(brand)
            var result = ""
            com.cyvavo.libpush.PushApi.init("u1", host, object : com.cyvavo.libpush.PushApi.CallBackListener {
                override fun onSuccess() { result = "registered" }
                override fun onFiled() { result = "failed" }
            })
            return waitFor { result.ifEmpty { null } }
        }
        assertEquals("registered", register("OPPO"))
        assertTrue(com.cyvavo.libpush.Keys.regId.startsWith("heytap-"))
        assertEquals("registered", register("HUAWEI"))
        assertTrue(com.cyvavo.libpush.Keys.regId.startsWith("hms-"))
        assertEquals("registered", register("Xiaomi"))
    }

    @Test
    fun anAccountLinkedByAnotherUserIsRefused() {
        login("13900000003")
        fun link() = Robolectric.buildActivity(ThirdAuthEntryActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), ThirdAuthEntryActivity::class.java)
                .putExtra("kuaishouCode", "ks-shared")).setup().get()
        waitFor { link().isFinishing.takeIf { it } }
        login("13900000004")
        val second = link()
        repeat(120) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        assertTrue(!second.isFinishing)
        assertEquals(1, state.thirdAccounts.count { it.get("openId").asString.endsWith("ks-shared") })
    }
}
