/*
 * Fetches a video list through the Retrofit-created StatisticsApi and wraps it in a
 * ResponseResult. Any thrown error is logged, recorded and turned into a result by ApiException,
 * so callers always get a value back. The loading indicator is hidden on both paths, and a
 * non-zero code leads to logging and an optional toast.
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
import com.jr.libbase.network.api.StatisticsApi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter

suspend fun ksVideoListRequest(isShowToast: Boolean,id: String,count: Int,cursor: String): ResponseResult<StatisticsApi.VideoBean> {
    val response = try {
        val service = RetrofitWrapper.getRetrofitInstance()
            .create(StatisticsApi::class.java)
        val data = service.getKsVideoList(id,count,cursor)
        ResponseResult(data.code, data.errorMsg, data)
    } catch (e: Throwable) {
        val writer = StringWriter()
        e.printStackTrace(PrintWriter(writer))
        Log.d("errorMsg", "网络异常拦截: $writer")
        addErrorLog("网络异常拦截: $writer")
        hideLoading()
        // This returns early, so the code checks below never run when the call throws.
        return ApiException.build(e).toResponse()
    }

    hideLoading()

    if (response.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    if (response.code == -401) {
        // A code of -401 broadcasts a logout event and opens the login page when an app context is
        // available.
        sendEventMessage("action.app.login.out")
        AppInfoKeys.getAppContext()?.let { it.goLoginPage(false, true) }
    }

    if (response.code != 0) {
        Log.w("devuser", "接口异常：code=${response.code},errorMsg=${response.errorMsg}")
        response.errorMsg?.run {
            if (this.isNotEmpty() && isShowToast) {
                Toaster.show(this)
            }
        }
    }
    return response
}
