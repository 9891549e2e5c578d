package com.cyvavo.network

import android.util.Log
import com.hjq.toast.Toaster
import com.cyvavo.MainApplication
import com.cyvavo.extension.goLoginPage
import com.cyvavo.extension.sendEventMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A Throwable from call is returned as a ResponseResult built by ApiException.build, so callers
 * check code instead of catching.
 */
suspend inline fun <T : Any> apiCall(
    isShowLoading: Boolean = false,
    crossinline call: suspend CoroutineScope.() -> ResponseResult<T>
): ResponseResult<T> {
    if (isShowLoading) {
        showLoading("")
    }
    return withContext(Dispatchers.IO) {
        val res = try {
            call.invoke(this)
        } catch (t: Throwable) {
            // Sent on both paths, even when isShowLoading was false.
            hideLoading()
            return@withContext ApiException.build(t).toResponse()
        }
        hideLoading()
        // A plain 401 is only logged; logout and the login page follow for -401 alone.
        if (res.code == 401) {
            Log.d("ApiCaller", "request auth invalid")
        }
        Log.w("caowj", "res.code isTrue：${res.code == -401}")
        // -401: the login is no longer valid, log out and go to the login page
        if (res.code == -401) {
            sendEventMessage("action.app.login.out")
            goLoginPage(MainApplication.appContext, isNewTask = true)
        }
        // Any non-zero code, -401 included, toasts a non-empty errorMsg; res comes back unchanged.
        if (res.code != 0) {
            Log.w("caowj", "接口异常：code=${res.code},errorMsg=${res.errorMsg}")
            val errorMsg = res.errorMsg
            if (!errorMsg.isNullOrEmpty()) {
                Toaster.show(errorMsg)
            }
        }
        return@withContext res
    }
}

fun showLoading(hintStr: String) {
    sendEventMessage("action.base.show_loading", hintStr)
}

fun hideLoading() {
    sendEventMessage("action.base.hide_loading", "")
}
