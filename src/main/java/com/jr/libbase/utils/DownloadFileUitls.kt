/*
 * Downloads a URL into a file as a cold Flow of progress, completion or error states, and adapts
 * that flow to listener callbacks. downloadFile runs the blocking OkHttp call and the copy on the
 * IO dispatcher. downloadFileCallback collects the flow and maps each state to a listener method.
 * downloadFileByJavaModule starts that collection on the main dispatcher.
 */
package com.jr.libbase.utils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

fun downloadFile(url: String, file: File): Flow<DownloadStatus> = flow<DownloadStatus> {
    val okHttpClient = OkHttpClient.Builder().build()
    val response = okHttpClient.newCall(
        Request.Builder()
            .url(url)
            .get()
            .build()
    ).execute()
    response.use {
    if (!response.isSuccessful) throw IOException(response.toString())

    // A response without a body ends the flow without emitting Done or Err.
    val body = response.body ?: return@flow

    val total = body.contentLength().toDouble()
    FileOutputStream(file).use { out ->
    body.byteStream().copyTo(out) {
        // Progress is a percentage of Content-Length; for example, 500 of 2000 bytes gives 25. An
        // unknown length of -1 emits no progress.
        if (total > 0) this.emit(
            DownloadStatus.Progress((it / total * 100).toInt())
        )
    }
    }
    emit(DownloadStatus.Done(file))
    }
}
    .catch {
        // Any upstream failure, including a non-2xx status, deletes the partial file before Err is
        // emitted.
        file.delete()
        emit(DownloadStatus.Err(it))
    }
    .flowOn(Dispatchers.IO)

/**
 * <p>监听下载状态</p>
 */
suspend fun downloadFileCallback(url: String, file: File, statusListener: DownloadStatusListener?) {
    downloadFile(url, file).collect {
        when (it) {
            is DownloadStatus.Progress -> statusListener?.onProgress(it.progress)
            is DownloadStatus.Done -> statusListener?.onDone()
            is DownloadStatus.Err -> statusListener?.onError()
            else -> {}
        }
    }
}

fun downloadFileByJavaModule(url: String, file: File, statusListener: DownloadStatusListener) {
    CoroutineScope(Dispatchers.Main).launch {
        downloadFileCallback(url, file, statusListener)
    }
}

/**
 * Inline so that the lambda may call the suspending emit. progress receives the running byte total
 * after each chunk is written.
 */
private inline fun InputStream.copyTo(
    out: OutputStream,
    bufferSize: Int = DEFAULT_BUFFER_SIZE,
    progress: (Long) -> Unit
): Long {
    var bytesCopied: Long = 0
    val buffer = ByteArray(bufferSize)
    var bytes = read(buffer)
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        bytesCopied += bytes
        bytes = read(buffer)
        progress(bytesCopied)
    }
    return bytesCopied
}
