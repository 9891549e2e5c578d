/*
 * Runs the tag search request for the publish screen and turns every outcome into a
 * ResponseResult. A thrown exception becomes an error response through errorResponse. A returned
 * result is checked for auth and failure codes and then handed back unchanged. Loading is hidden
 * on both paths.
 */
package com.cyvavo.modules.video.publish

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.api.PageData
import com.jr.libbase.network.api.PublishApi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter

internal class FetchVideoTagIoLambda(
    private val isShowToast: Boolean,
    private val tagText: String
) {

    suspend fun run(): ResponseResult<PageData> {
        // Only the request itself is guarded; failures become an error response
        val res = try {
            // Always asks for page 0 with at most 10 tags matching tagText.
            val map = mapOf("page" to 0, "size" to 10, "text" to tagText)
            val api = RetrofitWrapper.retrofitInstance.create(PublishApi::class.java)
            api.getVideoTag(map)
        } catch (throwable: Throwable) {
            // Returning early skips the code checks below; errorResponse hides loading itself.
            return errorResponse(throwable)
        }
        hideLoading()
        // A code of 401 is only logged; only -401 triggers the logout.
        if (res.code == 401) {
            Log.d("ApiCaller", "request auth invalid")
        }
        // Session expired: broadcast logout and open the login page
        if (res.code == -401) {
            sendEventMessage("action.app.login.out")
            AppInfoKeys.appContext?.run { goLoginPage(clearTask = true) }
        }
        // Any non-zero code is a failure, but res is still returned to the caller.
        if (res.code != 0) {
            Log.w("caowj", "接口异常：code=${res.code},errorMsg=${res.errorMsg}")
            if (!res.errorMsg.isNullOrEmpty() && isShowToast) {
                Toaster.show(res.errorMsg)
            }
        }
        return res
    }

    private fun errorResponse(throwable: Throwable): ResponseResult<PageData> {
        // The full stack trace is logged and stored before ApiException builds the response.
        val sWriter = StringWriter()
        throwable.printStackTrace(PrintWriter(sWriter))
        Log.d("errorMsg", "网络异常拦截: $sWriter")
        addErrorLog("网络异常拦截: $sWriter")
        hideLoading()
        return ApiException.build(throwable).toResponse()
    }
}
