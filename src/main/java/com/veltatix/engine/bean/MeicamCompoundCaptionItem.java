/*
 * One part of a compound caption: its position, text, font and RGBA color. It is serializable and
 * duplicated by copy, so saved and live data hold separate objects.
 */
package com.veltatix.engine.bean;

import java.io.Serializable;

/**
 * One text part of a compound caption.
 */
public class MeicamCompoundCaptionItem implements Serializable {
    private int index;
    private String text;
    private String font;
    private float[] textColor;

    public MeicamCompoundCaptionItem(int index, String text) {
        this.index = index;
        this.text = text;
    }

    public int getIndex() {
        return index;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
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

    /**
     * The strings are shared because they are immutable, but the color array is cloned, so
     * changing one copy's color entries leaves the other's unchanged.
     */
    public MeicamCompoundCaptionItem copy() {
        MeicamCompoundCaptionItem item = new MeicamCompoundCaptionItem(index, text);
        item.font = font;
        item.textColor = textColor == null ? null : textColor.clone();
        return item;
    }
}
