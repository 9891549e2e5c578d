/*
 * Holds a sticker's package id, a custom flag, a custom image path and a cover image path.
 */
package com.veltatix.engine.local;

/**
 * Saved form of a sticker.
 */
public class LMeicamStickerClip extends LClipInfo {
    private String packageId;
    /**
     * Gson saves this under the key isCustomSticker, the field name, not the name the getter and
     * setter suggest.
     */
    private boolean isCustomSticker;
    /**
     * Both paths are stored as strings only; nothing here checks that the files exist.
     */
    private String customanimatedStickerImagePath;
    private String coverImagePath;

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public boolean isCustomSticker() {
        return isCustomSticker;
    }

    public void setCustomSticker(boolean customSticker) {
        isCustomSticker = customSticker;
    }

    public String getCustomanimatedStickerImagePath() {
        return customanimatedStickerImagePath;
    }

    public void setCustomanimatedStickerImagePath(String path) {
        customanimatedStickerImagePath = path;
    }

    public String getCoverImagePath() {
        return coverImagePath;
    }

    public void setCoverImagePath(String coverImagePath) {
        this.coverImagePath = coverImagePath;
    }
}
