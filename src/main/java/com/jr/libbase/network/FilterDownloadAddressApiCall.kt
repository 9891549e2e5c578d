/*
 * Fetches a filter download address from FileAPi as an untyped Any result and normalises failures
 * into a ResponseResult. Network errors are logged and converted. A -401 response causes a logout
 * event and navigation to login, and non-zero codes are warned and possibly toasted.
 */
package com.jr.libbase.network

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.api.FileAPi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import retrofit2.Retrofit

suspend fun filterDownloadAddressApiCall(
    isShowToast: Boolean,
    retrofit: Retrofit,
): ResponseResult<Any> {
    val response = try {
        val commonApi = retrofit.create(FileAPi::class.java)
        commonApi.getFilterDownloadAddress()
    } catch (throwable: Throwable) {
        val writer = StringWriter()
        throwable.printStackTrace(PrintWriter(writer))
        Log.d("errorMsg", "网络异常拦截: $writer")
        addErrorLog("网络异常拦截: $writer")
        hideLoading()
        return ApiException.build(throwable).toResponse()
    }
    // Loading is dismissed here and in the catch block, so it is hidden whichever path returns.
    hideLoading()
    if (response.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    if (response.code == -401) {
        sendEventMessage("action.app.login.out")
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
    // Failed responses are returned to the caller as well, so callers must check code themselves.
    return response
}
