/*
 * Downloads a video to a new, timestamp-named .mp4 file in the Download folder, reads the file's
 * duration, and passes the path to pickMusic. A failed download, a parse exception or a missing
 * duration only hides the custom loading indicator.
 */
package com.cyvavo.modules.music

import android.media.MediaMetadataRetriever
import com.jr.libbase.extension.hideCustomLoading
import com.jr.libbase.extension.isNumeric
import com.jr.libbase.extension.showToast
import com.jr.libbase.utils.DownloadStatusListener
import com.jr.libbase.utils.downloadFileCallback
import com.veltatix.engine.util.PathUtils
import java.io.File

 suspend fun MusicFragment.downloadVideoFile(videoUrl: String) {
    val musicPath = PathUtils.getFolderDirPath("Download") + File.separator + System.currentTimeMillis() + ".mp4"
    val file = File(musicPath)
    // The name comes from the current millisecond, so an existing file appears only on a collision
    // and is removed first.
    if (file.exists()){
        file.delete()
    }
    val downloadStatusListener = object : DownloadStatusListener() {
        override fun onDone() {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(file.absolutePath)
                val duration =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?:""
                if (duration.isNotEmpty()&&duration.isNumeric()) {
                    // The metadata duration is in milliseconds, so 2500 becomes 2500000
                    // (microseconds) for pickMusic.
                    pickMusic(musicPath, duration.toLong() * 1000, true)
                }else{
                    hideCustomLoading()
                }
            } catch (e: Exception) {
                hideCustomLoading()
                "视频解析错误！".showToast()
                e.printStackTrace()
            } finally {
                // This runs on every path, including after pickMusic or an exception.
                retriever.release()
            }
        }

        override fun onError() {
            hideCustomLoading()
            "视频解析错误！".showToast()
        }
    }
    downloadFileCallback(videoUrl, file, downloadStatusListener)
}
