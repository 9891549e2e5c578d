package com.cyvavo.mine

import android.webkit.WebView
import com.cyvavo.R
import com.cyvavo.TestBackend
import com.cyvavo.account.resetApp
import com.cyvavo.modules.auth.DouyinAuthActivity
import com.cyvavo.services.SPService
import com.jr.libbase.entity.TokenInfo
import java.net.URL
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DouyinAuthTest {
    private val state = TestBackend.server.state()

    @Before
    fun reset() = resetApp()

    @Test
    fun theAuthPagesCodeLinksADouyinAccount() {
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, state.login("13800008001")))
        val page = Robolectric.buildActivity(DouyinAuthActivity::class.java).setup().get()
        val web = page.findViewById<WebView>(R.id.webview)!!
        settle { shadowOf(web).lastLoadedUrl != null }
        // What the served page's button does: hand its code to the app's JS bridge.
        val html = URL(shadowOf(web).lastLoadedUrl).readText()
        val code = Regex("sendDouYinCode\\('(\\w+)'\\)").find(html)!!.groupValues[1]
        val bridge = shadowOf(web).getJavascriptInterface("jrjjapp")
        bridge.javaClass.getMethod("sendDouYinCode", String::class.java).invoke(bridge, code)
        val uid = state.userByPhone("13800008001")["id"].asString
        settle { state.thirdAccounts.any { it["userId"].asString == uid && it["platform"].asInt == 1 } }
        bridge.javaClass.getMethod("popBack", Boolean::class.java).invoke(bridge, true)
        assertTrue(page.isFinishing)
    }
}
