package com.cyvavo.utils

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.veltatix.base.utils.ThreadUtils
import java.io.File

/**
 * File helpers of the template and dubbing screens: existence, and a video's length (local file
 * or url) in milliseconds.
 */
object FileUtils {

    @JvmStatic
    fun isFileExists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

    /** The length in milliseconds, 0 when it can't be read. */
    @JvmStatic
    fun getVideoDuration(context: Context, path: String?): Long {
        if (path.isNullOrEmpty()) return 0
        val retriever = MediaMetadataRetriever()
        return try {
            if (path.startsWith("http")) {
                retriever.setDataSource(path, HashMap())
            } else if (path.startsWith("content:")) {
                retriever.setDataSource(context, Uri.parse(path))
            } else {
                retriever.setDataSource(path)
            }
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0
        } catch (e: RuntimeException) {
            0
        } finally {
            try {
                retriever.release()
            } catch (e: Exception) {
            }
        }
    }

    /** Reads the length off the main thread and hands it to cb on the main thread. */
    @JvmStatic
    fun getPlayTime(path: String, cb: (Long) -> Unit) {
        ThreadUtils.getIoPool().execute {
            val duration = getVideoDuration(com.veltatix.base.utils.Utils.getApp(), path)
            ThreadUtils.runOnUiThread { cb(duration) }
        }
    }
}
