/*
 * Fetches the third-party authorization list on an IO thread and turns any thrown error into an
 * error response, so the caller never has to catch. The result feeds both the view model and the
 * fragment, and the refresh indicator is finished even when the request failed.
 */
package com.cyvavo.modules.user

import android.util.Log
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
import kotlinx.coroutines.withContext

/*  拉取第三方授权列表：在 IO 线程请求接口（异常时转为错误响应），
 *  将结果写入 model.thirdAuthList，再回到主线程结束下拉刷新、按需切换授权 Tab 并刷新列表。 */
internal suspend fun fetchThirdAuthList(model: UserInfoModel, fragment: HomeMeFragment) {
    // The block yields either the server response or one built from the exception, so the code
    // after it runs in both cases.
    val result: ResponseResult<List<ThirdAuthApi.ThirdAuthInfo>> = withContext(Dispatchers.IO) {
        val requestCall = try {
            val apiService = RetrofitWrapper.retrofitInstance.create(ThirdAuthApi::class.java)
            apiService.thirdAuthList()
        } catch (e: Throwable) {
            val sw = StringWriter()
            e.printStackTrace(PrintWriter(sw))
            Log.d("errorMsg", "网络异常拦截: $sw")
            addErrorLog("网络异常拦截: $sw")
            hideLoading()
            val exception = ApiException.build(e)
            // return@withContext leaves only this lambda, so the code checks below are skipped
            // while the model and fragment updates still run.
            return@withContext exception.toResponse()
        }
        val result = requestCall
        hideLoading()
        if (result.code == 401) {
            Log.d("ApiCaller", "request auth invalid")
        }
        // Only -401 forces a logout and opens the login page with a cleared back stack; a plain
        // 401 is just logged above.
        if (result.code == -401) {
            sendEventMessage("action.app.login.out")
            AppInfoKeys.appContext?.goLoginPage(cleanStack = true)
        }
        if (result.code != 0) {
            Log.w("jdoe", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
            if (!result.errorMsg.isNullOrEmpty()) {
                Toaster.show(result.errorMsg)
            }
        }
        result
    }
    // The one LiveData is updated in place, so its observers receive this value.
    model.thirdAuthList.value = result.data
    withContext(Dispatchers.Main) {
        fragment.binding.srlRefresh.finishRefresh()
        // The flag is cleared before updateAuthTab, so later refreshes do not switch tabs again
        // until it is set anew.
        if (fragment.changeTab) {
            fragment.changeTab = false
            fragment.updateAuthTab()
        }
        fragment.setAuthData(result.data)
    }
}
