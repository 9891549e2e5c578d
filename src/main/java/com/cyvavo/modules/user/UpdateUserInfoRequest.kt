/*
 * Sends the given user detail through the auth API's update call and returns the resulting
 * response to the caller. Any throwable is logged with its stack trace and converted by
 * ApiException into a response. The loading indicator is hidden on both paths. A -401 code sends a
 * logout event and opens the login page with the task cleared. Any nonzero code is logged and can
 * be toasted.
 */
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

suspend fun updateUserInfoRequest(
    isShowToast: Boolean,
    userDetail: UserDetail
): ResponseResult<Any?> {
    val result = try {
        RetrofitWrapper
            .getRetrofitInstance()
            .create(AuthApi::class.java)
            .updateUserInfo(userDetail)
    } catch (e: Throwable) {
        val errorWriter = StringWriter()
        e.printStackTrace(PrintWriter(errorWriter))
        Log.d("errorMsg", "网络异常拦截: $errorWriter")
        addErrorLog("网络异常拦截: $errorWriter")
        hideLoading()
        // This early return skips the code checks and the toast below.
        return ApiException.build(e).toResponse()
    }
    hideLoading()

    if (result.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    if (result.code == -401) {
        sendEventMessage("action.app.login.out")
        val appContext = AppInfoKeys.appContext
        // Without a stored app context, the logout event is still sent but no navigation happens.
        if (appContext != null) {
            appContext.goLoginPage(clearTask = true)
        }
    }

    if (result.code != 0) {
        Log.w("jsmith", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
        // The toast appears only when the caller asks for it and the message is non-empty; 401
        // alone only logs.
        if (!result.errorMsg.isNullOrEmpty() && isShowToast) {
            Toaster.show(result.errorMsg)
        }
    }

    return result
}
