/*
 * Requests a page of scripts from the DesignApi Retrofit service and returns a ResponseResult. A
 * thrown error is logged, recorded through addErrorLog and turned into a response by ApiException,
 * so a failed request returns a result instead of throwing. After a reply, a -401 code sends a
 * logout event and opens the login page. Any nonzero code is logged and shown as a toast when
 * isShowToast is true.
 */
package com.cyvavo.modules.tray.viewmodel

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.DesignApi
import com.jr.libbase.network.api.ScriptList
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter

suspend fun getScriptListApiCall(isShowToast: Boolean, map: HashMap<String, Any>): ResponseResult<ScriptList> {
    val result: ResponseResult<ScriptList>
    try {
        val retrofitInstance = RetrofitWrapper.getRetrofitInstance().create(DesignApi::class.java)
        result = retrofitInstance.getScriptList(map)
    } catch (throwable: Throwable) {
        val sw = StringWriter()
        throwable.printStackTrace(PrintWriter(sw))
        Log.d("errorMsg", "网络异常拦截: $sw")
        addErrorLog("网络异常拦截: $sw")
        // hideLoading runs on both the error path and the reply path, so a failed request does not
        // leave the loading indicator on screen.
        hideLoading()
        return ApiException.build(throwable).toResponse()
    }
    hideLoading()

    if (result.code == 401){
        Log.d("ApiCaller", "request auth invalid")
    }

    if (result.code == -401) {// log out and open the login page
        sendEventMessage("action.app.login.out")
        AppInfoKeys.getAppContext()?.goLoginPage(newTask = true)
    }

    if (result.code != 0) {
        Log.w("devuser", "接口异常：code=" + result.code + ",errorMsg=" + result.errorMsg)
        if (result.errorMsg.isNullOrEmpty().not() && isShowToast) {
            Toaster.show(result.errorMsg)
        }
    }
    return result
}
