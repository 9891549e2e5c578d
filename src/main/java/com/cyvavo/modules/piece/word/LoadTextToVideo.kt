/*
 * Sends the text-to-video request on the IO dispatcher, then handles the result on the Main
 * dispatcher.
 */
package com.cyvavo.modules.piece.word

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WordToPieceActivity.loadTextToVideo(text: String) {
    // 请求接口
    val result = withContext(Dispatchers.IO) { requestTextToVideo(text) }
    //处理接口结果
    withContext(Dispatchers.Main) {
        handleTextToVideoResult(result)
    }
}
