/*
 * Binds or unbinds a WeChat account through the auth API, then refetches the user info, stores it
 * under "userInfo" in SPService and runs the caller's callback on the main thread. Each public
 * method chains two requests, and the first result decides whether the second starts. Every
 * request runs on Dispatchers.IO with the same handling: hide loading, turn thrown errors into a
 * response via ApiException, force logout on code -401, and log and toast any non-zero code. All
 * work lives in viewModelScope, so it ends when the view model is cleared.
 */
package com.cyvavo.modules.design.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.cyvavo.MainApplication
import com.cyvavo.basic.BaseViewModel
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.showLoading
import com.jr.libbase.network.api.AuthApi
import com.cyvavo.services.SPService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds no state of its own; both methods rely only on shared objects such as RetrofitWrapper,
 * SPService and MainApplication.appContext.
 */
class TemplateListViewModel : BaseViewModel() {

    /**
     * Sends the code under the key "code"; cb fires only when both the bind and the follow-up user
     * info request return code 0 and the user data is non-null.
     */
    fun bindWechat(wechatCode: String, cb: () -> Unit) {
        viewModelScope.launch {
            // Loading is shown once here, before the bind request; the follow-up user info request
            // shows none of its own.
            showLoading("")
            val response = withContext(Dispatchers.IO) {
                val res = try {
                    RetrofitWrapper.retrofitInstance.create(AuthApi::class.java).bindWechat(mapOf(Pair("code",wechatCode)))
                } catch (e: Throwable) {
                    hideLoading()
                    // The labeled return makes the converted error the value of withContext, so
                    // the caller below checks it like any server reply instead of the exception
                    // leaving the coroutine.
                    return@withContext ApiException.build(e).toResponse()
                }
                hideLoading()
                // Code 401 is only logged; just -401 triggers the logout branch below.
                if (res.code == 401) Log.d("ApiCaller","request auth invalid")
                Log.w("ApiTrace","res.code isTrue："+(res.code == -401).toString())
                if (res.code == -401){
                    sendEventMessage("action.app.login.out")
                    // only the second flag is passed, the others keep their defaults
                    MainApplication.appContext.goLoginPage(clearTask = true)
                }
                // Example: code -401 with errorMsg "x" first sends the logout event and opens the
                // login page, then also logs and toasts "x", since -401 is non-zero too.
                if (res.code != 0) {
                    Log.w("ApiTrace","接口异常：code=${res.code},errorMsg=${res.errorMsg}")
                    if (!res.errorMsg.isNullOrEmpty()) Toaster.show(res.errorMsg)
                }
                // The response is returned whatever its code; the caller acts on it only when code
                // == 0.
                res
            }
            if (response.code == 0){
                // The user info request starts only after the bind result is known, so it never
                // runs when binding failed or threw.
                viewModelScope.launch {
                    val response = withContext(Dispatchers.IO) {
                        val res = try {
                            RetrofitWrapper.retrofitInstance.create(AuthApi::class.java).getUserInfo()
                        } catch (e: Throwable) {
                            hideLoading()
                            return@withContext ApiException.build(e).toResponse()
                        }
                        hideLoading()
                        if (res.code == 401) Log.d("ApiCaller","request auth invalid")
                        Log.w("ApiTrace","res.code isTrue："+(res.code == -401).toString())
                        if (res.code == -401){
                            sendEventMessage("action.app.login.out")
                            MainApplication.appContext.goLoginPage(clearTask = true)
                        }
                        if (res.code != 0) {
                            Log.w("ApiTrace","接口异常：code=${res.code},errorMsg=${res.errorMsg}")
                            if (!res.errorMsg.isNullOrEmpty()) Toaster.show(res.errorMsg)
                        }
                        res
                    }
                    if (response.code == 0){
                        // The data is stored before the null check, so a code 0 reply without data
                        // still passes null to SPService.setValue and skips cb.
                        SPService.setValue("userInfo", response.data)
                        // Switching to Main lets cb touch the UI even though it follows IO work.
                        withContext(Dispatchers.Main){
                            if (response.data != null) cb()
                        }
                    }
                }
            }
        }
    }

    /**
     * Follows the same two-step chain as bindWechat, but the unbind request sends no parameters.
     */
    fun unbindWechat(cb: () -> Unit) {
        viewModelScope.launch {
            showLoading("")
            val response = withContext(Dispatchers.IO) {
                val res = try {
                    RetrofitWrapper.retrofitInstance.create(AuthApi::class.java).unbindWechat()
                } catch (e: Throwable) {
                    hideLoading()
                    return@withContext ApiException.build(e).toResponse()
                }
                hideLoading()
                if (res.code == 401) Log.d("ApiCaller","request auth invalid")
                Log.w("ApiTrace","res.code isTrue："+(res.code == -401).toString())
                if (res.code == -401){
                    sendEventMessage("action.app.login.out")
                    MainApplication.appContext.goLoginPage(clearTask = true)
                }
                if (res.code != 0) {
                    Log.w("ApiTrace","接口异常：code=${res.code},errorMsg=${res.errorMsg}")
                    if (!res.errorMsg.isNullOrEmpty()) Toaster.show(res.errorMsg)
                }
                res
            }
            // A failed unbind stops here, leaving the stored user info untouched and cb uncalled.
            if (response.code == 0){
                viewModelScope.launch {
                    val response = withContext(Dispatchers.IO) {
                        val res = try {
                            RetrofitWrapper.retrofitInstance.create(AuthApi::class.java).getUserInfo()
                        } catch (e: Throwable) {
                            hideLoading()
                            return@withContext ApiException.build(e).toResponse()
                        }
                        hideLoading()
                        if (res.code == 401) Log.d("ApiCaller","request auth invalid")
                        Log.w("ApiTrace","res.code isTrue："+(res.code == -401).toString())
                        if (res.code == -401){
                            sendEventMessage("action.app.login.out")
                            MainApplication.appContext.goLoginPage(clearTask = true)
                        }
                        if (res.code != 0) {
                            Log.w("ApiTrace","接口异常：code=${res.code},errorMsg=${res.errorMsg}")
                            if (!res.errorMsg.isNullOrEmpty()) Toaster.show(res.errorMsg)
                        }
                        res
                    }
                    if (response.code == 0){
                        SPService.setValue("userInfo", response.data)
                        withContext(Dispatchers.Main){
                            if (response.data != null) cb()
                        }
                    }
                }
            }
        }
    }


}
