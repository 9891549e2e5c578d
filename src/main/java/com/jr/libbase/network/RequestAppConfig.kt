/*
 * Fetches app configuration through SystemApi and returns it as a ResponseResult. A thrown
 * exception is logged with its stack trace and converted by ApiException, which skips the
 * result-code checks. Otherwise the server code drives the logout, warning and toast handling.
 * hideLoading runs on both paths.
 */
package com.jr.libbase.network

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.api.SystemApi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import retrofit2.Retrofit

suspend fun requestAppConfig(
    isShowToast: Boolean,
    retrofit: Retrofit,
    params: Map<String, Any?>?
): ResponseResult<Any> {
    val result = try {
        val api = retrofit.create(SystemApi::class.java)
        // A null params map or an absent "key" both send an empty string, and any other value is
        // sent through toString.
        val key = params?.get("key") ?: ""
        api.getAppConfig(key.toString())
    } catch (t: Throwable) {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        t.printStackTrace(pw)
        Log.d("errorMsg", "网络异常拦截: $sw")

        addErrorLog("网络异常拦截: $sw")
        hideLoading()

        return ApiException.build(t).toResponse()
    }

    hideLoading()

    if (result.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    // Only -401 forces a logout: it broadcasts the logout action, then opens the login page with
    // the task cleared, but only when appContext is set.
    if (result.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.let {
            it.goLoginPage(isClearTask = true)
        }
    }
    if (result.code != 0) {
        Log.w("ApiWarn", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
        if (result.errorMsg.isNullOrEmpty().not() && isShowToast) {
            Toaster.show(result.errorMsg)
        }
    }

    return result
}
