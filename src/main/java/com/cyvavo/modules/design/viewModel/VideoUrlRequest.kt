/*
 * Fetches the AppConfig under the fixed key text_to_video_tutorial through AuthApi and returns the
 * server's ResponseResult. Codes and errors are handled as in requestTextToVideo: -401 sends a
 * logout event and opens the login page, and other non-zero codes are logged and may be toasted.
 * Any Throwable becomes a failure result instead of propagating.
 */
package com.cyvavo.modules.design.viewModel

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.entity.AppConfig
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.api.AuthApi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter

internal suspend fun requestVideoUrl(
    isShowToast: Boolean = true
): ResponseResult<AppConfig> {
    return try {
        val request =
            RetrofitWrapper.getRetrofitInstance().create(AuthApi::class.java)
        // The config key is hard-coded, so callers cannot choose which entry is read.
        val result = request.getAppConfig("text_to_video_tutorial")
        // Loading is hidden on both the success path and the failure path.
        hideLoading()
        if (result.code == 401) {
            Log.d("ApiCaller", "request auth invalid")
        }
        // A 401 only logs, while -401 forces the logout and the login redirect.
        if (result.code == -401) {
            sendEventMessage("action.app.login.out")
            AppInfoKeys.appContext?.goLoginPage(
                false,
                true
            )
        }
        if (result.code != 0) {
            Log.w("dev_tag", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
            // If errorMsg is empty or isShowToast is false, nothing is shown.
            if (!result.errorMsg.isNullOrEmpty() && isShowToast) {
                Toaster.show(result.errorMsg)
            }
        }
        result
    } catch (e: Throwable) {
        //接口请求失败
        val sw = StringWriter()
        // The full stack trace goes into the logged text and into addErrorLog.
        e.printStackTrace(PrintWriter(sw))
        val errorMsg = "网络异常拦截: $sw"
        Log.d("errorMsg", errorMsg)
        addErrorLog(errorMsg)
        hideLoading()
        val exception = ApiException.build(e)
        exception.toResponse()
    }
}
