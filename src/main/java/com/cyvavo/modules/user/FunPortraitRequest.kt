/*
 * Fetches fan portrait data for an id and always hands back a ResponseResult instead of throwing.
 * A thrown failure is logged with its stack trace and turned into an error result through
 * ApiException. A server reply is checked for auth codes and error messages before it is returned
 * unchanged. The loading indicator is hidden on both paths.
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

internal suspend fun requestFunPortrait(
    isShowToast: Boolean,
    id: String
): ResponseResult<StatisticsApi.FunBean> {
    val res = try {
        RetrofitWrapper.retrofitInstance.create(StatisticsApi::class.java).getFunPortrait(id)
    } catch (e: Throwable) {
        StringWriter().let {
            e.printStackTrace(PrintWriter(it))
            val errorMsg = "网络异常拦截: $it"
            Log.d("errorMsg", errorMsg)
            addErrorLog(errorMsg)
        }
        hideLoading()
        return ApiException.build(e).toResponse()
    }
    hideLoading()

    // A 401 code is only logged. Logout and the jump to the login page happen for -401 alone.
    if (res.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    if (res.code == -401) {//退出登录并跳转登录页
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.goLoginPage(isNewTask = true)
    }

    // The toast appears only when isShowToast is true and the message is not empty. The response
    // is returned either way.
    if (res.code != 0) {
        Log.w("jdoe", "接口异常：code=${res.code},errorMsg=${res.errorMsg}")
        res.errorMsg?.let {
            if (it.isNotEmpty() && isShowToast) {
                Toaster.show(it)
            }
        }
    }
    return res
}
