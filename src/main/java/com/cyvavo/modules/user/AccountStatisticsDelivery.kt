/*
 * Passes a successful statistics result to the callback and only logs failures; code 0 with null
 * data calls nothing.
 */
package com.cyvavo.modules.user

import android.util.Log
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.api.StatisticsApi

fun deliverAccountStatistics(res: ResponseResult<StatisticsApi.AccountStatisticsBean>,
       cb: (StatisticsApi.AccountStatisticsBean)-> Unit) {
    if (res.code == 0) {
        res.data?.let { cb.invoke(it) }
    } else {
        Log.d("bj", res.errorMsg ?: "getJrAccountStatistics")
    }
}
