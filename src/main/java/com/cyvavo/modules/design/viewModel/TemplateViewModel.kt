/*
 * Loads a page of templates and a single template's details from the remote API inside the view
 * model's coroutine scope. Each request runs on the IO dispatcher. There, a thrown exception
 * becomes an error response, and a normal reply has the loading indicator hidden and its code
 * checked for an expired session. The list result goes to observers through templateList and works
 * with the shared page counter. The detail result goes straight to a caller-supplied callback.
 */
package com.cyvavo.modules.design.viewModel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.api.TemplateApi
import com.jr.libbase.network.api.TemplateInfo
import com.jr.libbase.network.api.TemplateList
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.basic.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.PrintWriter
import java.io.StringWriter
import java.util.HashMap

class TemplateViewModel : BaseViewModel() {

    /**
     * Sent as-is with each request and never advanced here, so the caller changes it between
     * pages. A failed page steps it back.
     */
    var page = 1
    /**
     * Holds either a page of results or null after a failed request; null carries no code, so
     * observers cannot tell one failure from another.
     */
    val templateList = MutableLiveData<TemplateList>()

    /**
     * Besides page, size and search, the map always sends type 1; an empty search is sent as an
     * empty string, not left out.
     */
    fun getTemplateList(pageSize: Int = 10, search: String = "") {
        viewModelScope.launch {
            val map = HashMap<String, Any>()
            map["page"] = page
            map["size"] = pageSize
            map["search"] = search
            map["type"] = 1
            val result: ResponseResult<TemplateList> = withContext(Dispatchers.IO) {
                val response = try {
                    // A new TemplateApi proxy is created from the shared Retrofit instance on
                    // every call.
                    RetrofitWrapper.retrofitInstance.create(TemplateApi::class.java).getTemplateList(map)
                } catch (e: Throwable) {
                    val writer = StringWriter()
                    e.printStackTrace(PrintWriter(writer))
                    Log.d("errorMsg", "\u7f51\u7edc\u5f02\u5e38\u62e6\u622a: $writer")
                    addErrorLog("\u7f51\u7edc\u5f02\u5e38\u62e6\u622a: $writer")
                    hideLoading()
                    // Returning from withContext here makes the built error response the block's
                    // result, so the code checks below never run for a thrown exception.
                    return@withContext ApiException.build(e).toResponse()
                }
                hideLoading()
                if (response.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                // Session expired: broadcast logout and open the login page
                if (response.code == -401) {
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(newTask = true)
                }
                // Besides logging, this list call shows the server's message as a toast when there
                // is one, so a -401 reply with a message both logs out and toasts.
                if (response.code != 0) {
                    Log.w("apidev", "\u63a5\u53e3\u5f02\u5e38\uff1acode=" + response.code + ",errorMsg=" + response.errorMsg)
                    if (!response.errorMsg.isNullOrEmpty()) {
                        Toaster.show(response.errorMsg)
                    }
                }
                response
            }
            // Only a zero code publishes the page. Any failure, including a caught exception,
            // publishes null and steps the page back, so the next load-more asks for it again.
            if (result.code == 0) {
                templateList.value = result.data
            } else {
                // The page never drops below 1: a failure on page 3 leaves it at 2, while a
                // failure on page 1 leaves it at 1.
                if (page > 1) page--
                templateList.value = null
            }
        }
    }

    fun getTemplateDetail(id: String, cb: (data: TemplateInfo?, code: Int) -> Unit) {
        viewModelScope.launch {
            val result: ResponseResult<TemplateInfo> = withContext(Dispatchers.IO) {
                val response = try {
                    RetrofitWrapper.retrofitInstance.create(TemplateApi::class.java).getTemplateDetail(id)
                } catch (e: Throwable) {
                    val writer = StringWriter()
                    e.printStackTrace(PrintWriter(writer))
                    Log.d("errorMsg", "\u7f51\u7edc\u5f02\u5e38\u62e6\u622a: $writer")
                    addErrorLog("\u7f51\u7edc\u5f02\u5e38\u62e6\u622a: $writer")
                    hideLoading()
                    return@withContext ApiException.build(e).toResponse()
                }
                hideLoading()
                if (response.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                // Session expired: broadcast logout and open the login page
                if (response.code == -401) {
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(newTask = true)
                }
                // Unlike the list call, no toast is shown here, so the callback has to report
                // failures itself.
                if (response.code != 0) {
                    Log.w("apidev", "\u63a5\u53e3\u5f02\u5e38\uff1acode=" + response.code + ",errorMsg=" + response.errorMsg)
                }
                response
            }
            // The callback runs once per call, after the IO block returns. It gets whatever data
            // and code the response holds, including the error response built from a thrown
            // exception.
            cb(result.data, result.code)
        }
    }

}
