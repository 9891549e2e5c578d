/*
 * Saves an account report to the server through several entry points that share one request
 * pattern. Each calls AuthApi.saveAccountReport and turns any thrown error into an error response.
 * They hide loading on every path, handle code -401 by sending the logout event and opening the
 * login page, and toast other non-zero codes when asked. saveAccountReportRequest and the private
 * apiCallSaveAccountReport both follow this pattern. The callback overloads run the request on the
 * IO dispatcher and invoke their callback on the main thread only when the code is 0. The
 * HomeMeFragment extension builds the same parameters and reopens the report dialog on success.
 */
package com.cyvavo.modules.user

import android.util.Log
import com.jr.libbase.entity.ReportInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.api.AuthApi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Returns the server response as is for any code; only a thrown error produces a response built by
 * ApiException.
 */
suspend fun saveAccountReportRequest(isShowToast: Boolean, param: Map<String, Any>): ResponseResult<Any?> {
    val response = try {
        RetrofitWrapper.getRetrofitInstance().create(AuthApi::class.java).saveAccountReport(param)
    } catch (e: Throwable) {
        // Record the stack trace and turn the failure into an error response
        val writer = StringWriter()
        e.printStackTrace(PrintWriter(writer))
        Log.d("errorMsg", "网络异常拦截: $writer")
        addErrorLog("网络异常拦截: $writer")
        hideLoading()
        return ApiException.build(e).toResponse()
    }
    hideLoading()
    if (response.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    if (response.code == -401) {
        // Session expired: broadcast logout and go to the login page
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.goLoginPage(isLogout = true)
    }
    if (response.code != 0) {
        Log.w("devlog", "接口异常：code=${response.code},errorMsg=${response.errorMsg}")
        if (!response.errorMsg.isNullOrEmpty() && isShowToast) {
            Toaster.show(response.errorMsg)
        }
    }
    return response
}

/**
 * Takes an untyped map that apiCallSaveAccountReport casts to Map<String, Any?>; cb runs on the
 * main thread only when the code is 0.
 */
suspend fun saveAccountReport(map: Map<*, *>, cb : () -> Unit){
    val result = withContext(Dispatchers.IO) {
        apiCallSaveAccountReport(true, map)
    }
   if(result.code==0){
       withContext(Dispatchers.Main) {
           cb.invoke()
       }
   }
}


/**
 * 请求接口
 */
private suspend fun  apiCallSaveAccountReport(isShowToast: Boolean, map: Map<*, *>): ResponseResult<Any?> {
   val result : ResponseResult<Any?> =  try {
       RetrofitWrapper.retrofitInstance.create(AuthApi::class.java).saveAccountReport(map as Map<String, Any?>)
   }catch (t: Throwable) {
       val sw: StringWriter = StringWriter()
       t.printStackTrace(PrintWriter(sw))
       Log.d("errorMsg", "网络异常拦截: $sw")
       addErrorLog("网络异常拦截: $sw")
       hideLoading()
       return ApiException.build(t).toResponse()
   }
    hideLoading()
    if(result.code ==401){
        Log.d("ApiCaller", "request auth invalid")
    }
    // Unlike saveAccountReportRequest, this wrapper opens the login page with autoLogin = true
    // rather than isLogout = true.
    if(result.code ==-401){
        sendEventMessage("action.app.login.out")
        //跳转登录页
        AppInfoKeys.getAppContext()?.goLoginPage(autoLogin = true)
    }
    if(result.code!=0){
        Log.w("dev_user","接口异常：code=${result.code},errorMsg=${result.errorMsg}")
        if(!result.errorMsg.isNullOrEmpty() && isShowToast){
            Toaster.show(result.errorMsg)
        }
    }
    return result
}

/**
 * Builds the request body, defaulting mark to 0 and monitoring to an empty list when the
 * ReportInfo fields are null; for example, a null mark sends "mark" to 0.
 */
suspend fun saveAccountReport(accountId: String, info: ReportInfo, cb: () -> Unit) {
    val obj = mutableMapOf<String, Any>(
        "accountId" to accountId,
        "mark" to (info.mark ?: 0),
        "monitoring" to (info.classificationList ?: ArrayList())
    )
    val res = withContext(Dispatchers.IO) {
        saveAccountReportRequest(true, obj)
    }
    if (res.code == 0) {
        withContext(Dispatchers.Main) {
            cb()
        }
    }
}

/** UserInfoModel's save. */
suspend fun saveAccountReportRequest(accountId: String, info: ReportInfo, cb: () -> Unit) =
    saveAccountReport(accountId, info, cb)

/**
 * Sends the same body as the accountId overload, but on success it reopens the report dialog with
 * the saved info and false instead of running a callback.
 */
internal suspend fun HomeMeFragment.saveAccountReport(accountId: String, info: ReportInfo) {
    val params = mutableMapOf<String, Any>(
        "accountId" to accountId,
        "mark"      to (info.mark ?: 0),
        "monitoring" to (info.classificationList ?: ArrayList<String>()),
    )
    val result = withContext(Dispatchers.IO) {
        saveAccountReportRequest(true, params)
    }
    if (result.code == 0) {
        withContext(Dispatchers.Main) {
            showReportDialog(info, false)
        }
    }
}
