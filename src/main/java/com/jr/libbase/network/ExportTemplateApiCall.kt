/*
 * Requests a template export through TemplateApi with the same handling as the other call
 * wrappers. Exceptions become an ApiException-built ResponseResult after logging, and a response
 * is inspected by code before being returned unchanged.
 */
package com.jr.libbase.network

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.api.TemplateApi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import retrofit2.Retrofit

suspend fun exportTemplateApiCall(
    isShowToast: Boolean,
    retrofit: Retrofit,
    params: Map<String, Any>?,
): ResponseResult<Any> {
    val response = try {
        val designApi = retrofit.create(TemplateApi::class.java)
        val realParams = params ?: hashMapOf()
        designApi.exportTemplate(realParams)
    } catch (throwable: Throwable) {
        val writer = StringWriter()
        throwable.printStackTrace(PrintWriter(writer))
        Log.d("errorMsg", "网络异常拦截: $writer")
        addErrorLog("网络异常拦截: $writer")
        hideLoading()
        return ApiException.build(throwable).toResponse()
    }
    hideLoading()
    // Code 401 only writes a debug log. Unlike -401 it neither broadcasts logout nor opens the
    // login page, though it still falls into the non-zero branch below.
    if (response.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    if (response.code == -401) {
        sendEventMessage("action.app.login.out")
        // If appContext is null the navigation is skipped, while the logout event above has
        // already been sent.
        AppInfoKeys.appContext?.goLoginPage(clearTask = true)
    }
    if (response.code != 0) {
        Log.w(
            "jdoe",
            "接口异常：code=${response.code},errorMsg=${response.errorMsg}",
        )
        if (response.errorMsg.isNullOrEmpty()) {
            return response
        }
        if (isShowToast) {
            Toaster.show(response.errorMsg)
        }
    }
    return response
}
