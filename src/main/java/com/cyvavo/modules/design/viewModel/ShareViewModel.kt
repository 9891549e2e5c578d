/*
 * Fetches share data from the ShareApi service for a given id and hands the result to a
 * caller-supplied callback. Each public method launches in viewModelScope, does the request and
 * its error handling on Dispatchers.IO, and then switches to the main thread to deliver the data.
 * The IO block turns the response into a ResponseResult, or turns a thrown error into one through
 * ApiException. It reacts to a non-zero code by logging, showing a toast, or sending a logout
 * event and opening the login page. The two methods share this pipeline and differ only in the
 * endpoint they call.
 */
package com.cyvavo.modules.design.viewModel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.ShareApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.PrintWriter
import java.io.StringWriter

class ShareViewModel : ViewModel() {
    /**
     * The callback only runs when the code is 0 and data is non-null, so the caller gets no signal
     * on failure.
     */
    fun getQrCode(id : String,cb:(ShareApi.ShareDataItem) -> Unit) {
        viewModelScope.launch {
            val res = withContext(Dispatchers.IO) {
                val result = try {
                    val mServiceApi = RetrofitWrapper.getRetrofitInstance().create(ShareApi::class.java)
                    val item = mServiceApi.getShareData(id)
                    ResponseResult(item.code, item.errorMsg, item)
                }
                catch (e: Throwable) {
                    val errors = StringWriter()
                    e.printStackTrace(PrintWriter(errors))
                    Log.d("errorMsg", "网络异常拦截: $errors")
                    addErrorLog("网络异常拦截: $errors")
                    hideLoading()
                    // Returning here skips the code checks below, so a thrown error never toasts
                    // or triggers logout; that is why hideLoading is called inside the catch as
                    // well.
                    return@withContext ApiException.build(e).toResponse()
                }
                hideLoading()
                // A code of 401 is only logged, while -401 below forces a logout.
                if (result.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                // Session expired: notify listeners and go back to the login page
                if (result.code == -401) {
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(isNewTask = true)
                }
                // Any non-zero code, including 401 and -401, falls through to here and is logged,
                // and is toasted when the message is non-empty.
                if (result.code != 0) {
                    Log.w("jdoe", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
                    if (!result.errorMsg.isNullOrEmpty()) {
                        Toaster.show(result.errorMsg)
                    }
                }
                return@withContext result
            }
            withContext(Dispatchers.Main){//指定主线程
                if (res.code == 0){
                    // If data is null even with code 0, the callback is silently skipped.
                    res.data?.let(cb)
                }else{
                    Log.d("bj", res.errorMsg ?: "getQrCode")
                }
            }
        }
    }

    /**
     * This follows the same pipeline as getQrCode but calls the course share endpoint.
     */
    fun getCourseShareData(id : String,cb:(ShareApi.ShareDataItem) -> Unit) {
        viewModelScope.launch {
            val res = withContext(Dispatchers.IO) {
                val result = try {
                    val mServiceApi = RetrofitWrapper.getRetrofitInstance().create(ShareApi::class.java)
                    val item = mServiceApi.getCourseShareData(id)
                    ResponseResult(item.code, item.errorMsg, item)
                }
                catch (e: Throwable) {
                    val errors = StringWriter()
                    e.printStackTrace(PrintWriter(errors))
                    Log.d("errorMsg", "网络异常拦截: $errors")
                    addErrorLog("网络异常拦截: $errors")
                    hideLoading()
                    // As in getQrCode, this early return bypasses the code checks and the logout
                    // handling below.
                    return@withContext ApiException.build(e).toResponse()
                }
                hideLoading()
                if (result.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                // Session expired: notify listeners and go back to the login page
                if (result.code == -401) {
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(isNewTask = true)
                }
                if (result.code != 0) {
                    Log.w("jdoe", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
                    if (!result.errorMsg.isNullOrEmpty()) {
                        Toaster.show(result.errorMsg)
                    }
                }
                return@withContext result
            }
            withContext(Dispatchers.Main){//指定主线程
                if (res.code == 0){
                    res.data?.let(cb)
                }else{
                    // The method name is logged instead when the error message is null.
                    Log.d("bj", res.errorMsg ?: "getCourseShareData")
                }
            }
        }
    }

}
