/*
 * Sends an edited UserDetail to AuthApi's update call and returns the server's ResponseResult,
 * handling it the same way as the user-info fetch. Exceptions become a ResponseResult built by
 * ApiException, and non-zero codes can trigger a logout or a toast.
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

suspend fun updateUserInfoApiCall(userDetail: UserDetail,isShowToast:Boolean): ResponseResult<Any?> {
    val response: ResponseResult<Any?>
    try {
        val api: AuthApi =
            RetrofitWrapper.getRetrofitInstance().create(AuthApi::class.java)
        response = api.updateUserInfo(
            userDetail
        )
    } catch (e: Throwable) {
        val errorMsg = StringWriter()
        e.printStackTrace(PrintWriter(errorMsg))
        Log.d("errorMsg", "网络异常拦截: $errorMsg")
        addErrorLog("网络异常拦截: $errorMsg")
        // hideLoading is called on both the failure path and the success path, so the loading
        // state is cleared whichever way the request ends.
        hideLoading()
        return ApiException.build(e).toResponse()
    }
    hideLoading()
    if (response.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    if (response.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.let { it.goLoginPage(isFinishAll = true) }
    }
    // The toast appears only when isShowToast is true and errorMsg is non-empty, and the response
    // is returned unchanged whatever its code.
    if (response.code!=0) {
        Log.w("caowj", "接口异常：code=${response.code},errorMsg=${response.errorMsg}")
        if(!response.errorMsg.isNullOrEmpty() && isShowToast){
            Toaster.show(response.errorMsg)
        }
    }
    return response
}
