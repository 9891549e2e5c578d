/*
 * Posts a request body to the example endpoint and returns the response, whose type is the one
 * deliverExampleInfo accepts. It runs on the caller's dispatcher, since there is no withContext
 * here. Error handling matches the area-code lookup, except that the toast depends on isShowToast.
 */
package com.cyvavo.modules.design.viewModel

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.entity.ExampleData
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.api.AuthApi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import okhttp3.RequestBody

internal suspend fun requestExampleInfo(
    isShowToast: Boolean,
    requestBody: RequestBody
): ResponseResult<ExampleData> {
    val result = try {
        val responseResult =
            RetrofitWrapper.retrofitInstance.create(AuthApi::class.java).getAppExample(requestBody)
        responseResult
    } catch (e: Throwable) {
        val throwable = e
        val errMsg = StringWriter()
        throwable.printStackTrace(PrintWriter(errMsg))
        Log.d("errorMsg", "网络异常拦截: $errMsg")
        addErrorLog("网络异常拦截: $errMsg")
        hideLoading()
        val ex = ApiException.build(e)
        // A thrown error returns the converted response at once, so the code checks, the toast and
        // the second hideLoading call are skipped.
        return@requestExampleInfo ex.toResponse()
    }
    hideLoading()
    if (result.code == 401) {
        // 权限过期的处理
        Log.d("ApiCaller", "request auth invalid")
    }

    // For -401, the login page opens only when an app context is set. Code 401 is only logged.
    if (result.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.goLoginPage(false, true, null)
    }

    if (result.code != 0) {
        Log.w("caowj","接口异常：code=${result.code},errorMsg=${result.errorMsg}")
        // A null or empty message is logged but never shown.
        if (!result.errorMsg.isNullOrEmpty() && isShowToast) {
            Toaster.show(result.errorMsg)
        }
    }
    return result
}
