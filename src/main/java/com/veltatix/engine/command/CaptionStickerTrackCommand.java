/*
 * Wraps each add, remove and re-sort on a sticker/caption track so the edit is applied and then,
 * unless the caller passes false, recorded as an undoable command through CommandUtil.saveOperate.
 * Each recording names a command class, an undo argument array, a redo argument array, a track tag
 * built from the track index, and a key that appends the clip's in-point to that tag. Adds and
 * removes record only after the track reports success, so a null or false result leaves no entry.
 * getItByTag turns a tag back into a live track on the current timeline, creating the track if it
 * is absent.
 */
package com.veltatix.engine.command;

import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.ClipInfo;
import com.veltatix.engine.bean.MeicamCaptionClip;
import com.veltatix.engine.bean.MeicamCompoundCaptionClip;
import com.veltatix.engine.bean.MeicamStickerCaptionTrack;
import com.veltatix.engine.bean.MeicamStickerClip;
import com.veltatix.engine.bean.MeicamTimeline;

public class CaptionStickerTrackCommand {
    /**
     * Prefix shared by getTag, which appends the track index, and getItByTag, which strips it off
     * again.
     */
    private static String TAG = "captionStickerTrack";

    /**
     * Finds the clip that starts at inPoint and delegates; delNv is passed unchanged to the
     * track's removal.
     */
    public static boolean removeClip(MeicamStickerCaptionTrack captionTrack, boolean delNv, long inPoint, boolean... needSaveOperate) {
        return removeClip(captionTrack, captionTrack.getCaptionStickerClip(inPoint), delNv, needSaveOperate);
    }

    public static boolean removeClip(MeicamStickerCaptionTrack captionTrack, long inPoint, boolean... needSaveOperate) {
        // Convenience form that always passes delNv as true.
        return removeClip(captionTrack, true, inPoint, needSaveOperate);
    }

    public static boolean removeClip(MeicamStickerCaptionTrack captionTrack, ClipInfo<?> captionStickerClip, boolean delNv, boolean... needSaveOperate) {
        boolean removed = captionTrack.removeStickerCaptionClip(captionStickerClip, delNv);
        // Nothing is recorded when the track did not remove the clip, so a failed removal leaves
        // no undo entry.
        if (removed && CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(captionTrack);
            // The key pairs the track with the clip's start, e.g. track 2 and in-point 500000 give
            // "captionStickerTrack2500000".
            String tagAndKey = tag + captionStickerClip.getInPoint();
            // Undo and redo each get a separate clone(false) of the removed clip, so later changes
            // to one argument set do not reach the other.
            CommandUtil.saveOperate("CaptionStickerRemoveCommand", new Object[]{captionStickerClip.clone(false), true, false},
                    new Object[]{captionStickerClip.clone(false), true}, tag, tagAndKey);
        }
        return removed;
    }

    public static MeicamStickerClip addSticker(MeicamStickerCaptionTrack captionTrack, long inPoint, long outPoint, String limitedAnimatedStickerPackageId, boolean isSticker, String captionJsonString, boolean... needSaveOperate) {
        MeicamStickerClip clip = captionTrack.addSticker(inPoint, outPoint, limitedAnimatedStickerPackageId, isSticker, captionJsonString);
        // A null result means the track created no sticker, so no command is recorded.
        if (clip == null) {
            return null;
        }
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(captionTrack);
            String tagAndKey = tag + inPoint;
            // Undo gets only the in-point plus a boolean[]{false}, the same shape as the
            // needSaveOperate varargs with false; redo keeps every creation argument so the add
            // can be replayed.
            CommandUtil.saveOperate("StickerAddCommand", new Object[]{inPoint, new boolean[]{false}},
                    new Object[]{inPoint, outPoint, limitedAnimatedStickerPackageId, isSticker, captionJsonString}, tag, tagAndKey);
        }
        return clip;
    }

    public static MeicamStickerClip addSticker(MeicamStickerCaptionTrack captionTrack, MeicamStickerClip stickerClip, boolean... needSaveOperate) {
        MeicamStickerClip clip = captionTrack.addSticker(stickerClip);
        if (clip == null) {
            return null;
        }
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(captionTrack);
            String tagAndKey = tag + stickerClip.getInPoint();
            // Redo here keeps the returned clip object rather than creation arguments; undo
            // locates it by the returned clip's in-point.
            CommandUtil.saveOperate("StickerAddCommand1", new Object[]{clip.getInPoint(), new boolean[]{false}},
                    new Object[]{clip}, tag, tagAndKey);
        }
        return clip;
    }

    public static MeicamCompoundCaptionClip addCompoundCaption(MeicamStickerCaptionTrack captionTrack, MeicamCompoundCaptionClip compoundCaptionClip, boolean... needSaveOperate) {
        MeicamCompoundCaptionClip clip = captionTrack.addCompoundCaption(compoundCaptionClip);
        if (clip == null) {
            return null;
        }
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(captionTrack);
            String tagAndKey = tag + compoundCaptionClip.getInPoint();
            // Same recording pattern as the clip-object sticker add, under the compound caption
            // command class.
            CommandUtil.saveOperate("CompCaptionAddCommand", new Object[]{clip.getInPoint(), new boolean[]{false}},
                    new Object[]{clip}, tag, tagAndKey);
        }
        return clip;
    }

    public static MeicamCompoundCaptionClip addCompoundCaption(MeicamStickerCaptionTrack captionTrack, long inPoint, long outPoint, String modularId, boolean... needSaveOperate) {
        MeicamCompoundCaptionClip clip = captionTrack.addCompoundCaption(inPoint, outPoint, modularId);
        if (clip == null) {
            return null;
        }
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(captionTrack);
            String tagAndKey = tag + inPoint;
            // Redo keeps the creation arguments (in-point, out-point, modular id), while undo uses
            // the in-point of the clip the track actually returned.
            CommandUtil.saveOperate("CompCaptionAddCommand1", new Object[]{clip.getInPoint(), new boolean[]{false}},
                    new Object[]{inPoint, outPoint, modularId}, tag, tagAndKey);
        }
        return clip;
    }

    public static MeicamCaptionClip addModularCaption(MeicamStickerCaptionTrack captionTrack, String modularId, long inPoint, long outPoint, boolean... needSaveOperate) {
        MeicamCaptionClip clip = captionTrack.addModularCaption(modularId, inPoint, outPoint);
        if (clip == null) {
            return null;
        }
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(captionTrack);
            String tagAndKey = tag + inPoint;
            // The redo argument order (id, in, out) matches this method's parameters, not the
            // track-first order of the compound caption variant.
            CommandUtil.saveOperate("CaptionAddModularCommand", new Object[]{inPoint, new boolean[]{false}},
                    new Object[]{modularId, inPoint, outPoint}, tag, tagAndKey);
        }
        return clip;
    }

    public static MeicamCaptionClip addModularCaption(MeicamStickerCaptionTrack captionTrack, MeicamCaptionClip captionClip, boolean... needSaveOperate) {
        MeicamCaptionClip clip = captionTrack.addModularCaption(captionClip);
        if (clip == null) {
            return null;
        }
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(captionTrack);
            String tagAndKey = tag + captionClip.getInPoint();
            CommandUtil.saveOperate("CaptionAddModularCommand1", new Object[]{captionClip.getInPoint(), new boolean[]{false}},
                    new Object[]{captionClip}, tag, tagAndKey);
        }
        return clip;
    }

    public static MeicamCaptionClip addNormalCaption(MeicamStickerCaptionTrack captionTrack, String text, long inPoint, long outPoint, boolean... needSaveOperate) {
        MeicamCaptionClip clip = captionTrack.addNormalCaption(text, inPoint, outPoint);
        if (clip == null) {
            return null;
        }
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(captionTrack);
            String tagAndKey = tag + inPoint;
            // Redo keeps the caption text with its time range so the caption can be rebuilt on
            // replay.
            CommandUtil.saveOperate("CaptionAddNormalCommand", new Object[]{inPoint, new boolean[]{false}},
                    new Object[]{text, inPoint, outPoint}, tag, tagAndKey);
        }
        return clip;
    }

    public static ClipInfo<?> addClip(MeicamStickerCaptionTrack captionTrack, ClipInfo<?> captionStickerClip, boolean add2Nv, boolean needSaveOperate) {
        // Unlike the other methods, this takes a plain boolean instead of varargs.
        ClipInfo<?> clip = captionTrack.addCaptionSticker(captionStickerClip, add2Nv);
        // needSaveOperate is a plain flag here, so it is tested directly instead of through
        // CommandUtil.needSaveOperate.
        if (clip != null && needSaveOperate) {
            String tag = getTag(captionTrack);
            String tagAndKey = tag + captionStickerClip.getInPoint();
            CommandUtil.saveOperate("CaptionStickerAddCommand", new Object[]{captionStickerClip.clone(false), true, new boolean[]{false}},
                    new Object[]{captionStickerClip.clone(false), true}, tag, tagAndKey);
        }
        return clip;
    }

    public static void reSort(MeicamStickerCaptionTrack captionTrack, boolean... needSaveOperate) {
        // Recorded before sorting, with an empty redo array; the key equals the tag, so repeated
        // re-sorts of one track reuse a single command.
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(captionTrack);
            CommandUtil.saveOperate("CaptionStickerReSortCommand", new Object[]{new boolean[]{false}},
                    new Object[]{}, tag, tag);
        }
        captionTrack.reSort();
    }

    private static String getTag(MeicamStickerCaptionTrack captionTrack) {
        // For example, a track at index 3 yields "captionStickerTrack3".
        return TAG + captionTrack.getIndex();
    }

    public static MeicamStickerCaptionTrack getItByTag(String tag){
        // Expects the bare tag, not the tag-plus-in-point key: "captionStickerTrack3" gives 3, but
        // "captionStickerTrack3500000" would parse as 3500000; a non-numeric remainder makes
        // parseInt throw NumberFormatException.
        int index = Integer.parseInt(tag.replaceAll(TAG, ""));
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        // With no current timeline there is nothing to resolve against, so null is returned.
        if(timeline == null){
            return null;
        }
        MeicamStickerCaptionTrack captionTrack = timeline.findStickCaptionTrack(index);
        if(captionTrack == null){
            // A missing track is recreated at the same index so a replayed command has a target.
            captionTrack = timeline.addStickCaptionTrack(index);
        }
        return captionTrack;
    }

}
