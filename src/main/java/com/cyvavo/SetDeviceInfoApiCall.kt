/*
 * Sends the given request body to the setDeviceInfo endpoint and maps the outcome to a
 * ResponseResult<String>, using the same steps as the logout call. A thrown error is logged with
 * its stack trace, recorded, and returned through ApiException, with loading hidden. For a
 * response that arrived, a -401 code triggers the logout event and login page, and a nonzero code
 * is logged and shown as a toast if isShowToast is true.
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
import com.jr.libbase.network.api.PublishApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import okhttp3.RequestBody

suspend fun setDeviceInfoApiCall(isShowToast: Boolean,request: RequestBody): ResponseResult<String> {
    val res = try {
        RetrofitWrapper.retrofitInstance.create(PublishApi::class.java).setDeviceInfo(request)
    } catch (e: Throwable) {
        val writer = StringWriter()
        e.printStackTrace(PrintWriter(writer))
        Log.d("errorMsg", "网络异常拦截: $writer")
        addErrorLog("网络异常拦截: $writer")
        hideLoading()
        return ApiException.build(e).toResponse()
    }
    hideLoading()
    if (res.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    // Of the codes checked here, only -401 forces a logout; 401 above is just logged.
    if (res.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.goLoginPage(
            isClearTask = true
        )
    }
    if (res.code != 0) {
        Log.w("ApiTrace", "接口异常：code=${res.code},errorMsg=${res.errorMsg}")
        // 提示服务端内部错误
        if (!res.errorMsg.isNullOrEmpty() && isShowToast) {
            Toaster.show(res.errorMsg)
        }
    }
    return res
}
