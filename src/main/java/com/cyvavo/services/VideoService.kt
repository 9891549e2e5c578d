/*
 * Builds an edited video from a template model on top of the editor engine's timeline. There are
 * two entry points that apply a JRTemplateModel. addVideoTemplate creates a new timeline from
 * media and makes it current, while addTemplateByTimeline works on a timeline the caller passes
 * in. Both walk track 0's clips from last to first, re-time and trim each clip, then apply a mask
 * or cropper, a background and clip animations. After that they add transitions, audio and
 * animated captions. The engine and streaming context are fetched lazily on first use and cleared
 * by destroyData, and the shared instance comes from the companion's init.
 */
package com.cyvavo.services

import android.util.Log

import com.google.gson.Gson
import com.cyvavo.utils.FileUtils
import com.meicam.sdk.NvsStreamingContext
import com.veltatix.base.bean.MediaData
import com.veltatix.engine.EditorEngine
import com.veltatix.engine.bean.MeicamCaptionClip
import com.veltatix.engine.bean.MeicamTimeline
import com.veltatix.engine.bean.MeicamVideoClip
import com.veltatix.engine.bean.MeicamVideoTrack

import java.util.ArrayList

import kotlin.math.min

/**
 * Transition names as plain strings; VideoTransitionMap uses them as both keys and values.
 */
const val TransitionDipToBlack = "Dip To Black"
const val TransitionDipToWhite = "Dip To White"
const val TransitionFade = "Fade"
const val TransitionLensFlare = "Lens Flare"
const val TransitionPageCurl = "Page Curl"
const val TransitionPushToRight = "Push To Right"
const val TransitionPushToTop = "Push To Top"
const val TransitionStar = "Star"
const val TransitionStretchIn = "Stretch In"
const val TransitionSwap = "Swap"
const val TransitionTurning = "Turning"
const val TransitionUpperLeftInto = "Upper Left Into"

/**
 * Every entry maps a name to the same string, so a lookup returns its own key, or null for an
 * unknown name.
 */
val VideoTransitionMap: Map<String, String> = mapOf(
    TransitionFade to TransitionFade,
    TransitionTurning to TransitionTurning,
    TransitionSwap to TransitionSwap,
    TransitionStretchIn to TransitionStretchIn,
    TransitionPageCurl to TransitionPageCurl,
    TransitionLensFlare to TransitionLensFlare,
    TransitionStar to TransitionStar,
    TransitionDipToBlack to TransitionDipToBlack,
    TransitionDipToWhite to TransitionDipToWhite,
    TransitionPushToRight to TransitionPushToRight,
    TransitionPushToTop to TransitionPushToTop,
    TransitionUpperLeftInto to TransitionUpperLeftInto
)

class VideoService {

    companion object {
        /**
         * Creates the shared instance only on the first call and keeps it afterwards; reading
         * instance before init has run throws, as with any uninitialized lateinit property.
         */
        fun init() {
            if (!this::instance.isInitialized) {
                instance = VideoService()
            }
        }
        lateinit var instance: VideoService
    }

    // Fetched from EditorEngine.getInstance() on the first template call and reset to null by
    // destroyData, so the next call fetches it again.
    var editorEngine: EditorEngine? = null
    var streamingContext: NvsStreamingContext? = null
    // Set only by addVideoTemplate; addTemplateByTimeline works on its parameter and leaves this
    // field unchanged.
    private var timeline: MeicamTimeline? = null

    private val audioService = AudioService()
    private val captionService = CaptionService()
    val videoDataService = VideoDataService()
    val videoEffectService = VideoEffectService()
    val cropperService = CropperService()
    // When true, a background image path is applied even if FileUtils reports that the file does
    // not exist.
    var isDebug = false
    var curTemplateIndex: TemplateIndex = TemplateIndex.TEMP_14

    fun addTemplateByTimeline(timeline: MeicamTimeline, dataModel: JRTemplateModel) {
        if (editorEngine == null) {
            editorEngine = EditorEngine.getInstance()
            streamingContext = editorEngine?.streamingContext
        }
        val videoTrack = timeline.getVideoTrack(0) ?: return
        editorEngine?.changeRatio(dataModel.aspectRatio)
        // Last index that both lists share, so only matching clip/resource pairs are processed;
        // e.g. 4 clips and 3 resources give 2. If either list is empty it is -1, and both the
        // recalculation and the clip loop do nothing.
        var minSize = min(videoTrack.videoClipList.size - 1, dataModel.resourceList.size - 1)
        // Positions are computed from the clips' current lengths before any clip is changed, so
        // the backward loop below cannot affect them.
        val pointList: ArrayList<Point> = recaculatePoint(minSize, dataModel, videoTrack.videoClipList)
        for (i in minSize downTo 0) {
            val resource = dataModel.resourceList[i]
            val clip = videoTrack.videoClipList[i]
            val point = pointList[i]
            // Clip sound is muted; any audio comes from the template tracks added after the loop.
            clip.volume = 0F
            clip.outPoint = point.outPoint
            clip.inPoint = point.inPoint
            // The trim length becomes the recalculated duration, measured from the clip's existing
            // trimIn.
            clip.setTrimOut(clip.trimIn + point.duration, true)
            clip.setTrimIn(clip.trimIn, true)
            // A mask takes precedence; the cropper is used only when there is no mask and
            // cropperRatio is nonzero.
            if (resource.maskModel != null && timeline != null) {
                videoEffectService.addMask(clip, timeline, resource.maskModel!!)
            } else if (resource.cropperRatio != 0F) {// 裁切/边框
                cropperService.setCropper(streamingContext, timeline, clip, resource)
            }
            // A background image wins over blur; blur is applied, with the radius passed as a
            // string, only when no usable image path exists and a radius is set.
            if (resource.backgroundUrl.isNotEmpty() && (FileUtils.isFileExists(resource.backgroundUrl) || isDebug)) {
                addBgImage(clip, resource.backgroundUrl)
            } else if (resource.backgroundBlurRadius != null) {
                addBgBlur(clip, resource.backgroundBlurRadius.toString())
            }
            for (resourcePackage in resource.resourcePackageList) {
                // Packages without an animation type are skipped.
                val animationType = resourcePackage.animationType?.toInt() ?: continue // 防止为空值而崩溃
                videoEffectService.handleAnimation(clip, animationType, resourcePackage)
            }
        }
        // Runs after every clip is re-timed, so the audio tracks below read timeline.duration
        // after those changes.
        addTransition(videoTrack, dataModel.transitionNameList)
        // With two or more URLs each one gets its own track over the timeline's duration; a list
        // of one or none falls back to the single audioUrl, and nothing is added if that is empty.
        if (dataModel.audioUrlList != null && (dataModel.audioUrlList?.size ?: 0) > 1) {
            for (url in dataModel.audioUrlList ?: arrayListOf()) {
                audioService.addAudioTrack(timeline, url, timeline.duration)
            }
        } else if (dataModel.audioUrl.isNotEmpty()) {
            audioService.addAudioTrack(timeline, dataModel.audioUrl, timeline.duration)
        }
        for (model in dataModel.captionModelList) {
            // A caption the service returns as null is skipped together with its packages.
            val caption = captionService.addCaption(timeline, model) ?: continue
            for (captionPackage in model.captionPackageList) {
                if (captionPackage.animationType != null) {
                    videoEffectService.handleCaptionAnimation(captionPackage.packageId, caption, captionPackage.duration, captionPackage.animationType!!)
                } else if (captionPackage.assetType == 8 || captionPackage.assetType == 9) {
                    videoEffectService.handleBubbleOrFlower(captionPackage.packageId, caption, captionPackage.assetType)
                }
            }
        }
    }

    fun addVideoTemplate(mediaList: java.util.ArrayList<MediaData>, dataModel: JRTemplateModel) {
        if (editorEngine == null) {
            editorEngine = EditorEngine.getInstance()
            streamingContext = editorEngine?.streamingContext
        }
        // The new timeline becomes both this field and the engine's current timeline; if creation
        // returns null, nothing is applied.
        val newTimeline = editorEngine?.createTimeline(mediaList)
        if (newTimeline != null) {
            timeline = newTimeline
            editorEngine?.setCurrentTimeline(newTimeline)
            Log.d("TAG", Gson().toJson(dataModel))
            val videoTrack = timeline?.getVideoTrack(0) ?: return
            editorEngine?.changeRatio(dataModel.aspectRatio)
            // Walks every clip from last to first and reads the resource at the same index.
            var i = videoTrack.videoClipList.size - 1
            while (i >= 0) {
                val resource = dataModel.resourceList[i]
                val clip = videoTrack.videoClipList[i]
                // Clip length before re-timing; it is read first because inPoint and outPoint are
                // overwritten next.
                val operateDuration = clip.outPoint - clip.inPoint
                clip.outPoint = resource.trimOut
                clip.inPoint = resource.trimIn
                // Uses the template span when it is shorter than the clip or when nvsVideoType is
                // 1, and the clip's own length otherwise. Unlike recaculatePoint, the in/out
                // points come straight from the resource's trimIn/trimOut instead of being
                // chained.
                val newOutPoint = if (operateDuration > resource.trimOut - resource.trimIn || clip.nvsVideoType == 1) {
                    resource.trimOut - resource.trimIn
                } else {
                    operateDuration
                }
                clip.setTrimOut(clip.trimIn + newOutPoint, true)
                clip.setTrimIn(clip.trimIn, true)
                // A local copy of the mutable field, so the null check allows a smart cast in the
                // mask call.
                val timeline = timeline
                if (resource.maskModel != null && timeline != null) {
                    videoEffectService.addMask(clip, timeline, resource.maskModel!!)
                } else if (resource.cropperRatio != 0F) {//裁切/边框
                    cropperService.setCropper(streamingContext, this.timeline, clip, resource)
                }

                if (resource.backgroundUrl.isNotEmpty() && (FileUtils.isFileExists(resource.backgroundUrl) || isDebug)) {
                    addBgImage(clip, resource.backgroundUrl)
                }
                for (resourcePackage in resource.resourcePackageList) {
                    val animationType = resourcePackage.animationType?.toInt() ?: continue
                    videoEffectService.handleAnimation(clip, animationType, resourcePackage)
                }
                i--
            }
            addTransition(videoTrack, dataModel.transitionNameList)
            // Only the single audioUrl is used here, over the new timeline's duration.
            audioService.addAudioTrack(this.timeline, dataModel.audioUrl, timeline!!.duration)
            for (model in dataModel.captionModelList) {
                val caption = captionService.addCaption(this.timeline, model) ?: continue
                for (captionPackage in model.captionPackageList) {
                    if (captionPackage.animationType != null) {
                        videoEffectService.handleCaptionAnimation(captionPackage.packageId, caption, captionPackage.duration, captionPackage.animationType!!)
                    } else if (captionPackage.assetType == 8 || captionPackage.assetType == 9) {
                        videoEffectService.handleBubbleOrFlower(captionPackage.packageId, caption, captionPackage.assetType)
                    }
                }
            }
        }
    }

    /**
     * 重新计算时间线
     */
    private fun recaculatePoint(minSize: Int, dataModel: JRTemplateModel, videoList:  MutableList<out MeicamVideoClip>): ArrayList<Point> {
        // Chains clips back to back: each inPoint is the previous outPoint, starting at 0.
        // Example: clip lengths 5 and 2 with template spans 3 and 4 give points 0–3 and 3–5,
        // because a template span is used only if it is shorter than the clip or nvsVideoType is
        // 1.
        val pointList = arrayListOf<Point>()
        val resourceList = dataModel.resourceList
        for (i in 0..minSize) {
            val point = Point()
            val resource = resourceList[i]
            val clip = videoList[i]
            val operateDuration = clip.outPoint - clip.inPoint
            val newOutPoint = resource.trimOut - resource.trimIn
            if (i == 0) {
                point.inPoint = 0
            } else {
                point.let { it.inPoint = pointList[i - 1].outPoint }
            }
            point.let { it.outPoint = point.inPoint + (if (clip.nvsVideoType == 1 || newOutPoint < operateDuration) newOutPoint else operateDuration) }
            point.duration = if (clip.nvsVideoType == 1 || newOutPoint < operateDuration) newOutPoint else operateDuration
            pointList.add(point)
        }
        return pointList
    }

    // Does nothing if either argument is null; otherwise the nth name is built as a builtin
    // transition at index n, counting from 0.
    private fun addTransition(videoTrack: MeicamVideoTrack?, transitionNameList: ArrayList<String>?) {
        if (videoTrack == null || transitionNameList == null) {
            return
        }
        var i = 0
        for (name: String in transitionNameList) {
            videoTrack.buildTransition(i, "builtin", name)
            i++
        }
    }

    // Applies the same background value to every clip on the track, without the file-existence
    // check used in the template paths.
    fun addBgImageForAll(videoTrack: MeicamVideoTrack, value: String) {
        for (clip in videoTrack.videoClipList) {
            addBgImage(clip, value)
        }
    }

    private fun addBgImage(editVideoClip: MeicamVideoClip, value: String) {
        // Image backgrounds use mode 3 and blur backgrounds use mode 2 in the same engine call;
        // with no engine set, nothing happens.
        editorEngine?.updateBlurAndColorBackground(editVideoClip, value, 3)
    }

    private fun addBgBlur(videoClip: MeicamVideoClip, value: String) {
        editorEngine?.updateBlurAndColorBackground(videoClip, value, 2)
    }

    // Drops the engine, context and timeline references; the sub-services and settings stay, and
    // the next template call fetches the engine again.
    fun destroyData() {
        editorEngine = null
        streamingContext = null
        timeline = null
    }
}
