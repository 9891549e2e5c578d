/*
 * Asks AuthApi, through the shared Retrofit instance, to create a new report and returns the
 * response. A thrown error is logged with its stack trace and turned into a response by
 * ApiException instead of propagating. On a returned response, status codes are checked before it
 * is returned.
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
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.api.AuthApi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter

suspend fun createNewReportApiCall(isShowToast: Boolean): ResponseResult<ReportInfo> {

    val res = try {
        RetrofitWrapper.getRetrofitInstance().create(AuthApi::class.java).createNewReport()
    } catch (e: Throwable) {
        //保存日志
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        e.printStackTrace(pw)
        buildString {
            append("网络异常拦截: ")
            append(sw)
        }.also {
            Log.d("errorMsg", it)
            addErrorLog(it)
        }
        hideLoading()
        // This early return skips the code checks below, so no logout or toast happens for thrown
        // errors.
        return ApiException.build(e).toResponse()
    }

    // The loading indicator is hidden on both the error path and the success path.
    hideLoading()

    if (res.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    // A code of -401 broadcasts a logout event and opens the login page, while 401 only logs.
    if (res.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.goLoginPage(false, true)
    }
    // -401 also lands here because any nonzero code counts as a failure.
    if (res.code != 0) {
        Log.w("caowj", "接口异常：code=${res.code},errorMsg=${res.errorMsg}")
        // A toast appears only when isShowToast is true and errorMsg is not null or empty.
        if ((res.errorMsg.isNullOrEmpty().not()) && isShowToast) {
            Toaster.show(res.errorMsg)
        }
    }
    return res
}
