/*
 * Hands the stored video address to the activity's downVideo, substituting an empty string for
 * null.
 */
package com.cyvavo.modules.piece.word

/**
 * Description:
 * 下载视频，地址为空时传空字符串
 */
internal class LoadVideoByLocalTask(private val activity: WordToPieceActivity, private val videoUrl: String?) {

    suspend fun loadVideo() {
        activity.downVideo(videoUrl ?: "")
    }

}
