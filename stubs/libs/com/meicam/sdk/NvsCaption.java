/* Stand-in for the Meicam video SDK (com.meicam.sdk), written from the project's callers: a plain renderer that keeps what is set on it. */
package com.meicam.sdk;

public class NvsCaption extends NvsObject {
    private String text;
    private long inPoint;
    private long outPoint;
    private boolean clipAffinityEnabled = true;
    private int textVerticalAlignment;
    private NvsColor textColor = new NvsColor(1, 1, 1, 1);
    private NvsColor outlineColor = new NvsColor(0, 0, 0, 1);
    private boolean drawOutline;
    private float fontSize = 72;
    private float letterSpacing;

    public NvsCaption() {
    }

    NvsCaption(String text, long inPoint, long outPoint) {
        this.text = text;
        this.inPoint = inPoint;
        this.outPoint = outPoint;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public long changeInPoint(long inPoint) {
        this.inPoint = inPoint;
        return inPoint;
    }

    public long changeOutPoint(long outPoint) {
        this.outPoint = outPoint;
        return outPoint;
    }

    /**
     * This stub only stores the flag and nothing reads it. In the Meicam SDK, with affinity on,
     * the caption moves along with the clip under it when clips are moved.
     */
    public void setClipAffinityEnabled(boolean enabled) {
        clipAffinityEnabled = enabled;
    }

    public void setTextVerticalAlignment(int alignment) {
        textVerticalAlignment = alignment;
    }

    public void setTextColor(NvsColor color) {
        textColor = color;
    }

    public NvsColor getTextColor() {
        return textColor;
    }

    public void setOutlineColor(NvsColor color) {
        outlineColor = color;
    }

    public NvsColor getOutlineColor() {
        return outlineColor;
    }

    public void setDrawOutline(boolean drawOutline) {
        this.drawOutline = drawOutline;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }
}
