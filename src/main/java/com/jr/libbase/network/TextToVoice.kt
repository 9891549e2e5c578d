/*
 * Performs the text-to-voice request with the same result handling as apiCall, but inside the
 * caller's coroutine context and without showing loading first. It hides loading, logs 401, turns
 * -401 into a logout broadcast plus the login page, and shows a toast with non-zero results'
 * messages when isShowToast is set.
 */
package com.jr.libbase.network

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.api.AiApi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.Retrofit

/**
 * Sends the text-to-voice request. Exceptions from creating or calling the API, except
 * cancellation, are caught and returned as an error result instead of being thrown.
 */
suspend fun textToVoice(
    isShowToast: Boolean = true,
    retrofit: Retrofit,
    params: Map<String, Any>? = null
): ResponseResult<String> {
    // 1.调用接口
    val result: ResponseResult<String> = try {
        val aiApi = retrofit.create(AiApi::class.java)
        // A null params becomes an empty map, so the API method always receives a non-null map.
        aiApi.textToVoice(params ?: HashMap())
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        // 记录异常堆栈并转换为错误结果
        val writer = StringWriter()
        e.printStackTrace(PrintWriter(writer))
        Log.d("errorMsg", "网络异常拦截: $writer")
        addErrorLog("网络异常拦截: $writer")
        hideLoading()
        // This early return skips the code checks below, so an exception result is never toasted
        // or treated as a logout; ApiException supplies its code and message.
        return ApiException.build(e).toResponse()
    }

    hideLoading()
    if (result.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }

    // Passes isLoginOut = true, like getTemplateList, not the normalLogin flag apiCall uses.
    if (result.code == -401) { //code = -401 表示登录失效
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.let {
            it.goLoginPage(isLoginOut = true)
        }
    }

    // 请求失败
    if (result.code != 0) {
        Log.w("caowj", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
        // A toast needs both a non-empty message and isShowToast; the warning log is written
        // either way.
        if (!result.errorMsg.isNullOrEmpty() && isShowToast) {
            Toaster.show(result.errorMsg)
        }
    }

    return result
}
