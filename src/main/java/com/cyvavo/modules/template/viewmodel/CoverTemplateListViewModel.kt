/*
 * Fetches one page of cover templates (request type 2) and publishes the result through
 * templateData. getCoverTemplateList builds its parameters from the mutable page and size fields,
 * then runs the request and all response checks on the IO dispatcher. Any thrown error is turned
 * into a response by ApiException, so the coroutine always gets a ResponseResult. A code of -401
 * sends a logout event and opens the login page. Any non-zero code logs a warning and shows the
 * server message if there is one. Callers set page before each call.
 */
package com.cyvavo.modules.template.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.TemplateApi
import com.jr.libbase.network.api.TemplateList
import com.jr.libbase.network.hideLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CoverTemplateListViewModel : ViewModel() {

    /**
     * Sent to the server as it stands; the failure branch below lowers it only while it is above
     * 1.
     */
    var page = 1
    var size = 10

    /**
     * Starts at -1 and is only stored here; no method in this class reads or changes it.
     */
    var selectPosition = -1

    /**
     * Observers must handle null, which is posted after every failed request.
     */
    var templateData = MutableLiveData<TemplateList?>()

    fun getCoverTemplateList() {
        val map: MutableMap<String, Any> = HashMap()
        map["page"] = page
        map["size"] = size
        // Type is fixed at 2 for this list; page and size are read at call time.
        map["type"] = 2

        viewModelScope.launch {
            val responseResult: ResponseResult<TemplateList> = withContext(Dispatchers.IO) {
                var responseResult: ResponseResult<TemplateList>
                try {
                    // The service is created anew on each call from the shared Retrofit instance.
                    val service: TemplateApi = RetrofitWrapper.retrofitInstance.create(
                        TemplateApi::class.java
                    )
                    responseResult = service.getTemplateList(map)
                } catch (e: Throwable) {
                    // The stack trace is turned into one string so it can be both logged and
                    // stored by addErrorLog.
                    val writer = StringWriter()
                    e.printStackTrace(PrintWriter(writer))
                    val errorMsg = writer.toString()
                    Log.d("errorMsg", "网络异常拦截: $errorMsg")
                    addErrorLog("网络异常拦截: $errorMsg")
                    // Leaving withContext here skips the code checks below, so this built response
                    // goes straight to the branch after withContext.
                    return@withContext ApiException.build(e).toResponse()
                } finally {
                    // Runs hideLoading whether the request returned or threw.
                    hideLoading()
                }

                // A code of 401 is only logged; only -401 leads to logout.
                if (responseResult.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }

                if (responseResult.code == -401) {
                    sendEventMessage("action.app.login.out")

                    // With no app context set, the logout event is still sent but no login page
                    // opens.
                    AppInfoKeys.appContext?.let {
                        // 关闭旧的并且去登录页
                        it.goLoginPage(isCloseOldAction = true)
                    }
                }

                if (responseResult.code != 0) {
                    Log.w("devtag", "接口异常：code=${responseResult.code},errorMsg=${responseResult.errorMsg}")

                    // For example, code 500 with a null errorMsg gives a log line only and no
                    // toast.
                    if (!responseResult.errorMsg.isNullOrEmpty()) {
                        Toaster.show(responseResult.errorMsg)
                    }
                }
                responseResult
            }

            // Back on the main thread here, so value is set directly; any non-zero code sets null
            // so observers see the failure, and steps a later page back so the next load-more asks
            // for it again.
            if (responseResult.code == 0) {
                templateData.value = responseResult.data
            } else {
                if (page > 1) page--
                templateData.value = null
            }
        }
    }
}
