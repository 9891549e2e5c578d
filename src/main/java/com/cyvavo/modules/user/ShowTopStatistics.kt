/*
 * Fills the top counters of the activity's binding from account statistics when the code is 0.
 */
package com.cyvavo.modules.user

import android.util.Log
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.api.StatisticsApi
import com.cyvavo.utils.formatNumber

fun ThirdAuthInfoActivity.showTopStatistics(responseResult: ResponseResult<StatisticsApi.AccountStatisticsBean>) {
    when (responseResult.code) {
        0 -> {
            val data = responseResult.data
            // A successful response without data leaves the counters unchanged.
            if (data != null) {
                binding.topVideoCount.text = formatNumber(data.workNumbers)
                binding.topFunsCount.text = formatNumber(data.newFans)
                binding.topLikesCount.text = formatNumber(data.newLikeNumber)
                binding.topFunsProportion.text = formatNumber(data.newTransNumber)
            }
        }

        else -> {
            // Any nonzero code only logs errorMsg, or a fixed text when it is null; the counters
            // keep their previous values.
            Log.d("bj", responseResult.errorMsg?:"getTopStatistics")
        }
    }
}
