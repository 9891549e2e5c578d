/*
 * Requests a fun portrait by id through a Retrofit-created StatisticsApi and turns any thrown
 * error into a ResponseResult via ApiException. It then hides loading and reacts to the result
 * code: -401 broadcasts a logout event and opens the login page, and any nonzero code is logged
 * and, if isShowToast is set, its message is toasted. The result is always returned, so callers
 * like showFunPortrait must check code themselves.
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
import com.jr.libbase.network.api.StatisticsApi.FunBean
import com.jr.libbase.network.hideLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter

internal suspend fun fetchFunPortrait(isShowToast: Boolean,
                     id: String
): ResponseResult<FunBean> {
    val result: ResponseResult<FunBean> =
            try {
                val api = RetrofitWrapper.retrofitInstance.create(StatisticsApi::class.java)
                api.getFunPortrait(id)
            } catch (e: Throwable) {
                val sw = StringWriter()
                val pw = PrintWriter(sw)
                e.printStackTrace(pw)
                val errorTag = "网络异常拦截: $sw"
                android.util.Log.d("errorMsg", errorTag)
                addErrorLog(errorTag)
                hideLoading()
                return ApiException.build(e).toResponse()
            }

    hideLoading()

    if (result.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }

    if (result.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.goLoginPage(isNewTask = true)
    }

    if (result.code != 0) {
        Log.w("apiLog", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")

        if (!result.errorMsg.isNullOrEmpty() && isShowToast) {
            Toaster.show(result.errorMsg)
        }
    }

    return result
}
