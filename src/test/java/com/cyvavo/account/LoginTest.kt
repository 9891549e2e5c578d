/*
 * Exercises the login flows under Robolectric against the shared test backend: SMS code login, a
 * wrong code, refused sends, WeChat login that needs a phone bound, and a hand-off from another
 * app. Each test starts from resetApp. Text is typed and views clicked through the local extension
 * helpers. The backend's recorded SMS codes are read so the real code can be typed. Results are
 * checked both on the device side (isLogin, getLoginInfo, finishing pages, toasts) and in the
 * backend's token, bind-token and user maps.
 */
package com.cyvavo.account

import android.content.Intent
import android.view.View
import com.cyvavo.R
import com.cyvavo.TestBackend
import com.cyvavo.ActionRecorder
import com.cyvavo.modules.login.BindPhoneNumberActivity
import com.cyvavo.modules.login.LoginActivity
import com.cyvavo.modules.other.HandleFromExternalActivity
import com.cyvavo.widgets.ClearEditText
import com.cyvavo.wxapi.WXEntryActivity
import com.jr.libbase.extension.getLoginInfo
import com.jr.libbase.extension.isLogin
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val state = TestBackend.server.state()

    @Before
    fun reset() = resetApp()

    /**
     * Extension helpers on the login page; the !! fails the test at once when the view is missing.
     */
    private fun LoginActivity.type(id: Int, text: String) = findViewById<ClearEditText>(id)!!.setText(text)

    private fun LoginActivity.click(id: Int) = findViewById<View>(id)!!.performClick()

    @Test
    fun smsLoginStoresTokenAndBroadcastsSuccess() {
        // Registered before the login starts so the success broadcast is recorded. The next test's
        // resetApp unregisters it.
        val events = ActionRecorder().also { EventBus.getDefault().register(it) }
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // ll_privacy ticks the agreement, without which no code is sent (see
        // codeIsNotSentWithoutAgreementOrWithBadPhone).
        login.click(R.id.ll_privacy)
        // Typed with spaces, yet the code is later looked up under 13800001001, so the number
        // reaches the backend without them.
        login.type(R.id.edit_phone, "138 0000 1001")
        login.click(R.id.btn_send_sms_code)
        // Sending is asynchronous. Waiting for the backend's last code for this number also
        // provides the code to type next.
        waitFor { state.lastSmsCode("13800001001") != null }
        login.type(R.id.edit_sms_code, state.lastSmsCode("13800001001"))
        login.click(R.id.btn_login)
        waitFor { login.isFinishing }
        assertTrue(isLogin())
        // tokens maps each issued token to a user id, so the stored token must belong to the user
        // with this phone.
        assertEquals(state.tokens[getLoginInfo()!!.token], state.userByPhone("13800001001")["id"].asString)
        assertTrue(events.actions.contains("action.app.login.success"))
    }

    @Test
    fun wrongCodeIsRefusedWithServerMessage() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.click(R.id.ll_privacy)
        login.type(R.id.edit_phone, "13800001002")
        login.click(R.id.btn_send_sms_code)
        waitFor { state.lastSmsCode("13800001002") != null }
        // Picks a six-digit code sure to differ from the one sent: 222222 when the real code is
        // 111111, otherwise 111111.
        login.type(R.id.edit_sms_code, if (state.lastSmsCode("13800001002") == "111111") "222222" else "111111")
        login.click(R.id.btn_login)
        waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertFalse(isLogin())
        assertFalse(login.isFinishing)
    }

    @Test
    fun codeIsNotSentWithoutAgreementOrWithBadPhone() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.type(R.id.edit_phone, "13800001003")
        login.click(R.id.btn_send_sms_code)
        // With the agreement not yet ticked, a valid number is refused with the agreement toast.
        assertEquals("请先勾选用户协议和隐私政策", ShadowToast.getTextOfLatestToast())
        login.click(R.id.ll_privacy)
        login.type(R.id.edit_phone, "12345")
        login.click(R.id.btn_send_sms_code)
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        // Gives any stray request time to reach the backend before checking that nothing was sent
        // for the valid number typed first.
        Thread.sleep(300)
        assertNull(state.lastSmsCode("13800001003"))
    }

    @Test
    fun wechatLoginWithoutPhoneBindsPhoneThenLogsIn() {
        state.wechatCodes["wxcode-1"] = "openid-new-1"
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        Robolectric.buildActivity(WXEntryActivity::class.java, wechatAuthAnswer("wxcode-1")).setup()
        // An openid with no account gives no login. The backend instead issues a bind token mapped
        // to that openid, which is waited for here.
        waitFor { state.bindTokens.containsValue("openid-new-1") }
        assertFalse(isLogin())
        // The page the router opens for route bindPhone, with the token the answer carried.
        val token = state.bindTokens.entries.first { it.value == "openid-new-1" }.key
        val bindIntent = Intent(login, BindPhoneNumberActivity::class.java).putExtra("key_token", token)

        // The bind page is built directly with the token as key_token.
        val bind = Robolectric.buildActivity(BindPhoneNumberActivity::class.java, bindIntent).setup().get()
        val bindButton = bind.findViewById<View>(R.id.btn_login)!!
        assertFalse(bindButton.isEnabled) // until phone and code are given
        bind.findViewById<ClearEditText>(R.id.edit_phone)!!.setText("13800001004")
        assertFalse(bindButton.isEnabled)
        bind.findViewById<View>(R.id.btn_send_sms_code)!!.performClick()
        waitFor { state.lastSmsCode("13800001004") != null }
        bind.findViewById<ClearEditText>(R.id.edit_sms_code)!!.setText(state.lastSmsCode("13800001004"))
        // The button enables only once both a phone and a code are filled in.
        assertTrue(bindButton.isEnabled)
        bindButton.performClick()
        // Binding finishes the login page still open beneath it and logs in; the new user's record
        // must carry the WeChat openid.
        waitFor { login.isFinishing }
        assertTrue(isLogin())
        assertEquals("openid-new-1", state.userByPhone("13800001004")["wechatOpenId"].asString)
    }

    @Test
    fun handOffFromAnotherAppOpensLogin() {
        // An external intent with a URL and gid and no login must send the user to LoginActivity
        // and close the hand-off page.
        val intent = android.content.Intent().putExtra("key_url", "https://partner.example/x").putExtra("key_gid", "g1")
        val external = Robolectric.buildActivity(HandleFromExternalActivity::class.java, intent).setup().get()
        assertEquals(LoginActivity::class.java.name, shadowOf(external).nextStartedActivity.component!!.className)
        assertTrue(external.isFinishing)
    }
}
