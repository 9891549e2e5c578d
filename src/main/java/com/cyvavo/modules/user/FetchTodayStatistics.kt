/*
 * Fetches today's statistics for an id and returns the response after shared handling. A thrown
 * error is written with its full stack trace to the debug log and the error log, then returned as
 * a ResponseResult from ApiException instead of propagating. hideLoading runs on both paths, and
 * code -401 sends the logout event and opens the login page in a new task.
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

/**
 * 获取今日统计
 */
internal suspend fun ThirdAuthInfoActivity.fetchTodayStatistics(
    isShowToast: Boolean,
    id: String
): ResponseResult<StatisticsApi.TodayStatisticsBean> {
    val responseResult = try {
        RetrofitWrapper.getRetrofitInstance().create(StatisticsApi::class.java)
            .getTodayStatistics(id)
    } catch (t: Throwable) {
        // 收集异常信息
        val stringWriter = StringWriter()
        t.printStackTrace(PrintWriter(stringWriter))
        Log.d("errorMsg", "网络异常拦截: $stringWriter")
        addErrorLog("网络异常拦截: $stringWriter")
        hideLoading()
        // 处理异常情况
        return ApiException.build(t).toResponse()
    }
    hideLoading()
    // Code 401 is only logged; unlike -401, it causes no logout or navigation.
    if (responseResult.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    if (responseResult.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.goLoginPage(isNewTask = true)
    }

    // Every nonzero code reaches this block, including -401, which is both logged out and warned
    // about here.
    if (responseResult.code != 0) {
        Log.w("dev_user", "接口异常：code=${responseResult.code},errorMsg=${responseResult.errorMsg}")
        // The toast needs isShowToast and a non-empty errorMsg.
        if (!responseResult.errorMsg.isNullOrEmpty() && isShowToast) {
            Toaster.show(responseResult.errorMsg)
        }
    }
    return responseResult
}
