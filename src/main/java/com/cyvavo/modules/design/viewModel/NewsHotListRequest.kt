/*
 * Fetches the hot search list on the IO dispatcher, then hands the result and callback to
 * handleNewsHotListResult on the main thread.
 */
package com.cyvavo.modules.design.viewModel

import com.jr.libbase.entity.design.NewsHot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 热搜接口调用
 */
suspend fun newsHotListRequest(cb: (NewsHot?) -> Unit) {
    val res = withContext(Dispatchers.IO) { newsHotListApiCall(true) }
    withContext(Dispatchers.Main) { handleNewsHotListResult(res, cb) }
}
