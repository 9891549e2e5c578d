/*
 * Sends the text to the AI API and returns its response. On any non-zero code it logs the response
 * and may show a toast; an exception becomes an error response instead of being thrown.
 */
package com.cyvavo.modules.piece.word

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

suspend fun WordToPieceActivity.requestTextToVideo(
    text: String,
    isShowToast: Boolean = true
): ResponseResult<TextToVideoData> {
    val result = try {
        val aiApi: AiApi = RetrofitWrapper.getRetrofitInstance().create(AiApi::class.java)
        val params = hashMapOf("text" to text)
        aiApi.textToVideo(params)
    } catch (e: Throwable) {
        val errorMsg = StringWriter()
        e.printStackTrace(PrintWriter(errorMsg))
        Log.d("errorMsg", "网络异常拦截: $errorMsg")
        addErrorLog("网络异常拦截: $errorMsg")
        hideLoading()
        // This early return skips the code checks below.
        return ApiException.build(e).toResponse()
    }
    hideLoading()
    // Code 401 is only logged, while -401 broadcasts a logout event and opens the guest login
    // page.
    if (result.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    if (result.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.goLoginPage(isGuestLogin = true)
    }
    if (result.code != 0) {
        Log.w("dev", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
        val errorMsg = result.errorMsg
        // A toast appears only when the server sent a message and the caller allows it.
        if (errorMsg.isNullOrEmpty().not() && isShowToast) {
            Toaster.show(errorMsg)
        }
    }
    return result
}
