/*
 * Looks up an area code over the network on the IO dispatcher, then hands the returned string to
 * the callback on the main thread. A thrown request error is logged with its stack trace, recorded
 * through addErrorLog and turned into an error response by ApiException, so both paths yield one
 * response value. Code -401 also sends a logout event and opens the login page. Any nonzero code
 * is logged, and toasted when it carries a message.
 */
package com.cyvavo.modules.design.viewModel

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.api.PublishApi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchAreaCode(areaCode: String, cb: ((String) -> Unit)) {
    // The block's value is the response. The catch branch leaves early with return@withContext, so
    // the code checks below run only for responses the request returned. A code-0 response with
    // null data never reaches the callback.
    val resultContent = withContext(Dispatchers.IO) {
        val result = try {
            val responseResult =
                RetrofitWrapper.retrofitInstance.create(PublishApi::class.java).getAreaCode(areaCode)
            responseResult
        } catch (e: Throwable) {
            val throwable = e
            val errMsg = StringWriter()
            throwable.printStackTrace(PrintWriter(errMsg))
            Log.d("errorMsg", "网络异常拦截: $errMsg")
            addErrorLog("网络异常拦截: $errMsg")
            hideLoading()
            val ex = ApiException.build(e)
            return@withContext ex.toResponse<String>()
        }
        hideLoading()
        if (result.code == 401) {
            // 权限过期的处理
            Log.d("ApiCaller", "request auth invalid")
        }

        if (result.code == -401) {
            sendEventMessage("action.app.login.out")
            AppInfoKeys.appContext?.goLoginPage(false, true, null)
        }

        if (result.code != 0) {
            Log.w("caowj","接口异常：code=${result.code},errorMsg=${result.errorMsg}")
            if (!result.errorMsg.isNullOrEmpty() && true) {
                Toaster.show(result.errorMsg)
            }
        }
        return@withContext result
    }

    // 切换回主线程
    withContext(Dispatchers.Main) {
        // Only code 0 hands the code on; other codes are logged, as in the other deliveries here.
        if (resultContent.code == 0) resultContent.data?.let(cb) else Log.d("bj", resultContent.errorMsg ?: "getAreaCode")
    }
}
