/*
 * Sends push-message requests and hands successful results back to the UI through callbacks. Each
 * method turns a PushBean into a JSON body, runs the PushApi call on the IO dispatcher, and
 * converts any thrown error into an error response. Non-zero codes then get the same handling
 * before the work returns to the main thread. The loading indicator is hidden on every path, and
 * callbacks fire only for code 0.
 */
package com.cyvavo.modules.push

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.PushApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.basic.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import java.io.PrintWriter
import java.io.StringWriter

class MsgInfoModel:BaseViewModel() {


    /**
     * Fetches the message list. The coroutine lives in viewModelScope, so clearing the ViewModel
     * cancels it and cb is then never called.
     */
    fun getMsgList(pushBean: PushBean, cb: (PushApi.PushItem) -> Unit) {
        viewModelScope.launch {
            val json = GsonUtils.toJson(pushBean)
            // The body is built on the launching thread, and only the network call moves to IO.
            val requestBody: RequestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
            val res = withContext(Dispatchers.IO) {
                val res = try {
                    RetrofitWrapper.getRetrofitInstance().create(PushApi::class.java).getMsgList(requestBody)
                } catch (t: Throwable) {

                    Log.d("errorMsg", "网络异常拦截: ${StringWriter().apply {
                        t.printStackTrace(PrintWriter(this))
                    }}")
                    addErrorLog("网络异常拦截: ${StringWriter().apply {
                        t.printStackTrace(PrintWriter(this))
                    }}")

                    hideLoading()
                    // Returning from withContext here skips the code checks below, so a thrown
                    // error is only logged and recorded, never toasted.
                    return@withContext ApiException.build(t).toResponse()
                }
                hideLoading()
                // 401 is only logged; unlike -401, it does not trigger logout.
                if (res.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                // session expired: broadcast logout and open the login page
                if (res.code == -401) {
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(newTask = true)
                }
                // Any non-zero code counts as a failure. A toast appears only when errorMsg is
                // non-empty: for example, code 500 with a null message only logs a warning.
                if (res.code != 0) {
                    Log.w("caowj", "接口异常：code=${res.code},errorMsg=${res.errorMsg}")
                    val errorMsg = res.errorMsg
                    if (!errorMsg.isNullOrEmpty()) {
                        Toaster.show(errorMsg)
                    }
                }
                res
            }
            // cb runs on the main thread and only for code 0, so it may update views. Other codes
            // are logged, and the caller is not told.
            withContext(Dispatchers.Main){
                if (res.code == 0) {
                    cb(res.data!!)
                } else {
                    Log.d("bj", res.errorMsg ?: "getMsgList")
                }
            }
        }
    }

    /**
     * Marks a message as read. It uses the same request and error pipeline as getMsgList,
     * differing only in the PushApi call and the callback's item type.
     */
    fun readMsg(pushBean: PushBean, cb: (PushApi.DataItem) -> Unit) {
        viewModelScope.launch {
            val json = GsonUtils.toJson(pushBean)
            val requestBody: RequestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
            val res = withContext(Dispatchers.IO) {
                val res = try {
                    RetrofitWrapper.getRetrofitInstance().create(PushApi::class.java).readMsg(requestBody)
                } catch (t: Throwable) {

                    Log.d("errorMsg", "网络异常拦截: ${StringWriter().apply {
                        t.printStackTrace(PrintWriter(this))
                    }}")
                    addErrorLog("网络异常拦截: ${StringWriter().apply {
                        t.printStackTrace(PrintWriter(this))
                    }}")

                    hideLoading()
                    return@withContext ApiException.build(t).toResponse()
                }
                // Hiding the indicator before the checks means it is gone even when -401 sends the
                // user to the login page.
                hideLoading()
                if (res.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                // session expired: broadcast logout and open the login page
                if (res.code == -401) {
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(newTask = true)
                }
                if (res.code != 0) {
                    Log.w("caowj", "接口异常：code=${res.code},errorMsg=${res.errorMsg}")
                    val errorMsg = res.errorMsg
                    if (!errorMsg.isNullOrEmpty()) {
                        Toaster.show(errorMsg)
                    }
                }
                res
            }
            withContext(Dispatchers.Main){
                if (res.code == 0) {
                    cb(res.data!!)
                } else {
                    Log.d("bj", res.errorMsg ?: "getMsgList")
                }
            }
        }
    }
}
