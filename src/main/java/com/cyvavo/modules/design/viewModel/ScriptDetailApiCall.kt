/*
 * Requests script detail from DesignApi with the caller's params on the current coroutine context
 * and returns the ResponseResult unchanged. A thrown request error becomes an ApiException
 * response. Code -401 logs the user out, and nonzero codes are logged and can be toasted.
 */
package com.cyvavo.modules.design.viewModel

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.entity.design.ScriptDetailData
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
import java.util.HashMap

suspend fun scriptDetailApiCall(
    isShowToast: Boolean,
    params: HashMap<String, Any>
): ResponseResult<ScriptDetailData> {
    val result: ResponseResult<ScriptDetailData> = try {
        val api = RetrofitWrapper.getRetrofitInstance().create(DesignApi::class.java)
        api.getScriptDetail(params)
    } catch (e: Throwable) {
        val writer = StringWriter()
        e.printStackTrace(PrintWriter(writer))
        Log.d("errorMsg", "\u7f51\u7edc\u5f02\u5e38\u62e6\u622a: $writer")
        addErrorLog("\u7f51\u7edc\u5f02\u5e38\u62e6\u622a: $writer")
        hideLoading()
        // Returning here leaves the function, so this response gets neither the -401 logout nor
        // the toast.
        return ApiException.build(e).toResponse()
    }
    hideLoading()
    if (result.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    // -401: log the user out and open the login page
    if (result.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.goLoginPage(isClearTask = true)
    }
    if (result.code != 0) {
        Log.w("DevLog", "\u63a5\u53e3\u5f02\u5e38\uff1acode=" + result.code + ",errorMsg=" + result.errorMsg)
        // isShowToast only suppresses the toast, while logging and the -401 logout still run.
        if (!result.errorMsg.isNullOrEmpty() && isShowToast) {
            Toaster.show(result.errorMsg)
        }
    }
    return result
}
