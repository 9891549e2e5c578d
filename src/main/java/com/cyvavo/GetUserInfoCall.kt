/*
 * Fetches user info through a Retrofit-created TestApi and always returns a ResponseResult,
 * converting any Throwable into one with ApiException.build after logging it and storing it via
 * addErrorLog. The loading indicator is hidden on both the failure and success paths. Only code 0
 * counts as success, and the error message is toasted only when isShowToast is true and the
 * message is non-empty.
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
import com.jr.libbase.network.api.UserInfo
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter

suspend fun getUserInfoCall(isShowToast: Boolean): ResponseResult<Array<UserInfo>> {
    val res = try {
        val testApi = RetrofitWrapper.retrofitInstance.create(TestApi::class.java)
        testApi.getUserName()
    } catch (ex: Throwable) {
        val writer = StringWriter()
        ex.printStackTrace(PrintWriter(writer))
        Log.d("errorMsg", "网络异常拦截: $writer")
        addErrorLog(errorMsg = "网络异常拦截: $writer")
        hideLoading()
        // This return leaves the whole function, so the code checks below run only for responses
        // the API actually returned.
        return ApiException.build(ex).toResponse()
    }
    hideLoading()
    if (res.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    // Session expired: broadcast logout and open the login page
    if (res.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.goLoginPage(false, true)
    }
    // Every non-zero code reaches this block, so a 401 is logged twice and a -401 also logs a
    // warning after redirecting to login.
    if (res.code != 0) {
        Log.w("dev_tag", "接口异常：code=${res.code},errorMsg=${res.errorMsg}")
        val errorMsg = res.errorMsg
        if (errorMsg.isNullOrEmpty().not() && isShowToast) {
            Toaster.show(res.errorMsg)
        }
    }
    return res
}
