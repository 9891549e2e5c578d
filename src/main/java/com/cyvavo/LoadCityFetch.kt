/*
 * Fetches the city list through the DesignApi Retrofit service and always hands back a
 * ResponseResult. A thrown error is logged with its stack trace and turned into a result instead
 * of propagating. The loading dialog is hidden on both paths. A response that arrives goes through
 * code checks: -401 logs the user out, and any nonzero code is logged and may be toasted.
 */
package com.cyvavo

import android.util.Log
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
import java.net.HttpURLConnection

/**
 * 加载城市列表。
 */
suspend fun loadCityFetch(isShowToast :Boolean): ResponseResult<List<DesignApi.CityData>> {
    val responseResult = try {
        RetrofitWrapper.retrofitInstance
            .create(DesignApi::class.java)
            .getCityList()
    } catch (e: Throwable) {
        val sw = java.io.StringWriter()
        e.printStackTrace(java.io.PrintWriter(sw))
        val errorMsg = "网络异常拦截: $sw"
        Log.d("errorMsg", errorMsg)
        errorMsg.addErrorLog()

        // 关闭加载框
        hideLoading()

        // Returns here, so the code checks below never run when the call throws.
        return ApiException.build(e).toResponse()
    }

    //关闭加载框
    hideLoading()

    if (responseResult.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
        Log.d("ApiCaller", "request auth invalid")
    }
    // Unlike plain HTTP 401 above, only -401 broadcasts the logout action and opens the login
    // page.
    if (responseResult.code == -401) {
        "action.app.login.out".sendEventMessage()
        AppInfoKeys.appContext?.goLoginPage(false, true)
    }
    if (responseResult.code != 0){
        Log.w("dev","接口异常：code=${responseResult.code},errorMsg=${responseResult.errorMsg}")
        //显示接口报错信息
        if(!(responseResult.errorMsg.isNullOrEmpty()) && isShowToast  ){
            Toaster.show(responseResult.errorMsg)
        }

    }
    return responseResult
}
