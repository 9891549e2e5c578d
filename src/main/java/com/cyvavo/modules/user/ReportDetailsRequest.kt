/*
 * Requests the report details for accountId and returns them wrapped in a response result. Errors
 * thrown by the call are not rethrown. They are logged, recorded with addErrorLog and turned into
 * a result through ApiException, so callers such as ReportDetailsAction branch only on the code. A
 * non-zero code logs a warning that carries both the code and the error message.
 */
package com.cyvavo.modules.user

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.entity.ReportInfo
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

class ReportDetailsRequest(private val isShowToast: Boolean, private val accountId: String) {

    suspend fun run(): ResponseResult<ReportInfo> {
        val instance = try {
            val request = RetrofitWrapper.retrofitInstance.create(AuthApi::class.java)
            request.getReportDetailsById(accountId)
        } catch (error: Throwable) {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            error.printStackTrace(pw)
            Log.d("errorMsg", "网络异常拦截: $sw")
            addErrorLog("网络异常拦截: $sw")
            hideLoading()
            // Returning here skips the hideLoading call and the code checks below, which is why
            // the catch calls hideLoading itself.
            return ApiException.build(error).toResponse()
        }
        hideLoading()
        if (instance.code == 401) {
            Log.d("ApiCaller", "request auth invalid")
        }
        // Session expired: log out and open the login page
        if (instance.code == -401) {
            sendEventMessage("action.app.login.out")
            AppInfoKeys.appContext?.let { it.goLoginPage(false, true) }
        }
        if (instance.code != 0) {
            val message = "接口异常：code=${instance.code},errorMsg=${instance.errorMsg}"
            Log.w("apiwarn", message)
            // The toast needs a non-null, non-empty message and isShowToast set to true; a null or
            // empty message produces only the log line.
            instance.errorMsg?.let {
                if (it.isNotEmpty() && isShowToast) Toaster.show(it)
            }
        }
        return instance
    }

}
