/*
 * Receives a third-party authorization code in an intent extra, exchanges it with the server
 * through ThirdAuthApi, then reports the result and closes. The Kuaishou code and the own-platform
 * code each get their own branch, and a single intent can start both. Each branch launches a
 * coroutine on UserInfoModel's viewModelScope. The request runs on Dispatchers.IO, where errors
 * are logged and toasted, and the outcome is handled on Dispatchers.Main. Results go out as
 * events, through EventBus or sendEventMessage, for other screens to pick up.
 */
package com.cyvavo.modules.auth

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler
import com.bytedance.sdk.open.aweme.common.model.BaseReq
import com.bytedance.sdk.open.aweme.common.model.BaseResp
import com.hjq.toast.Toaster
import com.jr.libbase.entity.EventData
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.showLoading
import com.jr.libbase.network.api.ThirdAuthApi
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.modules.user.UserInfoModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Also implements the Douyin SDK callback interface, but only onErrorIntent does anything.
 */
class ThirdAuthEntryActivity : BaseActivity(), IApiEventHandler {

    /**
     * Assigned first thing in onCreate, because both branches launch their coroutines on its
     * scope.
     */
    private lateinit var userInfoModel: UserInfoModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userInfoModel = ViewModelProvider(this)[UserInfoModel::class.java]
        // 快手授权
        intent.getStringExtra("kuaishouCode")?.let {
            // The coroutine lives in the view model's scope, not the activity's, so it is
            // cancelled when UserInfoModel is cleared.
            userInfoModel.viewModelScope.launch {
                val result = withContext(Dispatchers.IO) {
                    val isShowToast = true
                    // Any Throwable, including one thrown while building the service, is turned
                    // into a response object. The code below therefore handles network failures
                    // the same way as server error codes.
                    val response = try {
                        val apiService =
                            RetrofitWrapper.retrofitInstance.create(ThirdAuthApi::class.java)
                        apiService.oauthKuaishou(it)
                    } catch (e: Throwable) {
                        val writer = StringWriter()
                        e.printStackTrace(PrintWriter(writer))
                        Log.d("errorMsg", "网络异常拦截: $writer")
                        addErrorLog("网络异常拦截: $writer")
                        hideLoading()
                        return@withContext ApiException.build(e).toResponse()
                    }
                    hideLoading()
                    // These checks are independent. For example, code -401 with a non-empty
                    // errorMsg both forces logout and shows the toast, while code 401 only logs.
                    if (response.code == 401) {
                        Log.d("ApiCaller", "request auth invalid")
                    }
                    // 登录失效，退出登录并跳转登录页
                    if (response.code == -401) {
                        sendEventMessage("action.app.login.out")
                        AppInfoKeys.appContext?.goLoginPage(isClearTask = true)
                    }
                    if (response.code != 0) {
                        Log.w("authdbg", "接口异常：code=${response.code},errorMsg=${response.errorMsg}")
                        if (!response.errorMsg.isNullOrEmpty() && isShowToast) {
                            Toaster.show(response.errorMsg)
                        }
                    }
                    response
                }
                withContext(Dispatchers.Main) {
                    // Kuaishou success depends only on code == 0. The activity finishes only on
                    // success, so after a failure it stays open.
                    if (result.code == 0) {
                        val authResult = result.data
                        // Sends the raw response data as the message, so subscribers must filter
                        // on this action string.
                        EventBus.getDefault().post(EventData().apply {
                            action = "kuaishou_auth_success"
                            message = authResult
                        })
                        Toaster.show(R.string.kuaishou_auth_success)
                        finish()
                    } else {
                        Log.w("authdbg", "快手授权失败")
                    }
                }
            }

        }
        // 自有平台授权
        intent.getStringExtra("jrzfAuthCode")?.let {
            Log.d("authdbg", "授权码：***")
            userInfoModel.viewModelScope.launch {
                // Loading is shown here and hidden on both the success path and the exception path
                // inside the IO block.
                showLoading("")
                val result = withContext(Dispatchers.IO) {
                    val isShowToast = true
                    val response = try {
                        val apiService =
                            RetrofitWrapper.retrofitInstance.create(ThirdAuthApi::class.java)
                        apiService.authToC(it)
                    } catch (e: Throwable) {
                        val writer = StringWriter()
                        e.printStackTrace(PrintWriter(writer))
                        Log.d("errorMsg", "网络异常拦截: $writer")
                        addErrorLog("网络异常拦截: $writer")
                        hideLoading()
                        return@withContext ApiException.build(e).toResponse()
                    }
                    hideLoading()
                    if (response.code == 401) {
                        Log.d("ApiCaller", "request auth invalid")
                    }
                    // 登录失效，退出登录并跳转登录页
                    if (response.code == -401) {
                        sendEventMessage("action.app.login.out")
                        AppInfoKeys.appContext?.goLoginPage(isClearTask = true)
                    }
                    // Same error handling as the Kuaishou branch, repeated here, so a change to
                    // one must be copied to the other.
                    if (response.code != 0) {
                        Log.w("authdbg", "接口异常：code=${response.code},errorMsg=${response.errorMsg}")
                        if (!response.errorMsg.isNullOrEmpty() && isShowToast) {
                            Toaster.show(response.errorMsg)
                        }
                    }
                    response
                }
                withContext(Dispatchers.Main) {
                    // Unlike the Kuaishou branch, success here means non-null data rather than
                    // code 0.
                    val authResult = result.data
                    if (authResult != null) {
                        sendEventMessage("jrzf_auth_success", authResult)
                        Toaster.show("示例房产授权成功")
                    } else {
                        Log.w("authdbg", "示例房产授权失败")
                    }
                    // Called whether or not authorization succeeded, so this branch always closes
                    // the activity.
                    finish()
                }
            }
        }
    }

    override fun onReq(req: BaseReq?) {

    }

    override fun onResp(resp: BaseResp) {
    }

    /**
     * The SDK could not parse the incoming intent, so the user sees a toast and the activity
     * closes.
     */
    override fun onErrorIntent(intent: Intent?) {
        Toaster.show("intent出错啦")
        finish()
    }
}
