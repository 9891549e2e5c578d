package com.veltatix.engine.bean;

import com.meicam.sdk.NvsColor;
import com.meicam.sdk.NvsObject;
import com.meicam.sdk.NvsCaption;
import com.meicam.sdk.NvsTimelineCaption;
import com.veltatix.engine.adapter.TimelineDataParserAdapter;
import com.veltatix.engine.local.LMeicamCaptionClip;

/**
 * A caption on the timeline ("modular" or "normal") with its text and style; the style is pushed
 * to the SDK caption by bindToTimeline and read from it by loadData.
 */
public class MeicamCaptionClip extends ClipInfo<NvsCaption>
        implements TimelineDataParserAdapter<LMeicamCaptionClip> {
    private String text;
    private String captionType;
    private String font;
    private float[] textColor = {1, 1, 1, 1};
    private float letterSpacing;
    private float scaleX = 1;
    private float scaleY = 1;
    private float rotation;
    private float translationX;
    private float translationY;

    public MeicamCaptionClip(NvsCaption caption, String text, long inPoint, long outPoint) {
        super(caption, "caption");
        this.text = text;
        this.inPoint = inPoint;
        this.outPoint = outPoint;
        this.captionType = caption instanceof NvsTimelineCaption && !((NvsTimelineCaption) caption).isModular() ? "normal" : "modular";
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        if (getObject() != null) {
            getObject().setText(text);
        }
    }

    public String getCaptionType() {
        return captionType;
    }

    public void setCaptionType(String captionType) {
        this.captionType = captionType;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public float[] getTextColor() {
        return textColor;
    }

    public void setTextColor(float[] textColor) {
        this.textColor = textColor;
        if (getObject() != null && textColor != null) {
            getObject().setTextColor(new NvsColor(textColor[0], textColor[1], textColor[2], textColor[3]));
        }
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
        if (getObject() != null) {
            getObject().setLetterSpacing(letterSpacing);
        }
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getTranslationX() {
        return translationX;
    }

    public void setTranslationX(float translationX) {
        this.translationX = translationX;
    }

    public float getTranslationY() {
        return translationY;
    }

    public void setTranslationY(float translationY) {
        this.translationY = translationY;
    }

    /** Reads text, span and color from the SDK caption. */
    public void loadData() {
        NvsCaption caption = getObject();
        if (caption == null) {
            return;
        }
        text = caption.getText();
        inPoint = caption.getInPoint();
        outPoint = caption.getOutPoint();
        NvsColor color = caption.getTextColor();
        textColor = new float[]{color.r, color.g, color.b, color.a};
    }

    /** Pushes the kept text and style to the SDK caption. */
    public void bindToTimeline() {
        NvsCaption caption = getObject();
        if (caption == null) {
            return;
        }
        caption.setClipAffinityEnabled(false);
        caption.setText(text);
        setTextColor(textColor);
        setLetterSpacing(letterSpacing);
    }

    @Override
    public LMeicamCaptionClip parseToLocalData() {
        LMeicamCaptionClip local = new LMeicamCaptionClip();
        setCommonData(local);
        local.setText(text);
        local.setCaptionType(captionType);
        local.setFont(font);
        local.setTextColor(textColor);
        local.setLetterSpacing(letterSpacing);
        local.setScaleX(scaleX);
        local.setScaleY(scaleY);
        local.setRotation(rotation);
        local.setTranslationX(translationX);
        local.setTranslationY(translationY);
        return local;
    }

    @Override
    public void recoverFromLocalData(LMeicamCaptionClip local) {
        recoverCommonData(local);
        text = local.getText();
        captionType = local.getCaptionType();
        font = local.getFont();
        if (local.getTextColor() != null) {
            textColor = local.getTextColor();
        }
        letterSpacing = local.getLetterSpacing();
        scaleX = local.getScaleX();
        scaleY = local.getScaleY();
        rotation = local.getRotation();
        translationX = local.getTranslationX();
        translationY = local.getTranslationY();
        bindToTimeline();
    }

    @Override
    public void recoverFromTimelineData(NvsObject nvsObject) {
        if (nvsObject instanceof NvsCaption) {
            setObject((NvsCaption) nvsObject);
            loadData();
        }
    }
}
