/*
 * Loads play statistics for an id and day and hands them to ThirdAuthInfoActivity as chart data.
 * The request runs on the IO dispatcher with the same wrapping, logging and -401 logout handling
 * as the other loaders. The main dispatcher then turns the returned entries into parallel x and y
 * lists and calls setLineData, or shows the empty state.
 */
package com.cyvavo.modules.user

import android.util.Log
import android.view.View
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.StatisticsApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.PrintWriter
import java.io.StringWriter

class JrPlayDataLoader(
    private val id: String,
    private val day: String,
    private val activity: ThirdAuthInfoActivity,
) {

    suspend operator fun invoke() {
        val responseResult = withContext(Dispatchers.IO) {
            try {
                val base = RetrofitWrapper.retrofitInstance.create(StatisticsApi::class.java)
                        .getJrPlayData(id, day)
                ResponseResult(base.code, base.errorMsg, base)
            } catch (e: Throwable) {
                val writer = StringWriter()
                e.printStackTrace(PrintWriter(writer))
                Log.d("errorMsg", "网络异常拦截: $writer")
                addErrorLog("网络异常拦截: $writer")
                // Returning here bypasses the apply checks, so an exception yields no toast or
                // logout, while hideLoading still runs in finally.
                return@withContext ApiException.build(e).toResponse()
            } finally {
                hideLoading()
            }.apply {
                if (code == 401) Log.d("ApiCaller", "request auth invalid")
                if (code == -401) {
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(clearTask = true)
                }
                if (code != 0) {
                    Log.w("caowj", "接口异常：code=$code,errorMsg=$errorMsg")
                    if (errorMsg.isNullOrEmpty()) return@apply
                    Toaster.show(errorMsg)
                }
            }
        }

        withContext(Dispatchers.Main) {
            if (responseResult.code == 0) {
                // A null body with a zero code changes nothing on screen.
                val data = responseResult.data
                if (data != null) {
                    try {
                        if (data.data != null && data.data.isNotEmpty()) {
                            // Fresh lists on each call keep repeated loads from appending to the
                            // previous points.
                            data.xvalue = ArrayList()
                            data.yvalue = ArrayList()
                            // x and y stay index-aligned: entries named A and B with values 3 and
                            // 5 give xvalue [A, B] and yvalue [3, 5].
                            for (i in data.data) {
                                data.xvalue.add(i.name)
                                data.yvalue.add(i.value.toInt())
                            }
                            // Visibility is switched only after every value has converted, so a
                            // failing toInt leaves the previous state and, through the catch,
                            // skips setLineData.
                            activity.binding.llFunContent.visibility = View.VISIBLE
                            activity.binding.llFunContentEmpty.visibility = View.GONE
                            activity.setLineData(data)
                        } else {
                            // A null or empty entry list shows the empty view instead of the
                            // chart.
                            activity.binding.llFunContent.visibility = View.GONE
                            activity.binding.llFunContentEmpty.visibility = View.VISIBLE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                Log.d("bj", responseResult.errorMsg ?: "getJrPlayData")
            }
        }
    }
}
