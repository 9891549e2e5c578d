/*
 * Fetches a code for an area code string through PublishApi.getAreaCode and returns the
 * ResponseResult. Any Throwable from the request is turned into an error response by ApiException
 * rather than rethrown. The loading indicator is hidden on both the failure path and the normal
 * path. A non-zero code is logged, and it is shown as a toast when isShowToast is set and errorMsg
 * is non-empty. A code of -401 also broadcasts a logout and opens the login page.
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
import com.jr.libbase.network.api.PublishApi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter

class AreaCodeRequest(
    private val isShowToast: Boolean,
    private val areaCode: String
) {

    suspend fun run(): ResponseResult<String> {
        val result = try {
            RetrofitWrapper.retrofitInstance
                .create(PublishApi::class.java)
                .getAreaCode(areaCode)
        } catch (e: Throwable) {
            // The full stack trace is captured as text so the same string can go to both logcat
            // and the error log.
            val sw = StringWriter()
            PrintWriter(sw).apply { e.printStackTrace(this) }
            Log.d("errorMsg", "网络异常拦截: $sw")
            addErrorLog("网络异常拦截: $sw")
            hideLoading()
            return ApiException.build(e).toResponse()
        }
        hideLoading()
        if (result.code == 401) {
            Log.d("ApiCaller", "request auth invalid")
        }
        // -401: broadcast logout and open the login page
        if (result.code == -401) {
            sendEventMessage("action.app.login.out")
            AppInfoKeys.appContext?.goLoginPage(showSnack = true)
        }
        if (result.code != 0) {
            Log.w("devlog", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
            if (!result.errorMsg.isNullOrEmpty() && isShowToast) {
                Toaster.show(result.errorMsg as CharSequence?)
            }
        }
        return result
    }
}
