/*
 * Binds a phone number to an account through an SMS code: text watchers keep two flags that decide
 * whether the login button is enabled, and the send button starts a 60-second countdown driven by
 * a main-thread handler. Submitting sends the phone, the code and the view model's token to the
 * bind endpoint on the IO dispatcher and turns error codes into logout, toast or field-reset
 * actions. On success the returned token info is saved, broadcast on the event bus and the screen
 * closes. The public token field is copied into the view model once, during onCreate.
 */
package com.cyvavo.modules.login

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.hjq.toast.Toaster
import com.jr.libbase.entity.EventData
import com.jr.libbase.entity.TokenInfo
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.AuthApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.showLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityBindPhoneNumberBinding
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class BindPhoneNumberActivity : BaseActivity() {
    private lateinit var binding: ActivityBindPhoneNumberBinding
    private lateinit var viewModel: BindPhoneNumberViewModel
    /**
     * Tied to the main looper so the countdown runnable can update the button text; onDestroy
     * removes everything still queued on it.
     */
    internal val countDownHandler = Handler(Looper.getMainLooper())
    @JvmField
    var token = ""
    /**
     * Set by the phone watcher from checkPhone; checkLoginBtn combines it with smsCodeEnterFlag.
     */
    private var phoneEnterFlag = false
    private var smsCodeEnterFlag = false

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityBindPhoneNumberBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setImmersionBar(R.color.white)
        viewModel = ViewModelProvider(this).get(BindPhoneNumberViewModel::class.java)
        super.onCreate(savedInstanceState)
        // Only the value token holds at this moment reaches the view model; assigning token later
        // does not change what loginBysms sends.
        viewModel.token = token
    }

    override fun initView() {
        super.initView()
        binding.editPhone.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val phoneCode = binding.editPhone.getPhoneCode()
                // Re-evaluated on every edit, so deleting a digit disables the button again
                // straight away.
                phoneEnterFlag = checkPhone(phoneCode)
                checkLoginBtn()
            }

        })

        binding.editSmsCode.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val fasSmsCode = binding.editSmsCode.text.toString()
                // Any non-empty code counts as entered; its length is not checked.
                smsCodeEnterFlag = !StringUtils.isEmpty(fasSmsCode)
                checkLoginBtn()
            }

        })

        // Submits only when checkLoginBtn reports both inputs valid; returning false leaves the
        // keyboard's default handling of the action in place.
        binding.editSmsCode.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (checkLoginBtn()) {
                    loginBysms()
                }
            }
            false
        }
        // Both flags start false, so this first call shows the button disabled.
        checkLoginBtn()
    }

    override fun initListener() {
        super.initListener()
        // One listener serves all three views and branches on which one was clicked.
        setOnClickListener(binding.ivBack, binding.btnSendSmsCode, binding.btnLogin) {
            when(it) {
                binding.ivBack -> {
                    finish()
                }
                binding.btnSendSmsCode -> {
                    sendSmsCode(it)
                }
                binding.btnLogin -> {
                    loginBysms()
                }
            }
        }
    }

    private fun sendSmsCode(view: View) {
        val phoneCode = binding.editPhone.getPhoneCode()
        if (TextUtils.isEmpty(phoneCode)) {
            Toaster.show("请输入手机号")
            return
        }

        val checkPhone = checkPhone(phoneCode)
        if (!checkPhone) {
            Toaster.show("请输入正确的手机号")
            return
        }

        // The runnable is posted with no delay: the first run shows "59秒", each later run comes
        // 1000 ms after the previous one, and the sixtieth run reaches 0 and restores the button
        // instead of reposting.
        var countDownTime = 60
        val textView = view as TextView
        // Keeps the button disabled during the countdown, so a click cannot start a second
        // runnable.
        textView.setEnabled(false)
        textView.setTextColor(ColorUtils.getColor(R.color.gray_999))
        countDownHandler.postDelayed(object: Runnable {
            override fun run() {
                countDownTime--
                if (countDownTime <= 0) {
                    resumeSendSmsBtn()
                }else {
                    countDownHandler.postDelayed(this, 1000)
                    textView.text = "${countDownTime}秒"
                }
            }
        }, 0)

        // Called as soon as the countdown starts; its result does not affect the countdown.
        viewModel.sendLoginPhoneCode(phoneCode)
    }

    internal fun resumeSendSmsBtn() {
        binding.btnSendSmsCode.setEnabled(true)
        binding.btnSendSmsCode.setTextColor(ColorUtils.getColor(R.color.black_3))
        binding.btnSendSmsCode.setText(getText(R.string.txt_send_sms_code))
    }

    private fun checkPhone(phone: String): Boolean {
        val phoneRegex = "1\\d{10}".toRegex()
        // containsMatchIn accepts any text that contains a 1 followed by ten digits, so
        // "0013800138000" passes as well as "13800138000".
        return phoneRegex.containsMatchIn(phone)
    }

    /**
     * Returns the flag so the editor action can reuse the same check it displays.
     */
    private fun checkLoginBtn(): Boolean {
        val flag = phoneEnterFlag && smsCodeEnterFlag
        if (flag) {
            binding.btnLogin.setEnabled(true)
            binding.btnLogin.setTextColor(ColorUtils.getColor(R.color.login_btn_txt_color))
        }else {
            binding.btnLogin.setEnabled(false)
            binding.btnLogin.setTextColor(ColorUtils.getColor(R.color.gray_999))
        }
        return flag
    }

    private fun loginBysms() {
        val phoneCode = binding.editPhone.getPhoneCode()
        val smsCode = binding.editSmsCode.text.toString()
        viewModel.viewModelScope.launch {
            showLoading("")
            val isShowToast = true
            // This block always yields a response: either the API's own or, after any Throwable,
            // one built from ApiException, so the code checks below never see a null response.
            val response = withContext(Dispatchers.IO) {
                val response = try {
                    val params = mapOf(
                            "phone" to phoneCode,
                            "smsCode" to smsCode,
                            "token" to viewModel.token,
                    )
                    //网络请求接口定义对象
                    val authApi = RetrofitWrapper.getRetrofitInstance().create(AuthApi::class.java)
                    authApi.wechatBindPhone(params)
                }catch (e: Throwable) {
                    // The full stack trace goes to both logcat and the error log before loading is
                    // hidden.
                    val sw: StringWriter = StringWriter()
                    val pw: PrintWriter = PrintWriter(sw)
                    e.printStackTrace(pw)
                    Log.d("errorMsg", "网络异常拦截: ${sw}")
                    addErrorLog("网络异常拦截: ${sw}")
                    hideLoading()
                    return@withContext ApiException.build(e).toResponse()
                }

                hideLoading()

                // A 401 is only logged, while -401 forces logout and opens the login page; both
                // still fall through to the generic toast below.
                if (response.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }

                if (response.code == -401) {
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(false, true, null)
                }

                //接口异常
                if (response.code != 0) {
                    Log.w("dev_tag", "接口异常：code=${response.code},errorMsg=${response.errorMsg}")
                    response.errorMsg?.let {
                        if (it.isNotEmpty() && isShowToast) {
                            Toaster.show(it)
                        }
                    }
                }

                return@withContext response
            }

            // Back on the coroutine's own dispatcher after withContext; only code 0 counts as
            // success and saves the token info, with an empty string as the first argument.
            if (response.code == 0) {
                viewModel.saveLoginInfo("", response.data as TokenInfo)
                withContext(Dispatchers.Main) {
                    response.data?.let {
                        loginCb(it)
                    }
                }
            }else if (response.code == -10008) {
                errorCb()
            }
        }
    }

    /**
     * Posts the token info under the action "action.wechat.bind.phone" for subscribers before
     * closing the screen.
     */
    internal fun loginCb(tokenInfo: TokenInfo) {
        Toaster.show("绑定成功")
        val eventData = EventData()
        eventData.action = "action.wechat.bind.phone"
        eventData.message = tokenInfo
        EventBus.getDefault().post(eventData)
        finish()
    }

    internal fun errorCb() {
        binding.editSmsCode.setText("")
    }

    override fun onDestroy() {
        // Passing null drops every pending runnable, so the countdown stops instead of updating a
        // destroyed view.
        countDownHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
