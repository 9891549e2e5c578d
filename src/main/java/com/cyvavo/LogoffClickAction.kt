/*
 * Acts as a no-argument click handler that, in the main view model's scope, calls the auth API's
 * logoff endpoint on the IO dispatcher. A thrown error is logged with its stack trace, stored
 * through addErrorLog and turned into a response by ApiException. A returned response goes through
 * checks where code -401 broadcasts a login-out event and opens the login page, and any nonzero
 * code is logged and its message toasted. Only a final code of 0 leads to the success toast,
 * removal of the stored last login type and the activity's logoutForApp.
 */
package com.cyvavo

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.api.AuthApi
import com.cyvavo.services.SPService
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LogoffClickAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        // Launching in viewModelScope ties the request's lifetime to the main view model, so
        // clearing it cancels the call.
        activity.mainViewModel.viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                val result = try {
                    RetrofitWrapper.retrofitInstance.create(AuthApi::class.java)
                        .logoff()
                }catch (throwable: Throwable) {
                    val sw = StringWriter()
                    val pw = PrintWriter(sw)
                    throwable.printStackTrace(pw)
                    Log.d("errorMsg","网络异常拦截: $sw")
                    "网络异常拦截: $sw".addErrorLog()
                    // The loading indicator is hidden on both the failure path here and the
                    // response path below.
                    hideLoading()
                    // a failed request skips the response checks below
                    return@withContext ApiException.build(throwable).toResponse()
                }
                result.apply {
                    hideLoading()
                    // A 401 is only logged, while -401 forces the login flow.
                    if (code == 401) Log.d(
                        "ApiCaller",
                        "request auth invalid"
                    )
                    if (code == -401) {
                        sendEventMessage("action.app.login.out")
                        AppInfoKeys.appContext?.goLoginPage(forceLogin = true)
                    }
                    if (code != 0) {
                        Log.w("appdebug", "接口异常：code=$code,errorMsg=${errorMsg}")
                        if (!errorMsg.isNullOrEmpty()) Toaster.show(errorMsg)
                    }
                }
            }
            // The result is either the server response or the one built from the exception, and
            // only code 0 continues.
            if(result.code == 0){
                withContext(Dispatchers.Main){
                    Toaster.show("注销成功")
                    // The stored login type is removed before logoutForApp runs.
                    SPService.removeItem("last_login_type")
                    activity.logoutForApp()
                }
            }
        }
    }
}
