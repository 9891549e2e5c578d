/*
 * Applies a video-list response to the activity: on success it appends up to two items to
 * videoItems, refreshes the adapter and sets the load-more label, otherwise it only logs.
 */
package com.cyvavo.modules.user

import android.util.Log
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.api.StatisticsApi
import com.cyvavo.R
import com.cyvavo.entity.design.VideoItem

fun ThirdAuthInfoActivity.jrVideoListUpdate(res: ResponseResult<StatisticsApi.VideoBean>) {
    if (res.code == 0) {
        val videoCard = res.data
        if (videoCard != null) {
            if (videoCard.data.isNullOrEmpty()) {
                binding.tvLoadMoreVideo.text = resources.getString(R.string.retract)
            } else {
                // Only the first two entries are appended, so five returned items add two, and
                // videoItems keeps growing across calls.
                videoCard.data.take(2).forEach {
                videoItems.add(VideoItem(it.cover,it.title,it.transferNumber,it.commentNumber
                        ,it.playNumber,it.likeNumber,it.m3u8Url))
                }

                adapter?.setList(videoItems)
                binding.tvLoadMoreVideo.text = resources.getString(R.string.load_more)
                }
           // This runs only when data is non-null, so a successful response with a null body
           // leaves the view untouched.
           videoState(binding,videoItems)
        }
    } else {
        Log.d("bj", res.errorMsg ?: "getJRVideoList")
    }
}
