/*
 * Loads ExportTemplatePrivilegeData from TemplateApi's exportTemplatePrivilege, which takes no
 * parameters, and applies the shared error handling. Caught throwables are logged and converted,
 * -401 sends a logout event and opens the login page, and non-zero codes are logged and optionally
 * toasted.
 */
package com.jr.libbase.network

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.entity.ms.ExportTemplatePrivilegeData
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.api.TemplateApi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import retrofit2.Retrofit

suspend fun exportTemplatePrivilegeApiCall(
    isShowToast: Boolean,
    retrofit: Retrofit,
): ResponseResult<ExportTemplatePrivilegeData> {
    val response = try {
        val designApi = retrofit.create(TemplateApi::class.java)
        designApi.exportTemplatePrivilege()
    } catch (throwable: Throwable) {
        // The full stack trace is rendered into a string so the same text goes to both Logcat and
        // addErrorLog.
        val writer = StringWriter()
        throwable.printStackTrace(PrintWriter(writer))
        Log.d("errorMsg", "网络异常拦截: $writer")
        addErrorLog("网络异常拦截: $writer")
        hideLoading()
        return ApiException.build(throwable).toResponse()
    }
    hideLoading()
    if (response.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    if (response.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.goLoginPage(clearTask = true)
    }
    if (response.code != 0) {
        Log.w(
            "jdoe",
            "接口异常：code=${response.code},errorMsg=${response.errorMsg}",
        )
        // Example: code 500 with a null errorMsg returns here with no toast even when isShowToast
        // is true. Code 500 with "busy" continues and may show "busy".
        if (response.errorMsg.isNullOrEmpty()) {
            return response
        }
        if (isShowToast) {
            Toaster.show(response.errorMsg)
        }
    }
    return response
}
