/*
 * Drives the account-safety and partner-authorisation screens under Robolectric against the shared
 * test backend, and checks both the text on screen and the state the backend stores. Each test
 * clears the app with resetApp first. loginAs then writes a backend-issued token and user record
 * into the preferences the app reads, so each page opens as a logged-in user. A WeChat answer
 * arrives when WXEntryActivity is built with an intent from wechatAuthAnswer, after the backend
 * has been told which openid the code maps to. waitFor idles the main looper until the
 * asynchronous result shows.
 */
package com.cyvavo.account

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.cyvavo.R
import com.cyvavo.TestBackend
import com.cyvavo.modules.auth.AppAuthActivity
import com.cyvavo.modules.user.AccountSafetyActivity
import com.cyvavo.services.SPService
import com.cyvavo.wxapi.WXEntryActivity
import com.google.gson.Gson
import com.jr.libbase.entity.TokenInfo
import com.jr.libbase.entity.UserDetail
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountSafetyAuthTest {
    /**
     * Each test here uses a phone number no other test uses, so accounts created on the shared
     * backend do not collide.
     */
    private val state = TestBackend.server.state()

    @Before
    fun reset() = resetApp()

    /**
     * Logs the phone in on the backend, parses the backend's user record into UserDetail, and
     * stores it with the token under tokenInfo and userInfo. Returns the user's id so tests can
     * compare it with the backend's maps.
     */
    private fun loginAs(phone: String): String {
        val token = state.login(phone)
        val user = Gson().fromJson(state.userByPhone(phone), UserDetail::class.java)
        SPService.setValue("tokenInfo", TokenInfo(null, true, user, token))
        SPService.setValue("userInfo", user)
        return state.userByPhone(phone)["id"].asString
    }

    @Test
    fun bindThenUnbindWechatShowsInAccountSafety() {
        loginAs("13800002001")
        val page = Robolectric.buildActivity(AccountSafetyActivity::class.java).setup().get()
        val stateText = page.findViewById<TextView>(R.id.tv_wechat_state)!!
        assertEquals("去绑定", stateText.text.toString())
        page.findViewById<View>(R.id.rl_wechat)!!.performClick()
        // The code-to-openid mapping is registered before WXEntryActivity is built with the answer
        // that carries the code.
        state.wechatCodes["bindcode-1"] = "openid-bind-1"
        Robolectric.buildActivity(WXEntryActivity::class.java, wechatAuthAnswer("bindcode-1")).setup()
        // The label changes only once the bind request completes; the backend record must then
        // agree.
        waitFor { stateText.text.toString() == "已绑定" }
        assertTrue(state.userByPhone("13800002001")["bindWechat"].asBoolean)

        // Pauses before clicking the same row again, since the app's fast-click guards (reset in
        // resetApp) ignore a click that comes too soon after the last one.
        Thread.sleep(500)
        page.findViewById<View>(R.id.rl_wechat)!!.performClick()
        // On a bound row the click opens a confirmation with item_ok; confirming unbinds, and the
        // label returns to the unbound text.
        waitFor { page.findViewById<View>(R.id.item_ok) != null }
        page.findViewById<View>(R.id.item_ok)!!.performClick()
        waitFor { stateText.text.toString() == "去绑定" }
        assertFalse(state.userByPhone("13800002001")["bindWechat"].asBoolean)
    }

    @Test
    fun wechatBoundToAnotherAccountIsRefused() {
        // Makes openid-taken belong to another account: the code maps to it, and 13800002002's
        // record carries it as wechatOpenId. The logged-in 13800002003 must therefore be refused.
        state.wechatCodes["taken-code"] = "openid-taken"
        state.login("13800002002")
        state.userByPhone("13800002002").addProperty("wechatOpenId", "openid-taken")
        loginAs("13800002003")
        val page = Robolectric.buildActivity(AccountSafetyActivity::class.java).setup().get()
        Robolectric.buildActivity(WXEntryActivity::class.java, wechatAuthAnswer("taken-code")).setup()
        waitFor { ShadowToast.getTextOfLatestToast() == "该微信已绑定其他账号" }
        // A refused bind must leave the label unchanged.
        assertEquals("去绑定", page.findViewById<TextView>(R.id.tv_wechat_state)!!.text.toString())
    }

    @Test
    fun partnerAuthorisationAnswersThePartnerWithACode() {
        // Without the agreement ticked, the authorise button only shows a toast. Once ll_privacy
        // ticks it, the page finishes and starts an ACTION_VIEW intent. The params query of that
        // intent holds JSON with authCode, which the backend's partnerCodes maps to the logged-in
        // user's id.
        val userId = loginAs("13800002004")
        val page = Robolectric.buildActivity(AppAuthActivity::class.java).setup().get()
        page.findViewById<View>(R.id.tv_auth)!!.performClick()
        assertEquals("请先勾选用户协议和隐私政策", ShadowToast.getTextOfLatestToast())
        page.findViewById<View>(R.id.ll_privacy)!!.performClick()
        page.findViewById<View>(R.id.tv_auth)!!.performClick()
        waitFor { page.isFinishing }
        val answer = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, answer.action)
        // The params query value is parsed as JSON; a missing data URI or parameter fails the test
        // through the !!.
        val code = JSONObject(answer.data!!.getQueryParameter("params")!!).getString("authCode")
        assertEquals(userId, state.partnerCodes[code])
    }
}
