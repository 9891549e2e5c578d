/*
 * Calls the template list endpoint through the Retrofit the caller passes in and returns its
 * ResponseResult. Any Throwable from creating or calling the API is logged, posted as an error
 * event and turned into an error result through ApiException. Results with code -401 trigger
 * logout and the login page, and other non-zero codes can show a toast.
 */
package com.jr.libbase.network

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.api.TemplateApi
import com.jr.libbase.network.api.TemplateList
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import retrofit2.Retrofit

suspend fun getTemplateList (
    isShowToast: Boolean = true,
    retrofit: Retrofit,
    params: Map<String, Any>? = null
): ResponseResult<TemplateList> {


    // 1.调用接口
    val result: ResponseResult<TemplateList> = try {
        val templateApi = retrofit.create(TemplateApi::class.java)
        // A null params becomes an empty map, so the API method always receives a non-null map.
        templateApi.getTemplateList(params ?: HashMap())
    } catch (e: Throwable) {
        // 记录异常堆栈并转换为错误结果
        val writer = StringWriter()
        e.printStackTrace(PrintWriter(writer))
        Log.d("errorMsg", "网络异常拦截: $writer")
        addErrorLog("网络异常拦截: $writer")
        hideLoading()
        // This early return skips the code checks below, so an exception result is never toasted
        // or treated as a logout here.
        return ApiException.build(e).toResponse()
    }

    hideLoading()
    if (result.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }

    if (result.code == -401) { //code = -401 表示登录失效
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.let {
            it.goLoginPage(isLoginOut = true)
        }
    }

    // 请求失败
    if (result.code != 0) {
        Log.w("caowj", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
        // A toast needs both a non-empty message and isShowToast; failures are logged either way.
        if (!result.errorMsg.isNullOrEmpty() && isShowToast) {
            Toaster.show(result.errorMsg)
        }
    }

    return result
}
