package com.cyvavo.modules.user

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.entity.UserDetail
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.api.AuthApi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter

suspend fun fetchUserInfo(
    isShowToast: Boolean,
): ResponseResult<UserDetail> {
    // Failures never throw. Any Throwable becomes a ResponseResult through ApiException.
    val result = try {
        RetrofitWrapper
            .getRetrofitInstance()
            .create(AuthApi::class.java)
            .getUserInfo()
    } catch (e: Throwable) {
        val errorWriter = StringWriter()
        e.printStackTrace(PrintWriter(errorWriter))
        Log.d("errorMsg", "网络异常拦截: $errorWriter")
        addErrorLog("网络异常拦截: $errorWriter")
        hideLoading()
        return ApiException.build(e).toResponse()
    }
    hideLoading()

    if (result.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    // -401 forces logout and clears the task to the login page. 401 only logs.
    if (result.code == -401) {
        sendEventMessage("action.app.login.out")
        val appContext = AppInfoKeys.appContext
        if (appContext != null) {
            appContext.goLoginPage(clearTask = true)
        }
    }

    if (result.code != 0) {
        Log.w("jsmith", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
        // The toast needs both isShowToast and a non-empty errorMsg.
        if (!result.errorMsg.isNullOrEmpty() && isShowToast) {
            Toaster.show(result.errorMsg)
        }
    }

    return result
}
