/*
 * Fills the activity binding's statistics views from a successful response, and otherwise only
 * logs the error message.
 */
package com.cyvavo.modules.user

import android.util.Log
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.api.StatisticsApi
import com.cyvavo.utils.getNextDay

fun showAccountStatistics(
    activity: ThirdAuthInfoActivity,
    res: ResponseResult<StatisticsApi.AccountStatisticsBean>
) {
    if (res.code == 0) {
        // A code of 0 with null data leaves the views unchanged.
        res.data?.let {

            activity.binding.run {
                accountTime.text = "更新至${getNextDay()}"
                videoCount.setContent(it.workNumbers)
                valueCount.setContent(it.newFans)
                funsCount.setContent(it.playNumber)
                newLikeCount.setContent(it.newTransNumber)
                newCommentCount.setContent(it.commentNumber)
                newShare.setContent(it.newLikeNumber)
            }
        }
    } else {
        // Logs a fixed fallback text when errorMsg is null.
        Log.d("bj", res.errorMsg ?: "getJrAccountStatistics")
    }
}
