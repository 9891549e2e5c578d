/*
 * Deletes a third-party authorization for the activity's accountId and, on success, refreshes the
 * list and closes the screen. Invoking RemoveThirdAuthAction launches a coroutine that runs
 * fetchInfoDelAccountCall on the IO dispatcher and then checks the returned code.
 * fetchInfoDelAccountCall uses the same catch, hide-loading and code-handling steps as the
 * statistics fetch, and error toasts come from it.
 */
package com.cyvavo.modules.user

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.api.ThirdAuthApi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implementing () -> Unit lets an instance be passed and called like a plain no-argument function.
 */
class RemoveThirdAuthAction(private val activity: ThirdAuthInfoActivity) : () -> Unit {
    override fun invoke() {
        val viewModel = activity.userInfoModel
        val accountId = activity.accountId
        // Launching in viewModelScope means the request is cancelled when that view model is
        // cleared.
        viewModel.viewModelScope.launch {
            val call = withContext(Dispatchers.IO) {
                val call = fetchInfoDelAccountCall(true, accountId)
                return@withContext call
            }

            // Any nonzero code, including the -401 logout case, leaves the activity open.
            if (call.code == 0) {
                // Switching to Main keeps the event broadcast and finish() on the UI thread.
                withContext(Dispatchers.Main){
                    sendEventMessage("action.refresh_third_auth_list")
                    activity.finish()
                }
            }
        }
    }
}

private suspend fun fetchInfoDelAccountCall(
    isShowToast: Boolean,
    id: String
): ResponseResult<Any> {

    val result: ResponseResult<Any>
    try {
        result = RetrofitWrapper.getRetrofitInstance().create(
            ThirdAuthApi::class.java,
        ).delThirdAuth(id)
    } catch (throwable: Throwable) {
        val writer = StringWriter()
        throwable.printStackTrace(PrintWriter(writer))
        Log.d("errorMsg", "网络异常拦截: $writer")
        addErrorLog("网络异常拦截: $writer")
        hideLoading()
        return ApiException.build(throwable).toResponse()
    }
    hideLoading()

    // 鉴权失败
    if (result.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }

    // 登录失效，跳转登录页
    if (result.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.goLoginPage(false, true)
    }

    // 全局错误处理
    if (result.code != 0) {
        Log.w("caowj", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
        if (!result.errorMsg.isNullOrEmpty()&&isShowToast) {
            Toaster.show(result.errorMsg)
        }
    }

    return result
}
