package com.jr.libbase.network

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.entity.EventData
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.utils.constant.AppInfoKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Runs call on Dispatchers.IO and turns any thrown Throwable into a ResponseResult via
 * ApiException, so callers get a result instead of an exception.
 */
suspend inline fun <T> apiCall(
    isShowLoading: Boolean = false,
    isShowToast: Boolean = true,
    noinline call: suspend CoroutineScope.() -> ResponseResult<T>
): ResponseResult<T> {
    if (isShowLoading) { //加载框
        showLoading("")
    }
    return withContext(Dispatchers.IO) {
        var reqResult: ResponseResult<T>
        try {
            reqResult = call()
        } catch (e: Throwable) {
            val errorMsg = StringWriter().also { e.printStackTrace(PrintWriter(it)) }.toString()
            Log.d("errorMsg", "网络异常拦截: $errorMsg")
            addErrorLog("网络异常拦截: $errorMsg")
            // The failure path returns early, so it hides the loading box here. Hide is sent even
            // when isShowLoading was false.
            hideLoading()//加载框
            return@withContext ApiException.build(e).toResponse()
        }
        hideLoading()//加载框
        // Code 401 is only logged. Logout and the login redirect happen only for -401.
        if (reqResult.code == 401) { //Token Invalid
            Log.d("ApiCaller", "request auth invalid")
        }
        if (reqResult.code == -401) {
            sendEventMessage("action.app.login.out")
            //跳到登录页
            AppInfoKeys.appContext?.let {
                it.goLoginPage(normalLogin = true)
            }
        }
        if (reqResult.code != 0) {
            Log.w("caowj", "接口异常：code=${reqResult.code},errorMsg=${reqResult.errorMsg}")
            // The toast needs both a non-empty errorMsg and isShowToast.
            if (!reqResult.errorMsg.isNullOrEmpty() && isShowToast) {
                Toaster.show(reqResult.errorMsg)
            }
        }
        reqResult
    }
}

fun addErrorLog(errorMsg: String) {
    try {
        val eventData = EventData()
        eventData.action = "action.error.msg"
        eventData.message = errorMsg
        EventBus.getDefault().post(eventData)
    } catch (ex: Throwable) {
        ex.printStackTrace()
    }
}

@JvmName("addErrorLogOf")
fun String.addErrorLog() = addErrorLog(this)

fun showLoading(hintStr: String) {
    sendEventMessage("action.base.show_loading", hintStr)
}

fun hideLoading() {
    sendEventMessage("action.base.hide_loading", "")
}
