package com.veltatix.engine.command;

import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.ClipInfo;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.bean.MeicamVideoFx;
import com.veltatix.engine.bean.MeicamTimeline;

import java.util.List;

/**
 * Tags of video clips: track index and create tag, and finding the clip of a tag in the current timeline.
 */
public class VideoClipCommand {
    private static final String TAG = "VideoClip";

    public static String getTag(MeicamVideoClip clip) {
        if (clip == null) {
            return "";
        }
        return TAG + clip.getTrackIndex() + "|" + clip.getCreateTag();
    }

    public static MeicamVideoClip getItByTag(String tag) {
        String[] value = tag.replaceAll(TAG, "").split("\\|");
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        if (timeline == null || value.length < 2) {
            return null;
        }
        List<? extends ClipInfo<?>> clips = timeline.getVideoTrack(Integer.parseInt(value[0])) == null ? null : timeline.getVideoTrack(Integer.parseInt(value[0])).getVideoClipList();
        if (clips != null) {
            for (ClipInfo<?> clip : clips) {
                if (clip instanceof MeicamVideoClip && clip.sameCreateTag(value[1])) {
                    return (MeicamVideoClip) clip;
                }
            }
        }
        return null;
    }

    /**
     * Sets the clip's trim in and out points of its file (out first when it grows, so the two never
     * cross); affectSibling moves the clips after it. No undo step is recorded for this change,
     * whatever needSaveOperate says.
     */
    public static void changeTrimInAndOut(MeicamVideoClip clip, long trimIn, long trimOut, boolean affectSibling, boolean needSaveOperate) {
        if (clip == null) {
            return;
        }
        if (trimOut > clip.getTrimOut()) {
            clip.setTrimOut(trimOut, affectSibling);
            clip.setTrimIn(trimIn, affectSibling);
        } else {
            clip.setTrimIn(trimIn, affectSibling);
            clip.setTrimOut(trimOut, affectSibling);
        }
    }

    /** Sets the trim in point of the clip's file; affectSibling moves the clips after it. */
    public static void setTrimIn(MeicamVideoClip clip, long trimIn, boolean affectSibling) {
        clip.setTrimIn(trimIn, affectSibling);
    }

    public static void setTrimOut(MeicamVideoClip clip, long trimOut, boolean affectSibling) {
        clip.setTrimOut(trimOut, affectSibling);
    }

    /** Adds an effect after the clip's others; null without a clip. No undo step is recorded. */
    public static MeicamVideoFx appendFx(MeicamVideoClip clip, String type, String subType, String desc) {
        return clip == null ? null : clip.appendFx(type, subType, desc);
    }
}
