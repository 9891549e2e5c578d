/*
 * Loads the material list for one share id and publishes it through LiveData. getMaterialData
 * starts a coroutine in viewModelScope, runs the Retrofit call on the IO dispatcher, turns any
 * thrown error into a response object, reacts to the status code, and then posts the list back on
 * the scope's main dispatcher only when the code is 0. A failed load leaves materialDataArr
 * unchanged, so observers keep the last list they saw. tabPosition is neither read nor written by
 * the code here.
 */
package com.cyvavo.modules.other.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.jr.libbase.entity.MaterialData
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

class AlbumMaterialViewModel : ViewModel() {
    val tabPosition: MutableLiveData<Int> = MutableLiveData()
    /**
     * Set only after a code-0 response; a null data field is replaced by an empty list, so this
     * method never publishes null.
     */
    val materialDataArr: MutableLiveData<List<MaterialData>> = MutableLiveData()
    fun getMaterialData(shareId: String) {
        viewModelScope.launch {
            // The block runs on IO and its last value, the response, is handed back to the
            // launching coroutine, which is why LiveData is assigned only after withContext
            // returns.
            val result = withContext(Dispatchers.IO) {
                val result = try {
                    val apiCall: FileAPi =
                        RetrofitWrapper.retrofitInstance.create(FileAPi::class.java)
                    apiCall.getMaterialList(shareId)
                } catch (e: Throwable) {
                    //捕获请求过程中的异常，防止程序闪退
                    val stringWriter = StringWriter()
                    e.printStackTrace(PrintWriter(stringWriter))
                    val errorMsg = "网络异常拦截: $stringWriter"
                    Log.d("errorMsg", errorMsg)
                    addErrorLog(errorMsg)
                    hideLoading()
                    // This early return skips the hideLoading call and the code checks below,
                    // which is why hideLoading is also called here.
                    return@withContext ApiException.build(e).toResponse()
                }
                hideLoading()
                if (result.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                // -401 both broadcasts a logout event and opens the login page, while 401 above is
                // only logged.
                if (result.code == -401) {
                    sendEventMessage("action.app.login.out")
                    //返回值code为-401，页面跳转到登录页面
                    AppInfoKeys.appContext?.goLoginPage(
                        isStartApp = true
                    )
                }
                if (result.code != 0) {
                    Log.w("devtag", "接口异常：code=" + result.code + ",errorMsg=" + result.errorMsg)
                    val isToast = !result.errorMsg.isNullOrEmpty() && false
                    if (isToast) {
                        Toaster.show(result.errorMsg)
                    }
                }
                result
            }
            // Example: code 0 with data null publishes an empty list, and code -401 publishes
            // nothing.
            if (result.code == 0) {
                materialDataArr.value = result.data ?: arrayListOf()
            }
        }
    }
}
