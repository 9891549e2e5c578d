/*
 * Finds local copies of every scene clip, the voice track and the music track for a text-to-video
 * job, downloads whichever are missing, and builds the timeline once all are present. Each file is
 * looked up by name first in the word-to-video cache folder, then in the temporary folder, and
 * downloads always go to the cache folder. The finished-clip list, the clip-name-to-path map and
 * reference holders for the voice path, music path and error flag are shared with the download
 * listeners. A scene with no sample URL calls createVideoFail.
 */
package com.cyvavo.modules.piece.word

import com.jr.libbase.entity.ai.TextToVideoData
import com.jr.libbase.utils.downloadFileByJavaModule
import com.veltatix.base.utils.FileUtils
import com.veltatix.base.utils.LogUtils
import com.veltatix.engine.util.PathUtils
import java.io.File
import kotlin.jvm.internal.Ref

internal suspend fun WordToPieceActivity.downloadResourceFiles(sceneSet: List<TextToVideoData.SceneSet>, voice: String, wordVideoData: TextToVideoData , music: String) {
    val finalDirPath = PathUtils.getFolderDirPath(PathUtils.WORD_TO_VIDEO) //文案成片资源缓存目录
    val tempDirPath = PathUtils.getFolderDirPath(PathUtils.TEMPORARY) //临时目录
    // Only the cache folder is created, because downloads are written there and the temporary
    // folder is only read.
    FileUtils.createOrExistsDir(finalDirPath)

    // Holds the remote URLs of clips found so far, and its size equal to sceneSet.size means every
    // clip is ready, for example 3 entries for 3 scenes.
    val downloadedList = arrayListOf<String>()
    // Keys are file names without extension, so "clip1.mp4" in either folder maps under "clip1".
    val clipPathMap = hashMapOf<String, String>()
    // 以引用形式保存，下载回调中可以读写最新的值
    val voicePath = Ref.ObjectRef<String>()
    voicePath.element = ""
    val musicPath = Ref.ObjectRef<String>()
    musicPath.element = ""
    val isVideoError = Ref.BooleanRef() //视频报错的标记
    sceneSet.forEach {
        val remoteVideoUrl = it.sampleUrl
        if (remoteVideoUrl.isNullOrEmpty()) {
            // The error flag makes createVideoFail run at most once, even if several scenes lack a
            // URL.
            if (!isVideoError.element) {
                isVideoError.element = true
                createVideoFail(clipPathMap, voicePath.element, musicPath.element)
            }
        } else {
            val localPath = finalDirPath + File.separator + FileUtils.getFileName(remoteVideoUrl)
            val localPath2 = tempDirPath + File.separator + FileUtils.getFileName(remoteVideoUrl)
            // A hit in either folder counts as downloaded, and the cache copy is preferred when
            // both exist.
            if (FileUtils.isFileExists(localPath) || FileUtils.isFileExists(localPath2)) {
                downloadedList.add(remoteVideoUrl)
                if (FileUtils.isFileExists(localPath)) {
                    clipPathMap[FileUtils.getFileNameNoExtension(localPath)] = localPath
                } else {
                    clipPathMap[FileUtils.getFileNameNoExtension(localPath2)] = localPath2
                }
                // The timeline is built only when every clip is resolved and both the voice and
                // music paths are non-empty.
                if (downloadedList.size == sceneSet.size) {
                    if (voicePath.element.isNullOrEmpty() || musicPath.element.isNullOrEmpty()) {
                    } else {
                        createVideoToTimeline(clipPathMap, voicePath.element, musicPath.element, wordVideoData)
                    }
                }
            } else {
                val target = File(localPath)
                // A URL already in the list counts again for this scene, so a repeated clip adds
                // one entry per scene without a second download.
                if (downloadedList.contains(remoteVideoUrl)) {
                    downloadedList.add(remoteVideoUrl)
                    if (downloadedList.size == sceneSet.size) {
                        if (voicePath.element.isNullOrEmpty() || musicPath.element.isNullOrEmpty()) {
                        } else {
                            createVideoToTimeline(clipPathMap, voicePath.element, musicPath.element, wordVideoData)
                        }
                    }
                } else {
                    LogUtils.ix("文案成片", "开始下载视频：$remoteVideoUrl")
                    // The listener receives the scene and all shared state so it can record the
                    // clip and repeat the readiness check.
                    downloadFileByJavaModule(
                        remoteVideoUrl,
                        target,
                        videoDownloadListener(target, downloadedList, it, clipPathMap, sceneSet, voicePath, musicPath, this, wordVideoData, isVideoError)
                    )
                }
            }
        }
    }
    // The voice track is resolved the same way, after the scene loop, using the file name of its
    // URL.
    val voiceTargetPath = finalDirPath + File.separator + FileUtils.getFileName(voice)
    val voiceTargetPath2 = tempDirPath + File.separator + FileUtils.getFileName(voice)
    if (FileUtils.isFileExists(voiceTargetPath) || FileUtils.isFileExists(voiceTargetPath2)) {
        voicePath.element = if (FileUtils.isFileExists(voiceTargetPath)) {
            voiceTargetPath
        } else {
            voiceTargetPath2
        }
        // Checked again because the voice path may be the last missing piece.
        if (downloadedList.size == sceneSet.size) {
            if (voicePath.element.isNullOrEmpty() || musicPath.element.isNullOrEmpty()) {
            } else {
                createVideoToTimeline(clipPathMap, voicePath.element, musicPath.element, wordVideoData)
            }
        }
    } else {
        val voiceTarget = File(voiceTargetPath)
        downloadFileByJavaModule(
            voice,
            voiceTarget,
            voiceDownloadListener(voicePath, voiceTarget, downloadedList, sceneSet, musicPath, this, clipPathMap, wordVideoData, isVideoError)
        )
    }

    // The music track follows the same cache-then-temporary lookup as the voice.
    val musicTargetPath = finalDirPath + File.separator + FileUtils.getFileName(music)
    val musicTargetPath2 = tempDirPath + File.separator + FileUtils.getFileName(music)

    if (FileUtils.isFileExists(musicTargetPath) || FileUtils.isFileExists(musicTargetPath2)) {
        musicPath.element = if (FileUtils.isFileExists(musicTargetPath)) {
            musicTargetPath
        } else {
            musicTargetPath2
        }
        // If every clip and the voice were already resolved, this check is where the timeline is
        // built without waiting for a download.
        if (downloadedList.size == sceneSet.size) {
            if (voicePath.element.isNullOrEmpty() || musicPath.element.isNullOrEmpty()) {
            } else {
                createVideoToTimeline(clipPathMap, voicePath.element, musicPath.element, wordVideoData)
            }
        }
    } else {
        val musicTarget = File(musicTargetPath)
        downloadFileByJavaModule(
            music,
            musicTarget,
            musicDownloadListener(musicPath, musicTarget, downloadedList, sceneSet, voicePath, this, clipPathMap, wordVideoData, isVideoError)
        )
    }
}
