/*
 * Runs the account statistics request for an id and day and returns a ResponseResult in each
 * handled case. A Throwable from the request is logged and converted through ApiException. A
 * server response is checked for auth and error codes, then returned unchanged.
 */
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
import com.jr.libbase.network.api.StatisticsApi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter

suspend fun accountStatisticsApiCall(isShowToast: Boolean,
                                     id: String,
                                     day: String): ResponseResult<StatisticsApi.AccountStatisticsBean> {
    val response = try {
        RetrofitWrapper.retrofitInstance.create(StatisticsApi::class.java).getJrAccountStatistics(id, day)
    } catch (e: Throwable) {
        val sw = StringWriter()
        // The stack trace is captured as text so it can go both to logcat and to addErrorLog.
        e.printStackTrace(PrintWriter(sw))
        val errorMsg = "网络异常拦截: $sw"
        Log.d("errorMsg", errorMsg)
        addErrorLog(errorMsg)
        // hideLoading is called here and after a response, so any loading shown by the caller is
        // closed either way.
        hideLoading()
        val apiException = ApiException.build(e)
        return apiException.toResponse()
    }
    hideLoading()
    if (response.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    // Session expired: broadcast logout and open the login page
    if (response.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.let {
            it.goLoginPage(false, true)
        }
    }
    // Any non-zero code counts as an error, including 401 and -401 above; a toast shows only if
    // isShowToast is set and errorMsg is non-empty.
    if (response.code != 0) {
        Log.w("devlog", "接口异常：code=${response.code},errorMsg=${response.errorMsg}")
        if (!response.errorMsg.isNullOrEmpty() && isShowToast) {
            Toaster.show(response.errorMsg)
        }
    }

    return response
}
