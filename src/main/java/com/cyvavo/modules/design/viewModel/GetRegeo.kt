/*
 * Fetches LocationInfo for a longitude/latitude pair through PublishApi on the IO dispatcher, then
 * hands the result's data to cb on the main dispatcher. A thrown request error is logged and
 * converted into a ResponseResult by ApiException. Loading is hidden on both the success and error
 * paths. Nonzero codes are logged and their message toasted.
 */
package com.cyvavo.modules.design.viewModel

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.api.LocationInfo
import com.jr.libbase.network.api.PublishApi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getRegeo(lon: Double, lat: Double, cb: (LocationInfo) -> Unit) {
    val resp: ResponseResult<LocationInfo> = withContext(Dispatchers.IO) {
        val result: ResponseResult<LocationInfo> = try {
            val api = RetrofitWrapper.getRetrofitInstance().create(PublishApi::class.java)
            api.getRegeo(lon, lat)
        } catch (e: Throwable) {
            val writer = StringWriter()
            e.printStackTrace(PrintWriter(writer))
            Log.d("errorMsg", "\u7f51\u7edc\u5f02\u5e38\u62e6\u622a: $writer")
            addErrorLog("\u7f51\u7edc\u5f02\u5e38\u62e6\u622a: $writer")
            hideLoading()
            // The error response becomes the block's value and skips the code checks below, but
            // still reaches the main-thread step.
            return@withContext ApiException.build(e).toResponse()
        }
        hideLoading()
        if (result.code == 401) {
            Log.d("ApiCaller", "request auth invalid")
        }
        // -401: log the user out and open the login page
        if (result.code == -401) {
            sendEventMessage("action.app.login.out")
            AppInfoKeys.appContext?.goLoginPage(isClearTask = true)
        }
        // Any code other than 0, including 401 and -401, is logged and toasted here.
        if (result.code != 0) {
            Log.w("DevLog", "\u63a5\u53e3\u5f02\u5e38\uff1acode=" + result.code + ",errorMsg=" + result.errorMsg)
            if (!result.errorMsg.isNullOrEmpty()) {
                Toaster.show(result.errorMsg)
            }
        }
        result
    }
    withContext(Dispatchers.Main) {
        // cb is skipped whenever data is null.
        resp.data?.let { cb(it) }
    }
}
