/*
 * Starts the activity's upload with the signature and the model's local video path.
 */
package com.cyvavo.modules.video.publish

import com.jr.libbase.network.ResponseResult

internal class GetSignMainLambda(
    private val result: ResponseResult<*>,
    private val activity: VideoPublishActivity
) {

    fun run() {
        // Null data becomes an empty string; data of another type makes the cast throw.
        val data = (result.data ?: "") as String
        activity.uploadVideoToTx(data, activity.videoPublishModel.videoLocalPath)
    }
}
