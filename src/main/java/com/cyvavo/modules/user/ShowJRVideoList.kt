/*
 * Calls cb with the video data as receiver only when code is 0; a null data then throws. Any other
 * code only logs.
 */
package com.cyvavo.modules.user

import android.util.Log
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.api.StatisticsApi.VideoBean

internal fun showJRVideoList(
        result: ResponseResult<VideoBean>,
        cb: VideoBean.() -> Unit
) {
    if (result.code == 0) {
        result.data!!.cb()
    } else {
        Log.d("bj", result.errorMsg ?: "getJRVideoList")
    }
}
