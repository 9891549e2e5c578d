/*
 * Requests the network material list through FileAPi, passing the params map straight to the call.
 * Thrown errors are logged with the full stack trace and come back as an ApiException-built
 * result. A returned result is inspected for -401 logout and for any non-zero code. hideLoading
 * always runs before the function returns.
 */
package com.jr.libbase.network

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.entity.NetMaterialListData
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.api.FileAPi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import retrofit2.Retrofit

suspend fun requestMaterialNetworkList(
    isShowToast: Boolean,
    retrofit: Retrofit,
    params: Map<String, Any>?
): ResponseResult<NetMaterialListData> {
    val result = try {
        // A null params map is replaced by an empty HashMap, so the call is made with no query
        // values rather than failing.
        retrofit.create(FileAPi::class.java).getMaterialNetworkList(params ?: hashMapOf())
    } catch (t: Throwable) {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        t.printStackTrace(pw)
        Log.d("errorMsg", "网络异常拦截: $sw")

        addErrorLog("网络异常拦截: $sw")
        hideLoading()

        return ApiException.build(t).toResponse()
    }

    hideLoading()

    // 401 only adds a debug log and does not log out. Because 401 is also non-zero, it still
    // reaches the warning and optional toast below.
    if (result.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    if (result.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.let {
            it.goLoginPage(isClearTask = true)
        }
    }
    if (result.code != 0) {
        Log.w("ApiWarn", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
        if (result.errorMsg.isNullOrEmpty().not() && isShowToast) {
            Toaster.show(result.errorMsg)
        }
    }

    return result
}
