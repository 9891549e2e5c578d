/*
 * Reverse-geocodes a longitude and latitude pair through PublishApi.getRegeo and returns the
 * ResponseResult<LocationInfo>, following the same flow as AreaCodeRequest. Any Throwable from the
 * request call is logged with its stack trace and converted to an error response by ApiException,
 * so the caller receives a result instead of an exception from the request. Loading is hidden on
 * every exit.
 */
package com.cyvavo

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

class RegeoRequest(
    private val isShowToast: Boolean,
    private val lon: Double,
    private val lat: Double
) {

    suspend fun run(): ResponseResult<LocationInfo> {
        val result = try {
            RetrofitWrapper.retrofitInstance
                .create(PublishApi::class.java)
                .getRegeo(lon, lat)
        } catch (e: Throwable) {
            val sw = StringWriter()
            PrintWriter(sw).apply { e.printStackTrace(this) }
            Log.d("errorMsg", "网络异常拦截: $sw")
            addErrorLog("网络异常拦截: $sw")
            hideLoading()
            return ApiException.build(e).toResponse()
        }
        hideLoading()
        // A 401 is only logged; the logout broadcast and the login page are reserved for -401
        // below.
        if (result.code == 401) {
            Log.d("ApiCaller", "request auth invalid")
        }
        // -401: broadcast logout and open the login page
        if (result.code == -401) {
            sendEventMessage("action.app.login.out")
            AppInfoKeys.appContext?.goLoginPage(showSnack = true)
        }
        if (result.code != 0) {
            Log.w("devlog", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
            // A toast appears only when isShowToast is true and there is text to show. For
            // example, code=500 with an empty errorMsg is logged but shows nothing.
            if (!result.errorMsg.isNullOrEmpty() && isShowToast) {
                Toaster.show(result.errorMsg as CharSequence?)
            }
        }
        return result
    }
}
