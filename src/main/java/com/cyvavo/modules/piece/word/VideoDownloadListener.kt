/*
 * Handles the download of one scene video. It adds the finished scene to the shared list and
 * stores its file path under the file name without extension. When the list size reaches the scene
 * count and both the audio and music paths are set, it starts timeline assembly.
 */
package com.cyvavo.modules.piece.word

import com.jr.libbase.entity.ai.TextToVideoData
import com.jr.libbase.extension.logW
import com.jr.libbase.utils.DownloadStatusListener
import com.veltatix.base.utils.FileUtils
import java.io.File
import kotlin.jvm.internal.Ref

class VideoDownloadListener(
    private val file:File,
    private val videoDownloadPath:ArrayList<String>,
    private val data:TextToVideoData.SceneSet,
    private val videoPaths:HashMap<String,String>,
    private val sceneSet:List<TextToVideoData.SceneSet>,
    private val audioPath: Ref.ObjectRef<String>,
    private val musicPath: Ref.ObjectRef<String>,
    private val activity: WordToPieceActivity,
    private val textToVideoData: TextToVideoData,
    private val isHaveFail: Ref.BooleanRef
) :DownloadStatusListener() {
    override fun onDone() {
        logW("-----videoPath: ${file.absolutePath}")
        // The list only serves as a count. For example, with 3 scenes, the third completion brings
        // it to 3.
        videoDownloadPath.add(data.sampleUrl)
        // Two files with the same base name overwrite each other's map entry, but each still adds
        // to the count.
        videoPaths[FileUtils.getFileNameNoExtension(file)] = file.absolutePath
        if (videoDownloadPath.size == sceneSet.size && audioPath.element.isNullOrEmpty().not() && musicPath.element.isNullOrEmpty().not()) {
            // 创建视频
            activity.createVideoToTimeline(videoPaths, audioPath.element, musicPath.element, textToVideoData)
        }
    }

    override fun onError() {
        // This shared flag keeps a single failure report even when several scene downloads fail.
        if (!isHaveFail.element) {
            isHaveFail.element = true
            // 创建失败
            activity.createVideoFail(videoPaths, audioPath.element, musicPath.element)
        }
    }

}
