/*
 * Loads the list of authorized platforms and always returns a ResponseResult rather than throwing.
 * A failed call is logged with its stack trace and becomes an ApiException response. A normal
 * reply passes code checks that may log the user out or toast the server message, then is returned
 * as is.
 */
package com.cyvavo.modules.video.publish

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.api.ThirdAuthApi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter

//获取已授权平台列表
internal suspend fun requestThirdAuthList(isShowToast: Boolean): ResponseResult<List<ThirdAuthApi.ThirdAuthInfo>> {
    val result = try {
        RetrofitWrapper.retrofitInstance.create(ThirdAuthApi::class.java).thirdAuthList()
    } catch (t: Throwable) {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        t.printStackTrace(pw)
        Log.d("errorMsg", "网络异常拦截: $sw")
        addErrorLog("网络异常拦截: $sw")
        hideLoading()
        return ApiException.build(t).toResponse()
    }
    // The loading indicator is hidden on both the failure and the success path.
    hideLoading()
    if (result.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    if (result.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.goLoginPage(false, true)
    }
    // Any nonzero code logs a warning. The message is toasted only when isShowToast is true and
    // errorMsg is non-empty, so code 5 with an empty errorMsg shows nothing.
    if (result.code != 0) {
        Log.w("jdoe", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
        val errorMsg = result.errorMsg
        if (!errorMsg.isNullOrEmpty() && isShowToast) {
            Toaster.show(errorMsg)
        }
    }
    return result
}
