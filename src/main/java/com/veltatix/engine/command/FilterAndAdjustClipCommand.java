/*
 * Builds and resolves text tags that name a filter-and-adjust clip in the engine's current
 * timeline. getTag joins the prefix, the clip's track index and its create tag. getItByTag
 * reverses this: it strips the prefix, splits at the bar, looks up that timeline fx track and
 * returns the first clip of this type whose create tag matches.
 */
package com.veltatix.engine.command;

import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.ClipInfo;
import com.veltatix.engine.bean.MeicamTimelineVideoFilterAndAdjustClip;
import com.veltatix.engine.bean.MeicamTimeline;

import java.util.List;

/**
 * Tags of timeline filters and adjustments: track index and create tag, and finding the clip of a tag in the current timeline.
 */
public class FilterAndAdjustClipCommand {
    private static final String TAG = "FilterAndAdjust";

    public static String getTag(MeicamTimelineVideoFilterAndAdjustClip clip) {
        if (clip == null) {
            return "";
        }
        // A tag for track 0 with create tag t1 reads "FilterAndAdjust0|t1".
        return TAG + clip.getTrackIndex() + "|" + clip.getCreateTag();
    }

    public static MeicamTimelineVideoFilterAndAdjustClip getItByTag(String tag) {
        // "FilterAndAdjust0|t1" becomes ["0", "t1"]. A tag without a bar gives one part and
        // returns null below.
        String[] value = tag.replaceAll(TAG, "").split("\\|");
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        if (timeline == null || value.length < 2) {
            return null;
        }
        // A non-numeric index part makes parseInt throw NumberFormatException.
        List<? extends ClipInfo<?>> clips = timeline.getTimelineFxTrack(Integer.parseInt(value[0])) == null ? null : timeline.getTimelineFxTrack(Integer.parseInt(value[0])).getClipList();
        if (clips != null) {
            for (ClipInfo<?> clip : clips) {
                // The list can hold other clip types; instanceof skips them, and the first match
                // wins.
                if (clip instanceof MeicamTimelineVideoFilterAndAdjustClip && clip.sameCreateTag(value[1])) {
                    return (MeicamTimelineVideoFilterAndAdjustClip) clip;
                }
            }
        }
        return null;
    }
}
