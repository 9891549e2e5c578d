/*
 * Inspects each successful HTTP response and parses its JSON body as NetData. When the body's code
 * is missing or not 0, it posts an "action.error.msg" EventData with the URL, errorMsg and reqId
 * on EventBus. The response itself is returned unchanged.
 */
package com.jr.libbase.network

import com.jr.libbase.entity.EventData
import com.jr.libbase.entity.NetData
import com.therouter.router.gson
import okhttp3.Interceptor
import okhttp3.Response
import org.greenrobot.eventbus.EventBus

class ReportInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        try {
            if (response.isSuccessful) {
                // peekBody copies at most 30 × 1024 = 30720 bytes without consuming the body, so
                // the Retrofit converter can still read it; a longer body is cut off, and a parse
                // failure falls into the catch.
                val body = response.peekBody(30L * 1024L)
                val result = gson.fromJson(body.string(), NetData::class.java)
                // A null code counts as a failure, the same as any non-zero code.
                if (result.code != null && result.code == 0) { //没问题
                } else {
                    val msg = "接口异常拦截: url=${request.url}, errorMsg=${result.errorMsg}, reqId=${result.reqId}"

                    val eventData = EventData()
                    eventData.action = "action.error.msg"
                    eventData.message = msg
                    EventBus.getDefault().post(eventData)
                }
            }
        } catch (e: Throwable) {
            // Parse or post errors are only printed and never change the response.
            e.printStackTrace()
        }
        return response
    }
}
