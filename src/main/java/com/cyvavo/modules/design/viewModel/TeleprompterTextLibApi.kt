/*
 * Requests the teleprompter text library with the caller's query map through DesignApi. Thrown
 * failures are logged, hide the loading indicator and return early as a converted error response.
 * A returned response has its code checked: -401 sends a logout event and opens the login page.
 * Any non-zero code is logged, and its message is toasted if the caller asked for toasts.
 */
package com.cyvavo.modules.design.viewModel

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.entity.design.TeleprompterTextLibData
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.api.DesignApi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter

// Only the request itself is guarded; failures become an error response
suspend fun fetchTeleprompterTextLib(isShowToast: Boolean, params: HashMap<String, Any>): ResponseResult<TeleprompterTextLibData> {
    val result: ResponseResult<TeleprompterTextLibData> = try {
        val mApi = RetrofitWrapper.retrofitInstance.create(DesignApi::class.java)
        mApi.getTeleprompterTextList(params)
    } catch (e: Throwable) {
        val stringWriter = StringWriter()
        e.printStackTrace(PrintWriter(stringWriter))
        Log.d("errorMsg", "网络异常拦截: $stringWriter")
        addErrorLog("网络异常拦截: $stringWriter")
        hideLoading()
        // This early return bypasses the auth and toast handling, which applies only to responses
        // the server actually returned.
        return ApiException.build(e).toResponse()
    }
    hideLoading()
    if (result.code == 401) Log.d("ApiCaller", "request auth invalid")
    if (result.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.goLoginPage(false, true)
    }
    if (result.code != 0) {
        Log.w("ApiWarn", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
        // A toast needs both the flag and a non-empty message, so a code of 500 with no errorMsg
        // only logs a warning.
        if (!result.errorMsg.isNullOrEmpty() && isShowToast) {
            Toaster.show(result.errorMsg)
        }
    }
    // Non-zero results are handed back as is, so callers must check code themselves.
    return result
}
