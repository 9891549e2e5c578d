package com.cyvavo

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cyvavo.modules.other.AdActivity
import com.cyvavo.services.MyWorkService
import com.cyvavo.services.SPService
import com.jr.libbase.entity.TokenInfo
import com.jr.libbase.network.api.VersionInfo
import com.veltatix.base.utils.LogUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private val state = TestBackend.server.state()

    private fun waitFor(ms: Long = 5000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return done()
    }

    private fun loginAs(phone: String): String {
        val token = state.login(phone)
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, token))
        return token
    }

    @Test
    fun logoutEndsTheTokenOnTheBackend() {
        val token = loginAs("13900000001")
        var done = false
        MainViewModel().logout { done = true }
        assertTrue(waitFor { done })
        assertFalse(state.tokens.containsKey(token))
    }

    @Test
    fun logoffRemovesTheUser() {
        loginAs("13900000002")
        var done = false
        MainViewModel().logoff { done = true }
        assertTrue(waitFor { done })
        assertEquals(null, state.userByPhone("13900000002"))
    }

    @Test
    fun newerForcedVersionIsReportedAsForced() {
        state.addVersion("9.0.0", 90, true, "必须更新")
        val vm = MainViewModel()
        var info: VersionInfo? = null
        vm.versionInfo.observeForever { info = it }
        vm.checkVersion(BuildConfig.VERSION_NAME)
        assertTrue(waitFor { info != null })
        assertTrue(info!!.update && info!!.force)
        state.versions.removeIf { it.get("version").asString == "9.0.0" }
    }

    @Test
    fun uploadLogsSendsStoredLogsToTheBackend() {
        LogUtils.ix("launch", "launch-test-event")
        val service = Robolectric.buildIntentService(
            MyWorkService::class.java, Intent(ApplicationProvider.getApplicationContext(), MyWorkService::class.java)
        ).create()
        service.handleIntent()
        assertTrue(waitFor { state.logs.any { it.toString().contains("launch-test-event") } })
    }

    @Test
    fun adPageCountsDownFromThreeSeconds() {
        val ad = Robolectric.buildActivity(AdActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1200))
        assertEquals("跳过(2s)", ad.findViewById<TextView>(R.id.tv_jump).text.toString())
    }
}
