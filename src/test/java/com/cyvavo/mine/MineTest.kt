/*
 * Covers the Mine area against the in-process test backend. It tests linked-account statistics,
 * the works list and its preview launch, linking and unlinking accounts by code, diagnosis
 * reports, the message centre, push registration by device brand, and the Mine tab reached through
 * the launcher. Most tests log in by storing a TokenInfo and seed or read the backend's state.
 * They then build one activity with statsIntent or drive view models scoped to a host activity.
 * Results are awaited with waitFor, which idles the main looper between polls, while the launcher
 * tests use openMine and listedAccounts.
 */
package com.cyvavo.mine

import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvavo.AppLauncher
import com.cyvavo.MainActivity
import com.cyvavo.account.resetApp
import com.google.gson.JsonParser
import org.robolectric.shadows.ShadowToast
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.cyvavo.utils.permission.JRPermissionConstants
import com.cyvavo.R
import com.cyvavo.TestBackend
import com.cyvavo.modules.auth.ThirdAuthEntryActivity
import com.cyvavo.modules.push.MsgInfoModel
import com.cyvavo.modules.push.PushBean
import com.cyvavo.modules.user.ThirdAuthInfoActivity
import com.cyvavo.modules.user.UserInfoModel
import com.cyvavo.modules.user.VideoListActivity
import com.cyvavo.modules.user.VideoAdapter
import com.cyvavo.modules.video.preview.VideoPreviewActivity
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
    /**
     * The test server's state; tests seed it with accounts, works and OAuth codes and assert on it
     * directly.
     */
    private val state = TestBackend.server.state()

    /**
     * Stores the token the backend issues for this phone as the app's saved login.
     */
    private fun login(phone: String) =
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, state.login(phone)))

    /**
     * Polls what() up to 200 times, idling the main looper before each try and sleeping 25 ms
     * after a null, so it gives up after about 5 s; callers turn a false check into null with
     * takeIf.
     */
    private fun <T> waitFor(what: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // Because repeat is inline, this return leaves waitFor itself and hands back the first
            // non-null value.
            what()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    /**
     * The extras each stats and list page is opened with: account id, platform number and a fixed
     * display name.
     */
    private fun statsIntent(cls: Class<*>, id: String, platform: Int) =
        Intent(ApplicationProvider.getApplicationContext(), cls).putExtra("id", id).putExtra("platform", platform)
            .putExtra("name", "演示抖音号")

    @Test
    fun linkedAccountStatisticsShowTheServerFigures() {
        login("13800000000")
        val activity = Robolectric.buildActivity(ThirdAuthInfoActivity::class.java,
            statsIntent(ThirdAuthInfoActivity::class.java, "ta1", 1)).setup().get()
        // Waits until the works count shows the server's 2; by then the fans figure must already
        // read 1200.
        waitFor { activity.binding.topVideoCount.text.toString().takeIf { it == "2" } }
        assertEquals("1200", activity.binding.topFunsCount.text.toString())
        // The Douyin cell that shows the new plays is labelled as plays.
        assertEquals("播放数", activity.binding.videoCount.detailsText.text.toString())
        // Each chart counts as drawn once its data is non-null.
        waitFor { activity.binding.barChart.data }
        waitFor { activity.binding.lineChart.data }
    }

    @Test
    fun videoListShowsTheAccountsWorks() {
        login("13800000000")
        val activity = Robolectric.buildActivity(VideoListActivity::class.java,
            statsIntent(VideoListActivity::class.java, "ta1", 1)).setup().get()
        waitFor { activity.adapter!!.data.size.takeIf { it == 2 } }
        // the list draws its works
        val list = activity.findViewById<RecyclerView>(R.id.rv_video_list)
        // Measuring and laying out the list by hand at 720×1280 makes it create child rows that
        // getChildAt can reach.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        // Rows follow the adapter order of the server's two works.
        assertEquals(listOf("地铁口两居讲解", "湖景三房实拍"), (0..1).map { list.getChildAt(it).findViewById<TextView>(R.id.video_title).text.toString() })
    }

    @Test
    fun aWorkOfTheLinkedAppAccountOpensItsPreviewFromTheDashboardAndTheVideoList() {
        login("13900000008")
        val uid = state.userByPhone("13900000008")["id"].asString
        // A platform-3 account owned by this user, added straight into the server's state.
        state.thirdAccounts.add(JsonParser.parseString("""{"id": "ta-jr", "userId": "$uid", "platform": 3, "openId": "jrzf_works", "name": "好房号", "isValid": true}""").asJsonObject)
        // The new work is a deep copy of w1, so it keeps w1's video file; only its id, owner,
        // linked account list and playNum (58) change.
        state.works.add(state.works.first { it["id"].asString == "w1" }.deepCopy().apply {
            addProperty("id", "w-jr"); addProperty("userId", uid); add("thirdAccountList", JsonParser.parseString("[\"ta-jr\"]"))
            getAsJsonObject("jrzfC").addProperty("playNum", 58) })
        // Both the dashboard and the video list must show the same work and open its preview.
        for (cls in listOf(ThirdAuthInfoActivity::class.java, VideoListActivity::class.java)) {
            val page = Robolectric.buildActivity(cls, statsIntent(cls, "ta-jr", 3)).setup().get()
            val list = page.findViewById<RecyclerView>(R.id.rv_video_list)
            // The adapter may not be set yet, hence the safe cast; waiting ends at the first
            // non-empty data.
            waitFor { (list.adapter as? VideoAdapter)?.data?.takeIf { it.isNotEmpty() } }
            if (page is ThirdAuthInfoActivity) page.binding.run { // the plays cell reads as plays, the works cell as works
                // 58 is the copied work's playNum, shown in the plays cell.
                waitFor { funsCount.detailsValue.text.toString().takeIf { it == "58" } }
                assertEquals(listOf("播放数", "今日新增视频", "1"), listOf(funsCount.detailsText.text, videoCount.detailsText.text, videoCount.detailsValue.text).map { it.toString() })
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 720, 1280)
            // Tapping the first row's thumbnail should start the preview with a videoUrl that ends
            // in w1's file, since the copy kept w1's video fields.
            list.getChildAt(0).findViewById<View>(R.id.video_thumbnail).performClick()
            val preview = shadowOf(page).nextStartedActivity
            assertEquals(VideoPreviewActivity::class.java.name, preview.component!!.className)
            assertTrue(preview.getStringExtra("videoUrl")!!.endsWith("/file/video/w1.mp4"))
        }
    }

    @Test
    fun kuaishouCodeLinksAnAccountAndTheStatisticsPageUnlinksIt() {
        login("13900000001")
        state.oauthCodes["ks-code-1"] = "ks_1" // the code the Kuaishou app hands back
        val entry = Robolectric.buildActivity(ThirdAuthEntryActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), ThirdAuthEntryActivity::class.java)
                .putExtra("kuaishouCode", "ks-code-1")).setup().get()
        // Finishing the entry page is taken as the link having gone through.
        waitFor { entry.isFinishing.takeIf { it } }
        // The view model is scoped to the finished entry page and is used here only to query the
        // linked accounts.
        val model = ViewModelProvider(entry)[UserInfoModel::class.java]
        var list: List<ThirdAuthApi.ThirdAuthInfo>? = null
        model.getThirdAuthList { list = it }
        // Exactly one linked account, on platform 2.
        assertEquals(listOf(2), waitFor { list }.map { it.platform })
        val id = list!!.first().id

        val page = Robolectric.buildActivity(ThirdAuthInfoActivity::class.java,
            statsIntent(ThirdAuthInfoActivity::class.java, id, 2)).setup().get()
        // The bar's right text opens the unlink confirmation and tv_sure confirms it; the page
        // then finishes and the server no longer holds the record.
        page.binding.includeBar.mTextRight.performClick()
        page.findViewById<TextView>(R.id.tv_sure).performClick()
        waitFor { page.isFinishing.takeIf { it } }
        assertTrue(state.thirdAccounts.none { it.get("id").asString == id })
    }

    @Test
    fun diagnosisCreatesSavesAndShowsTheReport() {
        login("13800000000")
        // The activity only serves as the ViewModelStoreOwner for UserInfoModel.
        val owner = Robolectric.buildActivity(VideoListActivity::class.java, statsIntent(VideoListActivity::class.java, "ta1", 1)).setup().get()
        val model = ViewModelProvider(owner)[UserInfoModel::class.java]
        var report: ReportInfo? = null
        model.createNewReport { report = it }
        val created = waitFor { report }
        // A new report comes back with a mark, which later tells the saved report apart.
        assertNotNull(created.mark)
        var saved = false
        model.saveAccountReport("ta1", created) { saved = true }
        waitFor { saved.takeIf { it } }
        var shown: ReportInfo? = null
        model.getReportDetailsById("ta1") { shown = it }
        // The report fetched by account id must carry the mark of the one just created and saved.
        assertEquals(created.mark, waitFor { shown }.mark)
    }

    @Test
    fun messageCentreListsAndMarksRead() {
        login("13900000002")
        val owner = Robolectric.buildActivity(VideoListActivity::class.java, statsIntent(VideoListActivity::class.java, "x", 2)).setup().get()
        val model = ViewModelProvider(owner)[MsgInfoModel::class.java]
        var page: PushApi.PushItem? = null
        // Page and size go as strings: page "1", ten items per page.
        model.getMsgList(PushBean().apply { this.page = "1"; size = "10" }) { page = it }
        val first = waitFor { page }.data.first()
        // The first message starts unread ("0") and reads "1" after readMsg.
        assertEquals("0", first.isRead)
        var read: PushApi.DataItem? = null
        model.readMsg(PushBean().apply { this.id = first.id!! }) { read = it }
        assertEquals("1", waitFor { read }.isRead)
    }

    @Test
    fun pushRegistrationPicksTheVendorByBrand() {
        val host = Robolectric.buildActivity(VideoListActivity::class.java, statsIntent(VideoListActivity::class.java, "x", 2)).setup().get()
        // Sets Build.BRAND and calls PushApi.init; ifEmpty keeps waitFor polling until onSuccess
        // or onFiled has written a result.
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
        // Each of the first two brands leaves a regId with its own prefix; the third brand is only
        // checked for success.
        assertTrue(com.cyvavo.libpush.Keys.regId.startsWith("heytap-"))
        assertEquals("registered", register("HUAWEI"))
        assertTrue(com.cyvavo.libpush.Keys.regId.startsWith("hms-"))
        assertEquals("registered", register("Xiaomi"))
    }

    @Test
    fun anAccountLinkedByAnotherUserIsRefused() {
        login("13900000003")
        state.oauthCodes["ks-shared"] = "ks_shared"
        fun link() = Robolectric.buildActivity(ThirdAuthEntryActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), ThirdAuthEntryActivity::class.java)
                .putExtra("kuaishouCode", "ks-shared")).setup().get()
        // A page built by link() finishing counts as the first user's link succeeding.
        waitFor { link().isFinishing.takeIf { it } }
        login("13900000004")
        val second = link()
        // A fixed 120 rounds of idling and 25 ms sleeps (about 3 s) replace waitFor, since success
        // here is the page staying open.
        repeat(120) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        assertTrue(!second.isFinishing)
        // Only one record exists for the shared openId.
        assertEquals(1, state.thirdAccounts.count { it.get("openId").asString == "ks_shared" })
    }

    /** From the launcher to the Mine tab of a logged-in user. */
    private fun openMine(phone: String): Pair<AppLauncher, MainActivity> {
        // Clears app state, then sets what the launch depends on: the stored privacy agreement,
        // tab 0 in MainActivity's shared tabPosition, and a login.
        resetApp()
        SPService.setValue("is_agree_privacy_policy", true)
        MainActivity.tabPosition = 0
        login(phone)
        // A logged-in user's main page asks for notifications first; granted, it asks nothing.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(*JRPermissionConstants.getPermissions("NOTIFICATIONS"))
        val launcher = AppLauncher()
        // run gets a 10_000 limit and the condition that MainActivity is on top; its result is
        // taken as that activity.
        val main = launcher.run(10_000) { launcher.top is MainActivity } as MainActivity
        launcher.click(R.id.ll_mine)
        return launcher to main
    }

    private fun AppLauncher.listedAccounts(main: MainActivity): RecyclerView? {
        var list: RecyclerView? = null
        // The list counts only when shown, laid out with a height and holding rows; otherwise null
        // is returned.
        run(10_000) { list = main.findViewById<RecyclerView>(R.id.rv_auth)?.takeIf { it.isShown && it.height > 0 && it.childCount > 0 }; list != null }
        return list
    }

    @Test
    fun theLinkedAccountsShowOnTheMineTabAtOnce() {
        val (launcher, main) = openMine("13800000000")
        val list = launcher.listedAccounts(main)!!
        // The first row carries the linked account's name from the server.
        assertEquals("演示抖音号", list.getChildAt(0).findViewById<TextView>(R.id.third_auth_name).text.toString())
        // the chosen platform's count row takes the width the three logo blocks leave
        assertTrue(main.findViewById<View>(R.id.rl_dy_count).width > 0)
        // Every started activity is torn down; runCatching keeps one failing step from skipping
        // the rest.
        launcher.started.forEach { runCatching { it.pause().stop().destroy() } }
    }

    @Test
    fun aPartnerAccountIsLinkedThroughItsAppOnlyWhenTheAppIsPresent() {
        val (launcher, main) = openMine("13900000006")
        // Waits for the auth button to show, then opens it, picks the partner item and presses go.
        fun askThePartnerApp() {
            launcher.run(5_000) { main.findViewById<View>(R.id.btn_auth)?.isShown == true }
            main.findViewById<View>(R.id.btn_auth).performClick()
            main.findViewById<View>(R.id.jrzf_auth_item).performClick()
            main.findViewById<View>(R.id.btn_goto_auth).performClick()
        }
        askThePartnerApp()
        // Without the partner package installed, a toast names the missing app and nothing is
        // started.
        assertEquals("未安装：示例伙伴APP", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(main).nextStartedActivity)

        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.c_jrzfapp"; applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.c_jrzfapp" } })
        askThePartnerApp()
        // With the package installed, the same steps start an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).nextStartedActivity.action)
        // The partner app answers with the code it was given for this user.
        state.oauthCodes["jr-code-6"] = "jrzf_6"
        // The code comes back through the entry page, as the partner app would deliver it.
        Robolectric.buildActivity(ThirdAuthEntryActivity::class.java,
            Intent(app, ThirdAuthEntryActivity::class.java).putExtra("jrzfAuthCode", "jr-code-6")).setup()
        launcher.listedAccounts(main)!!
        // Once the list shows, the partner platform's count row is visible.
        assertTrue(main.findViewById<View>(R.id.rl_jrzf_count).isShown)
        launcher.started.forEach { runCatching { it.pause().stop().destroy() } }
    }

    @Test
    fun aCodeNoAppIssuedIsRefusedWithTheServersError() {
        login("13900000005")
        val entry = Robolectric.buildActivity(ThirdAuthEntryActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), ThirdAuthEntryActivity::class.java)
                .putExtra("kuaishouCode", "forged-code")).setup().get()
        // The forged code isn't in oauthCodes, so the server's error reaches the user as this
        // toast.
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "授权码无效，请重新授权" } }
        // The entry page stays open and no account is linked to this user.
        assertTrue(!entry.isFinishing)
        val uid = state.userByPhone("13900000005")["id"].asString
        assertTrue(state.thirdAccounts.none { it["userId"].asString == uid })
    }

    @Test
    fun theDashboardCountsTheAccountsOwnFansAndAnAccountWithoutFansHasNoPortrait() {
        login("13900000007")
        val uid = state.userByPhone("13900000007")["id"].asString
        val now = System.currentTimeMillis()
        // Two fan groups: 30 fans who followed now and 10 with a fixed older follow time, so 40 in
        // all.
        state.thirdAccounts.add(JsonParser.parseString("""{"id": "ta-fans", "userId": "$uid", "platform": 1, "openId": "dy_fans", "name": "粉丝号", "isValid": true,
            "fanGroups": [{"count": 30, "followTime": $now, "gender": "女", "age": "24-30", "device": "iPhone", "province": "江苏", "interest": "房产", "activeDays": "0-7天", "flow": "推荐"},
                          {"count": 10, "followTime": 1714528800000, "gender": "男", "age": "31-40", "device": "华为", "province": "浙江", "interest": "家居", "activeDays": "8-15天", "flow": "关注"}]}""").asJsonObject)
        // A second account with no fanGroups at all, for the empty portrait.
        state.thirdAccounts.add(JsonParser.parseString("""{"id": "ta-none", "userId": "$uid", "platform": 1, "openId": "dy_none", "name": "新号", "isValid": true}""").asJsonObject)

        val page = Robolectric.buildActivity(ThirdAuthInfoActivity::class.java, statsIntent(ThirdAuthInfoActivity::class.java, "ta-fans", 1)).setup().get()
        waitFor { page.binding.topFunsCount.text.toString().takeIf { it == "40" } }
        // today's 30 new fans, up on yesterday's none
        waitFor { page.binding.todayFunsIncrement.detailsValue.text.toString().takeIf { it == "30" } }
        // 30 today against none the day before, so the trend arrow shows.
        assertEquals(View.VISIBLE, page.binding.todayFunsIncrement.detailsArrowImage.visibility)
        waitFor { page.dyHobbyItemsAll.takeIf { it.size == 2 } }
        // Interest shares are group counts over the total: 30/40 = 0.75 and 10/40 = 0.25.
        assertEquals(listOf("房产" to 0.75f, "家居" to 0.25f), page.dyHobbyItemsAll.map { it.leftText to it.progress })
        assertEquals(listOf(10f, 30f), page.binding.pieChart.data.set(0).values.map { it.y }) // men, women
        // the fans chart: new fans a day over the last 7 days, then the running total
        waitFor { page.binding.lineChart.data?.set(0)?.values?.map { it.y }?.takeIf { it == listOf(0f, 0f, 0f, 0f, 0f, 0f, 30f) } }
        page.binding.llTotalTrends.performClick()
        // After switching to totals, the six earlier days hold the 10 older fans and today adds
        // 30, giving 40.
        waitFor { page.binding.lineChart.data.set(0).values.map { it.y }.takeIf { it == listOf(10f, 10f, 10f, 10f, 10f, 10f, 40f) } }

        val none = Robolectric.buildActivity(ThirdAuthInfoActivity::class.java, statsIntent(ThirdAuthInfoActivity::class.java, "ta-none", 1)).setup().get()
        // With no fan groups, the portrait's empty state shows and the sex breakdown is hidden.
        waitFor { none.binding.llPortraitContentEmpty.visibility.takeIf { it == View.VISIBLE } }
        assertEquals(View.GONE, none.binding.llSexRoot.visibility)
    }
}
