/*
 * Fetches the teleprompter tab type list for a category through DesignApi and returns it as a
 * ResponseResult. A thrown failure is logged and converted into an error response right away. A
 * returned result goes through auth-code handling, a warning log and an optional toast, and is
 * then returned unchanged, whatever its code.
 */
package com.cyvavo.modules.design.viewModel

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.entity.design.TeleprompterTabTypeData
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
suspend fun fetchTeleprompterTabTypes(isShowToast: Boolean, category: String): ResponseResult<List<TeleprompterTabTypeData>> {
    val result: ResponseResult<List<TeleprompterTabTypeData>> = try {
        val api = RetrofitWrapper.retrofitInstance.create(DesignApi::class.java)
        api.getTeleprompterTypeList(category)
    } catch (e: Throwable) {
        val stringWriter = StringWriter()
        // The stack trace is written to a string so the same text goes to both the debug log and
        // addErrorLog.
        e.printStackTrace(PrintWriter(stringWriter))
        Log.d("errorMsg", "网络异常拦截: $stringWriter")
        addErrorLog("网络异常拦截: $stringWriter")
        hideLoading()
        // Returning from the catch skips every code check below, so a thrown failure never
        // triggers logout or a toast.
        return ApiException.build(e).toResponse()
    }
    // Loading is hidden here and in the catch, so it is dismissed whether or not the request
    // threw.
    hideLoading()
    if (result.code == 401) Log.d("ApiCaller", "request auth invalid")
    // A result with code -401 is also non-zero, so after the logout event and login page it still
    // gets the warning log and possibly a toast.
    if (result.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.goLoginPage(false, true)
    }
    if (result.code != 0) {
        Log.w("ApiWarn", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
        if (!result.errorMsg.isNullOrEmpty() && isShowToast) {
            Toaster.show(result.errorMsg)
        }
    }
    return result
}
