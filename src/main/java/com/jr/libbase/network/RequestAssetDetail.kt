/*
 * Loads one asset's detail through FileAPi and returns it as a ResponseResult. Failures follow two
 * routes. An exception is logged, recorded with addErrorLog and converted by ApiException,
 * returning at once. A returned non-zero code goes through logout, warning and toast checks.
 * Loading is hidden on either route.
 */
package com.jr.libbase.network

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.entity.ms.FilterData
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.api.FileAPi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import retrofit2.Retrofit

suspend fun requestAssetDetail(
    isShowToast: Boolean,
    retrofit: Retrofit,
    params: Map<String, Any?>?
): ResponseResult<FilterData.Data> {
    val result = try {
        val api = retrofit.create(FileAPi::class.java)
        // A missing "id" or null params still sends the request, with an empty string as the id.
        val id = params?.get("id") ?: ""
        api.getAssetDetail(id.toString())
    } catch (t: Throwable) {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        t.printStackTrace(pw)
        Log.d("errorMsg", "网络异常拦截: $sw")

        addErrorLog("网络异常拦截: $sw")
        hideLoading()

        return ApiException.build(t).toResponse()
    }

    hideLoading()

    if (result.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    if (result.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.let {
            it.goLoginPage(isClearTask = true)
        }
    }
    if (result.code != 0) {
        Log.w("ApiWarn", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
        // A toast needs both isShowToast and a non-empty errorMsg, so a failure code that has no
        // message is only logged.
        if (result.errorMsg.isNullOrEmpty().not() && isShowToast) {
            Toaster.show(result.errorMsg)
        }
    }

    return result
}
