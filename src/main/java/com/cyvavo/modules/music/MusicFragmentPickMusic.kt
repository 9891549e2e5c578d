/*
 * Converts a video's audio from 0 to the given duration, waits for the file to appear, and renames
 * it with a prefix, today's date and a two-digit number one above the current list size, so 3
 * listed items give 04 and 12 give 13. On the main thread it then refreshes the list for that
 * prefix, hides the link tips on the link tab and, for downloaded videos, deletes the source
 * video.
 */
package com.cyvavo.modules.music

import com.blankj.utilcode.util.TimeUtils
import com.jr.libbase.extension.gone
import com.jr.libbase.extension.hideCustomLoading
import com.veltatix.base.utils.FileUtils
import com.veltatix.myvideo.util.VoiceConverHelper
import java.io.File
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MusicFragment.pickMusicAudio(
    videoPath: String,
    duration: Long,
    isDownload: Boolean
) {
    val path = VoiceConverHelper.get().videoConverToAudio(videoPath, 0L, duration)
    if (!path.isNullOrEmpty()) {
        delay(path)
        val size = (localMusicAdapter?.data?.size ?: 0) + 1
        val title =
            if (isDownload) "抖音" + TimeUtils.getNowString(SimpleDateFormat("yyyyMMdd")) + "-" + (if (size < 10) "0$size" else "$size") + ".mp3"
            else "提取音乐" + TimeUtils.getNowString(SimpleDateFormat("yyyyMMdd")) + "-" + (if (size < 10) "0$size" else "$size") + ".mp3"
        FileUtils.rename(path, title)
        withContext(Dispatchers.Main) {
            hideCustomLoading("音乐提取成功")
            stopMusic(true)
            setMusicData(isDownload)
            if (importMusicTabPosition == 0) {
                binding.includeImport.rlLinkTip.gone()
                binding.includeImport.tvBottomTip.gone()
            }
            if (isDownload) {
                FileUtils.delete(videoPath)
            }
        }
    } else {
        // On failure only the loading is hidden; the list is not refreshed.
        hideCustomLoading("音乐提取失败")
    }
}
