/*
 * Fetches the type resource list and always returns a response. A thrown error is logged and
 * converted into a response rather than propagated. The loading indicator is hidden on both paths.
 * Auth codes are handled, and other non-zero codes are logged and optionally toasted.
 */
package com.cyvavo.modules.tray

import android.util.Log
import com.hjq.toast.Toaster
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
 * 获取类型列表
 */
suspend fun TrayDetailActivity.fetchTypeResList(
    isShowToast: Boolean = true
): ResponseResult<List<DesignApi.HouseData>> {
    val result = try {
        RetrofitWrapper.retrofitInstance.create(DesignApi::class.java).getTypeResList()
    } catch (e: Throwable) {
        // Request failed: record the stack trace and turn the error into a response
        val writer = StringWriter()
        e.printStackTrace(PrintWriter(writer))
        Log.d("errorMsg", "网络异常拦截: $writer")
        addErrorLog("网络异常拦截: $writer")
        hideLoading()
        // The early return skips the code checks below for errors that were thrown.
        return ApiException.build(e).toResponse()
    }
    // Hides the loading indicator on the success path too, matching the catch branch.
    hideLoading()
    if (result.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    // A -401 code logs the user out and opens the login page, while 401 is only logged.
    if (result.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.goLoginPage(needAnim = true)
    }

    if (result.code != 0) {
        Log.w("jdoe", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
        // A toast appears only when the message is non-empty and isShowToast is true, which is the
        // default.
        if (!result.errorMsg.isNullOrEmpty() && isShowToast) {
            Toaster.show(result.errorMsg)
        }
    }
    return result
}
