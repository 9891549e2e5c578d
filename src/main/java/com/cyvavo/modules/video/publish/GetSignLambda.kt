/*
 * Fetches an upload signature on IO and sets model.loadingFlag to 0 on code 0, otherwise -1. Only
 * a successful result reaches GetSignMainLambda on the main thread.
 */
package com.cyvavo.modules.video.publish

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetSignLambda(
    private val model: VideoPublishModel,
    private val activity: VideoPublishActivity
) {

    suspend fun run() {
        val result = withContext(Dispatchers.IO) { GetSignIoLambda(true).run() }
        if (result.code == 0) {
            model.loadingFlag.value = 0
            Log.d("chh", "getSign: code=${result.code}")
            withContext(Dispatchers.Main) { GetSignMainLambda(result, activity).run() }
        } else {
            model.loadingFlag.value = -1
        }
    }
}
