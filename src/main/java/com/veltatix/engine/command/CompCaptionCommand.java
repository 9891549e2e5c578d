package com.veltatix.engine.command;

import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.ClipInfo;
import com.veltatix.engine.bean.MeicamCompoundCaptionClip;
import com.veltatix.engine.bean.MeicamTimeline;

import java.util.List;

/**
 * Tags of compound captions: track index and create tag, and finding the clip of a tag in the current timeline.
 */
public class CompCaptionCommand {
    private static final String TAG = "CompCaption";

    public static String getTag(MeicamCompoundCaptionClip clip) {
        if (clip == null) {
            return "";
        }
        return TAG + clip.getTrackIndex() + "|" + clip.getCreateTag();
    }

    public static MeicamCompoundCaptionClip getItByTag(String tag) {
        String[] value = tag.replaceAll(TAG, "").split("\\|");
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        if (timeline == null || value.length < 2) {
            return null;
        }
        List<? extends ClipInfo<?>> clips = timeline.findStickCaptionTrack(Integer.parseInt(value[0])) == null ? null : timeline.findStickCaptionTrack(Integer.parseInt(value[0])).getClipInfoList();
        if (clips != null) {
            for (ClipInfo<?> clip : clips) {
                if (clip instanceof MeicamCompoundCaptionClip && clip.sameCreateTag(value[1])) {
                    return (MeicamCompoundCaptionClip) clip;
                }
            }
        }
        return null;
    }
}
