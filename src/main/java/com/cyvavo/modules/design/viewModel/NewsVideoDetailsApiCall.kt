/*
 * Requests a news video's details by id and applies shared error handling before returning the
 * result. A thrown exception is logged with its stack trace, recorded, and returned as an
 * ApiException error response. The loading layer is hidden on both paths. Code -401 sends a logout
 * event and opens the login page.
 */
package com.cyvavo.modules.design.viewModel

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.entity.design.NewsDetails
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

/**
 * 为接口请求结果附加统一的错误处理
 * @param isShowToast 是否自动Toast错误msg
 */
suspend fun newsVideoDetailsApiCall(
    isShowToast: Boolean,
    id: String,
): ResponseResult<NewsDetails> {
    // The catch returns early, so the code checks below only see responses the server produced.
    val result = try {
        val designApi = RetrofitWrapper.retrofitInstance.create(DesignApi::class.java)
        designApi.getNewsVideoDetails(id)
    } catch (e: Throwable) {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        e.printStackTrace(pw)
        Log.d("errorMsg", "网络异常拦截: $sw")
        addErrorLog("网络异常拦截: $sw")
        hideLoading() // 请求异常关闭loading层
        return ApiException.build(e).toResponse() // 统一默认的业务错误信息
    }
    // Repeated here because the catch path hid loading separately before returning.
    hideLoading()
    if (result.code == 401){
        Log.d("ApiCaller","request auth invalid")
    }
    if (result.code == -401){
        sendEventMessage("action.app.login.out")
        // 仅传第二个参数，其余使用默认值
        AppInfoKeys.appContext?.goLoginPage(clearTop = true)
    }
    if (result.code != 0) {
        Log.w("devuser", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
        // Only toasts when the caller asked for it and there is a message to show.
        if (!result.errorMsg.isNullOrEmpty() && isShowToast) {
            Toaster.show(result.errorMsg)
        }
    }
    return result
}
