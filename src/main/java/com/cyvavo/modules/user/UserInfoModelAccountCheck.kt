/*
 * Requests the account check list from AuthApi on the IO dispatcher and turns any thrown error
 * into a failed response. Non-zero codes are handled inside the IO block by logging and showing
 * errorMsg as a toast, and -401 also logs the user out. Only a code-0 response is handed, with the
 * caller's callback, to accountCheckResult on the main thread, so for other codes cb is not
 * reached from here.
 */
package com.cyvavo.modules.user

import android.app.Application
import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.entity.CheckResultInfo
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.AuthApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.PrintWriter
import java.io.StringWriter

internal suspend fun accountCheck(cb: (List<CheckResultInfo>) -> Unit) {
    val res = withContext(Dispatchers.IO) {
        val result: ResponseResult<List<CheckResultInfo>> = try {
            val api: AuthApi = RetrofitWrapper.getRetrofitInstance().create(AuthApi::class.java)
            api.accountCheck()
        } catch (t: Throwable) {
            val sw = StringWriter()
            t.printStackTrace(PrintWriter(sw))
            Log.d("errorMsg", "网络异常拦截: $sw")
            addErrorLog("网络异常拦截: $sw")
            hideLoading()
            // Thrown errors leave the IO block here, so they skip the 401, -401 and non-zero
            // checks below; hideLoading is called here because the later call is bypassed.
            return@withContext ApiException.build(t).toResponse()
        }
        hideLoading()
        // A 401 only writes a log entry; unlike -401, it does not log the user out.
        if (result.code == 401) {
            Log.d("ApiCaller", "request auth invalid")
        }
        // -401: session is no longer valid, log out and open the login page
        if (result.code == -401) {
            sendEventMessage("action.app.login.out")
            val appContext: Application? = AppInfoKeys.appContext
            appContext?.goLoginPage(clearTask = true)
        }
        if (result.code != 0) {
            Log.w("devlog", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
            if (!result.errorMsg.isNullOrEmpty()) {
                Toaster.show(result.errorMsg)
            }
        }
        result
    }
    if (res.code == 0) {
        withContext(Dispatchers.Main) {
            accountCheckResult(res, cb)
        }
    }
}
