/*
 * Receives speech-recognition callbacks for a video's audio and writes the recognized text into
 * the activity's text field. onPrepare supplies a single parameter entry carrying the path and the
 * duration multiplied by 1000. onSampleResult joins the result pieces into the field. onError and
 * onEndOfSpeech both hide the loading indicator, and onEndOfSpeech also removes the video file
 * when isDelete is set.
 */
package com.cyvavo.modules.piece.word

import com.iflytek.cloud.SpeechError
import com.jr.libbase.extension.hideCustomLoading
import com.jr.libbase.extension.showToast
import com.veltatix.speaker.VoiceDictationHelper
import com.veltatix.speaker.bean.Speech
import com.veltatix.speaker.bean.VoiceParam
import java.io.File

/**
 * Description:从视频中拿到文字的监听
 */
class PickVideoSpeechListener(private val videoPath: String?, private val duration: Long,
                              private val isDelete: Boolean, private val activity: WordToPieceActivity) : VoiceDictationHelper.SpeechListener() {
    override fun onBeginOfSpeech() {}

    override fun onEndOfSpeech() {
        // The !! throws if videoPath is null, so a non-null path is required by the time speech
        // ends.
        val file = File(videoPath!!)
        if (isDelete && file.exists()) {
            file.delete()
        }
        hideCustomLoading()
    }

    override fun onError(p0: SpeechError?) {
        hideCustomLoading()
        if (null != p0 && !p0.message.isNullOrEmpty()){
            p0.message.toString().showToast()
        }else{
            "识别错误！".showToast()
        }
    }

    override fun onPrepare(type: Int): MutableList<VoiceParam?> {
        val list: MutableList<VoiceParam?> = ArrayList<VoiceParam?>()
        val voiceParam = VoiceParam()
        voiceParam.path = videoPath
        // Both limits get the same scaled value, e.g. a duration of 12 becomes 12000.
        voiceParam.trOutP = duration * 1000
        voiceParam.outP = duration * 1000
        list.add(voiceParam)
        return list
    }

    override fun onSampleResult(result: Speech?) {
        hideCustomLoading()
        if (!result?.text.isNullOrEmpty()) {
            "文案提取完成".showToast()
            var text = ""

            result?.text?.run {
                // Pieces are concatenated in order with no separator between them.
                for (c in this) text += c.text
            }
            activity.binding.etText.setText(text)
        } else {
            "视频中未识别到文案！".showToast()
        }
    }
}
