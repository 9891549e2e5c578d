/*
 * Holds everything a caption needs to be rebuilt from a draft: text, font, colors, spacing,
 * placement, bubble, rich word and animation ids with their durations, and the bold, italic,
 * outline and shadow switches. Every field is a plain value with a getter and setter that Gson
 * reads and writes by name; nothing here checks or links the values, so keeping them consistent is
 * up to the code that fills them.
 */
package com.veltatix.engine.local;

import android.graphics.PointF;

/**
 * Saved form of a caption: its text, kind ("modular" or "normal") and style.
 */
public class LMeicamCaptionClip extends LClipInfo {
    /**
     * Null by default; Gson leaves a null text out of the JSON and reads a missing key back as
     * null.
     */
    private String text;
    /**
     * Kept as a string, not an enum, so any value stored here is written and read back unchanged.
     */
    private String captionType;
    private String font;
    /**
     * Colors are float arrays kept as given; the getters hand out the stored array, so changing
     * its entries changes this caption.
     */
    private float[] textColor;
    /**
     * letterSpacing here and lineSpacing, backgroundRadius and outlineWidth below start at 0,
     * which is also what a draft without those keys reads back.
     */
    private float letterSpacing;
    /**
     * scaleX and scaleY start at 1 so a new caption, or one read from JSON without these keys, is
     * unscaled; rotation and translation start at 0.
     */
    private float scaleX = 1;
    private float scaleY = 1;
    private float rotation;
    private float translationX;
    private float translationY;
    /**
     * Null until set; a null color array is left out of the JSON, as Gson skips null fields by
     * default.
     */
    private float[] backgroundColor;
    private float backgroundRadius;
    /**
     * These ids are stored as strings only; this class does not check that a bubble, animation or
     * rich word with that id exists.
     */
    private String bubbleUuid;
    /**
     * Durations are ints starting at 0; each one sits next to the uuid of the animation it belongs
     * to.
     */
    private int combinationAnimationDuration;
    private String combinationAnimationUuid;
    private String fontPath;
    private float lineSpacing;
    private int marchInAnimationDuration;
    private String marchInAnimationUuid;
    private int marchOutAnimationDuration;
    private String marchOutAnimationUuid;
    private int operationType;
    private float[] outlineColor;
    private float outlineWidth;
    private String richWordUuid;
    /**
     * styleId is saved alongside the separate style fields; nothing here derives them from the
     * style or the style from them.
     */
    private String styleId;
    /**
     * A raw int with no range check, so any int saved is restored as is.
     */
    private int textAlignment;
    /**
     * The four switches default to false, and shadowColor and shadowOffset stay null until set, so
     * a caption read without them has no shadow data.
     */
    private boolean bold;
    private boolean italic;
    private boolean outline;
    private boolean shadow;
    /**
     * Same sharing as the other color arrays: the getter returns the stored array itself.
     */
    private float[] shadowColor;
    /**
     * A mutable PointF handed out as is by the getter; Gson saves its x and y fields.
     */
    private PointF shadowOffset;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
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
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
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

    public float[] getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(float[] backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public float getBackgroundRadius() {
        return backgroundRadius;
    }

    public void setBackgroundRadius(float backgroundRadius) {
        this.backgroundRadius = backgroundRadius;
    }

    public String getBubbleUuid() {
        return bubbleUuid;
    }

    public void setBubbleUuid(String bubbleUuid) {
        this.bubbleUuid = bubbleUuid;
    }

    public int getCombinationAnimationDuration() {
        return combinationAnimationDuration;
    }

    public void setCombinationAnimationDuration(int combinationAnimationDuration) {
        this.combinationAnimationDuration = combinationAnimationDuration;
    }

    public String getCombinationAnimationUuid() {
        return combinationAnimationUuid;
    }

    public void setCombinationAnimationUuid(String combinationAnimationUuid) {
        this.combinationAnimationUuid = combinationAnimationUuid;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public int getMarchInAnimationDuration() {
        return marchInAnimationDuration;
    }

    public void setMarchInAnimationDuration(int marchInAnimationDuration) {
        this.marchInAnimationDuration = marchInAnimationDuration;
    }

    public String getMarchInAnimationUuid() {
        return marchInAnimationUuid;
    }

    public void setMarchInAnimationUuid(String marchInAnimationUuid) {
        this.marchInAnimationUuid = marchInAnimationUuid;
    }

    public int getMarchOutAnimationDuration() {
        return marchOutAnimationDuration;
    }

    public void setMarchOutAnimationDuration(int marchOutAnimationDuration) {
        this.marchOutAnimationDuration = marchOutAnimationDuration;
    }

    public String getMarchOutAnimationUuid() {
        return marchOutAnimationUuid;
    }

    public void setMarchOutAnimationUuid(String marchOutAnimationUuid) {
        this.marchOutAnimationUuid = marchOutAnimationUuid;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public float[] getOutlineColor() {
        return outlineColor;
    }

    public void setOutlineColor(float[] outlineColor) {
        this.outlineColor = outlineColor;
    }

    public float getOutlineWidth() {
        return outlineWidth;
    }

    public void setOutlineWidth(float outlineWidth) {
        this.outlineWidth = outlineWidth;
    }

    public String getRichWordUuid() {
        return richWordUuid;
    }

    public void setRichWordUuid(String richWordUuid) {
        this.richWordUuid = richWordUuid;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public int getTextAlignment() {
        return textAlignment;
    }

    public void setTextAlignment(int textAlignment) {
        this.textAlignment = textAlignment;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public boolean isOutline() {
        return outline;
    }

    public void setOutline(boolean outline) {
        this.outline = outline;
    }

    public boolean isShadow() {
        return shadow;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public float[] getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(float[] shadowColor) {
        this.shadowColor = shadowColor;
    }

    public PointF getShadowOffset() {
        return shadowOffset;
    }

    public void setShadowOffset(PointF shadowOffset) {
        this.shadowOffset = shadowOffset;
    }
}
