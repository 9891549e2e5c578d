package com.veltatix.myvideo.bean;

import com.veltatix.engine.bean.BaseInfo;

/**
 * A caption font: its file (assetPath), its English name and the font family the engine
 * registered it under.
 */
public class CaptionFontInfo extends BaseInfo {
    private String enName;
    private String fontFamily;

    public String getEnName() {
        return enName;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }
}
