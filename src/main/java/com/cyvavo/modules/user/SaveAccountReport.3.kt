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
import com.jr.libbase.network.api.AuthApi
import com.jr.libbase.utils.constant.AppInfoKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.PrintWriter
import java.io.StringWriter

/**
 * The map is passed unchanged to saveAccountReport; cb runs on the main thread only for code 0,
 * never on failure.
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
private suspend fun  apiCallSaveAccountReport(isShowToast: Boolean, map: Map<*, *>): ResponseResult<Any> {
   val result : ResponseResult<Any> =  try {
       RetrofitWrapper.retrofitInstance.create(AuthApi::class.java).saveAccountReport(map)
   }catch (t: Throwable) {
       val sw: StringWriter = StringWriter()
       t.printStackTrace(PrintWriter(sw))
       Log.d("errorMsg", "网络异常拦截: $sw")
       addErrorLog("网络异常拦截: $sw")
       hideLoading()
       // This return bypasses the code checks below, which is why hideLoading is repeated in the
       // catch.
       return ApiException.build(t).toResponse()
   }
    hideLoading()
    if(result.code ==401){
        Log.d("ApiCaller", "request auth invalid")
    }
    if(result.code ==-401){
        sendEventMessage("action.app.login.out")
        //跳转登录页
        AppInfoKeys.getAppContext()?.goLoginPage(autoLogin = true)
    }
    if(result.code!=0){
        Log.w("dev_user","接口异常：code=${result.code},errorMsg=${result.errorMsg}")
        // A toast appears only for a non-empty errorMsg; the sole caller always passes true, so
        // the flag never suppresses it.
        if(!result.errorMsg.isNullOrEmpty() && isShowToast){
            Toaster.show(result.errorMsg)
        }
    }
    return result
}
