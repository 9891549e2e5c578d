/*
 * Loads the Douyin authorization URL in two chained requests and publishes it through douyinUrl.
 * The first request reads the "douyin_auth_type" config; only when it succeeds does it start the
 * second request, which reads one of two URL config keys. Each request runs on the IO dispatcher
 * inside viewModelScope, with a loading indicator shown before the call and hidden once it returns
 * or fails. Exceptions are logged and turned into a response, so both outcomes go through the same
 * code checks. Code 0 is success, -401 logs the user out, and any other non-zero code is logged
 * and toasted.
 */
package com.cyvavo.modules.auth

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.jr.libbase.entity.AppConfig
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.AuthApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.showLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DouyinAuthViewModel : ViewModel() {

    /**
     * Only a code-0 response from getDyAuthUrl sets this, so it keeps its previous value on any
     * failure. It can still be set to null when the response data or its URL field is null.
     */
    val douyinUrl = MutableLiveData<String?>()

    /**
     * The config key chosen when the auth type is "v1". getDyAuthUrl also compares against it to
     * pick which response field to read.
     */
    val KEY_OLD = "douyin_oauth_url"
    private val KEY_NEW = "douyin_web_oauth_url"

    /**
     * Entry point for the chain. Callers observe douyinUrl for the result instead of getting a
     * return value.
     */
    fun getDyAuthType() {
        viewModelScope.launch {
            showLoading("")
            val result = withContext(Dispatchers.IO) {
                val response = try {
                    RetrofitWrapper.retrofitInstance.create(AuthApi::class.java)
                        .getAppConfig("douyin_auth_type")
                } catch (throwable: Throwable) {
                    val stringWriter = StringWriter()
                    throwable.printStackTrace(PrintWriter(stringWriter))
                    Log.d("errorMsg", "网络异常拦截: $stringWriter")
                    addErrorLog("网络异常拦截: $stringWriter")
                    // The failure goes through the code checks below, so it is toasted; its code
                    // is never -401, so it is never treated as a logout.
                    ApiException.build(throwable).toResponse<AppConfig>()
                }
                // Runs before the code checks, so the indicator is hidden on success and on
                // failure alike.
                hideLoading()
                if (response.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                // Session expired: broadcast logout and open the login page
                if (response.code == -401) {
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(isNewTask = true)
                }
                if (response.code != 0) {
                    Log.w("devuser", "接口异常：code=${response.code},errorMsg=${response.errorMsg}")
                    if (!response.errorMsg.isNullOrEmpty()) {
                        Toaster.show(response.errorMsg)
                    }
                }
                response
            }
            // Only code 0 continues the chain; any other code ends here without a second request.
            when (result.code) {
                0 -> {
                    // For example, "v1" selects douyin_oauth_url. "v2", a null field or null data
                    // all select KEY_NEW.
                    if (result.data?.douyin_auth_type == "v1") {
                        getDyAuthUrl(KEY_OLD)
                    } else {
                        getDyAuthUrl(KEY_NEW)
                    }
                }
            }
        }
    }

    /**
     * The key decides both which config entry is requested and which response field is published.
     */
    private fun getDyAuthUrl(key: String) {
        viewModelScope.launch {
            showLoading("")
            val result = withContext(Dispatchers.IO) {
                val response = try {
                    RetrofitWrapper.retrofitInstance.create(AuthApi::class.java)
                        .getAppConfig(key)
                } catch (throwable: Throwable) {
                    val stringWriter = StringWriter()
                    throwable.printStackTrace(PrintWriter(stringWriter))
                    Log.d("errorMsg", "网络异常拦截: $stringWriter")
                    addErrorLog("网络异常拦截: $stringWriter")
                    // The failure goes through the code checks below, so it is toasted; its code
                    // is never -401, so it is never treated as a logout.
                    ApiException.build(throwable).toResponse<AppConfig>()
                }
                hideLoading()
                if (response.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                // Session expired: broadcast logout and open the login page
                if (response.code == -401) {
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(isNewTask = true)
                }
                if (response.code != 0) {
                    Log.w("devuser", "接口异常：code=${response.code},errorMsg=${response.errorMsg}")
                    if (!response.errorMsg.isNullOrEmpty()) {
                        Toaster.show(response.errorMsg)
                    }
                }
                response
            }
            when (result.code) {
                0 -> {
                    // Compares string contents. Any key other than KEY_OLD reads
                    // douyin_web_oauth_url.
                    if (key.equals(KEY_OLD)) {
                        // Assigned after withContext returns, so it runs on viewModelScope's main
                        // dispatcher, where setting value is allowed.
                        douyinUrl.value = result.data?.douyin_oauth_url
                    } else {
                        douyinUrl.value = result.data?.douyin_web_oauth_url
                    }
                }
            }
        }
    }
}
