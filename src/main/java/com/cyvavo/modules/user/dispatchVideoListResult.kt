/*
 * Passes a video-list response's data to the callback when its code is 0; any other code is only
 * logged.
 */
package com.cyvavo.modules.user

import android.util.Log
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.api.StatisticsApi

//中转结果
fun dispatchVideoListResult(
    res: ResponseResult<StatisticsApi.VideoBean>,
    cb: (StatisticsApi.VideoBean) -> Unit
) {
    if (res.code == 0) {
        // The !! throws if data is null despite code 0.
        cb(res.data!!)
    }
    else {
        Log.d("bj","${res.errorMsg ?: "getDyVideoList"}")
    }
}
