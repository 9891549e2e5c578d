/*
 * Optionally shows loading, then fetches a page of dy videos by count and cursor on the IO
 * dispatcher. It then passes the result and cb to showDyVideoList on the Main dispatcher.
 */
package com.cyvavo.modules.user

import com.jr.libbase.network.api.StatisticsApi
import com.jr.libbase.network.showLoading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadDyVideoList(isShowLoading: Boolean,
                        id: String,
                        dyVideoCount: Int,
                        dyVideoCursor: String,
                        cb: StatisticsApi.VideoBean.() -> Unit) {
    if (isShowLoading) {
        showLoading("")
    }
    val result = withContext(Dispatchers.IO) {
        fetchDyVideoList(true, id, dyVideoCount, dyVideoCursor)
    }
    withContext(Dispatchers.Main) {
        showDyVideoList(result, cb)
    }
}
