/*
 * Fetches one news item by id on the IO dispatcher and turns any thrown error into an error
 * result. It hides the loading state and reacts to the response code by logging, logging the user
 * out or showing a toast. It then passes the result to handleNewsDetailsResult on the main
 * dispatcher.
 */
package com.cyvavo.modules.design.viewModel

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.entity.design.NewsDetails
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.DesignApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun newsDetailsRequest(
    id: String,
    cb: (NewsDetails?) -> Unit,
): Unit {
    // The IO block yields a result on every path, so the main-thread step below runs even when the
    // request throws.
    val res = withContext(Dispatchers.IO) {
        val result = try {
            val service = RetrofitWrapper.retrofitInstance.create(DesignApi::class.java)
            service.getNewsDetails(id)
        } catch (th: Throwable) {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            th.printStackTrace(pw)
            Log.d("errorMsg", "网络异常拦截: $sw")
            addErrorLog("网络异常拦截: $sw")
            hideLoading()
            // This labeled return leaves only the withContext block, so cb handling still runs,
            // but the auth and toast checks below are skipped for exceptions.
            return@withContext ApiException.build(th).toResponse<NewsDetails>()
        }
        // Success reaches this call and failure reaches the one in catch, so the loading state is
        // hidden exactly once on either path.
        hideLoading()
        if (result.code == 401) Log.d("ApiCaller", "request auth invalid")
        // Only -401 sends the logout event and opens the login page with all activities cleared; a
        // plain 401 is just logged, and nothing opens when appContext is null.
        if (result.code == -401) {
            sendEventMessage("action.app.login.out")
            // start login page
            AppInfoKeys.appContext?.let { context ->
                context.goLoginPage(
                    isClearAllActivity = true
                )
            }
        }


        // Any nonzero code, -401 included, is logged; for example code 500 with an empty errorMsg
        // is logged but shows no toast.
        if (result.code != 0) {
            Log.w("devtag", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
            if (!result.errorMsg.isNullOrEmpty()) {
                Toaster.show(result.errorMsg)
            }
        }
        result
    }
    withContext(Dispatchers.Main) {
        handleNewsDetailsResult(res, cb)
    }
}
