/*
 * Wrappers that hand each step of turning text into a video to an activity method or to a listener
 * object built from the arguments. The video, voice and music download factories share state
 * through the same kinds of holders: the downloaded list, the paths map, the voice and music
 * `Ref.ObjectRef` paths and the `Ref.BooleanRef` failure flag. A change made through one listener
 * is seen by the others only when the caller passes them the same instances. The three factories
 * take these holders in different argument orders, so check each position when calling one of
 * them.
 */
package com.cyvavo.modules.piece.word

import com.jr.libbase.entity.ai.TextToVideoData
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * The calls WordToPieceActivity and downloadResourceFiles make, each handing its arguments to the
 * listener class or task of this package that does the work.
 */
internal suspend fun generateVideo(text: String, activity: WordToPieceActivity) = activity.loadTextToVideo(text)

/**
 * A null url is dropped. A non-null one goes to a new `VideoUrlClickListener`, which serves here
 * as the function given to `let`.
 */
internal fun videoUrlCallback(activity: WordToPieceActivity): (String?) -> Unit = { url -> url?.let(VideoUrlClickListener(activity)) }

internal fun linkInputResult(activity: WordToPieceActivity) = LinkInputListener(activity)

internal fun linkInputCancel(activity: WordToPieceActivity) = LinkDialogDismissListener(activity)

/**
 * Builds a fresh `LoadVideoByLocalTask` on every call and suspends until its `loadVideo` finishes;
 * `videoUrl` may be null.
 */
internal suspend fun loadVideoByLocalTask(activity: WordToPieceActivity, videoUrl: String?) = LoadVideoByLocalTask(activity, videoUrl).loadVideo()

internal suspend fun downloadVideoTask(videoUrl: String, activity: WordToPieceActivity) = activity.downloadVideoToFile(videoUrl)

/**
 * The parameter order differs from the activity method: `data` and `music` swap places when
 * forwarded.
 */
internal suspend fun downloadResourceTask(
    sceneSet: List<TextToVideoData.SceneSet>, voice: String, activity: WordToPieceActivity, data: TextToVideoData, music: String
) = activity.downloadResourceFiles(sceneSet, voice, data, music)

internal fun speechListener(videoPath: String?, duration: Long, isDelete: Boolean, activity: WordToPieceActivity) =
    PickVideoSpeechListener(videoPath, duration, isDelete, activity)

/**
 * The scene being downloaded is the only per-item argument; every other argument is the state
 * shared with the voice and music listeners.
 */
internal fun videoDownloadListener(
    file: File, downloaded: ArrayList<String>, scene: TextToVideoData.SceneSet, paths: HashMap<String, String>,
    sceneSet: List<TextToVideoData.SceneSet>, voicePath: Ref.ObjectRef<String>, musicPath: Ref.ObjectRef<String>,
    activity: WordToPieceActivity, data: TextToVideoData, failed: Ref.BooleanRef
) = VideoDownloadListener(file, downloaded, scene, paths, sceneSet, voicePath, musicPath, activity, data, failed)

/**
 * Holds the same shared holders as the video listener; here `voicePath` comes first.
 */
internal fun voiceDownloadListener(
    voicePath: Ref.ObjectRef<String>, file: File, downloaded: ArrayList<String>, sceneSet: List<TextToVideoData.SceneSet>,
    musicPath: Ref.ObjectRef<String>, activity: WordToPieceActivity, paths: HashMap<String, String>, data: TextToVideoData,
    failed: Ref.BooleanRef
) = AudioDownloadListener(voicePath, file, downloaded, sceneSet, musicPath, activity, paths, data, failed)

/**
 * Mirrors the voice factory, with `musicPath` first and `voicePath` later among the shared
 * holders.
 */
internal fun musicDownloadListener(
    musicPath: Ref.ObjectRef<String>, file: File, downloaded: ArrayList<String>, sceneSet: List<TextToVideoData.SceneSet>,
    voicePath: Ref.ObjectRef<String>, activity: WordToPieceActivity, paths: HashMap<String, String>, data: TextToVideoData,
    failed: Ref.BooleanRef
) = MusicDownloadListener(musicPath, file, downloaded, sceneSet, voicePath, activity, paths, data, failed)
