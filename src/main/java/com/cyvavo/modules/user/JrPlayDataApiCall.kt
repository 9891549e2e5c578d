/*
 * Fetches play data for an id and day through the Retrofit statistics service, wraps the response,
 * then applies shared handling: hiding the loading indicator, logging, forcing logout on -401 and
 * optionally toasting the error message. A thrown failure is logged, hides loading and returns the
 * ApiException-built response directly, skipping the code checks.
 */
package com.cyvavo.modules.user

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.StatisticsApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter

suspend fun jrPlayDataApiCall(
    isShowToast: Boolean,
    id: String,
    day: String
): ResponseResult<StatisticsApi.FunBean> {

    // Only the request itself is guarded; failures map to an error response
    val result = try {

        val beans =
            RetrofitWrapper.getRetrofitInstance().create(StatisticsApi::class.java).getJrPlayData(id, day)
        // The bean itself becomes the data, so callers read both status and payload from one
        // object.
        ResponseResult(
            code = beans.code,
            errorMsg = beans.errorMsg,
            data = beans
        )
    } catch (e: Throwable) {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        e.printStackTrace(pw)
        Log.d("errorMsg", "网络异常拦截: $sw")
        addErrorLog("网络异常拦截: $sw")
        hideLoading()
        // Returning here means the code checks below never see exception-built results.
        return ApiException.build(e).toResponse()
    }

    hideLoading()
    if (result.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }

    // A -401 broadcasts a logout event and opens the login page, while 401 above is only logged.
    if (result.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.goLoginPage(false, true)
    }

    if (result.code != 0) {
        Log.w(
            "devlog",
            "接口异常：code=${result.code},errorMsg=${result.errorMsg}"
        )

        if (!result.errorMsg.isNullOrEmpty() && isShowToast)
            Toaster.show(result.errorMsg)
    }

    return result
}
