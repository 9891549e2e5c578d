/*
 * Requests account statistics for an id, always passing "-1" as the second argument, and returns
 * the result to callers such as getJrTopStatistics. Errors thrown by the call never propagate:
 * they are logged and returned as a ResponseResult built by ApiException. The response code drives
 * side effects: -401 sends the logout event and opens the login page, and any nonzero code gets a
 * warning log.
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
 * 获取顶部的账号统计
 */
internal suspend fun ThirdAuthInfoActivity.fetchTopStatistics(
    isShowToast: Boolean,
    id: String
): ResponseResult<StatisticsApi.AccountStatisticsBean> {
    val responseResult = try {
        RetrofitWrapper.getRetrofitInstance().create(StatisticsApi::class.java)
            .getJrAccountStatistics(id,"-1")
    } catch (t: Throwable) {
        // 收集异常信息
        val stringWriter = StringWriter()
        // printStackTrace writes into the StringWriter so the whole trace can be embedded in both
        // log messages.
        t.printStackTrace(PrintWriter(stringWriter))
        Log.d("errorMsg", "网络异常拦截: $stringWriter")
        addErrorLog("网络异常拦截: $stringWriter")
        hideLoading()
        // 处理异常情况
        return ApiException.build(t).toResponse()
    }
    hideLoading()
    if (responseResult.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    if (responseResult.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.goLoginPage(isNewTask = true)
    }

    if (responseResult.code != 0) {
        Log.w("dev_user", "接口异常：code=${responseResult.code},errorMsg=${responseResult.errorMsg}")
        // A null or empty errorMsg never produces a toast, even when isShowToast is true.
        if (!responseResult.errorMsg.isNullOrEmpty() && isShowToast) {
            Toaster.show(responseResult.errorMsg)
        }
    }
    return responseResult
}
