/*
 * Fetches the news text list through DesignApi and always returns a ResponseResult. A thrown error
 * is logged and converted by ApiException. A received response is checked for session and error
 * codes, which can force logout or show a toast.
 */
package com.cyvavo.modules.design.viewModel

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.entity.design.NewsEntity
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

suspend fun newsContentApiCall(showToast: Boolean, params: HashMap<String, Any>): ResponseResult<NewsEntity> {
    return try {
        val designService = RetrofitWrapper.retrofitInstance.create(DesignApi::class.java)
        designService.getNewsTextList(params)
    } catch (throwable: Throwable) {
        val writer = StringWriter()
        throwable.printStackTrace(PrintWriter(writer))
        Log.d("errorMsg", "网络异常拦截: $writer")
        addErrorLog("网络异常拦截: $writer")
        hideLoading()
        val result = ApiException.build(throwable)
        // 异常时直接返回，不再走下面的结果检查
        return result.toResponse()
    }.also {
        // The catch branch hides loading itself, so this call only covers responses that arrived.
        hideLoading()
        if (it.code == 401) {
            Log.d("ApiCaller", "request auth invalid")
        }
        // Only -401 sends the logout event and opens the login page, and only if an app context
        // exists. A 401 is just logged.
        if (it.code == -401) {
            sendEventMessage("action.app.login.out")
            AppInfoKeys.appContext?.let { context -> context.goLoginPage(false, true) }
        }
        // Every non-zero code, including 401 and -401, is logged here. A toast appears only when
        // showToast is true and errorMsg is non-empty.
        if (it.code != 0) {
            Log.w("caowj", "接口异常：code=${it.code},errorMsg=${it.errorMsg}")
            if (!it.errorMsg.isNullOrEmpty() && showToast) {
                Toaster.show(it.errorMsg)
            }
        }
    }
}
