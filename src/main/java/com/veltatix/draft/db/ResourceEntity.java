/*
 * Room entity for one resource file: a string key, name variants, size, duration, kind codes, a
 * thumbnail pattern and local or remote paths. create turns a row into the engine's FileInfo. Room
 * reads and writes most columns through the getters and setters, and filePath and remotePath as
 * public fields.
 */
package com.veltatix.draft.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.veltatix.engine.bean.bridges.FileInfoBridge;

/**
 * A resource file of drafts as the draft database keeps it (read and written by ResourceDao_Impl).
 */
@Entity
public class ResourceEntity {
    @PrimaryKey
    @NonNull
    private String id = "";
    private String leftChannelUrl;
    private String rightChannelUrl;
    private String fileName;
    private String fileNameZh;
    private String customDisPlayName;
    /**
     * Copied as it is into FileInfo.setDuration; no unit change happens here.
     */
    private long duration;
    private int width;
    private int height;
    /**
     * category, type and kind are integer codes passed to FileInfo unchanged.
     */
    private int category;
    private int type;
    private int kind;
    private String urlPrefix;
    /**
     * Used only together with urlPrefix: create builds thumbnail info from urlPrefix, interval and
     * extension at once.
     */
    private long interval;
    private String extension;
    /**
     * Passed on as the FileInfo's resource id, while id goes to the FileInfo constructor.
     */
    private String realId;
    /**
     * A public field with no getter or setter, so Room and callers use it directly.
     */
    public String filePath;
    public String remotePath;
    private boolean isAssets;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLeftChannelUrl() {
        return leftChannelUrl;
    }

    public void setLeftChannelUrl(String leftChannelUrl) {
        this.leftChannelUrl = leftChannelUrl;
    }

    public String getRightChannelUrl() {
        return rightChannelUrl;
    }

    public void setRightChannelUrl(String rightChannelUrl) {
        this.rightChannelUrl = rightChannelUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileNameZh() {
        return fileNameZh;
    }

    public void setFileNameZh(String fileNameZh) {
        this.fileNameZh = fileNameZh;
    }

    public String getCustomDisPlayName() {
        return customDisPlayName;
    }

    public void setCustomDisPlayName(String customDisPlayName) {
        this.customDisPlayName = customDisPlayName;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getRealId() {
        return realId;
    }

    public void setRealId(String realId) {
        this.realId = realId;
    }

    public boolean isAssets() {
        return isAssets;
    }

    public void setAssets(boolean assets) {
        isAssets = assets;
    }

    /** The resource as the file info its project keeps. */
    public FileInfoBridge.FileInfo create() {
        // Copies each column onto a new FileInfo through its chained setters. realId becomes the
        // resource id, and id is the value given to the constructor.
        FileInfoBridge.FileInfo info = new FileInfoBridge.FileInfo(id)
                .setFilePath(filePath)
                .setRemotePath(remotePath)
                .setLeftChannelUrl(leftChannelUrl)
                .setRightChannelUrl(rightChannelUrl)
                .setFileName(fileName)
                .setFileNameZh(fileNameZh)
                .setCustomDisPlayName(customDisPlayName)
                .setDuration(duration)
                .setWidth(width)
                .setHeight(height)
                .setCategory(category)
                .setType(type)
                .setKind(kind)
                .setAssets(isAssets)
                .setResourceId(realId);
        // Thumbnail info comes only with a prefix: a row with interval 500 and an extension but no
        // urlPrefix gets none.
        if (urlPrefix != null) {
            info.setThumbNailInfo(new FileInfoBridge.ThumbNailInfo(urlPrefix, interval, extension));
        }
        return info;
    }
}
