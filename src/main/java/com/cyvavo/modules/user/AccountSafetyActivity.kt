/*
 * Shows the account safety screen: the phone number and whether WeChat is bound, taken from the
 * cached user detail. Tapping the WeChat row either asks for confirmation and unbinds, or starts
 * WeChat authorization. The authorization code later comes back as an "action.auth.wechat" event,
 * which is sent to bindWechat. After either change succeeds, user info is fetched again, saved
 * under "userInfo" and redrawn by initData. Every request goes through apiCall, which closes the
 * loading view and handles error codes.
 */
package com.cyvavo.modules.user

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.jr.libbase.entity.EventData
import com.jr.libbase.entity.UserDetail
import com.jr.libbase.extension.getUserInfo
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.showLoading
import com.jr.libbase.network.api.AuthApi
import com.cyvavo.services.SPService
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityAccountSafetyBinding
import com.cyvavo.dialog.ConfirmDialog
import com.lxj.xpopup.XPopup
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountSafetyActivity : BaseActivity() {

    /**
     * Null until initData finds user info; the click handler refuses to act while it is null.
     */
    private var userDetail: UserDetail? = null
    private lateinit var binding: ActivityAccountSafetyBinding

    lateinit var viewModel: AccountViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // binding and viewModel are assigned before super.onCreate, because getToolbar, initView
        // and initData all read binding.
        binding = ActivityAccountSafetyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        super.onCreate(savedInstanceState)
    }

    override fun getToolbar(): Toolbar {
        return binding.includeBar.toolbar
    }

    override fun initView() {
        super.initView()
        setImmersionBar(R.color.white)
        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_jr_black_back)
        binding.includeBar.mTextTitle.text = getString(R.string.title_account_safety)
    }

    override fun initData() {
        super.initData()

        // If getUserInfo returns null, userDetail becomes null and the phone and WeChat views keep
        // their current contents.
        userDetail = getUserInfo()?.apply {
            binding.tvPhone.text = mobile
            // When WeChat is bound, the red hint becomes INVISIBLE rather than GONE, so the row
            // layout does not shift between the two states.
            if (bindWechat) {
                binding.ivRedHint2.visibility = View.INVISIBLE
                binding.tvWechatState.text = "已绑定"
            } else {
                binding.ivRedHint2.visibility = View.VISIBLE
                binding.tvWechatState.text = "去绑定"
            }
        }
    }

    override fun initListener() {
        super.initListener()
        setOnClickListener(binding.rlWechat) {
            if (userDetail == null) {
                Log.w("AccountLog","用户信息为空")
                return@setOnClickListener
            }

            if (it == binding.rlWechat) {
                // bindWechat decides the action: if it is true, the user confirms and then
                // unbinds; if it is false, WeChat authorization starts.
                if (userDetail!!.bindWechat) {
                    // 解绑
                    showDialog("解绑"){
                        // showLoading opens the loading view here; apiCall closes it on both its
                        // success and exception paths.
                        viewModel.viewModelScope.launch {
                            showLoading("")
                            val response = withContext(Dispatchers.IO) {
                                apiCall { it.unbindWechat() }
                            }
                            // Code 0 means success. Only then is user info fetched again, so the
                            // screen shows the server's new binding state.
                            if (response.code == 0) {
                                viewModel.viewModelScope.launch {
                                    val userResponse = withContext(Dispatchers.IO) {
                                        apiCall { it.getUserInfo() }
                                    }
                                    if (userResponse.code == 0) {
                                        // The stored value is written even when data is null, but
                                        // the toast and redraw run only for non-null data.
                                        SPService.setValue("userInfo", userResponse.data)
                                        withContext(Dispatchers.Main) {
                                            if (null != userResponse.data) {
                                                Toaster.show("解绑成功")
                                                initData()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // 绑定
                    authByWechat()
                }
            }
        }
    }

    /**
     * cb is the lambda handed to ConfirmDialog, so it runs only when the dialog invokes it. With
     * isDestroyOnDismiss the popup is destroyed on dismiss, so each tap builds a new one.
     */
    private fun showDialog(title: String,cb: () -> Unit) {
        XPopup.Builder(this)
            .isDestroyOnDismiss(true).asCustom(
                ConfirmDialog(this,title) {
                    cb()
                }
            ).show()
    }

    private fun authByWechat() {
        // Only the request is sent here; the authorization result is not returned to this method
        // and is handled in onMessageEvent.
        val api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        api.registerApp("YOUR_WECHAT_APP_ID")
        val authReq = SendAuth.Req()
        authReq.scope = "snsapi_userinfo"
        authReq.state = "none"
        api.sendReq(authReq)
    }

    // Runs an AuthApi request, hides the loading view and handles auth and error codes;
    // any exception is turned into an error response.
    private suspend fun <T> apiCall(
        isShowToast: Boolean = true,
        call: suspend (AuthApi) -> ResponseResult<T>
    ): ResponseResult<T> {
        val result = try {
            call(RetrofitWrapper.getRetrofitInstance().create(AuthApi::class.java))
        } catch (e: Throwable) {
            // The full stack trace is written to a string so the same text can go to both logcat
            // and addErrorLog.
            val writer = StringWriter()
            e.printStackTrace(PrintWriter(writer))
            Log.d("errorMsg", "网络异常拦截: $writer")
            addErrorLog("网络异常拦截: $writer")
            hideLoading()
            // Exceptions never escape: callers always get a ResponseResult and check only its
            // code.
            return ApiException.build(e).toResponse()
        }
        hideLoading()
        if (result.code == 401) {
            Log.d("ApiCaller", "request auth invalid")
        }
        // For example, code -401 sends the logout event and opens the login page with the task
        // cleared. Because -401 is also non-zero, the warning below is logged too, and errorMsg is
        // toasted if it is non-empty.
        if (result.code == -401) {
            sendEventMessage("action.app.login.out")
            AppInfoKeys.appContext?.goLoginPage(isClearTask = true)
        }
        if (result.code != 0) {
            Log.w("AccountLog", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
            // isShowToast defaults to true, and every call in this class uses the default.
            if (!result.errorMsg.isNullOrEmpty() && isShowToast) {
                Toaster.show(result.errorMsg)
            }
        }
        return result
    }

    override fun onMessageEvent(event: EventData) {
        super.onMessageEvent(event)

        // Only "action.auth.wechat" is handled; other actions are left to the superclass.
        when (event!!.action) {
            "action.auth.wechat" -> {
                if (event.message != null) {
                    // The message is cast to String and used as the WeChat authorization code; a
                    // null message does nothing.
                    val wechatCode = event.message as String
                    viewModel.viewModelScope.launch {
                        showLoading("")
                        val response = withContext(Dispatchers.IO) {
                            // The code is sent in a map under the key "code".
                            apiCall { it.bindWechat(mapOf("code" to wechatCode)) }
                        }
                        if (response.code == 0) {
                            viewModel.viewModelScope.launch {
                                val userResponse = withContext(Dispatchers.IO) {
                                    apiCall { it.getUserInfo() }
                                }
                                if (userResponse.code == 0) {
                                    SPService.setValue("userInfo", userResponse.data)
                                    withContext(Dispatchers.Main) {
                                        if (null != userResponse.data) {
                                            Toaster.show("绑定成功")
                                            initData()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
