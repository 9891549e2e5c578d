/*
 * Callback contract for download progress as a percentage, for success and for failure.
 */
package com.jr.libbase.utils

abstract class DownloadListener {

    /**
     *   >>>>定义获取当前下载进度的回调函数
     */
    abstract fun onProgress(progress: Int)

    /**
     *   >>>>下载成功
     */
    abstract fun onDone()

    /**
     *   >>>>下载失败
     */
    abstract fun onError()

}
