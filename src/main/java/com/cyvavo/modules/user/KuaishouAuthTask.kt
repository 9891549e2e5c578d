/*
 * Exchanges code for a ThirdAuthApi.ThirdAuthResult by calling oauthKuaishou on the IO dispatcher,
 * then passes any returned data to cb on the main dispatcher. A thrown request error is turned
 * into an error response through ApiException.build. A normal response first goes through shared
 * checks: the loading indicator is hidden, -401 forces logout and the login page, and other
 * nonzero codes are logged and toasted.
 */
package com.cyvavo.modules.user

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.ThirdAuthApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class KuaishouAuthTask(private val code: String, private val cb: (ThirdAuthApi.ThirdAuthResult) -> Unit) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            try {
                RetrofitWrapper.retrofitInstance.create(ThirdAuthApi::class.java)
                    .oauthKuaishou(code)
            } catch (e: Throwable) {
                val stringWriter = StringWriter()
                e.printStackTrace(PrintWriter(stringWriter))
                val errorMsg = stringWriter.toString()
                Log.d("errorMsg", "网络异常拦截: $errorMsg")
                addErrorLog("网络异常拦截: $errorMsg")
                hideLoading()
                // return@withContext makes this error response the result of withContext and skips
                // the also block, so hideLoading runs here and exceptions never get the -401 or
                // toast handling.
                return@withContext ApiException.build(e).toResponse()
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

                // Any code but 0 counts as a failure: code 500 with errorMsg "busy" is logged and
                // toasted, while a null or empty errorMsg is only logged.
                if (it.code != 0) {
                    Log.w("ApiLog", "接口异常：code=${it.code},errorMsg=${it.errorMsg}")
                    if (!it.errorMsg.isNullOrEmpty()) {
                        Toaster.show(it.errorMsg)
                    }
                }
            }
        }.also {
            // cb runs even when the request failed, when the error response carries data.
            withContext(Dispatchers.Main) {
                it.data?.let(cb)
            }
        }
    }
}
