/*
 * Fetches one page of a video list for an id, using a count and a cursor, and returns the response
 * instead of letting request errors propagate. Retrofit builds the StatisticsApi call. Any thrown
 * error is logged with its stack trace and turned into an error response, and the loading
 * indicator is hidden whatever happens. Non-zero codes are then logged and shown as a toast when
 * requested and a message exists. A -401 code also logs the user out and opens the login page.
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

suspend fun getDyVideoListApiCall(isShowToast: Boolean, id: String, dyVideoCount:Int, dyVideoCursor:String):ResponseResult<StatisticsApi.VideoBean>{
    val response: ResponseResult<StatisticsApi.VideoBean> = try {
        val api = RetrofitWrapper.getRetrofitInstance().create(StatisticsApi::class.java)
        api.getDyVideoList(id, dyVideoCount, dyVideoCursor)
    } catch (e: Throwable) {
        //5. 捕获异常
        val stringWriter = StringWriter()
        val printWriter = PrintWriter(stringWriter)
        e.printStackTrace(printWriter)
        val errorMsg = "$stringWriter"
        Log.d("errorMsg", "网络异常拦截: $errorMsg")
        addErrorLog("网络异常拦截: $errorMsg")

        // This early return bypasses the code checks, so error responses built from exceptions
        // never show a toast here.
        return ApiException.build(e).toResponse()
    } finally {
        //3. 隐藏加载框
        hideLoading()
    }
    //6.1 框架状态码处理
    if (response.code == 401) {//未登录授权
        Log.d("ApiCaller", "request auth invalid")
    }
    if (response.code == -401) {//登录失效，跳转登录
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.let { it.goLoginPage(isNewTask = true) }
    }
    //6.2 业务状态码处理
    if (response.code != 0) {
        Log.w("caowj","接口异常：code=${response.code},errorMsg=${response.errorMsg}")
        if (!response.errorMsg.isNullOrEmpty() && isShowToast){
            Toaster.show(response.errorMsg)
        }
    }
    return response
}
