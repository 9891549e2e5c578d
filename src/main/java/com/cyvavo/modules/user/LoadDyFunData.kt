/*
 * Fetches line-chart statistics for an id, date type and type on the IO dispatcher, then switches
 * the activity's chart views on the main dispatcher. The IO block always yields a ResponseResult:
 * thrown errors are logged and converted through ApiException, loading is hidden on both paths,
 * and auth and error codes are handled before the result is returned. The main block only reads
 * that result and never touches the network.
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
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.api.StatisticsApi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ThirdAuthInfoActivity.loadDyFunData(id: String, day: String, funType: String) {
                    // 请求折线图统计数据
                    val map = hashMapOf<String, String>()
                    // The values go to getFunData under the keys "id", "dateType" and "type"; the
                    // day argument is sent as dateType.
                    map["id"] = id
                    map["dateType"] = day
                    map["type"] = funType
                    val result: ResponseResult<StatisticsApi.FunBean> = withContext(Dispatchers.IO) {
                        val response = try {
                            RetrofitWrapper.getRetrofitInstance().create(StatisticsApi::class.java).getFunData(map)
                        } catch (throwable: Throwable) {
                            val errorMsg = StringWriter()
                            throwable.printStackTrace(PrintWriter(errorMsg))
                            Log.d("errorMsg", "网络异常拦截: $errorMsg")
                            // 记录错误日志
                            addErrorLog("网络异常拦截: $errorMsg")
                            hideLoading()
                            // Returns a result built from the exception as the value of the
                            // withContext block, so the throwable does not propagate out of this
                            // function and the main-thread block still runs.
                            return@withContext ApiException.build(throwable).toResponse()
                        }
                        hideLoading()
                        if (response.code == 401) Log.d("ApiCaller", "request auth invalid")
                        // Code -401 broadcasts the logout event and opens the login page as a new
                        // task, while 401 is only logged.
                        if (response.code == -401) {
                            sendEventMessage("action.app.login.out")
                            AppInfoKeys.getAppContext()?.goLoginPage(isNewTask = true)
                        }
                        if (response.code != 0) {
                            Log.w(
                                "caowj", "接口异常：code=" + response.code + ",errorMsg=" + response.errorMsg
                            )
                            // The toast is shown only when the server message is non-empty; the
                            // log line above is written for every non-zero code.
                            if (!response.errorMsg.isNullOrEmpty()) Toaster.show(response.errorMsg)
                        }
                        response
                    }
                    withContext(Dispatchers.Main) {
                        // Only code 0 changes the views; other codes are only logged, and code 0
                        // with null data also leaves the views as they were.
                        if (result.code == 0) {
                            val lineBean = result.data
                            if (lineBean != null) {
                                try {
                                    // Either axis being null or empty selects the empty layout,
                                    // e.g. seven x values with an empty y list shows
                                    // llFunContentEmpty and skips setLineData.
                                    if (lineBean.xvalue.isNullOrEmpty() || lineBean.yvalue.isNullOrEmpty()) {
                                        binding.llFunTime.visibility = View.GONE
                                        binding.llFunContent.visibility = View.GONE
                                        binding.llFunContentEmpty.visibility = View.VISIBLE
                                    } else {
                                        binding.llFunTime.visibility = View.VISIBLE
                                        binding.llFunContent.visibility = View.VISIBLE
                                        binding.llFunContentEmpty.visibility = View.GONE
                                        setLineData(lineBean)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                        } else {
                            Log.d(
                                "bj", result.errorMsg ?: "getFunData"
                            )
                        }
                    }
}
