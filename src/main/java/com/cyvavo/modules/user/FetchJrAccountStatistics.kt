/*
 * Requests account statistics for an id and day from the Retrofit-created StatisticsApi, then runs
 * shared response handling before returning the ResponseResult. A thrown error is logged and
 * turned into a response through ApiException, so the caller gets a result instead of the
 * exception.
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

suspend fun fetchJrAccountStatistics(
    isShowToast: Boolean,
    id: String,
    day: String
): ResponseResult<StatisticsApi.AccountStatisticsBean> {

    val result: ResponseResult<StatisticsApi.AccountStatisticsBean>
    try {
        result = RetrofitWrapper.getRetrofitInstance().create(
            StatisticsApi::class.java,
        ).getJrAccountStatistics(
            id,
            day
        )

    } catch (throwable: Throwable) {
        val writer = StringWriter()
        throwable.printStackTrace(PrintWriter(writer))
        Log.d("errorMsg", "网络异常拦截: $writer")
        addErrorLog("网络异常拦截: $writer")
        hideLoading()
        return ApiException.build(throwable).toResponse()
    }
    // Loading is hidden here as well, because the catch branch returns before reaching this point.
    hideLoading()

    // 鉴权失败
    if (result.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }

    // The 401 branch only logs. This one logs the user out. Neither returns, so both still reach
    // the error handling below.
    if (result.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.goLoginPage(false, true)
    }

    // 全局错误处理
    if (result.code != 0) {
        Log.w("caowj", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
        // A toast needs both a non-empty errorMsg and isShowToast set to true.
        if (!result.errorMsg.isNullOrEmpty()&&isShowToast) {
            Toaster.show(result.errorMsg)
        }
    }

    return result
}
