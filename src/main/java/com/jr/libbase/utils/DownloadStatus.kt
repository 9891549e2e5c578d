/*
 * States emitted by downloadFile: a percentage, a failure with its cause, or the finished file.
 */
package com.jr.libbase.utils

import java.io.File

/**
 * <p>下载的状态</p>
 */
sealed class DownloadStatus {
    data class Progress(val progress: Int) : DownloadStatus()
    data class Err(val t: Throwable) : DownloadStatus()
    data class Done(val file: File) : DownloadStatus()
}
