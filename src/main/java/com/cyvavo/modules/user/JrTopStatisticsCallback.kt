/*
 * Passes account statistics to the callback only when the code is 0; otherwise it logs the error
 * message, or "getTopStatistics" when that message is null.
 */
package com.cyvavo.modules.user

import android.util.Log
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.api.StatisticsApi

fun jrTopStatisticsCallback(res: ResponseResult<StatisticsApi.AccountStatisticsBean>, cb: ((StatisticsApi.AccountStatisticsBean) -> Unit)) {
    val tag = "bj"
    when (res.code) {
        0 -> {
            cb.invoke(res.data!!)
        }
        else -> {
            Log.d(tag, res.errorMsg ?: "getTopStatistics")
        }
    }
}
