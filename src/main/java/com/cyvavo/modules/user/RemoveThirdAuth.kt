/*
 * Deletes a third-party auth binding by id through ThirdAuthApi and runs a callback on the main
 * thread only when the server answers with code 0. The private helper turns thrown errors into a
 * response object, hides the loading indicator, and handles logout and error toasts before
 * returning.
 */
package com.cyvavo.modules.user

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.api.ThirdAuthApi
import com.jr.libbase.utils.constant.AppInfoKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.PrintWriter
import java.io.StringWriter

suspend fun removeThirdAuth(id:  String, cb : () -> Unit){
    // The request runs on the IO dispatcher, and failures never reach cb, so callers see nothing
    // on non-zero codes.
    val result = withContext(Dispatchers.IO) {
        apiCallThirdAuth(true,id)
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
private suspend fun  apiCallThirdAuth(isShowToast: Boolean,id:String): ResponseResult<Any> {
   // A thrown error returns early with ApiException's response, so hideLoading is needed in both
   // branches.
   val result : ResponseResult<Any> =  try {
       RetrofitWrapper.retrofitInstance.create(ThirdAuthApi::class.java).delThirdAuth(id)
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
    // A code of -401 broadcasts logout, then opens the login page with autoLogin.
    if(result.code ==-401){
        sendEventMessage("action.app.login.out")
        //跳转登录页
        AppInfoKeys.getAppContext()?.goLoginPage(autoLogin = true)
    }
    if(result.code!=0){
        Log.w("dev_user","接口异常：code=${result.code},errorMsg=${result.errorMsg}")
        // removeThirdAuth always passes true here, so every non-empty error message is toasted.
        if(!result.errorMsg.isNullOrEmpty() && isShowToast){
            Toaster.show(result.errorMsg)
        }
    }
    return result
}
