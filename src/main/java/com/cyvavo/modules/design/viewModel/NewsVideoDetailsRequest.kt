/*
 * Loads a news video's details by id off the main thread, with failure toasts on, then delivers
 * them to cb on the main thread.
 */
package com.cyvavo.modules.design.viewModel

import com.jr.libbase.entity.design.NewsDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 资讯视频详情接口调用
 */
suspend fun newsVideoDetailsRequest(id: String, cb: (NewsDetails?) -> Unit) {
    val res = withContext(Dispatchers.IO) { newsVideoDetailsApiCall(true, id) }
    withContext(Dispatchers.Main) { newsVideoDetailsDelivery(res, cb) }
}
