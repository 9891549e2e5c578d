/*
 * Loads material lists, material type dictionary entries and a network material list over
 * Retrofit, and publishes them through LiveData for UI observers. Each loader launches in
 * viewModelScope, makes its call on Dispatchers.IO and runs the same error handling: logging,
 * hiding the loading indicator and forcing logout on -401. It then writes the result after
 * returning from the IO context. Overlapping calls to one loader each assign their own result, so
 * the last to finish wins.
 */
package com.cyvavo.modules.other.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.jr.libbase.entity.MaterialData
import com.jr.libbase.entity.NetMaterialListData
import com.jr.libbase.entity.TypeValueData
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.FileAPi
import com.jr.libbase.network.api.SystemApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds material lists for observers. Each loader runs its request on IO, then assigns the result
 * back on the main thread. Results that are not code 0 leave the previous value unchanged, except
 * in materialNetworkArr, which gets null.
 */
class JRMaterialViewModel: ViewModel() {

    val tabPosition = MutableLiveData<Int>()

    /**
     * Written only by getMaterialData, and only when the response code is 0; a null payload is
     * published as an empty list.
     */
    val materialDataArr = MutableLiveData<List<MaterialData>>()

    val materialTypes = MutableLiveData<List<TypeValueData>>()

    /**
     * Unlike the other lists, this may be set to null when a request fails, so observers must
     * handle a null value.
     */
    val materialNetworkArr = MutableLiveData<NetMaterialListData>()


    /** 获取素材数据 */
    fun getMaterialData(shareId: String) {
        // viewModelScope cancels the request when the ViewModel is cleared, so no assignment
        // happens after that.
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                // Any Throwable from the call is caught and turned into a response, so failures
                // reach the code below as a response object rather than an exception.
                val response = try {
                    RetrofitWrapper.retrofitInstance.create(FileAPi::class.java).getMaterialList(shareId)
                } catch (e: Throwable) {
                    // catch capture network exception
                    val writer = StringWriter()
                    e.printStackTrace(PrintWriter(writer))
                    Log.d("errorMsg", "网络异常拦截: $writer")
                    addErrorLog("网络异常拦截: $writer")
                    hideLoading()
                    // The early return skips the 401, -401 and non-zero code checks below; the
                    // code this built response carries is decided by ApiException.
                    return@withContext ApiException.build(e).toResponse<List<MaterialData>>()
                }
                // hideLoading runs on both paths, here and in the catch branch, so the indicator
                // is dismissed whether or not the call threw.
                hideLoading()
                // A 401 is only logged; it does not log the user out, unlike -401 below.
                if (response.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                // A -401 broadcasts a logout event and opens the login page with the back stack
                // cleared; when appContext is null, only the event is sent.
                if (response.code == -401) { //退出登录并跳转登录页
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(withClear = true)
                }
                // Unlike the other two loaders, this one logs the failure but shows no toast.
                if (response.code != 0) {
                    Log.w("apilog", "接口异常：code=${response.code},errorMsg=${response.errorMsg}")
                }
                response
            }
            //取出结果后再给当前viewModel数据赋值
            result?.let {
                if (it.code == 0) {
                    // Example: code 0 with data null publishes an empty list, so a successful call
                    // never gives observers null.
                    val materials = if (it.data == null) ArrayList() else it.data
                    materialDataArr.value = materials
                }
            }
        }
    }

    /** 获取素材类型 */
    fun getMaterialType() {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                val response = try {
                    RetrofitWrapper.retrofitInstance.create(SystemApi::class.java).getDictItemsByCode("material_type")
                } catch (e: Throwable) {
                    // catch capture network exception
                    val writer = StringWriter()
                    e.printStackTrace(PrintWriter(writer))
                    Log.d("errorMsg", "网络异常拦截: $writer")
                    addErrorLog("网络异常拦截: $writer")
                    hideLoading()
                    return@withContext ApiException.build(e).toResponse<List<TypeValueData>>()
                }
                hideLoading()
                if (response.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                if (response.code == -401) { //退出登录并跳转登录页
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(withClear = true)
                }
                if (response.code != 0) {
                    Log.w("apilog", "接口异常：code=${response.code},errorMsg=${response.errorMsg}")
                    // The toast appears only when the server sent a non-empty message; for
                    // example, code 500 with errorMsg null is logged but not shown.
                    if (!response.errorMsg.isNullOrEmpty()) {
                        Toaster.show(response.errorMsg)
                    }
                }
                response
            }
            //取出结果后再给当前viewModel数据赋值
            result?.let {
                // A non-zero code skips the assignment, so the last successfully loaded type list
                // stays visible.
                if (it.code == 0) {
                    materialTypes.value = if (it.data == null) ArrayList() else it.data
                }
            }
        }
    }

    /** 获取网络素材列表 */
    fun getMaterialNetworkData(params: HashMap<String,Any>) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                val response = try {
                    RetrofitWrapper.retrofitInstance.create(FileAPi::class.java).getMaterialNetworkList(params)
                } catch (e: Throwable) {
                    // catch capture network exception
                    val writer = StringWriter()
                    e.printStackTrace(PrintWriter(writer))
                    Log.d("errorMsg", "网络异常拦截: $writer")
                    addErrorLog("网络异常拦截: $writer")
                    hideLoading()
                    return@withContext ApiException.build(e).toResponse<NetMaterialListData>()
                }
                hideLoading()
                if (response.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                if (response.code == -401) { //退出登录并跳转登录页
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(withClear = true)
                }
                if (response.code != 0) {
                    Log.w("apilog", "接口异常：code=${response.code},errorMsg=${response.errorMsg}")
                    if (!response.errorMsg.isNullOrEmpty()) {
                        Toaster.show(response.errorMsg)
                    }
                }
                response
            }
            //取出结果后再给当前viewModel数据赋值
            result?.let {
                if (it.code == 0) {
                    materialNetworkArr.value = it.data
                } else {
                    // Clearing the value on any non-zero code lets observers tell a failed load
                    // apart from an earlier successful one.
                    materialNetworkArr.value = null
                }
            }
        }
    }

}
