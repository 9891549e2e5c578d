/*
 * Holds shared ViewModel helpers for the loading dialog, the user profile fetch and login storage.
 * Loading is shown and hidden by posting event messages. getUserInfo runs the request on the IO
 * dispatcher, turns failures and error codes into logs, toasts or a logout, and caches a good
 * result under "userInfo" before calling back on the main thread. saveLoginInfo writes to that
 * same "userInfo" key.
 */
package com.cyvavo.basic

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.jr.libbase.entity.TokenInfo
import com.jr.libbase.entity.UserDetail
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.AuthApi
import com.jr.libbase.network.hideLoading as hideRequestLoading
import com.cyvavo.services.SPService
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseViewModel : ViewModel() {

    /**
     * 显示Loading（加载）框
     */
    fun showLoading() {
        showLoading("")
    }

    /**
     * 显示Loading（加载）框
     */
    fun showLoading(hintStr: String) {
        sendEventMessage("action.base.show_loading", hintStr)
    }

    /**
     * 隐藏Loading（加载）框
     */
    fun hideLoading() {
        sendEventMessage("action.base.hide_loading", "")
    }

    /**
     * cb runs on the main thread only when the response code is 0 and data is non-null; in every
     * other case it is never called.
     */
    fun getUserInfo(cb: (profile: UserDetail) -> Unit) {
        viewModelScope.launch {
            val userInfo = withContext(Dispatchers.IO) {
                // Any thrown error becomes a response through ApiException, so the checks below
                // handle failures by code; loading is hidden on both paths.
                val resp = try {
                    RetrofitWrapper.getRetrofitInstance().create(AuthApi::class.java)
                        .getUserInfo()
                } catch (e: Throwable) {
                    val writer = StringWriter()
                    e.printStackTrace(PrintWriter(writer))
                    Log.d("errorMsg", "网络异常拦截: $writer")
                    addErrorLog("网络异常拦截: $writer")
                    hideRequestLoading()
                    return@withContext ApiException.build(e).toResponse()
                }
                hideRequestLoading()
                // A plain 401 is only logged, while -401 also sends the logout event and opens the
                // login page.
                if (resp.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                // session expired: notify and jump to the login page
                if (resp.code == -401) {
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(isClearTop = true)
                }
                if (resp.code != 0) {
                    Log.w("jdoe", "接口异常：code=${resp.code},errorMsg=${resp.errorMsg}")
                    if (!resp.errorMsg.isNullOrEmpty()) {
                        Toaster.show(resp.errorMsg)
                    }
                }
                resp
            }

            if (userInfo.code == 0) {
                // The cache is written whenever the code is 0, even if data is null.
                SPService.setValue("userInfo", userInfo.data)
                withContext(Dispatchers.Main) {
                    userInfo.data?.let {
                        cb(it)
                    }
                }
            }
        }

    }

    /**
     * log in:write token and user to sp.
     */
    fun saveLoginInfo(phone: String, tokenInfo: TokenInfo?) {
        SPService.setValue("phone_number", phone)
        // A null tokenInfo stores null for both tokenInfo and userInfo.
        SPService.setValue("tokenInfo", tokenInfo)
        SPService.setValue("userInfo", tokenInfo?.details)
    }
}
