/*
 * Loads a page of videos for the given id and appends them to the activity's video list. The
 * request runs on the IO dispatcher, and the result is applied on the main thread. For a
 * successful response with data, the first two items are added to videoItems, the adapter and the
 * load-more label are updated, and videoState is called. Any other outcome only writes a log entry
 * or leaves the views unchanged.
 */
package com.cyvavo.modules.user

import android.util.Log
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.api.StatisticsApi
import com.jr.libbase.network.showLoading
import com.cyvavo.R
import com.cyvavo.entity.design.VideoItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ThirdAuthInfoActivity.loadDyVideoList(
    isShowLoading: Boolean,
    id: String,
    dyVideoCount: Int,
    dyVideoCursor: String
) {
    // The loading indicator is shown only when the caller asks for it.
    if (isShowLoading) {
        showLoading("")
    }
    // The request is moved off the main thread, and the code waits for it here before any view is
    // touched.
    val res: ResponseResult<StatisticsApi.VideoBean> = withContext(Dispatchers.IO) {
        requestDyVideoList(true, id, dyVideoCount, dyVideoCursor)
    }

    withContext(Dispatchers.Main) {
        if (res.code == 0) {
            res.data?.let {
                // isEmpty stays true when the list is null or has no elements. In that case no
                // items are added.
                var isEmpty = true
                it.list?.let { list ->
                    if (!list.isNullOrEmpty()) {
                        isEmpty = false
                    }
                }
                if (isEmpty) {
                    binding.tvLoadMoreVideo.text = resources.getString(R.string.retract)
                } else {
                    // At most two entries are appended per response: five returned means two
                    // added. videoItems is never cleared here, so repeated calls keep growing it.
                    it.list?.take(2)?.forEach { item ->
                        videoItems.add(
                            VideoItem(
                                item.cover,
                                item.title,
                                item.statistics.shareCount,
                                item.statistics.commentCount,
                                item.statistics.playCount,
                                item.statistics.diggCount,
                                ""
                            )
                        )
                    }
                    adapter?.setList(videoItems)
                    binding.tvLoadMoreVideo.text = resources.getString(R.string.load_more)
                }
                // This runs for both the empty and non-empty branches, but only when the response
                // has data.
                videoState(binding, videoItems)
            }
        } else {
            // On a non-zero code the error is only logged, and the list and label keep their
            // previous state.
            Log.d("bj", res.errorMsg ?: "getDyVideoList")
        }
    }
}
