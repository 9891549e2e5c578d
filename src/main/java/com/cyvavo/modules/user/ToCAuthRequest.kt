/*
 * Exchanges code for a ThirdAuthApi.ThirdAuthResult through authToC and returns the whole response
 * instead of using a callback, so the caller chooses the dispatcher. A thrown error comes back as
 * a response built by ApiException. A normal response is first checked for -401, which triggers
 * logout, and for nonzero codes, with isShowToast deciding whether the error message is toasted.
 */
package com.cyvavo.modules.user

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.ThirdAuthApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter

class ToCAuthRequest(private val isShowToast: Boolean, private val code: String){
    suspend fun run(): ResponseResult<ThirdAuthApi.ThirdAuthResult> {
         return try {
             RetrofitWrapper.retrofitInstance.create(ThirdAuthApi::class.java)
                .authToC(code)
         } catch (e: Throwable) {
             val stringWriter = StringWriter()
             e.printStackTrace(PrintWriter(stringWriter))
             val errorMsg = stringWriter.toString()
             Log.d("errorMsg", "网络异常拦截: $errorMsg")
             addErrorLog("网络异常拦截: $errorMsg")
             hideLoading()
             // Returning here skips the also block, so exception responses get their own
             // hideLoading and never reach the logout or toast checks.
             return ApiException.build(e).toResponse()
         }.also {
             hideLoading()
             if (it.code == 401) {
                 Log.d("ApiCaller", "request auth invalid")
             }
             // Session expired: log out and send the user to the login page
             if (it.code == -401) {
                 sendEventMessage("action.app.login.out")
                 AppInfoKeys.appContext?.goLoginPage(isTokenInvalid = true)
             }
             if (it.code != 0) {
                 Log.w("ApiLog", "接口异常：code=${it.code},errorMsg=${it.errorMsg}")
                 // With isShowToast false, a failure such as code 500 with a message is only
                 // logged and never toasted.
                 if (!it.errorMsg.isNullOrEmpty() && isShowToast) {
                     Toaster.show(it.errorMsg)
                 }
             }
         }
    }
}
