/*
 * A plain serializable holder of one picked local file's attributes, with a getter and setter per
 * field and no logic between them. It implements java.io.Serializable without declaring a
 * serialVersionUID, so Java computes one from the class's shape. Adding, removing or retyping a
 * field changes that value, and data serialized before the change then fails to read back.
 */
package com.veltatix.base.bean;

/**
 * A picked local image or video, copied from the picture selector's own media type.
 */
public class LocalMediaData implements java.io.Serializable {
    /**
     * Every field starts at Java's default (0, false or null) until set, and no setter checks or
     * converts its argument, so callers must handle nulls and zeros.
     */
    private long id;
    private String fileName;
    private long duration;
    private long size;
    /**
     * The path fields are independent strings. Nothing here picks which one to use or keeps them
     * consistent, so that choice belongs to the code that reads them.
     */
    private String path;
    private String cutPath;
    private boolean compressed;
    private String compressPath;
    private String originalPath;
    private String realPath;
    private String videoThumbnailPath;
    private String sandboxPath;
    private String watermarkPath;
    /**
     * Flags default to false, so a new instance reads as not cut, not original, unchecked and
     * unedited until a setter says otherwise.
     */
    private boolean cut;
    private boolean original;
    /**
     * Crop sizes and the crop offsets below are plain ints. They stay 0 when no crop was set, so 0
     * is the value to test for.
     */
    private int cropImageWidth;
    private int cropImageHeight;
    private boolean checked;
    /**
     * Free text stored as given; this class never parses it.
     */
    private String customData;
    private int position;
    private String parentFolderName;
    private int width;
    /**
     * Kept as a long exactly as supplied; no unit conversion happens here.
     */
    private long dateAddedTime;
    private String mimeType;
    private boolean editorImage;
    private int chooseModel;
    private boolean maxSelectEnabledMask;
    private int cropOffsetX;
    private int cropOffsetY;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getVideoThumbnailPath() {
        return videoThumbnailPath;
    }

    public void setVideoThumbnailPath(String videoThumbnailPath) {
        this.videoThumbnailPath = videoThumbnailPath;
    }

    public String getSandboxPath() {
        return sandboxPath;
    }

    public void setSandboxPath(String sandboxPath) {
        this.sandboxPath = sandboxPath;
    }

    public String getWatermarkPath() {
        return watermarkPath;
    }

    public void setWatermarkPath(String watermarkPath) {
        this.watermarkPath = watermarkPath;
    }

    public boolean isCut() {
        return cut;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }

    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public int getCropImageWidth() {
        return cropImageWidth;
    }

    public void setCropImageWidth(int cropImageWidth) {
        this.cropImageWidth = cropImageWidth;
    }

    public int getCropImageHeight() {
        return cropImageHeight;
    }

    public void setCropImageHeight(int cropImageHeight) {
        this.cropImageHeight = cropImageHeight;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getParentFolderName() {
        return parentFolderName;
    }

    public void setParentFolderName(String parentFolderName) {
        this.parentFolderName = parentFolderName;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public long getDateAddedTime() {
        return dateAddedTime;
    }

    public void setDateAddedTime(long dateAddedTime) {
        this.dateAddedTime = dateAddedTime;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isEditorImage() {
        return editorImage;
    }

    public void setEditorImage(boolean editorImage) {
        this.editorImage = editorImage;
    }

    public int getChooseModel() {
        return chooseModel;
    }

    public void setChooseModel(int chooseModel) {
        this.chooseModel = chooseModel;
    }

    public boolean isMaxSelectEnabledMask() {
        return maxSelectEnabledMask;
    }

    public void setMaxSelectEnabledMask(boolean maxSelectEnabledMask) {
        this.maxSelectEnabledMask = maxSelectEnabledMask;
    }

    public int getCropOffsetX() {
        return cropOffsetX;
    }

    public void setCropOffsetX(int cropOffsetX) {
        this.cropOffsetX = cropOffsetX;
    }

    public int getCropOffsetY() {
        return cropOffsetY;
    }

    public void setCropOffsetY(int cropOffsetY) {
        this.cropOffsetY = cropOffsetY;
    }
}
