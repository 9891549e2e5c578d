/*
 * Loads the top-level statistics for an id and shows video, fan and like counts plus a proportion
 * in a ThirdAuthInfoActivity. Its request and error handling follow the same steps as
 * AccountStatisticsLoader: run on IO, turn a thrown failure into a response, hide loading, then
 * handle codes 401, -401 and other non-zero codes. A second step on Main updates the views.
 */
package com.cyvavo.modules.user

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.api.StatisticsApi
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.utils.formatNumber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.PrintWriter
import java.io.StringWriter

class TopStatisticsLoader(
    private val id: String,
    private val activity: ThirdAuthInfoActivity
) {

    suspend fun load() {
        val response = withContext(Dispatchers.IO) {
            val result = try {
                val statisticsApi= RetrofitWrapper.retrofitInstance.create(StatisticsApi::class.java)
                statisticsApi.getTopStatistics(id)
            } catch (t: Throwable) {
                val stringWriter = StringWriter()
                t.printStackTrace(PrintWriter(stringWriter))
                Log.d("errorMsg", "网络异常拦截: $stringWriter")
                addErrorLog("网络异常拦截: $stringWriter")
                hideLoading()
                // The failure path returns early, so only a response that came back from the API
                // gets the code checks.
                return@withContext ApiException.build(t).toResponse()
            }
            hideLoading()
            if (result.code == 401) {
                Log.d("ApiCaller", "request auth invalid")
            }

            // On an expired token, the logout event is sent and the login page is opened only if
            // the app context is set.
            if (result.code == -401) {
                //token失效时
                sendEventMessage("action.app.login.out")
                //需要手动退出登录
                AppInfoKeys.appContext?.let { it.goLoginPage(isLogOut = true) }
            }
            if (result.code != 0) {
                Log.w("devuser", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
                if(result.errorMsg.isNullOrEmpty().not()){
                    Toaster.show("${result.errorMsg}")
                }
            }
            result
        }
        withContext(Dispatchers.Main) {
            // The views change only when the code is zero and data is present. Otherwise the error
            // message is logged, with "getTopStatistics" used when the message is null.
            if (response.code == 0) {
                response.data?.let {
                    activity.binding.topVideoCount.text= formatNumber(it.videoNum)
                    activity.binding.topFunsCount.text= formatNumber(it.fansNum)
                    activity.binding.topLikesCount.text= formatNumber(it.starsNum)
                    // The proportion is shown as received, while the three counts go through
                    // formatNumber.
                    activity.binding.topFunsProportion.text= it.proportion
                }
            } else {
                Log.d("bj", response.errorMsg ?: "getTopStatistics")
            }
        }
    }
}
