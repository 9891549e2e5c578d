/*
 * Requests the current user's details through AuthApi and always hands back a ResponseResult
 * instead of throwing. A thrown error is logged, recorded with addErrorLog and converted through
 * ApiException. A returned non-zero code is logged, may sign the user out, and may show a toast
 * before the response is returned.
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

suspend fun getUserInfoApiCall(isShowToast: Boolean): ResponseResult<UserDetail> {
    val response: ResponseResult<UserDetail>
    try {
        val api: AuthApi =
            RetrofitWrapper.getRetrofitInstance().create(AuthApi::class.java)
        response = api.getUserInfo()
    } catch (e: Throwable) {
        val errorMsg = StringWriter()
        e.printStackTrace(PrintWriter(errorMsg))
        Log.d("errorMsg", "网络异常拦截: $errorMsg")
        addErrorLog("网络异常拦截: $errorMsg")
        hideLoading()
        // This early return means the 401 and -401 checks and the toast below apply only to
        // responses the server actually sent.
        return ApiException.build(e).toResponse()
    }
    hideLoading()
    if (response.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    // A -401 code broadcasts a logout event and opens the login page with isFinishAll set, while a
    // 401 code is only logged.
    if (response.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.let { it.goLoginPage(isFinishAll = true) }
    }
    if (response.code!=0) {
        Log.w("caowj", "接口异常：code=${response.code},errorMsg=${response.errorMsg}")
        if(!response.errorMsg.isNullOrEmpty() && isShowToast){
            Toaster.show(response.errorMsg)
        }
    }
    return response
}
