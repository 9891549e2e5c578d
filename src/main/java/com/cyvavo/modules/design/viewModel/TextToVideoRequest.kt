/*
 * Sends the given text to the AiApi textToVideo endpoint and returns the server's ResponseResult
 * without ever throwing. A -401 code sends a logout event and opens the login page. Any other
 * non-zero code is logged and may be shown as a toast. Any thrown error is logged, passed to
 * addErrorLog and turned into a failure result.
 */
package com.cyvavo.modules.design.viewModel

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.entity.ai.TextToVideoData
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.api.AiApi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter

internal suspend fun requestTextToVideo(
    isShowToast: Boolean = true,
    text: String
): ResponseResult<TextToVideoData> {
    return try {
        val request =
            RetrofitWrapper.getRetrofitInstance().create(AiApi::class.java)
        val params: MutableMap<String, String> = HashMap()
        // The request map holds only one entry, keyed text.
        params["text"] = text
        val result = request.textToVideo(params)
        // Loading is hidden on both the success path and the catch path, before any code checks.
        hideLoading()
        if (result.code == 401) {
            Log.d("ApiCaller", "request auth invalid")
        }
        // Only -401 triggers the logout event and the login redirect; a 401 above is only logged.
        if (result.code == -401) {
            sendEventMessage("action.app.login.out")
            AppInfoKeys.appContext?.goLoginPage(
                false,
                true
            )
        }
        if (result.code != 0) {
            Log.w("dev_tag", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
            // A toast needs isShowToast and a non-empty errorMsg, and the result is returned
            // unchanged either way.
            if (!result.errorMsg.isNullOrEmpty() && isShowToast) {
                Toaster.show(result.errorMsg)
            }
        }
        result
    } catch (e: Throwable) {
        //接口请求失败
        val sw = StringWriter()
        e.printStackTrace(PrintWriter(sw))
        val errorMsg = "网络异常拦截: $sw"
        Log.d("errorMsg", errorMsg)
        addErrorLog(errorMsg)
        hideLoading()
        // ApiException.build wraps the Throwable so the caller still gets a ResponseResult.
        val exception = ApiException.build(e)
        exception.toResponse()
    }
}
