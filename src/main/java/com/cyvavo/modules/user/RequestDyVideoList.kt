/*
 * Fetches one page of a user's video list by id, count and cursor on the IO dispatcher and returns
 * the ResponseResult to the caller instead of updating any view. Thrown errors are logged and
 * turned into a result through ApiException, loading is hidden on both paths, and code -401
 * broadcasts logout and opens the login page.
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun requestDyVideoList(
    isShowToast: Boolean,
    id: String,
    count: Int,
    cursor: String
): ResponseResult<StatisticsApi.VideoBean> {
    //获取指定抖音用户作品列表
    return withContext(Dispatchers.IO) {
        val response = try {
            RetrofitWrapper.getRetrofitInstance().create(StatisticsApi::class.java)
                .getDyVideoList(id, count, cursor)
        } catch (throwable: Throwable) {
            val errorMsg = StringWriter()
            throwable.printStackTrace(PrintWriter(errorMsg))
            Log.d("errorMsg", "网络异常拦截: $errorMsg")
            // 记录错误日志
            addErrorLog("网络异常拦截: $errorMsg")
            hideLoading()
            // Returns an error-shaped result from the block, so callers get a value rather than an
            // exception.
            return@withContext ApiException.build(throwable).toResponse()
        }
        hideLoading()
        if (response.code == 401) Log.d("ApiCaller", "request auth invalid")
        if (response.code == -401) {
            sendEventMessage("action.app.login.out")
            AppInfoKeys.getAppContext()?.goLoginPage(isNewTask = true)
        }
        if (response.code != 0) {
            Log.w(
                "caowj", "接口异常：code=" + response.code + ",errorMsg=" + response.errorMsg
            )
            // isShowToast gates only the toast; the warning log and the -401 handling run
            // regardless of it.
            if (!response.errorMsg.isNullOrEmpty() && isShowToast) Toaster.show(response.errorMsg)
        }
        // Non-zero codes are still returned as they came, so the caller must check code before
        // using data.
        response
    }
}
