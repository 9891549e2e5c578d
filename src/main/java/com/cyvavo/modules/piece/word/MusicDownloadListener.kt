/*
 * Handles the background music download for a text-to-video job. It keeps the same readiness check
 * as the audio and scene listeners and shares their state, so the timeline is built only after
 * every scene, the audio and the music have paths.
 */
package com.cyvavo.modules.piece.word

import com.jr.libbase.entity.ai.TextToVideoData
import com.jr.libbase.extension.logW
import com.jr.libbase.utils.DownloadStatusListener
import java.io.File
import kotlin.jvm.internal.Ref

class MusicDownloadListener(
    private val musicPath:Ref.ObjectRef<String>,
    private val musicFile:File,
    private val videoDownloadPath:ArrayList<String>,
    private val sceneSet:List<TextToVideoData.SceneSet>,
    private val audioPath:Ref.ObjectRef<String>,
    private val activity: WordToPieceActivity,
    private val videoPaths:HashMap<String,String>,
    private val textToVideoData: TextToVideoData,
    private val isHaveFail: Ref.BooleanRef
) :DownloadStatusListener() {
    override fun onDone() {
        // The path is stored before the check, so this completion can be the one that starts
        // assembly.
        musicPath.element = musicFile.absolutePath
        logW("-----musicPath: ${musicPath.element}")
        if (videoDownloadPath.size == sceneSet.size && audioPath.element.isNullOrEmpty().not() && musicPath.element.isNullOrEmpty().not()) {
            // 创建视频
            activity.createVideoToTimeline(videoPaths, audioPath.element, musicPath.element, textToVideoData)
        }
    }

    override fun onError() {
        // The shared flag limits failure reporting to a single call across the job.
        if (!isHaveFail.element) {
            isHaveFail.element = true
            // 创建失败
            activity.createVideoFail(videoPaths, audioPath.element, musicPath.element)
        }
    }

}
