/*
 * Calls the sign endpoint and maps every outcome to a ResponseResult<String>. Thrown errors are
 * logged, recorded through addErrorLog and converted, while returned bodies are checked by code.
 * Loading is hidden on both paths.
 */
package com.cyvavo

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.api.TestApi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter

//错误拦截器定义了请求接口后的一些异常捕获处理
suspend fun getSignApiCall(isShowToast: Boolean): ResponseResult<String> {
    var res: ResponseResult<String>
    try {
        val service = RetrofitWrapper.getRetrofitInstance().create(TestApi::class.java)
        res = service.getSign()
    } catch (e: Throwable) {
        // 捕获异常信息
        val sw = StringWriter()
        e.printStackTrace(PrintWriter(sw))
        Log.d("errorMsg", "网络异常拦截: $sw")
        // 将异常信息写入日志
        addErrorLog("网络异常拦截: $sw")
        hideLoading() //关闭加载
        // This path returns early, so the code checks below apply only to bodies the server
        // actually returned.
        return ApiException.build(e).toResponse()
    }
    hideLoading()
    if (res.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    // -401 sends a logout event and, if an app context is available, opens the login page with the
    // task cleared; 401 is only logged.
    if (res.code == -401) {
        sendEventMessage("action.app.login.out")
        val app = AppInfoKeys.getAppContext()
        if (app != null) {
            app.goLoginPage(clearTask = true)
        }
    }

    // 根据api返回的code码统一增加一些逻辑
    if (res.code != 0) {
        Log.w("wangwu", "接口异常：code=${res.code},errorMsg=${res.errorMsg}")
        // A toast appears only when the caller asks for it and the message is non-empty; getSign
        // passes true.
        if (!res.errorMsg.isNullOrEmpty() && isShowToast) {
            Toaster.show(res.errorMsg)
        }
    }
    return res
}
