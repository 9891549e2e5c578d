/*
 * Asks the server for a new report on the IO dispatcher and, on success, shows it in the
 * fragment's report dialog on the main thread. The request block turns any thrown error into an
 * error response after logging its stack trace. It hides the loading indicator on every path. On
 * code -401 it sends the logout event and opens the login page. For any other non-zero code it
 * logs the code and toasts the error message when one is present.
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeMeFragment.createNewReportAndShow() {
    val response: ResponseResult<ReportInfo> = withContext(Dispatchers.IO) {
        // Fixed to true, so any non-empty server error message is toasted.
        val isShowToast = true
        val result = try {
            RetrofitWrapper.getRetrofitInstance().create(AuthApi::class.java).createNewReport()
        } catch (e: Throwable) {
            // Record the stack trace and turn the failure into an error response
            val writer = StringWriter()
            e.printStackTrace(PrintWriter(writer))
            Log.d("errorMsg", "网络异常拦截: $writer")
            addErrorLog("网络异常拦截: $writer")
            hideLoading()
            return@withContext ApiException.build(e).toResponse()
        }
        hideLoading()
        if (result.code == 401) {
            Log.d("ApiCaller", "request auth invalid")
        }
        if (result.code == -401) {
            // Session expired: broadcast logout and go to the login page
            sendEventMessage("action.app.login.out")
            AppInfoKeys.appContext?.goLoginPage(isLogout = true)
        }
        if (result.code != 0) {
            Log.w("devlog", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
            if (!result.errorMsg.isNullOrEmpty() && isShowToast) {
                Toaster.show(result.errorMsg)
            }
        }
        result
    }
    // Only code 0 shows the dialog, and only when data is non-null; this path passes true, while
    // the save path passes false.
    if (response.code == 0) {
        withContext(Dispatchers.Main) {
            response.data?.let { showReportDialog(it, true) }
        }
    }
}
