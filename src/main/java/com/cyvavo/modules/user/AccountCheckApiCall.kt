/*
 * Runs the account-check request through the shared Retrofit client and always returns a
 * ResponseResult, never throwing. A thrown error is logged with its stack trace and converted into
 * a response. On success, loading is hidden first and then the code is inspected: -401 logs the
 * user out, and any nonzero code is logged and optionally toasted.
 */
package com.cyvavo.modules.user

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.entity.CheckResultInfo
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.AuthApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter

suspend fun accountCheckApiCall(isShowToast: Boolean): ResponseResult<List<CheckResultInfo>> {
    val res: ResponseResult<List<CheckResultInfo>>
    try {
        val api = RetrofitWrapper.getRetrofitInstance().create(AuthApi::class.java)
        res = api.accountCheck()
    } catch (e: Throwable) {
        // Renders the full stack trace to text so it reaches both logcat and the error log.
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        e.printStackTrace(pw)
        val errorMsg = "网络异常拦截: $sw"
        Log.d("errorMsg", errorMsg)
        addErrorLog(errorMsg)
        // Also called on the success path, so loading is dismissed however the request ends.
        hideLoading()
        return ApiException.build(e).toResponse()
    }

    hideLoading()

    // Plain 401 is only logged; unlike -401 it causes no logout.
    if (res.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }

    // Session expired: broadcast logout and open the login page
    if (res.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.goLoginPage(clearTask = true)
    }

    // A toast needs both isShowToast and a non-empty errorMsg.
    if (res.code != 0) {
        Log.w("jdoe", "接口异常：code=${res.code},errorMsg=${res.errorMsg}")
        if (!res.errorMsg.isNullOrEmpty() && isShowToast) {
            Toaster.show(res.errorMsg)
        }
    }

    // Error responses are returned as well, so callers must check code.
    return res
}
