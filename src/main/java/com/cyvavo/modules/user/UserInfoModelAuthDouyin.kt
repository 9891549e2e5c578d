/*
 * Exchanges a Douyin authorization code for a ThirdAuthResult through ThirdAuthApi. The loading
 * indicator is shown first and hidden on both the success path and the error path. The request and
 * its error handling run on the IO dispatcher. The result is then checked on the main thread,
 * where code 0 passes data to cb and any other code only logs a warning.
 */
package com.cyvavo.modules.user

import android.app.Application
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
import com.jr.libbase.network.showLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.PrintWriter
import java.io.StringWriter

internal suspend fun authDouyin(code: String, cb: (ThirdAuthApi.ThirdAuthResult) -> Unit) {
    // This is shown before the switch to IO, and each path inside the IO block calls hideLoading,
    // so the indicator is hidden again even after a thrown error.
    showLoading("")
    val res: ResponseResult<ThirdAuthApi.ThirdAuthResult> =
        withContext(Dispatchers.IO) {
            val result: ResponseResult<ThirdAuthApi.ThirdAuthResult> = try {
                val api : ThirdAuthApi = RetrofitWrapper.getRetrofitInstance().create(ThirdAuthApi::class.java)
                api.oauthDouyin(code)
            } catch (t: Throwable) {
                val sw = java.io.StringWriter()
                t.printStackTrace(PrintWriter(sw))
                Log.d("errorMsg", "网络异常拦截: $sw")
                addErrorLog("网络异常拦截: $sw")
                hideLoading()
                // The converted error goes straight to the main-thread check, so a thrown error
                // causes no toast and no logout.
                return@withContext ApiException.build(t).toResponse()
            }
            hideLoading()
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
    withContext(Dispatchers.Main) {
        if (res.code == 0) {
            // cb runs on the main dispatcher, and the !! requires data to be present whenever code
            // is 0.
            cb(res.data!!)
        } else {
            Log.w("devlog", "抖音授权失败")
        }
    }
}
