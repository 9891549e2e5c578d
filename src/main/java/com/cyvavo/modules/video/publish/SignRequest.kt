/*
 * Fetches a signature string from TestApi and returns every outcome as a ResponseResult instead of
 * throwing. A thrown call is logged with its stack trace and converted by ApiException. A returned
 * result is checked for its auth and error codes, then handed back unchanged.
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
import com.jr.libbase.network.api.TestApi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter

//获取签名
internal suspend fun requestSign(isShowToast: Boolean): ResponseResult<String> {
    val result = try {
        RetrofitWrapper.retrofitInstance.create(TestApi::class.java).getSign()
    } catch (t: Throwable) {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        t.printStackTrace(pw)
        Log.d("errorMsg", "网络异常拦截: $sw")
        addErrorLog("网络异常拦截: $sw")
        hideLoading()
        // This returns early, so the code checks below never run after a thrown call.
        return ApiException.build(t).toResponse()
    }
    hideLoading()
    if (result.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    // A code of -401 posts a logout event and opens the login page when an app context is set.
    if (result.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.goLoginPage(false, true)
    }
    if (result.code != 0) {
        Log.w("jdoe", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
        val errorMsg = result.errorMsg
        if (!errorMsg.isNullOrEmpty() && isShowToast) {
            Toaster.show(errorMsg)
        }
    }
    return result
}
