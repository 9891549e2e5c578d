/*
 * Fetches an authorization code through two chained requests in viewModelScope. getAuthUrl reads
 * the app-config entry jrgj_oauth_url on the IO dispatcher. On success, getAuthCode requests that
 * URL and passes the result's data, converted with toString, to the caller's callback. Only the
 * first request shows a loading indicator. Failures are logged and added to the error log, and the
 * callback is simply not invoked, so callers get no signal on error.
 */
package com.cyvavo.modules.auth

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.jr.libbase.entity.AppConfig
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.showLoading
import com.jr.libbase.network.api.AuthApi
import com.jr.libbase.network.api.ThirdAuthApi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppAuthViewModel : ViewModel() {
    fun getAuthUrl(cb: (String) -> Unit) {
        viewModelScope.launch {

            showLoading("")
            // A thrown error becomes a response through ApiException.build, so this block yields a
            // response either way and the code checks below decide what follows.
            val dataResult = withContext(Dispatchers.IO) {
                val result = try {
                    val authApi = RetrofitWrapper.getRetrofitInstance().create(AuthApi::class.java)
                    authApi.getAppConfig("jrgj_oauth_url")
                } catch (e: Throwable) {
                    val sw = StringWriter()
                    e.printStackTrace(PrintWriter(sw))
                    Log.d("errorMsg", "网络异常拦截: $sw")
                    addErrorLog("网络异常拦截: $sw")
                    // hideLoading runs here and after a successful call, so the indicator shown
                    // above is dismissed on both paths.
                    hideLoading()
                    return@withContext ApiException.build(e).toResponse<AppConfig>()
                }
                hideLoading()
                // 401 is only logged; -401 is the code that forces logout.
                if (result.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                // Session expired: broadcast logout and open the login page
                if (result.code == -401) {
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(isClearTask = true)
                }
                // A non-zero code shows the server message if there is one. Only code 0 goes on to
                // the second request.
                if (result.code != 0) {
                    Log.w("devlog", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
                    if (!result.errorMsg.isNullOrEmpty()) {
                        Toaster.show(result.errorMsg)
                    }
                }
                result
            }

            when (dataResult.code) {
                0 -> {
                    val data = dataResult.data
                    val url = data?.jrgj_oauth_url
                    if (url != null) {
                        getAuthCode(url, cb)
                    } else {
                        Toaster.show("授权地址为空")
                    }
                }
            }
        }
    }

    private fun getAuthCode(url: String, cb: (String) -> Unit) {
        viewModelScope.launch {
            val result = try {
                val authApi = RetrofitWrapper.getRetrofitInstance().create(ThirdAuthApi::class.java)
                authApi.getAuthCode(url)
            } catch (e: Throwable) {
                // Cancellation is rethrown so the coroutine stops when the ViewModel is cleared.
                // Other errors end the launch without calling cb.
                if (e is CancellationException) throw e
                val sw = StringWriter()
                e.printStackTrace(PrintWriter(sw))
                Log.d("errorMsg", "网络异常拦截: $sw")
                addErrorLog("网络异常拦截: $sw")
                return@launch
            }
            // A non-zero code or null data ends silently.
            if (result.code == 0) {
                val data = result.data
                data?.let {
                    cb(it.toString())
                }
            }
        }

    }

}
