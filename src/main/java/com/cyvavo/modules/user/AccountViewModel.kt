/*
 * Binds or unbinds a WeChat account for the current user, and on success refreshes the cached user
 * profile before running the caller's callback. Each public method launches a coroutine in
 * viewModelScope, shows a loading indicator and makes the account call on Dispatchers.IO. Only
 * when that call returns code 0 does it launch a second request for user info, whose result is
 * stored under the "userInfo" key in SPService. Both requests share the same handling: a non-zero
 * code is logged and its errorMsg toasted, and a thrown error becomes a ResponseResult through
 * ApiException. The callback runs on the main thread only after both calls succeed with non-null
 * user data.
 */
package com.cyvavo.modules.user

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.jr.libbase.entity.UserDetail
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.AuthApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.showLoading
import com.cyvavo.services.SPService
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.basic.BaseViewModel
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds no state of its own, so overlapping calls run independently, each showing and hiding
 * loading and each able to invoke its own callback.
 */
class AccountViewModel : BaseViewModel() {
    // region 绑定微信
    fun bindWechat(wechatCode: String, cb: () -> Unit) {
        viewModelScope.launch {
            showLoading("")
            // Only the code of this response is read below, so its payload is typed Any? and
            // otherwise ignored.
            val res: ResponseResult<Any?> = withContext(Dispatchers.IO) {
                try {
                    val data = mapOf("code" to wechatCode)
                    val result = RetrofitWrapper.retrofitInstance.create(AuthApi::class.java)
                        .bindWechat(data)
                    // Loading is hidden as soon as the bind response arrives, and the profile
                    // request below never shows it again.
                    hideLoading()
                    // A 401 is only logged; only -401 triggers the logout broadcast and the jump
                    // to login.
                    if (result.code == 401) {
                        Log.d("ApiCaller", "request auth invalid")
                    }
                    // Session expired: broadcast logout and return to the login page
                    if (result.code == -401) {
                        sendEventMessage("action.app.login.out")
                        AppInfoKeys.appContext?.goLoginPage(isNewTask = true)
                    }
                    // Every non-zero code passes through here, including -401, so an expired
                    // session both redirects to login and toasts the server message if one is
                    // present.
                    if (result.code != 0) {
                        Log.w("apilog", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
                        val errorMsg = result.errorMsg
                        if (!errorMsg.isNullOrEmpty()) {
                            Toaster.show(errorMsg)
                        }
                    }
                    // The result is returned even when its code is non-zero; the branch on
                    // res.code after withContext decides whether to continue.
                    return@withContext result
                } catch (e: Throwable) {
                    val sw = StringWriter()
                    e.printStackTrace(PrintWriter(sw))
                    Log.d(
                        "errorMsg",
                        "网络异常拦截: $sw"
                    )
                    addErrorLog("网络异常拦截: $sw")
                    hideLoading()
                    // Turning the exception into a ResponseResult lets the outer coroutine keep
                    // running and simply skip the profile refresh unless that code is 0.
                    return@withContext ApiException.build(e).toResponse()
                }
            }

            // Example: the bind returns code 0, so user info is fetched next; if it returned 1002,
            // the message would already have been toasted and nothing else happens.
            if (res.code == 0) {
                // The profile fetch runs as its own launch in viewModelScope, so it is cancelled
                // along with the ViewModel like the outer coroutine.
                viewModelScope.launch {
                    val userDetailRes: ResponseResult<UserDetail> = withContext(Dispatchers.IO) {
                        try {
                            val result = RetrofitWrapper.retrofitInstance.create(AuthApi::class.java)
                                .getUserInfo()
                            hideLoading()
                            if (result.code == 401) {
                                Log.d("ApiCaller", "request auth invalid")
                            }
                            if (result.code == -401) {
                                sendEventMessage("action.app.login.out")
                                AppInfoKeys.appContext?.goLoginPage(isNewTask = true)
                            }
                            if (result.code != 0) {
                                Log.w("apilog", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
                                val errorMsg = result.errorMsg
                                if (!errorMsg.isNullOrEmpty()) {
                                    Toaster.show(errorMsg)
                                }
                            }
                            return@withContext result
                        } catch (e: Throwable) {
                            val sw = StringWriter()
                            e.printStackTrace(PrintWriter(sw))
                            Log.d(
                                "errorMsg",
                                "网络异常拦截: $sw"
                            )
                            addErrorLog("网络异常拦截: $sw")
                            hideLoading()
                            return@withContext ApiException.build(e).toResponse()
                        }
                    }
                    if (userDetailRes.code == 0) {
                        // The profile is saved whenever the code is 0, even if data is null; only
                        // the callback additionally requires non-null data.
                        SPService.setValue("userInfo", userDetailRes.data)
                        // Switching to Dispatchers.Main ensures cb runs on the UI thread.
                        withContext(Dispatchers.Main) {
                            if (userDetailRes.data != null) {
                                cb();
                            }
                        }
                    }
                }
            }
        }
    }
    // endregion

    // region 解绑微信
    fun unbindWechat(cb: () -> Unit) {
        viewModelScope.launch {
            showLoading("")
            val res: ResponseResult<Any?> = withContext(Dispatchers.IO) {
                try {
                    val result = RetrofitWrapper.retrofitInstance.create(AuthApi::class.java)
                        .unbindWechat()
                    // As in the bind path, loading ends here and stays hidden during the profile
                    // request.
                    hideLoading()
                    if (result.code == 401) {
                        Log.d("ApiCaller", "request auth invalid")
                    }
                    // Session expired: broadcast logout and return to the login page
                    if (result.code == -401) {
                        sendEventMessage("action.app.login.out")
                        AppInfoKeys.appContext?.goLoginPage(isNewTask = true)
                    }
                    // Non-zero codes are logged and their errorMsg is toasted when it is not
                    // empty; res is still returned so the check at the outer level can stop the
                    // flow.
                    if (result.code != 0) {
                        Log.w("apilog", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
                        val errorMsg = result.errorMsg
                        if (!errorMsg.isNullOrEmpty()) {
                            Toaster.show(errorMsg)
                        }
                    }
                    return@withContext result
                } catch (e: Throwable) {
                    val sw = StringWriter()
                    e.printStackTrace(PrintWriter(sw))
                    Log.d(
                        "errorMsg",
                        "网络异常拦截: $sw"
                    )
                    addErrorLog("网络异常拦截: $sw")
                    hideLoading()
                    // A thrown error becomes a ResponseResult here, so the refresh below runs only
                    // if that response's code is 0.
                    return@withContext ApiException.build(e).toResponse()
                }
            }

            // The profile is refreshed only after the server accepts the unbind.
            if (res.code == 0) {
                viewModelScope.launch {
                    val userDetailRes: ResponseResult<UserDetail> = withContext(Dispatchers.IO) {
                        try {
                            val result = RetrofitWrapper.retrofitInstance.create(AuthApi::class.java)
                                .getUserInfo()
                            hideLoading()
                            if (result.code == 401) {
                                Log.d("ApiCaller", "request auth invalid")
                            }
                            if (result.code == -401) {
                                sendEventMessage("action.app.login.out")
                                AppInfoKeys.appContext?.goLoginPage(isNewTask = true)
                            }
                            if (result.code != 0) {
                                Log.w("apilog", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
                                val errorMsg = result.errorMsg
                                if (!errorMsg.isNullOrEmpty()) {
                                    Toaster.show(errorMsg)
                                }
                            }
                            return@withContext result
                        } catch (e: Throwable) {
                            val sw = StringWriter()
                            e.printStackTrace(PrintWriter(sw))
                            Log.d(
                                "errorMsg",
                                "网络异常拦截: $sw"
                            )
                            addErrorLog("网络异常拦截: $sw")
                            hideLoading()
                            return@withContext ApiException.build(e).toResponse()
                        }
                    }
                    if (userDetailRes.code == 0) {
                        // The cached user object is overwritten even when data is null, while cb
                        // waits for non-null data.
                        SPService.setValue("userInfo", userDetailRes.data)
                        withContext(Dispatchers.Main) {
                            if (userDetailRes.data != null) {
                                cb();
                            }
                        }
                    }
                }
            }
        }
    }
    // endregion
}
