/*
 * Robolectric tests that start the app as the launcher or a partner link would, then follow it
 * through privacy, upgrade, links, tabs, the drawer, log upload and permissions. They check both
 * the screens reached and what the test backend recorded. reset runs resetApp and clears
 * MainActivity's static flags before each test. close destroys every controller started through
 * launch, so no activity or timer carries over. loginAs stores a backend-issued token, so no login
 * screen is needed.
 */
package com.cyvavo

import android.Manifest
import android.content.ComponentName
import com.amap.api.location.APSService
import android.content.pm.PackageManager
import android.widget.ImageView
import com.blankj.utilcode.util.UtilsTransActivity
import com.cyvavo.db.AppDatabase
import com.cyvavo.db.ErrorLogHelper
import com.cyvavo.modules.other.HandleFromExternalActivity
import com.cyvavo.modules.other.WebActivity
import com.cyvavo.modules.user.AboutUsActivity
import com.jr.libbase.entity.ErrorLogBean
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cyvavo.account.resetApp
import com.cyvavo.modules.auth.AppAuthActivity
import com.cyvavo.modules.auth.ThirdAuthEntryActivity
import com.cyvavo.modules.login.LoginActivity
import com.cyvavo.modules.other.AdActivity
import com.cyvavo.modules.other.SplashActivity
import com.cyvavo.services.MyWorkService
import com.cyvavo.services.SPService
import com.jr.libbase.entity.TokenInfo
import com.jr.libbase.extension.fromPlatform
import com.veltatix.base.utils.LogUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    /**
     * The backend's state, read from the shared server. Tests that add versions or failing paths
     * undo them in finally blocks, so later tests get the usual answers.
     */
    private val state = TestBackend.server.state()

    @Before
    fun reset() {
        resetApp()
        // These are static fields that outlive one activity. Without resetting them, a test would
        // start on the tab or load state the previous test left.
        MainActivity.tabPosition = 0
        MainActivity.isLoad = false
    }

    private val apps = mutableListOf<AppLauncher>()

    /** Closes this test's pages, so the next test starts the app cold. */
    @After
    fun close() = apps.flatMap { it.started }.forEach { runCatching { it.pause().stop().destroy() } }

    /** Starts the app as the launcher does, or as a partner app does with a link; privacy already agreed unless told. */
    private fun launch(uri: String? = null, agreed: Boolean = true): AppLauncher {
        if (agreed) SPService.setValue("is_agree_privacy_policy", true)
        return AppLauncher(uri).also { apps += it }
    }

    /**
     * The JSON params value is URI-encoded, so its braces, quotes and colons stay one query value
     * instead of splitting the query.
     */
    private fun link(platform: String, target: String, params: String = "{}") =
        "appve://host-ve.example/outlink?platform=$platform&target=$target&params=" + Uri.encode(params)

    /**
     * Idles the main looper and sleeps in rounds for up to ms of wall-clock time. It calls done()
     * once more at the end, so a condition met on the last idle still counts.
     */
    private fun waitFor(ms: Long = 5000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return done()
    }

    private fun loginAs(phone: String): String {
        // Storing the backend-issued token under tokenInfo is the whole login step; no login
        // screen is used.
        val token = state.login(phone)
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, token))
        return token
    }

    @Test
    fun drawerLogsOutOrDeletesTheAccountAfterConfirming() {
        val token = loginAs("13900000001")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = main.window.decorView
        // The home asks the unread count as it starts: a late answer (-401 once logged out) would log out the next user.
        waitFor { root.findViewById<View>(R.id.iv_red_msg).visibility == View.VISIBLE }
        // The red dot proves that one start-up answer arrived. The pause and idle give the other
        // start-up calls time to come back as well.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        root.findViewById<View>(R.id.btn_logout).performClick()
        root.findViewById<View>(R.id.tv_sure).performClick()
        // The app forgets its stored login when the logout answer comes back, after the server has dropped the token.
        assertTrue(waitFor { !state.tokens.containsKey(token) && !SPService.spInstance.contains("tokenInfo") })
        // A second user is stored under the same open activity, so the deletion below acts on a
        // different account than the one just logged out.
        loginAs("13900000002")
        root.findViewById<View>(R.id.ll_logoff).performClick()
        root.findViewById<View>(R.id.tv_sure).performClick()
        // Deletion is checked on the backend side: the phone no longer maps to any user.
        assertTrue(waitFor { state.userByPhone("13900000002") == null })
    }

    @Test
    fun decliningPrivacyClosesTheApp() {
        val app = launch(agreed = false)
        // run retries the click each round until the decline button is shown and clicked. The
        // second run returns null only when no activity of the app is left running.
        app.run(3000) { app.click(R.id.tv_no_agree) }
        assertNull(app.run(500))
    }

    @Test
    fun acceptedPrivacyIsRememberedAndLeadsThroughTheAdPageToTheFourTabs() {
        val app = launch(agreed = false)
        app.run(3000) { app.click(R.id.tv_agree) }
        // The value is read back as a string, and the test only needs the stored text to contain
        // true.
        assertTrue(SPService.getSpInstance().getString("is_agree_privacy_policy", "")!!.contains("true"))
        val main = app.run(10000) { app.top is MainActivity } as MainActivity
        // All four tab labels must be among the shown texts; texts skips views that are not shown.
        assertTrue(AppLauncher.texts(main.window.decorView).containsAll(listOf("创作", "学堂", "教程", "我的")))
        val fragments = main.supportFragmentManager
        assertTrue(fragments.findFragmentByTag("HomeDesignFragment")!!.isVisible)
        // Each click is followed by an idle, so the fragment transaction commits before its
        // visibility is checked. The tag doubles as the assertion message.
        for ((tab, tag) in listOf(R.id.ll_school to "ScriptFragment", R.id.ll_tutorial to "HomeTutorialFragment")) {
            main.findViewById<View>(tab).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(tag, fragments.findFragmentByTag(tag)!!.isVisible)
        }
        // The Mine tab asks a logged-out user to log in, and opens for a logged-in one.
        main.findViewById<View>(R.id.ll_mine).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        loginAs("13900000003")
        main.findViewById<View>(R.id.ll_mine).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragments.findFragmentByTag("HomeMeFragment")!!.isVisible)
        // A later instance opens on the design tab and still switches to the tab that the last one
        // left open; recreated, it shows the design fragment it had instead of adding a second.
        val next = Robolectric.buildActivity(MainActivity::class.java).setup()
        next.get().findViewById<View>(R.id.ll_mine).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(next.get().supportFragmentManager.findFragmentByTag("HomeMeFragment")!!.isVisible)
        next.pause().stop().destroy()
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // Only fragments in the home container count. A second design fragment added after
        // recreate would make this list, and the visible list, longer than one.
        val restored = again.get().supportFragmentManager.fragments.filter { it.id == R.id.home_frag_layout }
        assertEquals(listOf("HomeDesignFragment"), restored.filter { it.isVisible }.map { it.tag })
        again.pause().stop().destroy()
    }

    @Test
    fun forcedUpgradeShowsTheUpgradeDialogAndBlocksALink() {
        // Adds a newer version to the backend for this test only. The finally block removes it by
        // its version string, so later tests see no upgrade.
        state.addVersion("9.0.0", 90, true, "必须更新")
        try {
            val app = launch(link("jrgjApp", "auth"))
            // First waits for the upgrade button. The extra 1.5 s then shows that the link does
            // not move the app past the splash page.
            app.run(5000) { app.top?.findViewById<View>(R.id.btn_upgrade)?.isShown == true }
            val splash = app.run(1500)
            assertTrue(splash is SplashActivity)
            assertTrue(splash!!.findViewById<View>(R.id.btn_upgrade).isShown)
            // With the close icon hidden, the upgrade dialog offers no way to dismiss it.
            assertFalse(splash.findViewById<View>(R.id.iv_close).isShown)
        } finally {
            state.versions.removeIf { it.get("version").asString == "9.0.0" }
        }
    }

    @Test
    fun authLinkOfALoggedInUserOpensTheAuthorisationPage() {
        loginAs("13900000004")
        val app = launch(link("jrgjApp", "auth"))
        // run returns the top activity both when the condition holds and at time-out, so this one
        // check covers the wait and its result.
        assertTrue(app.run(10000) { app.top is AppAuthActivity } is AppAuthActivity)
    }

    @Test
    fun publishLinkOfALoggedOutUserAsksForLoginFirst() {
        val app = launch(link("jrgjApp", "publish", """{"shareId":"s1","clipType":0}"""))
        assertTrue(app.run(10000) { app.top is LoginActivity } is LoginActivity)
        // The link's platform is still held in fromPlatform after the user was sent to log in.
        assertEquals("jrgjApp", fromPlatform)
    }

    @Test
    fun partnerAuthResultLinkOpensThirdAuthWithTheCode() {
        val app = launch(link("jrzfApp", "authResult", """{"authCode":"c-77"}"""))
        // This checks every started activity, not only top, so it still passes if the entry page
        // has already finished or been covered.
        app.run(10000) { app.started.any { it.get() is ThirdAuthEntryActivity } }
        val entry = app.started.map { it.get() }.first { it is ThirdAuthEntryActivity }
        assertEquals("c-77", entry.intent.getStringExtra("jrzfAuthCode"))
    }

    @Test
    fun unknownLinkLandsOnTheMainScreen() {
        val app = launch(link("otherApp", "open"))
        assertTrue(app.run(10000) { app.top is MainActivity } is MainActivity)
        // The second run checks that the app is still on the main screen a second later.
        assertTrue(app.run(1000) is MainActivity)
    }

    @Test
    fun drawerUploadSendsEveryStoredLogThenClearsTheErrorLogs() {
        // One event log besides the error logs, so the upload has to send both kinds.
        LogUtils.ix("launch", "launch-test-event")
        // More than the 20 one read gives.
        val errors = (1..22).map { "launch-error-$it;" }
        errors.forEach { ErrorLogHelper.getInstance().addErrorLogBean(ErrorLogBean(it)) }
        // All 22 must be stored before the upload starts, so none can arrive after it.
        assertTrue(waitFor { storedErrorLogs().containsAll(errors) })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.ll_upload_log).performClick()
        // The drawer button only queues the service. The test then runs that intent itself with
        // buildIntentService and handleIntent.
        val intent = shadowOf(main).nextStartedService
        assertEquals(MyWorkService::class.java.name, intent.component!!.className)
        Robolectric.buildIntentService(MyWorkService::class.java, intent).create().handleIntent()
        val sent = { state.logs.map { it.toString() } }
        // Each message only has to appear inside some sent log, so several messages batched into
        // one log still pass.
        assertTrue(waitFor { (errors + "launch-test-event").all { m -> sent().any { it.contains(m) } } })
        assertTrue(waitFor { storedErrorLogs().none { it in errors } })
    }

    @Test
    fun aRefusedEventUploadKeepsTheEventsForTheNextUpload() {
        LogUtils.ix("launch", "launch-kept-event")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.ll_upload_log).performClick()
        val intent = shadowOf(main).nextStartedService
        // The log save path is added to the backend's failing set and cleared in finally, so only
        // this upload is refused.
        state.failing += "/jrjj-applog/app/log/save"
        try {
            Robolectric.buildIntentService(MyWorkService::class.java, intent).create().handleIntent()
            // The failure is seen through the errorMsg log tag, whose message starts with the
            // app's fixed failure text.
            assertTrue(waitFor { ShadowLog.getLogsForTag("errorMsg").any { it.msg.startsWith("异常日志上传失败") } })
            assertTrue(LogUtils.getAll().contains("launch-kept-event"))
        } finally {
            state.failing.clear()
        }
        // The same intent runs again with the endpoint answering. It must send the kept event and
        // then drop it from local storage.
        Robolectric.buildIntentService(MyWorkService::class.java, intent).create().handleIntent()
        assertTrue(waitFor { state.logs.any { it.toString().contains("launch-kept-event") } && !LogUtils.getAll().contains("launch-kept-event") })
    }

    /**
     * Reads the error messages in the local database afresh on each call.
     */
    private fun storedErrorLogs() = AppDatabase.getInstance()!!.errorLogDao.getLogAll().map { it.errorMsg }

    @Test
    fun drawerOpensAboutUsWithItsIconAndItsTwoPolicyPages() {
        val app = launch()
        app.run(10000) { app.top is MainActivity }
        // The drawer opens from the creation tab's icon (its slide does not run under Robolectric).
        assertTrue(app.click(R.id.iv_icon))
        app.top!!.findViewById<View>(R.id.ll_about_us).performClick()
        val about = app.run(3000) { app.top is AboutUsActivity }!!
        assertTrue(about is AboutUsActivity)
        // Waits until the ImageView holds a drawable instead of checking at once.
        assertTrue(waitFor { about.findViewById<ImageView>(R.id.iv_app_icon).drawable != null })
        for ((link, page) in listOf(R.id.tv_yhxy to "userPolicy.html", R.id.tv_ysxy to "privacyPolicy.html")) {
            assertTrue(app.click(link))
            val web = app.run(3000) { app.top is WebActivity }!!
            // Each policy link must open the web page with a URL ending in its file. Finishing the
            // page makes the about page top again for the next link.
            assertTrue(web.intent.getStringExtra("key_h5Url")!!.endsWith(page))
            web.finish()
        }
    }

    @Test
    fun aLinkWhileTheAppRunsIsHandledByTheRunningMainActivity() {
        val app = launch()
        val main = app.run(10000) { app.top is MainActivity }
        assertTrue(main is MainActivity)
        // send targets the launcher activity again while the main screen runs. The checks below
        // show the link reached the auth entry without a second MainActivity being built.
        app.send(link("jrzfApp", "authResult", """{"authCode":"c-78"}"""))
        app.run(10000) { app.started.any { it.get() is ThirdAuthEntryActivity } }
        val entry = app.started.map { it.get() }.first { it is ThirdAuthEntryActivity }
        assertEquals("c-78", entry.intent.getStringExtra("jrzfAuthCode"))
        // One MainActivity, so one log timer.
        assertEquals(listOf(main), app.started.map { it.get() }.filterIsInstance<MainActivity>())
    }

    @Test
    fun anotherAppCanStartTheHandOff() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val handOff = ComponentName(app, HandleFromExternalActivity::class.java)
        // Only an exported activity can be started by other apps, so the manifest flag is asserted
        // first.
        assertTrue(app.packageManager.getActivityInfo(handOff, 0).exported)
        val intent = Intent().setComponent(handOff).putExtra("key_url", "https://example.com/x").putExtra("key_gid", "g1")
        val activity = Robolectric.buildActivity(HandleFromExternalActivity::class.java, intent).setup().get()
        // With no stored login, the hand-off starts the login page and finishes itself.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    /** The permission page the app opened: the permissions it asks for; answers them and lets the app go on. */
    private fun answerPermissions(app: AppLauncher, grant: Boolean): List<String> {
        // The run waits for the utility library's transparent page that hosts the request.
        // lastRequestedPermission holds the permissions and the request code it asked with.
        val page = app.run(5000) { app.top is UtilsTransActivity } as UtilsTransActivity
        val asked = shadowOf(page).lastRequestedPermission
        // Granting in the shadow app makes later permission checks succeed. The results array
        // below only answers the callback.
        if (grant) shadowOf(app.app).grantPermissions(*asked.requestedPermissions)
        // One result per requested permission, either all granted or all denied.
        val results = IntArray(asked.requestedPermissions.size) { if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results)
        return asked.requestedPermissions.toList()
    }

    @Test
    fun tappingTheCityAsksForLocationAndFollowsTheAnswer() {
        val app = launch()
        val main = app.run(10000) { app.top is MainActivity } as MainActivity
        main.findViewById<View>(R.id.ll_school).performClick()
        app.run(500)
        assertTrue(app.click(R.id.ll_city))
        // Both location permissions are asked for, in this order. After a refusal, the city picker
        // must not open.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), answerPermissions(app, false))
        app.run(500)
        assertNull(main.supportFragmentManager.findFragmentByTag("CityPicker"))
        // Once refused, the next tap offers the app's settings instead of asking again.
        assertTrue(app.click(R.id.ll_city))
        app.run(500)
        assertFalse(app.top is UtilsTransActivity)
        // The second tap shows a dialog instead of the permission page, recognised by its text;
        // tv_cancel dismisses it.
        assertTrue(AppLauncher.texts(main.window.decorView).any { it.contains("定位权限") })
        main.window.decorView.findViewById<View>(R.id.tv_cancel).performClick()
        // After a fresh install (no refusal stored) a granted request opens the city picker.
        SPService.setValue("denied_location_permission", false)
        assertTrue(app.click(R.id.ll_city))
        answerPermissions(app, true)
        // The grant starts AMap's location client, whose service the manifest declares.
        app.app.packageManager.getServiceInfo(ComponentName(app.app, APSService::class.java), 0)
        // Gives the grant up to 3 s of looper idling to add the picker fragment.
        app.run(3000) { main.supportFragmentManager.findFragmentByTag("CityPicker") != null }
        assertTrue(main.supportFragmentManager.findFragmentByTag("CityPicker") != null)
    }

    @Test
    fun pushAsksForTheNotificationPermissionAndRegistersOnceGiven() {
        loginAs("13900000005")
        // The brand is set before launch, so the app takes that brand's push path. The backend
        // must then record a device whose registration id has the expected prefix.
        ShadowBuild.setBrand("OPPO")
        val app = launch()
        // Launched while logged in, the first permission page asks only for notifications.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), answerPermissions(app, true))
        assertTrue(waitFor { state.devices.any { it["deviceInfo"].asJsonObject["oppoRegistId"]?.asString?.startsWith("heytap-") == true } })
    }

    @Test
    fun adPageCountsDownFromThreeSeconds() {
        val ad = Robolectric.buildActivity(AdActivity::class.java).setup().get()
        // 1.2 s of looper time is more than one 1 s tick and less than two, so a countdown from 3
        // shows 2.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1200))
        assertEquals("跳过(2s)", ad.findViewById<TextView>(R.id.tv_jump).text.toString())
    }
}
