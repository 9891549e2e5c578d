/*
 * Requests the current user's details on an IO thread and returns the response itself, leaving its
 * data to the caller. A thrown error becomes an error response rather than an exception. The error
 * handling matches the third-party list fetch, except that the toast can be turned off.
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*  拉取用户信息：在 IO 线程请求 AuthApi.getUserInfo()，异常时转为错误响应；
 *  code == -401 时发送登出事件并跳转登录页，code != 0 且 isShowToast 为 true 时提示错误信息。 */
suspend fun fetchUserInfo(isShowToast: Boolean): ResponseResult<UserDetail> {
    return withContext(Dispatchers.IO) {
        val requestCall = try {
            val apiService = RetrofitWrapper.retrofitInstance.create(AuthApi::class.java)
            apiService.getUserInfo()
        } catch (e: Throwable) {
            val sw = StringWriter()
            e.printStackTrace(PrintWriter(sw))
            Log.d("errorMsg", "网络异常拦截: $sw")
            addErrorLog("网络异常拦截: $sw")
            hideLoading()
            val exception = ApiException.build(e)
            // A thrown call skips the code checks, so logout and the toast happen only for a
            // response the call actually returned.
            return@withContext exception.toResponse()
        }
        val result = requestCall
        hideLoading()
        if (result.code == 401) {
            Log.d("ApiCaller", "request auth invalid")
        }
        if (result.code == -401) {
            sendEventMessage("action.app.login.out")
            AppInfoKeys.appContext?.goLoginPage(cleanStack = true)
        }
        if (result.code != 0) {
            Log.w("jdoe", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
            // With isShowToast false the error is still logged but not shown, e.g. code 5 with a
            // message produces only the warning log.
            if (!result.errorMsg.isNullOrEmpty() && isShowToast) {
                Toaster.show(result.errorMsg)
            }
        }
        result
    }
}
