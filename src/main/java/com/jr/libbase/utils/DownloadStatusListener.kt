/*
 * No-op listener, so callers override only the callbacks they need.
 */
package com.jr.libbase.utils

open class DownloadStatusListener : DownloadListener() {

    override fun onProgress(progress: Int) {

    }

    override fun onError() {

    }

    override fun onDone() {

    }
}
