/*
 * Reacts when one music item finishes downloading. On success it sends the file to clipping (type
 * 1) or playback (type 2), unless the fragment's search layout is showing.
 */
package com.cyvavo.modules.music

import com.hjq.toast.Toaster
import com.jr.libbase.extension.logD
import com.jr.libbase.extension.logE
import com.jr.libbase.network.api.MusicData
import com.jr.libbase.utils.DownloadStatusListener
import java.io.File

class DownloadFileListener(
    private val type: Int,
    private val fragment: MusicFragment,
    private val file: File,
    private val item: MusicData.MusicInfo,
    private val position: Int,
) : DownloadStatusListener() {
    override fun onProgress(progress: Int) {
        logD("onProgress: $progress")
    }

    /**
     * Any type other than 1 or 2 goes straight to the cleanup below.
     */
    override fun onDone() {
        when (type) {
            1 -> {
                if (!fragment.searchLayoutIsShowing()) {
                    fragment.toClip(file, item)
                }
            }
            2 -> {
                if (!fragment.searchLayoutIsShowing()) {
                    fragment.musicAdapter?.playMusic(file, position)
                }
            }
        }
        // This runs for every type, so the row leaves its downloading state even when the action
        // was skipped. The same happens on error.
        fragment.musicAdapter?.downloadCompleted(item.url ?: "")
        fragment.musicAdapter?.notifyItemChanged(position)
    }

    override fun onError() {
        logE("onError: ")
        Toaster.show("下载失败")
        fragment.musicAdapter?.downloadCompleted(item.url ?: "")
        fragment.musicAdapter?.notifyItemChanged(position)
    }
}
