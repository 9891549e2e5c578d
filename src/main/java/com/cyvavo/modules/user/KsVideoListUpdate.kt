/*
 * Applies a short-video response to the activity by appending up to two items and updating the
 * load-more label, or logs the error on failure.
 */
package com.cyvavo.modules.user

import android.util.Log
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.api.StatisticsApi
import com.cyvavo.R
import com.cyvavo.entity.design.VideoItem

fun ThirdAuthInfoActivity.ksVideoListUpdate(res: ResponseResult<StatisticsApi.VideoBean>) {
    if (res.code == 0) {
        val videoCard = res.data
        if (videoCard == null || videoCard.data.isNullOrEmpty()) {
            binding.tvLoadMoreVideo.text = resources.getString(R.string.retract)
        } else {
            videoCard.data.take(2).forEach {
                // This response type has no share count, so 0 fills that slot.
                videoItems.add(VideoItem(it.cover,it.caption,0,it.commentCount
                    ,it.viewCount,it.likeCount,it.playUrl))
            }

            adapter?.setList(videoItems)
            binding.tvLoadMoreVideo.text = resources.getString(R.string.load_more)
        }
        // This runs for every successful response, including one with a null body.
        videoState(binding,videoItems)
    } else {
        Log.d("bj", res.errorMsg ?: "getKsVideoList")
    }
}
