/*
 * Fetches today's statistics for an id on the IO dispatcher and hands the payload to a callback on
 * the main thread only when the response code is 0. The private call returns a result instead of
 * throwing: a thrown error is logged, recorded with addErrorLog and turned into a ResponseResult
 * through ApiException. hideLoading runs after both success and failure. A -401 code broadcasts a
 * logout event and opens the login page, and other nonzero codes are logged and can be toasted.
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
import com.jr.libbase.network.api.StatisticsApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.PrintWriter
import java.io.StringWriter


suspend fun getTodayStatistics(
    id: String,
    cb: (StatisticsApi.TodayStatisticsBean) -> Unit
) {
    // The request runs off the main thread, then the code switches to Main so cb can safely update
    // UI.
    val result = withContext(Dispatchers.IO) {
        todayStatisticsApiCall(true, id)
    }
    withContext(Dispatchers.Main) {
        if (result.code == 0) {
            // Code 0 is treated as meaning data is present, which the non-null assertion depends
            // on.
            cb.invoke(result.data!!)
        } else {
            Log.d("bj", result.errorMsg ?: "getTodayStatistics")
        }
    }
}

/**
 * isShowToast only decides whether a nonzero code's errorMsg is shown as a toast, and the public
 * caller passes true.
 */
private suspend fun todayStatisticsApiCall(isShowToast: Boolean, id:String): ResponseResult<StatisticsApi.TodayStatisticsBean> {
    val result = try {
        RetrofitWrapper
            .getRetrofitInstance()
            .create(StatisticsApi::class.java)
            .getTodayStatistics(id)
    } catch (e: Throwable) {
        val errors = StringWriter()
        e.printStackTrace(PrintWriter(errors))
        Log.d("errorMsg", "网络异常拦截: $errors")
        addErrorLog("网络异常拦截: $errors")
        hideLoading()
        // Returning here skips the code checks below, so a result built from an exception is never
        // toasted and never triggers logout.
        return ApiException.build(e).toResponse()
    }
    hideLoading()
    if (result.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    // A 401 code is only logged, while -401 ends the session.
    if (result.code == -401) {
        //发布登出消息
        sendEventMessage("action.app.login.out")
        val appContext = AppInfoKeys.appContext
        // The login page is skipped when no application context has been stored.
        if (appContext != null) {
            appContext.goLoginPage(false, true)
        }
    }
    if (result.code != 0) {
        Log.w(
            "caowj", "接口异常：code=${result.code},errorMsg=${result.errorMsg}"
        )
        // Null or empty messages are not toasted. For example, code 500 with errorMsg null only
        // gets the warning log.
        if (!result.errorMsg.isNullOrEmpty() && isShowToast) {
            Toaster.show(result.errorMsg)
        }
    }
    return result
}
