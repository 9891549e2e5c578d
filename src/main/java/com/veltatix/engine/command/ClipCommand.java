/*
 * Changes a clip's in-point, out-point or z value and, unless told not to, first records the old
 * value as undo and the new value as redo through CommandUtil.saveOperate. The tag that identifies
 * a clip is built by the type-specific command helper for the clip's class, followed by "[" and
 * the clip's type string. getItByTag reverses that format, splitting at the last "[" and routing
 * the left part to the helper that matches the type. Because the same tag is used as the command
 * key, repeated edits of one clip reuse one command: the first old value stays as undo and the
 * latest value becomes redo.
 */
package com.veltatix.engine.command;

import android.util.Log;

import com.veltatix.engine.bean.ClipInfo;
import com.veltatix.engine.bean.MeicamAudioClip;
import com.veltatix.engine.bean.MeicamCaptionClip;
import com.veltatix.engine.bean.MeicamCompoundCaptionClip;
import com.veltatix.engine.bean.MeicamStickerClip;
import com.veltatix.engine.bean.MeicamTimelineVideoFilterAndAdjustClip;
import com.veltatix.engine.bean.MeicamTimelineVideoFxClip;
import com.veltatix.engine.bean.MeicamVideoClip;

import java.security.InvalidParameterException;

public class ClipCommand {
    public static void setInPoint(ClipInfo<?> clip, long inPoint, boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(clip);
            // Recording happens before setInPoint, so clip.getInPoint() still returns the value
            // that undo must restore.
            CommandUtil.saveOperate("ClipSetInPointCommand", new Object[]{clip.getInPoint(), new boolean[]{false}},
                    new Object[]{inPoint}, tag, tag);
        }
        clip.setInPoint(inPoint);
    }

    public static void setOutPoint(ClipInfo<?> clip, long outPoint, boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(clip);
            CommandUtil.saveOperate("ClipSetOutPointCommand", new Object[]{clip.getOutPoint(), new boolean[]{false}},
                    new Object[]{outPoint}, tag, tag);
        }
        clip.setOutPoint(outPoint);
    }

    public static void changeInAndOutPoint(ClipInfo<?> clip, long inPoint, long outPoint, boolean... needSaveOperate){
        // Both old values are read before either setter runs, because setting the in-point first
        // would otherwise change nothing here but could matter to a clip that adjusts its
        // out-point.
        long oldInPoint = clip.getInPoint();
        long oldOutPoint = clip.getOutPoint();
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(clip);
            CommandUtil.saveOperate("ClipChangeInAndOutPointCommand", new Object[]{oldInPoint, oldOutPoint, new boolean[]{false}},
                    new Object[]{inPoint, outPoint}, tag, tag);
        }
        Log.w("ClipCommand",oldInPoint+"--old--"+oldOutPoint+"--->"+inPoint+"--new--"+outPoint);
        clip.setInPoint(inPoint);
        clip.setOutPoint(outPoint);
    }

    public static void setZValue(ClipInfo<?> clip, float zValue, boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(clip);
            CommandUtil.saveOperate("ClipSetZCommand", new Object[]{clip.getZValue(), new boolean[]{false}},
                    new Object[]{zValue}, tag, tag);
        }
        clip.setZValue(zValue);
    }

    /**
     * Each supported clip class delegates to its own command helper; any other ClipInfo subclass
     * throws InvalidParameterException, so recording fails for it.
     */
    private static String getTag(ClipInfo<?> clip){
        String tag;
        if (clip instanceof MeicamAudioClip) {
            tag = AudioCommand.getTag((MeicamAudioClip)clip);
        } else if (clip instanceof MeicamStickerClip) {
            tag = StickerCommand.getTag((MeicamStickerClip) clip);
        } else if(clip instanceof MeicamCaptionClip){
            tag = CaptionCommand.getTag((MeicamCaptionClip) clip);
        } else if(clip instanceof MeicamCompoundCaptionClip){
            tag = CompCaptionCommand.getTag((MeicamCompoundCaptionClip) clip);
        } else if(clip instanceof MeicamVideoClip){
            tag = VideoClipCommand.getTag((MeicamVideoClip) clip);
        }else if(clip instanceof MeicamTimelineVideoFilterAndAdjustClip){
            tag = FilterAndAdjustClipCommand.getTag((MeicamTimelineVideoFilterAndAdjustClip) clip);
        } else if(clip instanceof MeicamTimelineVideoFxClip){
            tag = TimelineFxCommand.getTag((MeicamTimelineVideoFxClip) clip);
        }else {
            throw new InvalidParameterException("Please support the class of ClipInfo");
        }
        // For example, a helper tag "T" and a caption clip give "T[caption".
        return  tag+"["+clip.getType();
    }

    public static ClipInfo<?> getItByTag(String tag){
        ClipInfo<?> clipInfo = null;
        // lastIndexOf keeps any "[" inside the helper tag intact: "a[b[caption" splits into "a[b"
        // and "caption".
        int index = tag.lastIndexOf("[");
        String clipTag="";
        // When there is no "[" (index -1) or it is the first character, clipTag stays empty; with
        // -1, clipType becomes the whole tag.
        if(index > 0){
            clipTag = tag.substring(0,index);
        }
        String clipType = tag.substring(index+1);
        // A type not listed here leaves clipInfo null; filter and adjust clips share one resolver,
        // as do video and image clips.
        switch (clipType){
            case "caption":
                clipInfo = CaptionCommand.getItByTag(clipTag);
                break;
            case "sticker":
                clipInfo = StickerCommand.getItByTag(clipTag);
                break;
            case "compound_caption":
                clipInfo = CompCaptionCommand.getItByTag(clipTag);
                break;
            case "timelineFilter":
            case "timelineAdjust":
                clipInfo = FilterAndAdjustClipCommand.getItByTag(clipTag);
                break;
            case "timelineVideoFx":
                clipInfo = TimelineFxCommand.getItByTag(clipTag);
                break;
            case "audio":
                clipInfo = AudioCommand.getItByTag(clipTag);
                break;
            case "video":
            case "image":
                clipInfo = VideoClipCommand.getItByTag(clipTag);
                break;
        }
        return clipInfo;
    }
}
