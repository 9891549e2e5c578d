/*
 * Sends a logoff request on the IO dispatcher with the same error handling as getUserInfoCall,
 * then runs cb on the Main dispatcher only if the result code is 0. The callback is skipped on any
 * failure, including a caught exception.
 */
package com.cyvavo

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.api.AuthApi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun logoffTask(cb: () -> Unit){
    // withContext yields the block's last value, _res, or the converted exception response from
    // the labeled return.
    val res = withContext(Dispatchers.IO){
        val _res = try {
             val authApi = RetrofitWrapper.retrofitInstance.create(AuthApi::class.java)
             authApi.logoff()
        } catch (ex: Throwable) {
            val writer = StringWriter()
            ex.printStackTrace(PrintWriter(writer))
            Log.d("errorMsg", "网络异常拦截: $writer")
            addErrorLog(errorMsg = "网络异常拦截: $writer")
            hideLoading()
            // The label exits only the IO block, so the code check after withContext still runs on
            // this converted response.
            return@withContext ApiException.build(ex).toResponse()
        }
        hideLoading()
        if (_res.code == 401) {
            Log.d("ApiCaller", "request auth invalid")
        }
        // Session expired: broadcast logout and open the login page
        if (_res.code == -401) {
            sendEventMessage("action.app.login.out")
            AppInfoKeys.appContext?.goLoginPage(false, true)
        }
        if (_res.code != 0) {
            Log.w("dev_tag", "接口异常：code=${_res.code},errorMsg=${_res.errorMsg}")
            val errorMsg = _res.errorMsg
            // There is no toast flag here, so any non-empty message is shown, and the call is made
            // while still on the IO dispatcher.
            if (errorMsg.isNullOrEmpty().not()) {
               Toaster.show(_res.errorMsg)
            }
        }
        _res
    }
    if(res.code == 0){
        // The switch lets cb touch the UI safely after the IO work finishes.
        withContext(Dispatchers.Main){
            cb()
        }
    }
}
