/*
 * Passes the page's tag list to the activity; for an error or missing data, showTag gets null.
 */
package com.cyvavo.modules.video.publish

import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.api.PageData

internal class ShowVideoTagLambda(
    private val result: ResponseResult<PageData>,
    private val activity: VideoPublishActivity
) {

    fun run() {
        val list = (result.data)?.data
        activity.showTag(list)
    }
}
