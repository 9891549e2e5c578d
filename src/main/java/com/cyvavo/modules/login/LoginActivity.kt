/*
 * Runs the login screen: SMS-code login by phone, WeChat authorization, and a Jrgj entry that only
 * shows a toast. Taps and text watchers in clickInit keep phoneEnterFlag, smsCodeEnterFlag and
 * acceptPrivacy current, and checkLoginBtn turns those flags into the login button's state. The
 * SMS and WeChat paths each call AuthApi on Dispatchers.IO inside the AuthViewModel's
 * viewModelScope and map thrown errors to a ResponseResult. On code 0 they hand the TokenInfo to
 * loginCb, which records loginType, posts a login-success event and leaves the screen. WeChat
 * login is split in two: authByWechat only sends the request, and onMessageEvent continues once an
 * event carrying the code arrives.
 */
package com.cyvavo.modules.login

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.toast.Toaster
import com.jr.libbase.entity.ActionType
import com.jr.libbase.entity.EventData
import com.jr.libbase.entity.LogType
import com.jr.libbase.entity.TokenInfo
import com.jr.libbase.extension.getLastLoginType
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.isLogin
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.showLoading
import com.jr.libbase.network.api.AuthApi
import com.jr.libbase.services.RouterService
import com.cyvavo.services.SPService
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityLoginBinding
import com.cyvavo.db.EventLogHelper
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.therouter.TheRouter
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class LoginActivity : BaseActivity() {
    /**
     * Created in onCreate, so as a lateinit it must not be read before then; the network
     * coroutines run in its viewModelScope rather than in a scope of the activity.
     */
    private lateinit var loginViewModel: AuthViewModel

    /**
     * Bound to the main looper so the countdown runnable in sendSmsCode can update the button
     * text; onDestroy clears every callback on it.
     */
    val countDownHandler = Handler(Looper.getMainLooper())
    private lateinit var binding: ActivityLoginBinding
    /**
     * Set by the text watchers; together with acceptPrivacy these flags are the only inputs to
     * checkLoginBtn.
     */
    private var phoneEnterFlag = false
    private var smsCodeEnterFlag = false
    /**
     * Set on every tap of the send-code button, even when sendSmsCode then rejects the input; once
     * true, the code watcher may hide the keyboard.
     */
    private var sendSmsCodeFlag = false //短信验证码获取标记

    /**
     * 是否已经同意《用户协议》和《隐私协议》
     */
    private var acceptPrivacy: Boolean = false

    /**
     * 是否是从"我的"页面点击进来的,如果是的话,登陆成功后跳转到"我的"TAB页面
     */
    @JvmField
    var fromMine: Boolean = false

    /**
     * 是否直接跳转到首页
     */
    @JvmField
    var toMain: Boolean = false

    /**
     * Login path chosen by the last tap: 1 for SMS, 2 for WeChat, 3 for Jrgj, and -1 before any
     * tap. loginCb saves it as last_login_type, using the same numbering that onResume checks.
     */
    private var loginType = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)

        setImmersionBar(R.color.white)

        // A user who is already logged in is forwarded to the main page, and gotoMainActivity
        // finishes this activity.
        if (isLogin()
        ) {
            gotoMainActivity()
        }
        loginViewModel = ViewModelProvider(this).get(
            AuthViewModel::class.java
        )
        setContentView(binding.root)
        clickInit()
        initDefaultData()
    }

    /**
     * Handles two events: action.auth.wechat carries the WeChat authorization code as a String,
     * and action.wechat.bind.phone carries a TokenInfo that completes login through loginCb.
     */
    override fun onMessageEvent(messageEvent: EventData) {
        super.onMessageEvent(messageEvent)
        if (messageEvent.action=="action.auth.wechat") {
            messageEvent.message?.let { message ->
                loginViewModel.apply {
                    // The cast throws if the event's message is not a String.
                    wechatCode = message as String
                    viewModelScope.launch {
                        showLoading("")
                        // The request runs on Dispatchers.IO. Any Throwable is logged with its
                        // stack trace and turned into a ResponseResult by ApiException.build, so
                        // the code below always receives a result instead of an exception.
                        val res: ResponseResult<TokenInfo?> = withContext(Dispatchers.IO) {
                            val result: ResponseResult<TokenInfo?> = try {
                                RetrofitWrapper.retrofitInstance.create(AuthApi::class.java)
                                    .authorizedWithWechatApp(mapOf("code" to wechatCode))
                            } catch (e: Throwable) {
                                val writer = StringWriter()
                                e.printStackTrace(PrintWriter(writer))
                                Log.d("errorMsg", "网络异常拦截: $writer")
                                addErrorLog("网络异常拦截: $writer")
                                hideLoading()
                                return@withContext ApiException.build(e).toResponse()
                            }
                            hideLoading()
                            // On -401 this posts action.app.login.out and reopens the login page
                            // with toMain set. Any non-zero code is logged and its errorMsg
                            // toasted when present, and the result is still returned.
                            if (result.code == 401) {
                                Log.d("ApiCaller", "request auth invalid")
                            }
                            if (result.code == -401) {
                                sendEventMessage("action.app.login.out")
                                AppInfoKeys.appContext?.goLoginPage(toMain = true)
                            }
                            if (result.code != 0) {
                                Log.w("ApiTrace", "接口异常：code=" + result.code + ",errorMsg=" + result.errorMsg)
                                if (!result.errorMsg.isNullOrEmpty()) {
                                    Toaster.show(result.errorMsg)
                                }
                            }
                            result
                        }
                        res.also {
                            if (it.code == 0) {
                                // Switches to the main thread because this branch saves state and
                                // starts activities.
                                withContext(Dispatchers.Main) {
                                    it.data?.apply {

                                        //判断是否有绑定手机号,没有绑定则保存数据,然后跳转到绑定手机号页面
                                        if (bindPhone) {
                                            //保存全局数据
                                            saveLoginInfo("", it.data)
                                        }

                                        //如果已经绑定了手机号,则保存并跳转
                                        if (bindPhone) {
                                            // With a bound phone, the login info is saved with an
                                            // empty phone string and loginCb finishes the login.
                                            loginCb(this)
                                        }
                                        //如果需要绑定手机号,
                                        else {
                                            // Without a bound phone nothing is saved here. The
                                            // token is passed to the bindPhone route under
                                            // key_token, and a null token means no navigation at
                                            // all.
                                            token?.let { token ->
                                                RouterService.goToPage(
                                                    this@LoginActivity,
                                                    "http://therouter.com/bindPhone",
                                                    hashMapOf("key_token" to token)
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }
        } else if (messageEvent.action == "action.wechat.bind.phone") {
            // A message that is not a TokenInfo, null included, makes this cast throw.
            val tokenInfo = messageEvent.message as TokenInfo
            loginCb(tokenInfo)
        }
    }

    override fun onResume() {
        super.onResume()
        // Both badges are hidden first so a stale one from an earlier resume is cleared. Only
        // types 2 and 3 show a badge, so phone login (1) or any other value leaves both hidden.
        binding.ivWxLast.visibility = View.GONE
        binding.ivJrgjLast.visibility = View.GONE
        //登录方式 1:Phone 2:Wechat 3:Jrgj
        when (getLastLoginType()) {
            2 -> {
                binding.ivWxLast.visibility = View.VISIBLE
            }
            3 -> {
                binding.ivJrgjLast.visibility = View.VISIBLE
            }
        }

    }

    override fun onDestroy() {
        // Dropping every pending callback stops the SMS countdown from reposting itself or
        // touching the button after the activity is gone.
        countDownHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun initDefaultData() {
        binding.editPhone.setText(
            SPService.getSpInstance().getString("phone_number", "").run {
                // The TypeToken keeps the generic String argument of SPData for Gson. The phone
                // field gets the parsed data, and obj?.data yields null when parsing produces no
                // object.
                val t = object : TypeToken<SPService.SPData<String>>() {}.type
                val obj: SPService.SPData<String>? = Gson().fromJson(this, t)

                obj?.data
            }
        )

    }

    /**
     * Completes any successful login, and a null tokenInfo does nothing. It logs a login event,
     * stores loginType, posts action.app.login.success on EventBus, then opens main or just
     * finishes, depending on toMain.
     */
    fun loginCb(tokenInfo: TokenInfo?) {
        tokenInfo?.apply {
            EventLogHelper.getInstance()
                .saveLog(LogType.LOG_LOGIN.value, ActionType.BROWSE.value, "")


            SPService.setValue("last_login_type", loginType) //保存最后一次登录方式


            EventBus.getDefault().post(EventData().apply { action = "action.app.login.success" })

            if (toMain) {
                gotoMainActivity()
            } else {
                finish()
            }
        }
    }

    private fun gotoMainActivity() {
        // When the screen was opened from the mine tab, the action.to.mine event is sent before
        // navigating.
        if (fromMine) {
            sendEventMessage("action.to.mine", true)
        }

        // FLAG_ACTIVITY_CLEAR_TOP reuses a main activity already in the task and clears the
        // activities above it; this screen then finishes.
        TheRouter.build("http://therouter.com/main")
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .navigation(this@LoginActivity)
        finish()
    }

    private fun clickInit() {
        // 《用户协议》
        binding.btnShowUserRule.setOnClickListener {
            TheRouter.build("http://therouter.com/webview").withString(
                "key_h5Url",
                "https://static.vendor.example/resource/userPolicy.html"
            ).navigation(this@LoginActivity)
        }

        // 《隐私政策》
        binding.btnShowPrivacyRule.setOnClickListener {
            TheRouter.build("http://therouter.com/webview").withString(
                "key_h5Url",
                "https://static.vendor.example/resource/privacyPolicy.html"
            ).navigation(this@LoginActivity)
        }
        // 获取验证码
        binding.btnSendSmsCode.setOnClickListener {
            sendSmsCodeFlag = true
            sendSmsCode(it)
        }

        // 勾选《隐私》和《用户协议》
        binding.llPrivacy.setOnClickListener {
            // The image is chosen from the old value before acceptPrivacy flips: an unchecked box
            // becomes the selected one, and a checked box becomes the plain one.
            if (acceptPrivacy) {
                binding.btnAcceptPrivacy.setImageResource(R.mipmap.login_checkbox)
            } else {
                binding.btnAcceptPrivacy.setImageResource(R.mipmap.login_checkbox_selected)
            }

            acceptPrivacy = !acceptPrivacy

            checkLoginBtn()
        }

        // 手机号码输入框
        binding.editPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Rechecked on every edit so the login button tracks the current text.
                phoneEnterFlag = checkPhone(binding.editPhone.getPhoneCode())
                checkLoginBtn()
            }
        })

        // 短信验证码输入框
        binding.editSmsCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                smsCodeEnterFlag = !StringUtils.isEmpty(s)
                checkLoginBtn()

                // Hides the keyboard only at six or more characters and only after the send-code
                // button was tapped. For example, typing the sixth digit of a requested code
                // closes the keyboard.
                if (s?.length ?: 0 >= 6 && sendSmsCodeFlag) {
                    //自动隐藏软键盘
                    KeyboardUtils.hideSoftInput(binding.editSmsCode)
                }
            }
        })

        // The Done key logs in only when checkLoginBtn reports all three conditions met, which
        // also refreshes the button. Returning false leaves the action unconsumed.
        binding.editSmsCode.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE && checkLoginBtn()) {
                loginType = 1
                loginBysms()
            }
            return@setOnEditorActionListener false
        }

        // 关闭
        binding.ivClose.setOnClickListener {
            finish()
        }

        // 登录
        binding.btnLogin.setOnClickListener {
            // No checks here, because the button is clickable only while checkLoginBtn has enabled
            // it.
            loginType = 1
            loginBysms()
        }

        // 微信登录
        binding.clWx.setOnClickListener {
            // WeChat login needs the accepted agreements and then an installed WeChat package,
            // checked in that order, before loginType is set.
            if (!acceptPrivacy) {
                Toaster.show("请先勾选用户协议和隐私政策")
                return@setOnClickListener
            }

            if (!AppUtils.isAppInstalled("com.tencent.mm")) {
                Toaster.show("未安装微信APP")
                return@setOnClickListener
            }
            loginType = 2
            authByWechat()
        }
        //管家登录
        binding.clJrgj.setOnClickListener {
            if (!acceptPrivacy) {
                Toaster.show("请先勾选用户协议和隐私政策")
                return@setOnClickListener
            }
            // Jrgj login sets loginType but only shows a toast.
            loginType = 3
            Toaster.show("敬请期待")
        }
    }

    /**
     * 发送手机验证码
     * @param view
     */
    private fun sendSmsCode(view: View) {
        // Checks run in order: empty phone, then format, then agreement. Each failure shows a
        // toast and returns before the button or the countdown is touched.
        val phoneCode = binding.editPhone.getPhoneCode()
        if (TextUtils.isEmpty(phoneCode)) {
            Toaster.show("请输入手机号")
            return
        }

        if (!checkPhone(phoneCode)) {
            Toaster.show("请输入正确的手机号")
            return
        }

        if (!acceptPrivacy) {
            Toaster.show("请先勾选用户协议和隐私政策")
            return
        }

        // The only caller passes btnSendSmsCode, so the cast holds. The button stays disabled and
        // grayed until resumeSendSmsBtn runs.
        val appCompatButton = view as AppCompatButton
        appCompatButton.isEnabled = false
        appCompatButton.setTextColor(ColorUtils.getColor(R.color.gray_999))

        // The runnable captures this counter and decrements it before showing it. The first run,
        // posted with no delay, shows 59秒; after 59 more one-second posts the counter reaches 0
        // and the button is restored, about 59 seconds in all.
        var countDownTime = 60
        val r = object : Runnable {
            override fun run() {
                countDownTime--
                if (countDownTime <= 0) {
                    resumeSendSmsBtn()
                } else {
                    countDownHandler.postDelayed(this, 1000)
                    appCompatButton.text = "${countDownTime}秒"
                }

            }

        }

        // The countdown is started before the code request is sent.
        countDownHandler.postDelayed(r, 0)

        //发送验证码请求
        loginViewModel.sendLoginPhoneCode(phoneCode)
    }

    /**
     * Restores the send-code button's enabled state, color and label once the countdown reaches
     * zero.
     */
    fun resumeSendSmsBtn() {
        binding.btnSendSmsCode.isEnabled = true
        binding.btnSendSmsCode.setTextColor(ColorUtils.getColor(R.color.login_btn_txt_color))
        binding.btnSendSmsCode.text = getText(R.string.txt_send_sms_code)
    }

    /**
     * Passes when the text contains a 1 followed by ten digits: 12345678901 passes and 1234567890
     * fails. Because the pattern is not anchored, a longer string holding such a run also passes.
     */
    fun checkPhone(phone: String): Boolean {
        return "1\\d{10}".toRegex().containsMatchIn(phone)
    }

    /**
     * Sets the login button's enabled state and color from the three flags and returns the same
     * result, so the Done-key listener can gate login on it.
     */
    fun checkLoginBtn(): Boolean {
        var enable = phoneEnterFlag && smsCodeEnterFlag && acceptPrivacy

        if (enable) {
            binding.btnLogin.isEnabled = true
            binding.btnLogin.setTextColor(
                ColorUtils.getColor(R.color.login_btn_txt_color)
            )
        } else {
            binding.btnLogin.isEnabled = false
            binding.btnLogin.setTextColor(
                ColorUtils.getColor(R.color.gray_999)
            )
        }

        return enable
    }

    /**
     * 手机登录
     */
    private fun loginBysms() {
        // Phone and code are read once, here, before the coroutine starts.
        val phone = binding.editPhone.getPhoneCode()
        val smsCode = binding.editSmsCode.text.toString()
        loginViewModel.apply {
            viewModelScope.launch {
                showLoading("")
                val res: ResponseResult<TokenInfo> = withContext(Dispatchers.IO) {
                    // Same handling as the WeChat request: thrown errors become a ResponseResult,
                    // -401 logs out and reopens login, and any non-zero code is logged and
                    // toasted.
                    val result: ResponseResult<TokenInfo> = try {
                        var obj = mapOf("phone" to phone, "smsCode" to smsCode)
                        RetrofitWrapper.retrofitInstance.create(AuthApi::class.java).loginWithSmsCode(obj)
                    } catch (e: Throwable) {
                        val writer = StringWriter()
                        e.printStackTrace(PrintWriter(writer))
                        Log.d("errorMsg", "网络异常拦截: $writer")
                        addErrorLog("网络异常拦截: $writer")
                        hideLoading()
                        return@withContext ApiException.build(e).toResponse()
                    }
                    hideLoading()
                    if (result.code == 401) {
                        Log.d("ApiCaller", "request auth invalid")
                    }
                    if (result.code == -401) {
                        sendEventMessage("action.app.login.out")
                        AppInfoKeys.appContext?.goLoginPage(toMain = true)
                    }
                    if (result.code != 0) {
                        Log.w("ApiTrace", "接口异常：code=" + result.code + ",errorMsg=" + result.errorMsg)
                        if (!result.errorMsg.isNullOrEmpty()) {
                            Toaster.show(result.errorMsg)
                        }
                    }
                    result
                }
                res.also {
                    if (it.code == 0) {
                        // Saved with the entered phone before switching to the main thread;
                        // loginCb runs only when data is non-null.
                        loginViewModel.saveLoginInfo(phone, it.data)

                        // 跳转主页
                        withContext(Dispatchers.Main) {
                            it.data?.apply {
                                loginCb(this)
                            }
                        }
                    }
                }

            }
        }
    }

    private fun authByWechat() {
        // The SDK object is created and registered with the same app id before sending, and the
        // request asks for the snsapi_userinfo scope. No result comes back here: login continues
        // in onMessageEvent when an action.auth.wechat event brings the code.
        val wxapi: IWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        wxapi.registerApp("YOUR_WECHAT_APP_ID")
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "none"
        wxapi.sendReq(req)
    }

}
