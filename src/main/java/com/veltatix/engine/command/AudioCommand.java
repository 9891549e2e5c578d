/*
 * Builds and resolves text tags that name an audio clip in the engine's current timeline. getTag
 * joins the prefix, the clip's track index and its create tag. getItByTag strips the prefix,
 * splits at the bar and scans that track's audio clips for the matching create tag.
 */
package com.veltatix.engine.command;

import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.ClipInfo;
import com.veltatix.engine.bean.MeicamAudioClip;
import com.veltatix.engine.bean.MeicamTimeline;

import java.util.List;

/**
 * Tags of audio clips: track index and create tag, and finding the clip of a tag in the current timeline.
 */
public class AudioCommand {
    private static final String TAG = "Audio";

    public static String getTag(MeicamAudioClip clip) {
        if (clip == null) {
            // A null clip gives an empty tag; getItByTag on it returns null because it splits into
            // one part.
            return "";
        }
        return TAG + clip.getTrackIndex() + "|" + clip.getCreateTag();
    }

    public static MeicamAudioClip getItByTag(String tag) {
        // "Audio2|abc" becomes ["2", "abc"]. replaceAll treats the prefix as a regex and removes
        // every occurrence of it, not just the leading one.
        String[] value = tag.replaceAll(TAG, "").split("\\|");
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        if (timeline == null || value.length < 2) {
            return null;
        }
        // A non-numeric index part makes parseInt throw NumberFormatException; a null track lookup
        // makes the result null.
        List<? extends ClipInfo<?>> clips = timeline.getAudioTrack(Integer.parseInt(value[0])) == null ? null : timeline.getAudioTrack(Integer.parseInt(value[0])).getAudioClipList();
        if (clips != null) {
            for (ClipInfo<?> clip : clips) {
                if (clip instanceof MeicamAudioClip && clip.sameCreateTag(value[1])) {
                    return (MeicamAudioClip) clip;
                }
            }
        }
        return null;
    }
}
