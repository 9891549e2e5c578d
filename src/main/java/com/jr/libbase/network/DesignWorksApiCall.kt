/*
 * Fetches design works through DesignApi and turns every outcome into a ResponseResult instead of
 * throwing. A thrown error is logged, recorded with addErrorLog and converted by ApiException. A
 * returned body is checked by code: -401 triggers a logout event and the login page, and any
 * non-zero code is logged and may be toasted. hideLoading runs on both paths before the result
 * goes back.
 */
package com.jr.libbase.network

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.entity.design.DesignWorksData
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.api.DesignApi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import retrofit2.Retrofit

suspend fun designWorksApiCall(
    isShowToast: Boolean,
    retrofit: Retrofit,
    params: Map<String, Any>?,
): ResponseResult<DesignWorksData> {
    val response = try {
        val designApi = retrofit.create(DesignApi::class.java)
        // A null map is sent as an empty one, so getWorks never receives null.
        val realParams = params ?: hashMapOf()
        designApi.getWorks(realParams)
    } catch (throwable: Throwable) {
        val writer = StringWriter()
        throwable.printStackTrace(PrintWriter(writer))
        Log.d("errorMsg", "网络异常拦截: $writer")
        addErrorLog("网络异常拦截: $writer")
        hideLoading()
        return ApiException.build(throwable).toResponse()
    }
    hideLoading()
    if (response.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    if (response.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.goLoginPage(clearTask = true)
    }
    if (response.code != 0) {
        Log.w(
            "jdoe",
            "接口异常：code=${response.code},errorMsg=${response.errorMsg}",
        )
        if (response.errorMsg.isNullOrEmpty()) {
            return response
        }
        if (isShowToast) {
            Toaster.show(response.errorMsg)
        }
    }
    return response
}
