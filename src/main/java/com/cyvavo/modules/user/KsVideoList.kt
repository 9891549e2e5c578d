/*
 * Loads a page of videos for an id, using a count and a cursor string, and can show a loading
 * indicator first. The request runs on IO, and its result goes to handleKsVideoList on Main, which
 * calls cb only for code 0. fetchKsVideoList uses the same error routine as the other statistics
 * calls. Thrown errors become a ResponseResult through ApiException, and hideLoading runs after
 * both success and failure. A -401 code triggers logout and the login page, and nonzero codes are
 * logged and can be toasted.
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
import com.jr.libbase.network.showLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.PrintWriter
import java.io.StringWriter

suspend fun getKsVideoList(
    isShowLoading: Boolean,
    id: String,
    dyVideoCount: Int,
    dyVideoCursor: String,
    cb: (StatisticsApi.VideoBean) -> Unit
) {
    // The matching hideLoading is inside fetchKsVideoList, so the indicator is dismissed whether
    // the request succeeds or throws.
    if (isShowLoading) {
        showLoading("")
    }
    val info = withContext(Dispatchers.IO) {
        fetchKsVideoList(true, id, dyVideoCount, dyVideoCursor)
    }
    withContext(Dispatchers.Main) {
        handleKsVideoList(info, cb)
    }
}

private suspend fun fetchKsVideoList(
    isShowToast: Boolean,
    id: String,
    dyVideoCount: Int,
    dyVideoCursor: String
): ResponseResult<StatisticsApi.VideoBean> {
    // The API returns a VideoBean that carries its own code and errorMsg. It is wrapped in a
    // ResponseResult that copies those fields and keeps the bean as data, so the shared checks
    // below read the bean's own code.
    val result = try {
        RetrofitWrapper
            .getRetrofitInstance()
            .create(StatisticsApi::class.java)
            .getKsVideoList(id, dyVideoCount, dyVideoCursor)
            .let { ResponseResult(code = it.code, errorMsg = it.errorMsg, data = it) }
    } catch (e: Throwable) {
        val errors = StringWriter()
        e.printStackTrace(PrintWriter(errors))
        Log.d("errorMsg", "网络异常拦截: $errors")
        addErrorLog("网络异常拦截: $errors")
        hideLoading()
        // Returning early skips the logout and toast checks for errors that came from exceptions.
        return ApiException.build(e).toResponse()
    }
    hideLoading()
    if (result.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    if (result.code == -401) {
        //发布登出消息
        sendEventMessage("action.app.login.out")
        val appContext = AppInfoKeys.appContext
        if (appContext != null) {
            appContext.goLoginPage(false, true)
        }
    }
    if (result.code != 0) {
        Log.w(
            "caowj", "接口异常：code=${result.code},errorMsg=${result.errorMsg}"
        )
        if (!result.errorMsg.isNullOrEmpty() && isShowToast) {
            Toaster.show(result.errorMsg)
        }
    }
    return result
}

/**
 * When the result came from the API, data is the same bean whose code was checked, so code 0
 * implies data is set.
 */
private fun handleKsVideoList(
    result: ResponseResult<StatisticsApi.VideoBean>,
    cb: (StatisticsApi.VideoBean) -> Unit
) {
    if (result.code == 0) {
        cb.invoke(result.data!!)
    } else {
        Log.d("bj", result.errorMsg ?: "getKsVideoList")
    }
}
