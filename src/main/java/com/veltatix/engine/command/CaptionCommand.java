/*
 * Applies changes to a caption clip (scale, translation, rotation or one of the numbered
 * properties) and can record each change through CommandUtil.saveOperate. Each record holds the
 * values that reverse the change and the values that repeat it. Every record is keyed by a caption
 * tag from getTag, which getItByTag later parses to find the clip again in the current timeline's
 * sticker-caption track. Scaling and rotation record before they touch the clip, translation
 * records after, and setParamWidthOld reads the old value just before writing the new one.
 */
package com.veltatix.engine.command;

import android.graphics.PointF;

import com.veltatix.base.utils.LogUtils;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.ClipInfo;
import com.veltatix.engine.bean.MeicamCaptionClip;
import com.veltatix.engine.bean.MeicamStickerCaptionTrack;

import java.util.UUID;

public class CaptionCommand {

    private static String TAG = "Caption";

    /**
     * These codes select the property for the paramType argument of setParam and setParamWidthOld.
     * Each code is also stored in the recorded operation and appended to its operation tag, so
     * renumbering one changes which property an existing record refers to.
     */
    public static final int PARAM_LETTER_SPACING = 1;
    public static final int PARAM_TEXT = 2;
    public static final int PARAM_CAPTION_STYLE = 3;
    public static final int PARAM_SCALE_X = 4;
    public static final int PARAM_SCALE_Y = 5;
    public static final int PARAM_ROTATION = 6;
    public static final int PARAM_TRANS_X = 7;
    public static final int PARAM_TRANS_Y = 8;
    public static final int PARAM_FONT = 9;
    public static final int PARAM_FONT_PATH = 10;
    public static final int PARAM_TEXT_COLOR = 11;
    public static final int PARAM_IS_BOLD = 12;
    public static final int PARAM_IS_ITALIC = 13;
    public static final int PARAM_IS_SHADOW = 14;
    public static final int PARAM_IS_OUTLINE = 15;
    public static final int PARAM_OUTLINE_COLOR = 16;
    public static final int PARAM_BACKGROUND_COLOR = 17;
    public static final int PARAM_OUTLINE_WIDTH = 18;
    public static final int PARAM_BACKGROUND_RADIUS = 19;
    public static final int PARAM_LINE_SPACING = 20;
    public static final int PARAM_TEXT_ALIGNMENT = 21;
    public static final int PARAM_RICH_WORD = 22;
    public static final int PARAM_BUBBLE = 23;
    public static final int PARAM_COMP_ANIMATION = 24;
    public static final int PARAM_COMP_ANIMATION_DURATION = 25;
    public static final int PARAM_IN_ANIMATION = 26;
    public static final int PARAM_IN_ANIMATION_DURATION = 27;
    public static final int PARAM_OUT_ANIMATION = 28;
    public static final int PARAM_OUT_ANIMATION_DURATION = 29;
    public static final int PARAM_OPERATION_TYPE = 30;

    /**
     * Scales the caption by the factor about the point (x, y). When recording, the reverse factor
     * is 1 / scale, so 2 records 0.5, and under float division a scale of 0 records Infinity.
     */
    public static void scaleCaption(MeicamCaptionClip caption, float scale, float x, float y, boolean... needSaveOperation) {
        if (CommandUtil.needSaveOperate(needSaveOperation)) {
            String tag = getTag(caption);
            // A random UUID gives every scale record its own operation tag, unlike
            // setParamWidthOld, whose tag repeats for the same clip and property.
            String operateTag = tag + UUID.randomUUID();
            float xv;
            float yv;
            // The reverse pivots on the clip's own scale anchor when it has one, and that anchor
            // is read here before the scale is applied. The given point is used only when the
            // anchor is null.
            PointF pointF = caption.getAnchorForScale();
            if (pointF != null) {
                xv = pointF.x;
                yv = pointF.y;
            } else {
                xv = x;
                yv = y;
            }
            CommandUtil.saveOperate("CaptionScaleParamCommand",
                    new Object[]{1f / scale, xv, yv, new boolean[]{false}},
                    new Object[]{scale, x, y}, tag, operateTag);
        }
        caption.scaleCaption(scale, new PointF(x, y));
    }

    /**
     * Same as setParamWidthOld with no old value, so the value to restore is read from the clip
     * itself.
     */
    public static boolean setParam(MeicamCaptionClip captionClip, int paramType, Object param, boolean... needSaveOperation) {
        return setParamWidthOld(captionClip, paramType, null, param, needSaveOperation);
    }

    /**
     * Writes param into the property chosen by paramType. It returns false only when one of the
     * uuid setters (rich word, bubble, combination, in or out animation) reports failure, and
     * every other case returns true. When oldParam is non-null, it is recorded as the value to
     * restore in place of the value read from the clip.
     */
    public static boolean setParamWidthOld(MeicamCaptionClip captionClip, int paramType, Object oldParam, Object param, boolean... needSaveOperation) {
        Object lastParam = null;
        boolean res = true;
        try {
            // Each case reads the current value into lastParam before it calls the setter. param
            // must have the type that case casts to, for example Float for spacing and scale,
            // float[] for colors, and Integer for alignment, durations and operation type.
            switch (paramType) {
                case PARAM_LETTER_SPACING:
                    lastParam = captionClip.getLetterSpacing();
                    captionClip.setLetterSpacing((Float) param);
                    break;
                case PARAM_TEXT:
                    lastParam = captionClip.getText();
                    String text = (String) param;
                    captionClip.setText(text);
                    break;
                case PARAM_CAPTION_STYLE:
                    lastParam = captionClip.getStyleId();
                    captionClip.setStyleId((String) param);
                    break;
                case PARAM_SCALE_X:
                    lastParam = captionClip.getScaleX();
                    captionClip.setScaleX((Float) param);
                    break;
                case PARAM_SCALE_Y:
                    lastParam = captionClip.getScaleY();
                    captionClip.setScaleY((Float) param);
                    break;
                case PARAM_ROTATION:
                    lastParam = captionClip.getRotation();
                    captionClip.setRotation((Float) param);
                    break;
                case PARAM_TRANS_X:
                    lastParam = captionClip.getTranslationX();
                    captionClip.setTranslationX((Float) param);
                    break;
                case PARAM_TRANS_Y:
                    lastParam = captionClip.getTranslationY();
                    captionClip.setTranslationY((Float) param);
                    break;
                case PARAM_FONT:
                    lastParam = captionClip.getFont();
                    String font = (String) param;
                    captionClip.setFont(font);
                    break;
                case PARAM_FONT_PATH:
                    lastParam = captionClip.getFontPath();
                    String fontPath = (String) param;
                    captionClip.setFontByFilePath(fontPath);
                    break;
                case PARAM_TEXT_COLOR:
                    lastParam = captionClip.getTextColor();
                    captionClip.setTextColor((float[]) param);
                    break;
                case PARAM_IS_BOLD:
                    lastParam = captionClip.isBold();
                    captionClip.setBold((Boolean) param);
                    break;
                case PARAM_IS_ITALIC:
                    lastParam = captionClip.isItalic();
                    captionClip.setItalic((Boolean) param);
                    break;
                case PARAM_IS_SHADOW:
                    lastParam = captionClip.isShadow();
                    captionClip.setShadow((Boolean) param);
                    break;
                case PARAM_IS_OUTLINE:
                    lastParam = captionClip.isOutline();
                    captionClip.setOutline((Boolean) param);
                    break;
                case PARAM_OUTLINE_COLOR:
                    lastParam = captionClip.getOutlineColor();
                    captionClip.setOutlineColor((float[]) param);
                    break;
                case PARAM_BACKGROUND_COLOR:
                    lastParam = captionClip.getBackgroundColor();
                    captionClip.setBackgroundColor((float[]) param);
                    break;
                case PARAM_OUTLINE_WIDTH:
                    lastParam = captionClip.getOutlineWidth();
                    captionClip.setOutlineWidth((Float) param);
                    break;
                case PARAM_BACKGROUND_RADIUS:
                    lastParam = captionClip.getBackgroundRadius();
                    captionClip.setBackgroundRadius((Float) param);
                    break;
                case PARAM_LINE_SPACING:
                    lastParam = captionClip.getLineSpacing();
                    captionClip.setLineSpacing((Float) param);
                    break;
                case PARAM_TEXT_ALIGNMENT:
                    lastParam = captionClip.getTextAlignment();
                    captionClip.setTextAlignment((Integer) param);
                    break;
                case PARAM_RICH_WORD:
                    lastParam = captionClip.getRichWordUuid();
                    res = captionClip.setRichWordUuid((String) param);
                    break;
                case PARAM_BUBBLE:
                    lastParam = captionClip.getBubbleUuid();
                    res = captionClip.setBubbleUuid((String) param);
                    break;
                case PARAM_COMP_ANIMATION:
                    lastParam = captionClip.getCombinationAnimationUuid();
                    res = captionClip.setCombinationAnimationUuid((String) param);
                    break;
                case PARAM_COMP_ANIMATION_DURATION:
                    lastParam = captionClip.getCombinationAnimationDuration();
                    captionClip.setCombinationAnimationDuration((Integer) param);
                    break;
                case PARAM_IN_ANIMATION:
                    lastParam = captionClip.getMarchInAnimationUuid();
                    res = captionClip.setMarchInAnimationUuid((String) param);
                    break;
                case PARAM_IN_ANIMATION_DURATION:
                    lastParam = captionClip.getMarchInAnimationDuration();
                    captionClip.setMarchInAnimationDuration((Integer) param);
                    break;
                case PARAM_OUT_ANIMATION:
                    lastParam = captionClip.getMarchOutAnimationUuid();
                    res = captionClip.setMarchOutAnimationUuid((String) param);
                    break;
                case PARAM_OUT_ANIMATION_DURATION:
                    lastParam = captionClip.getMarchOutAnimationDuration();
                    captionClip.setMarchOutAnimationDuration((Integer) param);
                    break;
                case PARAM_OPERATION_TYPE:
                    lastParam = captionClip.getOperationType();
                    captionClip.setOperationType((Integer) param);
                    break;
                // An unknown code changes nothing and leaves lastParam null, yet the call still
                // returns true and can still record an operation.
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        if (CommandUtil.needSaveOperate(needSaveOperation)) {
            String tag = getTag(captionClip);
            // The operation tag is the caption tag plus the code, so "Caption2|1000000|t1" with
            // code 2 gives "Caption2|1000000|t12".
            String operateTag = tag + paramType;
            Object[] oldValue;
            if (oldParam == null) {
                oldValue = new Object[]{paramType, lastParam, new boolean[]{false}};
            } else {
                oldValue = new Object[]{paramType, oldParam, new boolean[]{false}};
            }
            LogUtils.d("needSaveOperate,oldParam=" + oldParam + ",lastParam=" + lastParam);
            CommandUtil.saveOperate("CaptionSetParamCommand", oldValue,
                    new Object[]{paramType, param}, tag, operateTag);
        }
        return res;
    }

    /**
     * The tag is TAG, the track index, "|", the in-point, "|" and the create tag, for example
     * "Caption2|1000000|t1". A null clip gives the empty string.
     */
    public static String getTag(MeicamCaptionClip clip) {
        if (clip == null) {
            return "";
        }
        return TAG + clip.getTrackIndex() + "|" + clip.getInPoint() + "|" + clip.getCreateTag();
    }

    /**
     * Reverses getTag. For "Caption2|1000000|t1", removing "Caption" and splitting on an escaped
     * "|" (split takes a regex) yields track index 2, in-point 1000000 and create tag t1. A tag
     * with fewer than three parts throws ArrayIndexOutOfBoundsException, and a non-numeric index
     * or in-point throws NumberFormatException.
     */
    public static MeicamCaptionClip getItByTag(String tag) {
        String val = tag.replaceAll(TAG, "");
        String[] value = val.split("\\|");
        int trackIndex = Integer.parseInt(value[0]);
        long inPoint = Long.parseLong(value[1]);
        String createTag = value[2];
        MeicamStickerCaptionTrack stickCaptionTrack = EditorEngine.getInstance().getCurrentTimeline().findStickCaptionTrack(trackIndex);
        if (stickCaptionTrack != null) {
            LogUtils.d("tag=" + tag + ",not find clip by inPoint=" + inPoint);
            int count = stickCaptionTrack.getClipCount();
            // Only the create tag picks the clip, and the parsed in-point appears only in the log,
            // so a clip moved in time since its tag was made is still found. The method returns
            // null when the track is missing or no clip matches.
            for (int i = 0; i < count; i++) {
                ClipInfo clip = stickCaptionTrack.getCaptionStickerClip(i);
                if (clip.sameCreateTag(createTag)) {
                    return (MeicamCaptionClip) clip;
                }
            }
            LogUtils.e("tag=" + tag + ",not find clip by createTag");
        }
        return null;
    }

    /**
     * Moves the caption by (x, y) first and then records the negated offset as the reverse, so
     * (10, -4) records (-10, 4).
     */
    public static void translateCaption(MeicamCaptionClip caption, float x, float y, boolean... needSaveOperation) {
        caption.translateCaption(new PointF(x, y));
        if (CommandUtil.needSaveOperate(needSaveOperation)) {
            String tag = getTag(caption);
            String operateTag = tag + UUID.randomUUID();
            CommandUtil.saveOperate("CaptionTranslateCommand",
                    new Object[]{-x, -y, new boolean[]{false}},
                    new Object[]{x, y}, tag, operateTag);
        }
    }

    /**
     * Records the negated angle as the reverse, so 30 records -30, before passing the angle to the
     * clip's rotateCaption.
     */
    public static void rotateCaption(MeicamCaptionClip caption, float angle, boolean... needSaveOperation) {
        if (CommandUtil.needSaveOperate(needSaveOperation)) {
            String tag = getTag(caption);
            String operateTag = tag + UUID.randomUUID();
            CommandUtil.saveOperate("CaptionRotateParamCommand",
                    new Object[]{-angle, new boolean[]{false}},
                    new Object[]{angle}, tag, operateTag);
        }
        caption.rotateCaption(angle);
    }
}
