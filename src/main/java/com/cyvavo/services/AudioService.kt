/*
 * Adds one audio clip from a file path to a new audio track on a timeline.
 */
package com.cyvavo.services

import com.cyvavo.utils.FileUtils
import com.veltatix.engine.bean.MeicamTimeline

class AudioService {

    fun addAudioTrack(timeLine: MeicamTimeline?, path: String, duration: Long) {
        // Nothing happens for a null timeline, or for a missing file unless debug mode is on.
        if (timeLine != null && (FileUtils.isFileExists(path) || VideoService.instance.isDebug)) {
            // The current track count is passed as the index, so with two tracks the new one is
            // requested at index 2.
            val audioTrackCount = timeLine.audioTrackCount
            val audioTrack =
                timeLine.appendAudioTrack(audioTrackCount.toInt())
            audioTrack.addAudioClip(path, 0, 0, duration)
        }
    }
}
