/*
 * Builds and resolves text tags that name a timeline effect clip in the engine's current timeline.
 * getTag joins the prefix, the clip's track index and its create tag. getItByTag strips the
 * prefix, splits at the bar and searches the timeline fx track of that index.
 */
package com.veltatix.engine.command;

import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.ClipInfo;
import com.veltatix.engine.bean.MeicamTimelineVideoFxClip;
import com.veltatix.engine.bean.MeicamTimeline;

import java.util.List;

/**
 * Tags of timeline effects: track index and create tag, and finding the clip of a tag in the current timeline.
 */
public class TimelineFxCommand {
    private static final String TAG = "TimelineFx";

    public static String getTag(MeicamTimelineVideoFxClip clip) {
        if (clip == null) {
            return "";
        }
        return TAG + clip.getTrackIndex() + "|" + clip.getCreateTag();
    }

    public static MeicamTimelineVideoFxClip getItByTag(String tag) {
        // "TimelineFx3|k" becomes ["3", "k"]. With fewer than two parts, or no current timeline,
        // the method returns null.
        String[] value = tag.replaceAll(TAG, "").split("\\|");
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        if (timeline == null || value.length < 2) {
            return null;
        }
        // Same track list that filter-and-adjust tags search; a non-numeric index makes parseInt
        // throw.
        List<? extends ClipInfo<?>> clips = timeline.getTimelineFxTrack(Integer.parseInt(value[0])) == null ? null : timeline.getTimelineFxTrack(Integer.parseInt(value[0])).getClipList();
        if (clips != null) {
            for (ClipInfo<?> clip : clips) {
                // instanceof keeps only effect clips of this type; the first one with a matching
                // create tag is returned.
                if (clip instanceof MeicamTimelineVideoFxClip && clip.sameCreateTag(value[1])) {
                    return (MeicamTimelineVideoFxClip) clip;
                }
            }
        }
        return null;
    }
}
