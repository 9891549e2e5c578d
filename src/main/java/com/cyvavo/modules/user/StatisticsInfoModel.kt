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
import com.jr.libbase.network.api.StatisticsApi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StatisticsInfoModel {

    suspend fun getDyFunData(
        id: String,
        day: String,
        funType: String,
        cb: (StatisticsApi.FunBean) -> Unit
    ) {
        val map = HashMap<String, String>()
        map["id"] = id
        map["dateType"] = day
        map["type"] = funType

        // The request runs on IO and the callback on Main. cb runs only when code is 0; otherwise
        // the error is just logged.
        withContext(Dispatchers.IO) {
            fetchFunData(map, true)
        }.let { res ->
            withContext(Dispatchers.Main) {
                if (res.code == 0) {
                    cb(res.data)
                } else {
                    Log.d("bj", res.errorMsg ?: "getFunData")
                }
            }
        }
    }

    private suspend fun fetchFunData(
        map: HashMap<String, String>,
        isShowToast: Boolean
    ): ResponseResult<StatisticsApi.FunBean> {
        val res = try {
            RetrofitWrapper.retrofitInstance.create(StatisticsApi::class.java).getFunData(map)
        } catch (throwable: Throwable) {
            val stringWriter = StringWriter()
            throwable.printStackTrace(PrintWriter(stringWriter))
            Log.d("errorMsg", "网络异常拦截: $stringWriter")
            addErrorLog("网络异常拦截: $stringWriter")
            // The loading indicator is hidden on the failure path here and on the success path
            // below.
            hideLoading()
            // Failures become a ResponseResult instead of being thrown, so the caller always gets
            // a result to check by code.
            return ApiException.build(throwable).toResponse()
        }
        hideLoading()
        // A plain 401 is only logged. Only -401 below logs the user out.
        if (res.code == 401) {
            Log.d("ApiCaller", "request auth invalid")
        }
        // -401: session is no longer valid, log out and go to the login page
        if (res.code == -401) {
            sendEventMessage("action.app.login.out")
            AppInfoKeys.appContext?.apply {
                goLoginPage(isClearAllActivity = true)
            }
        }
        if (res.code != 0) {
            Log.w("apilog", "接口异常：code=${res.code},errorMsg=${res.errorMsg}")
            // A toast needs both isShowToast and a non-empty errorMsg.
            if (!res.errorMsg.isNullOrEmpty() && isShowToast) {
                Toaster.show(res.errorMsg)
            }
        }
        return res
    }

    private fun deliverTopStatistics(
        res: ResponseResult<StatisticsApi.TopStatisticsBean>,
        cb: (StatisticsApi.TopStatisticsBean) -> Unit
    ) {
        if (res.code == 0) {
            cb(res.data)
        } else {
            Log.d("bj", res.errorMsg ?: "getTopStatistics")
        }
    }
}
