/*
 * Fetches account statistics for one id and day and writes them into the views of a
 * ThirdAuthInfoActivity. load runs the request on the IO dispatcher, where a thrown failure is
 * turned into a response object and non-zero codes lead to logging, a toast or a forced logout. It
 * then switches to Main to fill activity.binding. It must be called from a coroutine, and the
 * activity's binding must still be usable when the Main block runs.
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
import com.cyvavo.R
import com.cyvavo.utils.dataFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.PrintWriter
import java.io.StringWriter

class AccountStatisticsLoader(
    private val id: String,
    private val day: String,
    private val activity: ThirdAuthInfoActivity) {

    suspend fun load() {
        val response = withContext(Dispatchers.IO) {
            val result = try {
                val statisticsApi= RetrofitWrapper.retrofitInstance.create(StatisticsApi::class.java)
                statisticsApi.getAccountStatistics(id,day)
            } catch (t: Throwable) {
                val stringWriter = StringWriter()
                t.printStackTrace(PrintWriter(stringWriter))
                Log.d("errorMsg", "网络异常拦截: $stringWriter")
                addErrorLog("网络异常拦截: $stringWriter")
                hideLoading()
                // A caught failure is returned as a response instead of rethrown, so load never
                // fails from the request itself; the code checks below are skipped for this path.
                return@withContext ApiException.build(t).toResponse()
            }
            // The loading indicator is hidden on both the success and failure paths, once each.
            hideLoading()
            if (result.code == 401) {
                Log.d("ApiCaller", "request auth invalid")
            }

            // A -401 also passes the non-zero check below. For example, code -401 with a message
            // sends the logout event, opens the login page, logs a warning and shows the toast.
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
        // View updates happen on Main. A zero code with null data changes nothing.
        withContext(Dispatchers.Main) {
            if (response.code == 0) {
                val result = response.data
                if (result!=null){
                    activity.binding.accountTime.text = "更新至"+dataFormat(result.date)
                    activity.binding.videoCount.setContent(result.newPlay)
                    activity.binding.valueCount.setContent(result.totalContent)
                    activity.binding.funsCount.setContent(result.totalFans)
                    activity.binding.newFunsCount.setContent(result.newFans)
                    activity.binding.newLikeCount.setContent(result.newStars)
                    activity.binding.newCommentCount.setContent(result.newComment)
                    // The label text is set from a resource before the value.
                    activity.binding.newShare.detailsText.text = activity.resources.getString(R.string.new_share)
                    activity.binding.newShare.setContent(result.newShare)
                    activity.binding.visitCount.setContent(result.newVisit)
                }
            } else {
                Log.d("bj", response.errorMsg ?: "getAccountStatistics")
            }
        }
    }
}
