/*
 * Builds and resolves text tags that name a sticker clip in the engine's current timeline. getTag
 * joins the prefix, the clip's track index and its create tag. getItByTag strips the prefix,
 * splits at the bar and searches the sticker-and-caption track of that index.
 */
package com.veltatix.engine.command;

import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.ClipInfo;
import com.veltatix.engine.bean.MeicamStickerClip;
import com.veltatix.engine.bean.MeicamTimeline;

import java.util.List;

/**
 * Tags of stickers: track index and create tag, and finding the clip of a tag in the current timeline.
 */
public class StickerCommand {
    private static final String TAG = "Sticker";

    public static String getTag(MeicamStickerClip clip) {
        if (clip == null) {
            return "";
        }
        return TAG + clip.getTrackIndex() + "|" + clip.getCreateTag();
    }

    public static MeicamStickerClip getItByTag(String tag) {
        // "Sticker1|x" becomes ["1", "x"]. Missing parts give fewer than two values, and the
        // method returns null.
        String[] value = tag.replaceAll(TAG, "").split("\\|");
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        if (timeline == null || value.length < 2) {
            return null;
        }
        // A non-numeric index part makes parseInt throw NumberFormatException.
        List<? extends ClipInfo<?>> clips = timeline.findStickCaptionTrack(Integer.parseInt(value[0])) == null ? null : timeline.findStickCaptionTrack(Integer.parseInt(value[0])).getClipInfoList();
        if (clips != null) {
            for (ClipInfo<?> clip : clips) {
                // The track found here also holds captions, so instanceof keeps only sticker clips
                // whose create tag matches.
                if (clip instanceof MeicamStickerClip && clip.sameCreateTag(value[1])) {
                    return (MeicamStickerClip) clip;
                }
            }
        }
        return null;
    }
}
