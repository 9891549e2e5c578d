/*
 * Downloads one video from a URL into the Download folder. On success it passes the saved path to
 * getVideoDuration; on failure it hides the loading indicator and shows a toast.
 */
package com.cyvavo.modules.piece.word

import com.jr.libbase.extension.hideCustomLoading
import com.jr.libbase.extension.showToast
import com.jr.libbase.utils.DownloadStatusListener
import com.jr.libbase.utils.downloadFileCallback
import com.veltatix.engine.util.PathUtils
import java.io.File
import kotlin.jvm.internal.Ref

internal suspend fun WordToPieceActivity.downloadVideoToFile(videoUrl: String) {
    // 视频
    val filePath = Ref.ObjectRef<String>()
    // The file name is the current time in milliseconds plus ".mp4", for example
    // 1700000000000.mp4.
    filePath.element = PathUtils.getFolderDirPath("Download") + File.separator + System.currentTimeMillis() + ".mp4"
    val videoFile = File(filePath.element)
    // Removes any old file at that path before the download writes to it.
    if (videoFile.exists()) {
        videoFile.delete()
    }
    // 视频下载
    val videoListener = object : DownloadStatusListener() {
        override fun onDone() {
            getVideoDuration(filePath.element)
        }

        override fun onError() {
            hideCustomLoading()
            "视频解析错误！".showToast()
        }
    }
    downloadFileCallback(videoUrl, videoFile, videoListener)
}
