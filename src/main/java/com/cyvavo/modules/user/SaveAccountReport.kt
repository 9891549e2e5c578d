package com.cyvavo.modules.user

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.api.AuthApi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Exceptions from the request are returned as an error response, so callers must check code.
 */
suspend fun HomeMeFragment.saveAccountReportRequest(isShowToast: Boolean, param: Map<String, Any>): ResponseResult<Any> {
    val response = try {
        RetrofitWrapper.getRetrofitInstance().create(AuthApi::class.java).saveAccountReport(param)
    } catch (e: Throwable) {
        // Record the stack trace and turn the failure into an error response
        val writer = StringWriter()
        e.printStackTrace(PrintWriter(writer))
        Log.d("errorMsg", "网络异常拦截: $writer")
        addErrorLog("网络异常拦截: $writer")
        hideLoading()
        return ApiException.build(e).toResponse()
    }
    // Loading is hidden on both the success and exception paths.
    hideLoading()
    if (response.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    // Only -401 broadcasts logout and opens the login page; 401 is only logged.
    if (response.code == -401) {
        // Session expired: broadcast logout and go to the login page
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.goLoginPage(isLogout = true)
    }
    if (response.code != 0) {
        Log.w("devlog", "接口异常：code=${response.code},errorMsg=${response.errorMsg}")
        // Non-zero codes are toasted only when isShowToast is set and errorMsg is non-empty.
        if (!response.errorMsg.isNullOrEmpty() && isShowToast) {
            Toaster.show(response.errorMsg)
        }
    }
    return response
}
