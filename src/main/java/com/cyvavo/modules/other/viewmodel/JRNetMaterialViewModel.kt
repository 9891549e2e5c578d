/*
 * Fetches one page of network material for a caller-built parameter map and exposes it through
 * materialNetworkArr. getMaterialNetworkData runs the Retrofit call on the IO dispatcher and turns
 * thrown errors into a response. It then handles the auth codes, shows a toast for any non-zero
 * code that carries a message, and publishes the result on the main dispatcher. The params map is
 * sent as given. Of the paging fields, only page is changed here, and only when a load fails.
 */
package com.cyvavo.modules.other.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.jr.libbase.entity.NetMaterialListData
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.api.FileAPi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @desc 网络素材
 */
class JRNetMaterialViewModel : ViewModel() {
    var mId: Int = 1000000
    var size: Int = 20
    var index: Int = 0
    /**
     * Starts at 1, and the failure branch never takes it below 1. Example: a failed load at page 3
     * leaves 2, and a failed load at page 1 leaves 1.
     */
    var page: Int = 1
    /**
     * Observers get null after a failed load and the data exactly as returned after a code-0 load,
     * so they must handle null in both cases.
     */
    val materialNetworkArr: MutableLiveData<NetMaterialListData> = MutableLiveData()
    fun getMaterialNetworkData(params: HashMap<String, Any>) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                val result = try {
                    val apiCall: FileAPi =
                        RetrofitWrapper.retrofitInstance.create(FileAPi::class.java)
                    apiCall.getMaterialNetworkList(params)
                } catch (e: Throwable) {
                    //捕获请求过程中的异常，防止程序闪退
                    val stringWriter = StringWriter()
                    e.printStackTrace(PrintWriter(stringWriter))
                    val errorMsg = "网络异常拦截: $stringWriter"
                    Log.d("errorMsg", errorMsg)
                    addErrorLog(errorMsg)
                    hideLoading()
                    // Returning here skips the hideLoading call and the code checks below, so
                    // thrown errors never reach the logout or toast handling.
                    return@withContext ApiException.build(e).toResponse()
                }
                hideLoading()
                if (result.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                // -401 broadcasts a logout event and opens the login page, while 401 above is only
                // logged.
                if (result.code == -401) {
                    sendEventMessage("action.app.login.out")
                    //返回值code为-401，页面跳转到登录页面
                    AppInfoKeys.appContext?.goLoginPage(
                        isStartApp = true
                    )
                }
                if (result.code != 0) {
                    Log.w("devtag", "接口异常：code=" + result.code + ",errorMsg=" + result.errorMsg)
                    // Any non-zero code with a non-empty message is shown, -401 included.
                    val isToast = !result.errorMsg.isNullOrEmpty()
                    if (isToast) {
                        Toaster.show(result.errorMsg)
                    }
                }
                result
            }
            // Code 0 publishes result.data as returned, with no empty default. A failure publishes
            // null and steps the page back, so the next load-more asks for it again.
            if (result.code == 0) {
                materialNetworkArr.value = result.data
            } else {
                if (page > 1) page--
                materialNetworkArr.value = null
            }
        }
    }
}
