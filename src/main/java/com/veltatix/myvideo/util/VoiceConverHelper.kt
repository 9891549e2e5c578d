/*
 * Turns video clips into timed caption words through speech recognition, and also sizes and styles
 * captions. startIdentify resets the shared state and starts one audio-only conversion per clip on
 * a single shared convertor, recording each output file with its clip in-point. onFinish sends
 * each finished file to getVoiceWord, which uploads it and shifts the returned word times onto the
 * timeline. checkCallback counts every finished conversion, whether it succeeded or failed. Once
 * that count reaches the number of files started, it deletes the temporary files, hands the
 * collected words to the listener and releases the convertor.
 */
package com.veltatix.myvideo.util

import android.graphics.Paint
import android.graphics.Rect
import android.util.Log
import com.jr.libbase.callback.LoadDataCallBack
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.api.VoiceWordInfo
import com.jr.libbase.network.postMusicData
import com.meicam.sdk.NvsColor
import com.meicam.sdk.NvsMediaFileConvertor
import com.meicam.sdk.NvsObject
import com.meicam.sdk.NvsTimeline
import com.veltatix.base.utils.FileUtils
import com.veltatix.base.utils.ScreenUtils
import com.veltatix.base.utils.TimeUtils
import com.veltatix.base.utils.ToastUtils
import com.veltatix.base.utils.Utils
import com.veltatix.engine.EditorEngine
import com.veltatix.engine.bean.MeicamCaptionClip
import com.veltatix.engine.bean.MeicamTimeline
import com.veltatix.engine.bean.MeicamVideoClip
import com.veltatix.engine.util.PathUtils
import com.veltatix.speaker.VoiceDictationHelper
import java.io.File
import java.util.Hashtable
import java.util.LinkedHashMap
import kotlin.jvm.JvmStatic
import kotlin.math.floor

/**
 * There is one process-wide instance, so every caller shares the lists, counter and listener; a
 * second startIdentify clears the state of a run that is still in progress.
 */
class VoiceConverHelper private constructor() : NvsMediaFileConvertor.MeidaFileConvertorCallback {

    /**
     * Created lazily in videoConverToAudio and released and set to null by finishConvert at the
     * end of an identification run.
     */
    private var mMediaConvert: NvsMediaFileConvertor? = null

    //识别出的文字
    private var captionList: MutableList<VoiceWordInfo> = mutableListOf()

    /**
     * Non-null only between startIdentify and delivery of the result; onFinish treats null as a
     * conversion that needs no recognition.
     */
    private var identifyListener: IdentifyListener? = null

    /**
     * Counts conversions that have been handled, successful or not; checkCallback compares it with
     * the size of audioConverMap.
     */
    private var converSize = 0

    //转换到临时文件，最后在清空，key=文件路径，value=起始位置
    private var audioConverMap: MutableMap<String, Long> = LinkedHashMap()

    //时间线
    private var mTimeline: MeicamTimeline? = null

    companion object {
        @JvmStatic
        fun get(): VoiceConverHelper {
            return Holder.INSTANCE
        }
    }

    /**
     * Holder is initialised on first access, so the instance is only built when get is first
     * called.
     */
    private object Holder {
        val INSTANCE = VoiceConverHelper()
    }

    /**
     * A zero errorCode leads to recognition of dstFile; any other code is shown to the user and
     * still counted, so the run can complete.
     */
    override fun onFinish(taskId: Long, srcFile: String, dstFile: String, errorCode: Int) {
        Log.d("caowj", "onFinish: errorCode = $errorCode srcFile = $srcFile dstFile = $dstFile")
        if (errorCode == 0) {
            // A conversion not started by startIdentify, e.g. music extraction, keeps its file.
            if (identifyListener == null) {
                return
            }
            getVoiceWord(dstFile)
        } else {
            ToastUtils.showShort("视频转音频报错：$errorCode")
            checkCallback()
        }
    }

    override fun onProgress(taskId: Long, progress: Float) {

    }

    override fun notifyAudioMuteRage(startTime: Long, endTime: Long, duration: Long) {
    }

    /**
     * mTimeline is stored even when the list is empty, but in that case the listener is never
     * called and no state is reset.
     */
    fun startIdentify(
        mTimeline: MeicamTimeline?, clipList: List<MeicamVideoClip>,
        listener: IdentifyListener
    ) {
        this.mTimeline = mTimeline
        if (clipList.isEmpty()) {
            Log.w("caowj", "视频片段列表为空")
            return
        }
        // The reset must come before the conversions start, so the completion threshold in
        // checkCallback counts only this run's files.
        audioConverMap.clear()
        identifyListener = listener
        captionList.clear()
        converSize = 0
        Log.d("caowj", "videoClipList=" + clipList.size)
        for (clip in clipList) {
            Log.d("caowj", "path=" + clip.filePath)
            videoConverToAudio(clip.filePath, clip.inPoint, clip.outPoint)
        }
    }

    /**
     * Converts the range [inPoint, outPoint] of srcFile to mono 16 kHz audio without video,
     * registers the output in audioConverMap, and returns the output path.
     */
    fun videoConverToAudio(srcFile: String?, inPoint: Long, outPoint: Long): String {
        Log.d("caowj", "开始转换: ,,inPoint = $inPoint,, outPoint = $outPoint")
        if (mMediaConvert == null) {
            mMediaConvert = NvsMediaFileConvertor()
        }
        mMediaConvert!!.setMeidaFileConvertorCallback(this, null)
        val params = Hashtable<String?, Any?>()
        // hashtable is the same object as params, so every entry written through it is passed to
        // convertMeidaFile.
        val hashtable: MutableMap<String?, Any?>? = params
        hashtable!!["convertor-no-video"] = true //只转音频
        hashtable["convertor-audio-channel-map"] = "left"
        hashtable["custom-audio-channel"] = 1 //音频声道数
        hashtable["custom-audio-pcm-file"] = false
        hashtable["custom-audio-sample-rate"] = 16000 //采样率
        // For example, inPoint 2000000 and outPoint 5000000 give "video_audio_<now
        // millis>_2000000_5000000_.mp3", so outputs of different clips get different names.
        val dstFile = getConvertFile("video_audio_" + TimeUtils.getNowMills() + "_" + inPoint + "_" + outPoint + "_.mp3")
        // The stored in-point is used later to move recognised word times from file-relative to
        // timeline positions.
        audioConverMap[dstFile] = inPoint
        mMediaConvert!!.convertMeidaFile(srcFile, dstFile, false, inPoint, outPoint, params)
        return dstFile
    }

    private fun getConvertFile(name: String): String {
        return Utils.getApp().getExternalFilesDir(PathUtils.AUDIO_CONVERT)?.absolutePath  + '/' + name
    }

    /**
     * Uploads one converted file. Each outcome (words, no words or an error) ends in exactly one
     * checkCallback call for this file.
     */
    private fun getVoiceWord(audioPath: String) {
        Log.d("caowj", "识别音频中的文字：$audioPath")
        val url = File(audioPath)
        postMusicData(url, object : LoadDataCallBack<MutableList<VoiceWordInfo>>() {
            override fun onSuccess(res: ResponseResult<MutableList<VoiceWordInfo>?>) {
                super.onSuccess(res)
                val data: MutableList<VoiceWordInfo> = res.data as MutableList<VoiceWordInfo>
                Log.d("caowj", "当前音频识别文字组数量：" + data.size)
                if (data.isEmpty()) {
                    checkCallback()
                    return
                }
                // If the path is not in the map, the offset falls back to 0 and the times stay
                // relative to the file.
                var inPoint: Long? = audioConverMap[audioPath]
                if (inPoint == null) {
                    inPoint = 0L
                }
                Log.d("caowj", "修改视频的起点位置：inPoint=$inPoint")
                for (info in data) {
                    // bg and ed are numeric strings, so a non-numeric value throws from toLong.
                    // For example, bg "1500" with inPoint 2000000 becomes 1500*1000+2000000 =
                    // "3500000".
                    info.bg = "${info.bg.toLong() * 1000 + inPoint}"
                    info.ed = "${info.ed.toLong() * 1000 + inPoint}"
                    captionList.add(info)
                }
                checkCallback()
            }

            override fun onError(code: Int, msg: String) {
                super.onError(code, msg)
                Log.d("caowj", "识别报错：$msg")
                checkCallback()
            }
        })
    }

    /**
     * For example, with three clips the map holds three entries, and only the third call
     * (converSize 3) deletes the files and notifies the listener. Once the map has been cleared, a
     * later call only releases the convertor, because the listener is already null.
     */
    private fun checkCallback() {
        converSize += 1
        if (converSize >= audioConverMap.size) {
            if (!audioConverMap.isEmpty()) {
                for (entry in audioConverMap.entries) {
                    FileUtils.delete(entry.key)
                }
                audioConverMap.clear()
            }
            // The listener receives captionList itself, so the next startIdentify empties that
            // same list.
            identifyListener?.onIdentify(captionList)
            identifyListener = null
            finishConvert()
        }
    }

    /**
     * Adds a caption from inPoint with duration outPoint - inPoint, for example 1000000 to 3000000
     * gives 2000000. It then wraps the caption and rebuilds it on a sticker-caption track whose
     * index EditorEngine picks for that span. It requires mTimeline to be set.
     */
    private fun addCaption(word: String, inPoint: Long, outPoint: Long) {
        Log.d("caowj", "添加字幕：$word,,$inPoint,,$outPoint")
        val nvsCaption = mTimeline!!.getObject().addModularCaption(
            word,
            inPoint, outPoint - inPoint
        )
        nvsCaption.setTextVerticalAlignment(4)
        nvsCaption.textColor = NvsColor(250f, 250f, 250f, 1f)
        nvsCaption.setDrawOutline(true)
        nvsCaption.outlineColor = NvsColor(0f, 0f, 0f, 1f)
        val captionClip = MeicamCaptionClip(nvsCaption, nvsCaption.text
            , nvsCaption.getInPoint(), nvsCaption.getOutPoint())
        val index = EditorEngine.getTrackIndex(mTimeline, captionClip.inPoint, captionClip.outPoint)
        val captionStickerTrack = mTimeline!!
            .addStickCaptionTrack(index, true)
        captionStickerTrack.zValue = captionClip.zValue
        captionStickerTrack.recoverFromTimelineData(captionClip.`object` as NvsObject)
    }

    /**
     * Each track is emptied by repeatedly removing the clip at index 0, because every removal
     * shifts the remaining clips down.
     */
    private fun removeAllCaption() {
        if (mTimeline != null) {
            Log.w("caowj", "字幕轨道数量：${mTimeline!!.stickerCaptionTrackCount}")
            for (i in 0 until mTimeline!!.stickerCaptionTrackCount) {
                val captionStickerTrack = mTimeline!!.findStickCaptionTrack(i)
                if (captionStickerTrack != null) {
                    //删除轨道上的旧字幕
                    while (captionStickerTrack.clipCount > 0) {
                        val captionClip = captionStickerTrack.getCaptionStickerClip(0)
                        if (captionClip != null) {
                            Log.d(
                                "caowj",
                                "Index0删除旧的字幕：${captionStickerTrack.removeStickerCaptionClip(
                                    captionClip, true
                                )}"
                            )
                        } else {
                            Log.w("caowj", "字幕轨道Index$i 字幕0 is null")
                        }
                    }
                }
            }
        }
    }

    private fun finishConvert() {
        mMediaConvert?.release()
        mMediaConvert = null
    }

    /**
     * The empty default body lets implementers omit onIdentify.
     */
    interface IdentifyListener {
        fun onIdentify(list: MutableList<VoiceWordInfo>) {}
    }

    /**
     * Estimates how many characters fit on one caption line and also replaces the shared
     * mTimeline. It returns -1 for a null timeline or a missing first video track. A temporary
     * caption supplies the default font size and is removed again.
     */
    fun getMaxCountOneLine(timeline: MeicamTimeline?, scaleX: Float): Int {
        mTimeline = timeline
        if (timeline == null) {
            return -1
        }
        val track = mTimeline!!.getVideoTrack(0) ?: return -1
        val clip = track.getVideoClip(0)
        val clipWidth = clip.originalWidth.toFloat()
        val clipHeight = clip.originalHeight.toFloat()
        Log.d("caowj", "视频片段宽：$clipWidth--高：$clipHeight")
        val screenWidth = ScreenUtils.getScreenWidth().toFloat()
        val resolution = mTimeline!!.videoResolution
        //时间线实际分辨率宽高
        var tl_width = resolution.imageWidth.toFloat()
        val tl_height = resolution.imageHeight.toFloat()
        //时间线的比例
        var tl_scale = tl_width / tl_height
        Log.w("caowj", "比例：$tl_width--$tl_height--$tl_scale")
        var finalWidth = screenWidth
        //临时添加一条字幕，用于读取默认字号
        val nvsTimeline = mTimeline!!.getObject()
        val testCaption = nvsTimeline.addModularCaption("测试字幕", 0, 20000000)
        var fontSize = testCaption.fontSize
        Log.d("caowj", "默认字幕size：$fontSize")
        // The exact float comparisons mean only ratios that compute to these exact values are
        // adjusted. For example, 1080x1440 gives 0.75, which scales the width by 0.75 and divides
        // the font size by 0.75; 16:9 and all other ratios keep both values.
        if (tl_scale != 1f) {
            if (tl_scale == 0.75f) {
                finalWidth *= tl_scale
                fontSize /= tl_scale
            } else if (tl_scale == 4.0f / 3) {
                fontSize *= tl_scale
            } else if (tl_scale == 16.0f / 9) {
            } else if (tl_scale == 9.0f / 16) {
                finalWidth *= tl_scale
            } else if (tl_scale == 1.0f / 2) {
                finalWidth *= tl_scale
                fontSize *= clipWidth / tl_width
            } else if (tl_scale == 2f) {
                // For a 2:1 timeline, the font size is divided by finalWidth / (clipWidth *
                // tl_width / finalWidth).
                val tl_width2 = clipWidth * tl_width / finalWidth
                fontSize /= finalWidth / tl_width2
            }
        }
        Log.d("caowj", "校正字幕size：$fontSize")
        var scaleValue = scaleX
        // On a square timeline scaleX is ignored and the divisor is 1.
        if (tl_width != tl_height) {
            scaleValue = scaleX
        } else {
            scaleValue = 1f
        }
        nvsTimeline.removeCaption(testCaption)
        val paint = Paint()
        paint.textSize = fontSize
        val rect = Rect()
        // Only the first character is measured, so the count assumes every character has that
        // width.
        paint.getTextBounds("测试字幕", 0, 1, rect)
        val width = rect.width()
        Log.w("caowj", "最终计算的宽度：$finalWidth")
        // For example, width 1080, a character 40 wide and scaleValue 1 give 27. A zero character
        // width makes the division infinite, and floor(...).toInt() then yields Int.MAX_VALUE.
        val countValue = finalWidth / width / scaleValue
        val intValue = floor(countValue).toInt()
        Log.w("caowj", "一行可以显示的数量：${countValue}--取整后：${intValue}")
        return intValue
    }

    /**
     * Does nothing while dictation is already listening. The prepared list picks the overload:
     * several entries start dictation on the whole list, one entry on that entry, and an empty
     * list starts nothing.
     */
    fun identifyVoiceWord(mSpeechListener: VoiceDictationHelper.SpeechListener) {
        if (VoiceDictationHelper.get().isListening) {
            return
        }
        val voiceList = mSpeechListener.onPrepare(0)
        if (voiceList.size > 1) {
            VoiceDictationHelper.get().startDictation(voiceList, mSpeechListener)
        } else if (voiceList.size == 1) {
            VoiceDictationHelper.get().startDictation(voiceList[0], mSpeechListener)
        }
    }

    /**
     * Applies a fixed style: white text, a black outline 10 wide, letter spacing 2, bold, and the
     * same scaleX on both axes. A null clip is only logged.
     */
    fun setCaptionStyle(captionClip: MeicamCaptionClip?, scaleX: Float) {
        if (captionClip == null) {
            Log.w("caowj", "captionClip is null")
            return
        }
        captionClip.setTextColor(floatArrayOf(250f, 250f, 250f, 1f))
        captionClip.isOutline = true
        captionClip.outlineWidth = 10f
        captionClip.setOutlineColor(floatArrayOf(0f, 0f, 0f, 1f))
        captionClip.letterSpacing = 2f
        captionClip.textAlignment = 1
        captionClip.setBold(true)
        captionClip.scaleY = scaleX
        captionClip.scaleX = scaleX
    }


}
