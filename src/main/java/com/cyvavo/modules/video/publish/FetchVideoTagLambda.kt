/*
 * Fetches tags on the IO dispatcher with toasts on. It then passes the result, success or error,
 * to ShowVideoTagLambda on the main thread.
 */
package com.cyvavo.modules.video.publish

import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.api.PageData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FetchVideoTagLambda(
    private val tagText: String,
    private val activity: VideoPublishActivity
) {

    suspend fun run() {
        val result: ResponseResult<PageData> = withContext(Dispatchers.IO) {
            FetchVideoTagIoLambda(true, tagText).run()
        }
        withContext(Dispatchers.Main) { ShowVideoTagLambda(result, activity).run() }
    }
}
