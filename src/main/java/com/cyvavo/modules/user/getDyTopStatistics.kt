/*
 * Fetches top statistics for an id and delivers them on the main thread: the network call runs on
 * the IO dispatcher, then dispatchTopStatistics receives the result and callback on Main. Errors
 * thrown by the request are turned into an error response instead of propagating, and the loading
 * indicator is hidden on both success and failure.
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getDyTopStatistics(id: String, cb: (StatisticsApi.TopStatisticsBean) -> Unit){
    val result = withContext(Dispatchers.IO) {
        getTopStatisticsApiCall(true, id)
    }
    // Switching back to Main means dispatchTopStatistics, and any use it makes of cb, runs on the
    // main thread.
    withContext(Dispatchers.Main) {
        dispatchTopStatistics(result, cb)
    }

}

suspend fun getTopStatisticsApiCall(isShowToast: Boolean, id: String):ResponseResult<StatisticsApi.TopStatisticsBean>{
    val response: ResponseResult<StatisticsApi.TopStatisticsBean> = try {
        val api = RetrofitWrapper.getRetrofitInstance().create(StatisticsApi::class.java)
        api.getTopStatistics(id)
    } catch (e: Throwable) {
        //捕获异常
        val stringWriter = StringWriter()
        val printWriter = PrintWriter(stringWriter)
        e.printStackTrace(printWriter)
        val errorMsg = "$stringWriter"
        Log.d("errorMsg", "网络异常拦截: $errorMsg")
        addErrorLog("网络异常拦截: $errorMsg")

        // Returning here skips the status-code checks below, though finally still hides the
        // loading indicator.
        return ApiException.build(e).toResponse()
    } finally {
        //隐藏加载框
        hideLoading()
    }
    //框架状态码处理
    if (response.code == 401) {//未登录授权
        Log.d("ApiCaller", "request auth invalid")
    }
    if (response.code == -401) {//登录失效，跳转登录
        // A -401 code broadcasts logout and, if an app context is set, opens the login page in a
        // new task.
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.let { it.goLoginPage(isNewTask = true) }
    }
    //业务状态码处理
    if (response.code != 0) {
        Log.w("caowj","接口异常：code=${response.code},errorMsg=${response.errorMsg}")
        // Only non-zero codes reach here, so successful responses never show a toast.
        if (!response.errorMsg.isNullOrEmpty() && isShowToast){
            Toaster.show(response.errorMsg)
        }
    }
    return response
}
