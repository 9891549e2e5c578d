/*
 * Fetches report info for one account id through a Retrofit-created AuthApi and returns a
 * ResponseResult. A thrown failure is logged and the loading indicator hidden. The
 * ApiException-built response is then returned with no code checks. Otherwise loading is hidden
 * first, then -401 broadcasts a logout event and opens the login page, and any non-zero code is
 * logged.
 */
package com.cyvavo.modules.user

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.entity.ReportInfo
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

suspend fun reportDetailsApiCall(
    isShowToast: Boolean,
    accountId: String,
): ResponseResult<ReportInfo> {
    // Assigned only inside try; the catch returns early, so it is definitely set below.
    val result: ResponseResult<ReportInfo>
    try {
        val api = RetrofitWrapper.getRetrofitInstance().create(
            AuthApi::class.java
        )
        result = api.getReportDetailsById(accountId)
    } catch (tr: Throwable) {
        // Log the stack trace and turn the failure into an error response
        val sw = StringWriter()
        tr.printStackTrace(PrintWriter(sw))
        Log.d("errorMsg", "网络异常拦截: $sw")
        addErrorLog("网络异常拦截: $sw")
        hideLoading()
        val apiException: ApiException = ApiException.build(tr)
        return apiException.toResponse()
    }
    hideLoading()
    if (result.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    if (result.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.let {
            it.goLoginPage(false,true)
        }
    }
    if (result.code != 0) {
        Log.w("devuser", "接口异常：code=" + result.code + ",errorMsg=" + result.errorMsg)
        // A toast needs both the caller's flag and a non-empty message: code 5 with an empty
        // errorMsg is only logged.
        if (!result.errorMsg.isNullOrEmpty() && isShowToast) {
            Toaster.show(result.errorMsg)
        }
    }
    return result
}
