/*
 * Calls the hot-news endpoint in the caller's coroutine context and returns the result, with no
 * dispatcher switch and no callback. It follows the same error, logout and toast handling as the
 * news-details request, but adds isShowToast so callers can silence the error toast.
 */
package com.cyvavo.modules.design.viewModel

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.entity.design.NewsHot
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.DesignApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter

suspend fun newsHotListApiCall(isShowToast: Boolean = true): ResponseResult<NewsHot> {
    val result = try {
        val service = RetrofitWrapper.retrofitInstance.create(DesignApi::class.java)
        val internalRes: NewsHot = service.getNewsHotList()
        // Copies the body's own code and errorMsg into the wrapper and keeps the whole body as
        // data, so the checks below read the codes the server put in the body.
        ResponseResult(internalRes.code, internalRes.errorMsg, internalRes)
    } catch (th: Throwable) {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        th.printStackTrace(pw)
        Log.d("errorMsg", "网络异常拦截: $sw")
        addErrorLog("网络异常拦截: $sw")
        hideLoading()
        // Returning here exits the whole function, so thrown errors skip the auth and toast
        // handling below.
        return ApiException.build(th).toResponse<NewsHot>()
    }
    hideLoading()
    if (result.code == 401) Log.d("ApiCaller", "request auth invalid")
    // Only -401 triggers logout and the login page; appContext being null skips only the
    // navigation, not the event.
    if (result.code == -401) {
        sendEventMessage("action.app.login.out")
        // start login page
        AppInfoKeys.appContext?.let { context ->
            context.goLoginPage(
                isClearAllActivity = true
            )
        }
    }


    if (result.code != 0) {
        Log.w("devtag", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
        // Both conditions must hold; with isShowToast false the error is still logged but never
        // shown.
        if (!result.errorMsg.isNullOrEmpty() && isShowToast) {
            Toaster.show(result.errorMsg)
        }
    }
    return result
}
