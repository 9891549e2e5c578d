/*
 * Starts the resource download when the response has code 0 and non-null data; otherwise it stops
 * loading and logs the failure.
 */
package com.cyvavo.modules.piece.word

import com.jr.libbase.entity.ai.TextToVideoData
import com.jr.libbase.extension.hideCustomLoading
import com.jr.libbase.network.ResponseResult
import com.veltatix.base.utils.LogUtils

internal fun WordToPieceActivity.handleTextToVideoResult(res: ResponseResult<TextToVideoData>) {
    val data: TextToVideoData? = res.data
    // A code 0 response without data is also treated as a failure.
    if (res.code == 0 && data != null) {
        downloadResource(data)
    } else {
        hideCustomLoading()
        LogUtils.ix("文案成片", "视频生成失败")
    }
}
