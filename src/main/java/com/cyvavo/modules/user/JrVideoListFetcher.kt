/*
 * Fetches one page of the video list for an id, by count and cursor, and returns the
 * ResponseResult to the caller instead of touching views. It does not switch dispatchers, so it
 * runs on whatever context the caller uses. It applies the same logging and -401 logout handling
 * as the other loaders.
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
import com.jr.libbase.network.api.StatisticsApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter

class JrVideoListFetcher(
    private val isShowToast: Boolean,
    private val id: String,
    private val jrVideoCount: Int,
    private val jrVideoCursor: String,
) {

    suspend operator fun invoke(): ResponseResult<StatisticsApi.VideoBean> {
        return try {
            RetrofitWrapper.retrofitInstance.create(StatisticsApi::class.java)
                .getJRVideoList(id, jrVideoCount, jrVideoCursor)
        } catch (e: Throwable) {
            val writer = StringWriter()
            e.printStackTrace(PrintWriter(writer))
            Log.d("errorMsg", "网络异常拦截: $writer")
            addErrorLog("网络异常拦截: $writer")
            // This returns from invoke itself, so an exception result skips the apply block;
            // hideLoading in finally still runs.
            return ApiException.build(e).toResponse()
        } finally {
            hideLoading()
        }.apply {
            if (code == 401) Log.d("ApiCaller", "request auth invalid")
            if (code == -401) {
                sendEventMessage("action.app.login.out")
                AppInfoKeys.appContext?.goLoginPage(clearTask = true)
            }
            if (code != 0) {
                Log.w("caowj", "接口异常：code=$code,errorMsg=$errorMsg")
                if (errorMsg.isNullOrEmpty()) return@apply
                // isShowToast only silences the toast; the -401 logout above happens either way.
                if (isShowToast) Toaster.show(errorMsg)
            }
        }
    }
}
