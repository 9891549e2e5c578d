/*
 * Fetches the template piece list through TemplateApi and returns it as a ResponseResult. An
 * exception is logged, recorded and converted by ApiException, then returned immediately. A normal
 * response is checked so that -401 logs the user out and any non-zero code is logged and can raise
 * a toast. Loading is hidden on both paths.
 */
package com.jr.libbase.network

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.entity.ms.TemplatePieceData
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.api.TemplateApi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import retrofit2.Retrofit

suspend fun requestTemplatePieceList(
    isShowToast: Boolean,
    retrofit: Retrofit,
    params: Map<String, Any?>?
): ResponseResult<TemplatePieceData> {
    val result = try {
        retrofit.create(TemplateApi::class.java)
                .getTemplatePieceList(params ?: hashMapOf())
    } catch (t: Throwable) {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        t.printStackTrace(pw)
        Log.d("errorMsg", "网络异常拦截: $sw")

        addErrorLog("网络异常拦截: $sw")
        hideLoading()

        // Returning from inside catch skips every code check below, so a thrown error never
        // triggers logout or the error toast.
        return ApiException.build(t).toResponse()
    }

    hideLoading()

    if (result.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    if (result.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.let {
            it.goLoginPage(isClearTask = true)
        }
    }
    // Every code other than 0, including 401 and -401, counts as a failure and is logged along
    // with its message.
    if (result.code != 0) {
        Log.w("ApiWarn", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
        if (result.errorMsg.isNullOrEmpty().not() && isShowToast) {
            Toaster.show(result.errorMsg)
        }
    }

    return result
}
