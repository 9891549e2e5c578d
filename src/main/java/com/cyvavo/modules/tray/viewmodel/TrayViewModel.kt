/*
 * Fetches three lists from the DesignApi service and returns each result through a callback. Each
 * public method runs the same pipeline. It creates the Retrofit service and calls it on the IO
 * dispatcher, turns any thrown error into a response, hides the loading indicator and reacts to
 * the response code. It then invokes the callback on the main thread with the data and the code.
 * The methods share no state and can be called in any order; their work runs in viewModelScope, so
 * clearing the ViewModel cancels pending requests along with their callbacks.
 */
package com.cyvavo.modules.tray.viewmodel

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
import com.jr.libbase.network.api.DesignApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TrayViewModel : ViewModel() {

    /**
     * Passes the house list and the response code to cb, on the main thread. Code 0 is treated as
     * success; any other code is logged as a warning.
     */
    fun getHouselist(cb: (List<DesignApi.HouseDataItem>?, Int) -> Unit) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                val isShowToast = false
                val response: ResponseResult<List<DesignApi.HouseDataItem>>
                response = try {
                    // A new service proxy is created on every call rather than cached.
                    val iService = RetrofitWrapper.retrofitInstance.create(DesignApi::class.java)
                    iService.getHouselist()
                } catch (e: Throwable) {
                    val error = StringWriter()
                    e.printStackTrace(PrintWriter(error))
                    var errorInfo = error.toString()
                    Log.d("errorMsg", "网络异常拦截: $errorInfo")
                    errorInfo = "网络异常拦截: $errorInfo"
                    errorInfo.addErrorLog()
                    hideLoading()
                    // Any Throwable, including network and parsing failures, becomes a response,
                    // so cb still receives a code. hideLoading runs here because this early return
                    // skips the call below the try.
                    return@withContext ApiException.build(e).toResponse()
                }
                hideLoading()
                // 401 is only logged; unlike -401 it triggers no logout or navigation.
                if (response.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                // The logout event is sent before navigating. If appContext is null, the event
                // still goes out but no login page opens.
                if (response.code == -401) {
                    sendEventMessage("action.app.login.out")
                    //未登录
                    AppInfoKeys.appContext?.goLoginPage(tokenError = true)
                }
                // Codes 401 and -401 also reach this branch, so they get a warning log as well.
                if (response.code != 0) {
                    Log.w("ApiWarn", "接口异常：code=${response.code},errorMsg=${response.errorMsg}")
                    // The toast needs both the local flag set to true and a non-empty message.
                    if (!response.errorMsg.isNullOrEmpty() && isShowToast) {
                        response.errorMsg?.let {
                            Toaster.show(it)
                        }
                    }
                }
                response
            }
            // Switching to Main lets cb touch views. result is either the server's response or the
            // one built from the caught exception.
            withContext(Dispatchers.Main) {
                cb.invoke(result.data, result.code)
            }
        }
    }

    /**
     * Same flow as getHouselist, but it calls getTypeList and yields HouseData items.
     */
    fun getTypeList(cb: (List<DesignApi.HouseData>?, Int) -> Unit) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                val isShowToast = false
                val response: ResponseResult<List<DesignApi.HouseData>>
                response = try {
                    val iService = RetrofitWrapper.retrofitInstance.create(DesignApi::class.java)
                    iService.getTypeList()
                } catch (e: Throwable) {
                    val error = StringWriter()
                    e.printStackTrace(PrintWriter(error))
                    var errorInfo = error.toString()
                    Log.d("errorMsg", "网络异常拦截: $errorInfo")
                    errorInfo = "网络异常拦截: $errorInfo"
                    errorInfo.addErrorLog()
                    hideLoading()
                    // The stack trace text is logged and then stored through addErrorLog with the
                    // same prefix, so the stored entry matches the log line.
                    return@withContext ApiException.build(e).toResponse()
                }
                hideLoading()
                if (response.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                if (response.code == -401) {
                    sendEventMessage("action.app.login.out")
                    //未登录
                    AppInfoKeys.appContext?.goLoginPage(tokenError = true)
                }
                if (response.code != 0) {
                    Log.w("ApiWarn", "接口异常：code=${response.code},errorMsg=${response.errorMsg}")
                    if (!response.errorMsg.isNullOrEmpty() && isShowToast) {
                        response.errorMsg?.let {
                            Toaster.show(it)
                        }
                    }
                }
                response
            }
            withContext(Dispatchers.Main) {
                cb.invoke(result.data, result.code)
            }
        }
    }

    /**
     * Same flow and item type as getTypeList, but the data comes from getTypeResList.
     */
    fun getTypeResList(cb: (List<DesignApi.HouseData>?, Int) -> Unit) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                val isShowToast = false
                val response: ResponseResult<List<DesignApi.HouseData>>
                response = try {
                    val iService = RetrofitWrapper.retrofitInstance.create(DesignApi::class.java)
                    iService.getTypeResList()
                } catch (e: Throwable) {
                    val error = StringWriter()
                    e.printStackTrace(PrintWriter(error))
                    var errorInfo = error.toString()
                    Log.d("errorMsg", "网络异常拦截: $errorInfo")
                    errorInfo = "网络异常拦截: $errorInfo"
                    errorInfo.addErrorLog()
                    hideLoading()
                    return@withContext ApiException.build(e).toResponse()
                }
                hideLoading()
                if (response.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                if (response.code == -401) {
                    sendEventMessage("action.app.login.out")
                    //未登录
                    AppInfoKeys.appContext?.goLoginPage(tokenError = true)
                }
                if (response.code != 0) {
                    Log.w("ApiWarn", "接口异常：code=${response.code},errorMsg=${response.errorMsg}")
                    if (!response.errorMsg.isNullOrEmpty() && isShowToast) {
                        response.errorMsg?.let {
                            Toaster.show(it)
                        }
                    }
                }
                response
            }
            withContext(Dispatchers.Main) {
                // If the ViewModel is cleared while the request is running, the scope is cancelled
                // and this callback is never reached.
                cb.invoke(result.data, result.code)
            }
        }
    }

}
