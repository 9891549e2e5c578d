package com.veltatix.engine.command;

import android.graphics.Color;

import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.ClipInfo;
import com.veltatix.engine.bean.MeicamCompoundCaptionClip;
import com.veltatix.engine.bean.MeicamCompoundCaptionItem;
import com.veltatix.engine.bean.MeicamTimeline;

import java.util.List;

/**
 * Tags of compound captions: track index and create tag, and finding the clip of a tag in the current timeline;
 * the text and color of a caption's parts.
 */
public class CompCaptionCommand {
    private static final String TAG = "CompCaption";

    public static String getTag(MeicamCompoundCaptionClip clip) {
        if (clip == null) {
            return "";
        }
        return TAG + clip.getTrackIndex() + "|" + clip.getCreateTag();
    }

    /** Gives the part at index its text. */
    public static void setText(MeicamCompoundCaptionClip clip, int index, String text) {
        MeicamCompoundCaptionItem item = clip.getCaptionItem(index);
        if (item != null) {
            item.setText(text);
            clip.bindToTimeline();
        }
    }

    /** Gives the part at index its color, a "#AARRGGBB" or "#RRGGBB" string. */
    public static void setTextColor(MeicamCompoundCaptionClip clip, int index, String color) {
        MeicamCompoundCaptionItem item = clip.getCaptionItem(index);
        if (item != null) {
            int value = Color.parseColor(color);
            item.setTextColor(new float[]{Color.red(value) / 255f, Color.green(value) / 255f, Color.blue(value) / 255f, Color.alpha(value) / 255f});
            clip.bindToTimeline();
        }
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
