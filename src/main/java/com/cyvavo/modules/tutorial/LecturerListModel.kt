/*
 * Requests one page of lecturers from TutorialApi on the IO dispatcher and publishes the result in
 * lecturerList. The page value is shared state that the activity sets before each call, and it is
 * read when the request map is built. Any exception from the call is turned into a ResponseResult,
 * so thrown errors and server error codes both follow the same path through the code checks. A
 * code of -401 sends a logout event and opens the login page, and any other non-zero code is
 * logged and shown as a toast when it carries a message.
 */
package com.cyvavo.modules.tutorial

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.LecturerList
import com.jr.libbase.network.api.TutorialApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.utils.constant.AppInfoKeys

import java.io.PrintWriter
import java.io.StringWriter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LecturerListModel : ViewModel() {
    /**
     * This is a 1-based page number that is read only when a request is built, so callers must set
     * it before calling getLecturerList.
     */
    var page = 1
    /**
     * The observer treats a null value as a failed load.
     */
    val lecturerList = MutableLiveData<LecturerList>()

    fun getLecturerList(pageSize: Int = 10, search: String = "") {
        // The coroutine runs in viewModelScope, so it is cancelled when the model is cleared, and
        // the LiveData is set on the main thread once withContext returns.
        viewModelScope.launch {
            val map = HashMap<String, Any>()
            map["page"] = page
            map["size"] = pageSize
            map["search"] = search
            val result: ResponseResult<LecturerList> = withContext(Dispatchers.IO) {
                val result = try {
                    val apiService =
                        RetrofitWrapper.getRetrofitInstance().create(TutorialApi::class.java)
                    apiService.getLecturerList(map)
                } catch (e: Throwable) {
                    //1、收集错误日志
                    val writer = StringWriter()
                    e.printStackTrace(PrintWriter(writer))
                    Log.d("errorMsg", "网络异常拦截: $writer")
                    addErrorLog("网络异常拦截: $writer")
                    // The loading dialog is hidden on both the exception path and the normal path.
                    hideLoading()
                    // This returns early from the withContext block, so none of the code checks
                    // below run for it.
                    return@withContext ApiException.build(e).toResponse()
                }
                //关闭弹窗
                hideLoading()

                //2、401处理
                if (result.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }

                //3、token登录失效
                if (result.code == -401) {
                    // On -401 a logout event is broadcast, and the login page is opened with
                    // clear-top only when an app context is available.
                    sendEventMessage("action.app.login.out")
                    val context = AppInfoKeys.getAppContext()
                    context?.let {
                        it.goLoginPage(isClearTop = true)
                    }
                }

                //4、判断请求接口是否成功
                if (result.code != 0) {
                    Log.w("ApiLog", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
                    // Every non-zero code is logged, but a toast appears only when errorMsg is
                    // non-empty.
                    if (!result.errorMsg.isNullOrEmpty()) Toaster.show(result.errorMsg)
                }

                return@withContext result
            }
            // Code 0 publishes the data. A failure publishes null and steps the page back, so the
            // next load-more asks for the failed page again.
            if (result.code == 0) {
                lecturerList.value = result.data
            } else {
                if (page > 1) page--
                lecturerList.value = null
            }
        }
    }
}
