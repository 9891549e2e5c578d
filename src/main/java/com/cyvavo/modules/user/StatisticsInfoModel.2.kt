package com.cyvavo.modules.user

import android.util.Log
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.apiCall
import com.jr.libbase.network.api.StatisticsApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StatisticsInfoModel {

    suspend fun getJrTopStatistics(id: String, cb: (StatisticsApi.AccountStatisticsBean) -> Unit) {
        val networkResult = withContext(Dispatchers.IO) {
            apiCall {
                RetrofitWrapper.getRetrofitInstance().create(StatisticsApi::class.java)
                    .getJrAccountStatistics(id, "-1")
            }
        }

        // The callback runs on the main thread, and only when code is 0. Any other code is just
        // logged, so the caller gets no call.
        withContext(Dispatchers.Main) {
            if (networkResult.code == 0) {
                cb(networkResult.data)
            } else {
                // Logs the method name when errorMsg is null.
                Log.d("bj",networkResult.errorMsg?:"getJrTopStatistics")
            }
        }
    }

    suspend fun getKsVideoList(id: String, dyVideoCount:Int,dyVideoCursor:String, cb: (StatisticsApi.VideoBean) -> Unit) {
        val networkResult = withContext(Dispatchers.IO) {
            apiCall {
                val result = RetrofitWrapper.getRetrofitInstance().create(StatisticsApi::class.java)
                    .getKsVideoList(id, dyVideoCount,dyVideoCursor)
                // Rewrapped so the response's own code and errorMsg drive the check below; the
                // callback receives the whole response.
                ResponseResult(code = result.code, errorMsg = result.errorMsg, data = result)
            }
        }
        withContext(Dispatchers.Main) {
            if (networkResult.code == 0) {
                cb(networkResult.data)
            } else {
                Log.d("bj",networkResult.errorMsg?:"getKsVideoList")
            }
        }
    }
}
