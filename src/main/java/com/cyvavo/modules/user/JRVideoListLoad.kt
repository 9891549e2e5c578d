/*
 * Loads a page of the video list. jrVideoListLoad optionally shows loading, runs
 * jrVideoListApiCall on the IO dispatcher, then passes the result to deliverVideoList on the main
 * dispatcher. jrVideoListApiCall handles errors the same way as the account statistics call; only
 * the request and its paging arguments differ.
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
import com.jr.libbase.network.showLoading
import com.jr.libbase.network.api.StatisticsApi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun jrVideoListLoad(isShowLoading: Boolean,
                            id: String,
                            jrVideoCount: Int,
                            jrVideoCursor: String,
                            cb: (StatisticsApi.VideoBean) -> Unit) {
    if (isShowLoading) showLoading("")
    // isShowToast is fixed to true, so a non-zero code with a message toasts whatever
    // isShowLoading is.
    val res = withContext(Dispatchers.IO) { jrVideoListApiCall(true, id, jrVideoCount, jrVideoCursor) }
    // Switching to the main dispatcher makes deliverVideoList run there.
    withContext(Dispatchers.Main) {
        deliverVideoList(res, cb)
    }
}

suspend fun jrVideoListApiCall(isShowToast: Boolean,
                               id: String,
                               jrVideoCount: Int,
                               jrVideoCursor: String): ResponseResult<StatisticsApi.VideoBean> {
    val response = try {
        RetrofitWrapper.retrofitInstance.create(StatisticsApi::class.java)
            .getJRVideoList(id, jrVideoCount, jrVideoCursor)
    } catch (e: Throwable) {
        val sw = StringWriter()
        e.printStackTrace(PrintWriter(sw))
        val errorMsg = "网络异常拦截: $sw"
        Log.d("errorMsg", errorMsg)
        addErrorLog(errorMsg)
        // Both this path and the success path call hideLoading, even when isShowLoading was false
        // and nothing was shown.
        hideLoading()
        val apiException = ApiException.build(e)
        return apiException.toResponse()
    }
    hideLoading()
    if (response.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    // Session expired: broadcast logout and open the login page
    if (response.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.let {
            it.goLoginPage(false, true)
        }
    }
    // Codes 401 and -401 also reach this branch, so they are logged and may toast on top of their
    // handling above.
    if (response.code != 0) {
        Log.w("devlog", "接口异常：code=${response.code},errorMsg=${response.errorMsg}")
        if (!response.errorMsg.isNullOrEmpty() && isShowToast) {
            Toaster.show(response.errorMsg)
        }
    }

    return response
}

/**
 * Same load flow for ThirdAuthInfoActivity, but the request and the update go through
 * jrVideoListRequest and jrVideoListUpdate.
 */
suspend fun ThirdAuthInfoActivity.jrVideoListLoad(
    isShowLoading: Boolean, id: String,count: Int,cursor: String) {
    if (isShowLoading) {
        showLoading("")
    }
    val res = withContext(Dispatchers.IO) {
        jrVideoListRequest(true, id,count,cursor)
    }
    withContext(Dispatchers.Main) {
        jrVideoListUpdate(res)
    }
}
