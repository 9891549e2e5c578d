/*
 * Loads help-center tutorial data through AuthApi: a list of tag names, and the detail for one
 * tutorial title. Both methods follow the same path: start a coroutine in viewModelScope, show
 * loading, run the Retrofit call on Dispatchers.IO, hide loading in a finally block, apply shared
 * response-code handling, then invoke the callback back in the launched coroutine. Callbacks fire
 * only when the code is 0 and the data is non-null, so on any failure the caller gets no call at
 * all. The user sees at most a toast or the login page.
 */
package com.cyvavo.modules.user

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.jr.libbase.entity.AppTutorialDetail
import com.jr.libbase.entity.AppTutorialTag
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.showLoading
import com.jr.libbase.network.api.AuthApi
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.basic.BaseViewModel
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HelpCenterViewModel : BaseViewModel() {
    fun getAppTutorialTag(cb: (List<AppTutorialTag>) -> Unit) {
        viewModelScope.launch {
            showLoading(hintStr = "")
            // The block yields either the server response or a response built from the thrown
            // error, so result always holds a value to check.
            val result = withContext(Dispatchers.IO) {
                var response: ResponseResult<List<String>>
                try {
                    val userApi =
                        RetrofitWrapper.retrofitInstance.create(AuthApi::class.java)
                    response = userApi.getAppTutorialTag()
                } catch (e: Throwable) {
                    val stringWriter = StringWriter()
                    e.printStackTrace(PrintWriter(stringWriter))
                    Log.d("errorMsg", "网络异常拦截: $stringWriter")
                    addErrorLog("网络异常拦截: $stringWriter")
                    // Returning from withContext here skips the code checks below, so a network
                    // failure is logged but gets no toast and no login redirect.
                    return@withContext ApiException.build(
                        e
                    ).toResponse()
                } finally {
                    // This runs on success and failure alike, before the code checks, so the
                    // loading indicator is hidden before any toast appears.
                    hideLoading()
                }
                //接口返回的数据错误码处理，或者错误提示
                if (response.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                // A -401 also passes the nonzero check below. For example, code -401 with errorMsg
                // "expired" sends the logout event, opens the login page with the stack cleared,
                // logs a warning and toasts "expired".
                if (response.code == -401) {
                    //token失效，跳转登录界面
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(isClearStack = true)
                }
                if (response.code != 0) {
                    //不为succ的错误场景
                    Log.w("devuser", "接口异常：code=${response.code},errorMsg=${response.errorMsg}")
                    val toastMsg = response.errorMsg
                    if (!toastMsg.isNullOrEmpty()) {
                        Toaster.show(toastMsg)
                    }
                }

                response
            }
            // An empty list still reaches cb as an empty list, but null data means cb is never
            // called.
            if (result.code == 0) {
                result.data?.run {
                    val res = arrayListOf<AppTutorialTag>()
                    forEach {
                        // Each tag string becomes an AppTutorialTag with false as its second
                        // argument, so ["a","b"] yields two tags in the same order.
                        res.add(AppTutorialTag(it, false))
                    }
                    cb.invoke(res)
                }
            }
        }
    }
    fun getAppTutorialDetail(title: String, cb: (AppTutorialDetail) -> Unit) {
        viewModelScope.launch {
            showLoading(hintStr = "")
            val result = withContext(Dispatchers.IO) {
                var response: ResponseResult<AppTutorialDetail>
                try {
                    val userApi =
                        RetrofitWrapper.retrofitInstance.create(AuthApi::class.java)
                    response = userApi.getAppTutorialDetail(title)
                } catch (e: Throwable) {
                    val stringWriter = StringWriter()
                    e.printStackTrace(PrintWriter(stringWriter))
                    Log.d("errorMsg", "网络异常拦截: $stringWriter")
                    addErrorLog("网络异常拦截: $stringWriter")
                    return@withContext ApiException.build(
                        e
                    ).toResponse()
                } finally {
                    hideLoading()
                }
                //接口返回的数据错误码处理，或者错误提示
                if (response.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                if (response.code == -401) {
                    //token失效，跳转登录界面
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(isClearStack = true)
                }
                if (response.code != 0) {
                    //不为succ的错误场景
                    Log.w("devuser", "接口异常：code=${response.code},errorMsg=${response.errorMsg}")
                    val toastMsg = response.errorMsg
                    if (!toastMsg.isNullOrEmpty()) {
                        Toaster.show(toastMsg)
                    }
                }

                response
            }
            if (result.code == 0) {
                result.data?.run {
                    // cb receives the very AppTutorialDetail instance held in the response data.
                    cb.invoke(this)
                }
            }
        }
    }
}
