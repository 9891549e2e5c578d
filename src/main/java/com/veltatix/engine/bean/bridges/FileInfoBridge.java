/*
 * Keeps an in-memory registry, per project id, of resource file records keyed by each record's own
 * key, shared by the whole process through static state. Callers register records with putFileInFo
 * and later fetch them one at a time or as a list. Every access to the map goes through a method
 * synchronized on the class, so reads and writes from different threads do not interleave.
 * FileInfo records are filled through chained setters, and a ThumbNailInfo may hold a URL prefix,
 * an interval and an extension for the file's thumbnails.
 */
package com.veltatix.engine.bean.bridges;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The resource files of each project (draft), by key: where each file is locally and remotely
 * and what is known of it. sCurrentProject names the project being recovered or edited.
 */
public class FileInfoBridge {
    /**
     * Set and read directly by callers; it is not guarded by the class lock the methods below
     * take.
     */
    public static String sCurrentProject;
    /**
     * Project id to a map of file key to record; an inner map is created on the first put for that
     * project and is never removed here.
     */
    private static final Map<String, Map<String, FileInfo>> PROJECTS = new HashMap<>();

    public static synchronized boolean has(String projectId) {
        Map<String, FileInfo> files = PROJECTS.get(projectId);
        // False both for an unknown project and for one whose map holds no records.
        return files != null && !files.isEmpty();
    }

    public static synchronized void putFileInFo(String projectId, FileInfo fileInfo) {
        // A null project id or record is ignored without error, so nothing is stored under a null
        // project.
        if (projectId == null || fileInfo == null) {
            return;
        }
        Map<String, FileInfo> files = PROJECTS.get(projectId);
        if (files == null) {
            files = new HashMap<>();
            PROJECTS.put(projectId, files);
        }
        // A second record with the same key replaces the first. A record whose key is null goes
        // under the null key, which HashMap allows. Changing the key later with setKey does not
        // move the entry; lookups still use the key it had here.
        files.put(fileInfo.key, fileInfo);
    }

    public static synchronized FileInfo getFileInfo(String projectId, String key) {
        Map<String, FileInfo> files = PROJECTS.get(projectId);
        // Null when either the project or the key is unknown.
        return files == null ? null : files.get(key);
    }

    public static synchronized List<FileInfo> getFileInfoList(String projectId) {
        Map<String, FileInfo> files = PROJECTS.get(projectId);
        // Never null: an empty list for an unknown project, otherwise a fresh snapshot in HashMap
        // order. Adding to or removing from it leaves the registry untouched, but the records
        // inside are the same objects.
        return files == null ? new ArrayList<>() : new ArrayList<>(files.values());
    }

    public static class ThumbNailInfo {
        public String urlPrefix;
        public long interval;
        public String extension;

        public ThumbNailInfo(String urlPrefix, long interval, String extension) {
            this.urlPrefix = urlPrefix;
            this.interval = interval;
            this.extension = extension;
        }
    }

    /** One resource file; the setters chain. */
    public static class FileInfo {
        /**
         * The record's identity in the registry; see putFileInFo for how it is used.
         */
        private String key;
        /**
         * filePath and resourceId are public as well as settable through the chained setters; both
         * routes write the same field.
         */
        public String filePath;
        public String resourceId;
        private String remotePath;
        private String leftChannelUrl;
        private String rightChannelUrl;
        private String fileName;
        private String fileNameZh;
        private String customDisPlayName;
        private long duration;
        private int width;
        private int height;
        private int category;
        private int type;
        private int kind;
        private boolean isAssets;
        private long fileSize;
        private ThumbNailInfo thumbNailInfo;

        public FileInfo(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        public FileInfo setKey(String key) {
            this.key = key;
            return this;
        }

        public String getFilePath() {
            return filePath;
        }

        /**
         * Each setter returns this so calls chain, e.g. new
         * FileInfo(k).setFilePath(p).setDuration(d).
         */
        public FileInfo setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public FileInfo setResourceId(String resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        public String getRemotePath() {
            return remotePath;
        }

        public FileInfo setRemotePath(String remotePath) {
            this.remotePath = remotePath;
            return this;
        }

        public String getLeftChannelUrl() {
            return leftChannelUrl;
        }

        public FileInfo setLeftChannelUrl(String leftChannelUrl) {
            this.leftChannelUrl = leftChannelUrl;
            return this;
        }

        public String getRightChannelUrl() {
            return rightChannelUrl;
        }

        public FileInfo setRightChannelUrl(String rightChannelUrl) {
            this.rightChannelUrl = rightChannelUrl;
            return this;
        }

        public String getFileName() {
            return fileName;
        }

        public FileInfo setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public String getFileNameZh() {
            return fileNameZh;
        }

        public FileInfo setFileNameZh(String fileNameZh) {
            this.fileNameZh = fileNameZh;
            return this;
        }

        public String getCustomDisPlayName() {
            return customDisPlayName;
        }

        public FileInfo setCustomDisPlayName(String customDisPlayName) {
            this.customDisPlayName = customDisPlayName;
            return this;
        }

        public long getDuration() {
            return duration;
        }

        public FileInfo setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public int getWidth() {
            return width;
        }

        public FileInfo setWidth(int width) {
            this.width = width;
            return this;
        }

        public int getHeight() {
            return height;
        }

        public FileInfo setHeight(int height) {
            this.height = height;
            return this;
        }

        public int getCategory() {
            return category;
        }

        public FileInfo setCategory(int category) {
            this.category = category;
            return this;
        }

        public int getType() {
            return type;
        }

        public FileInfo setType(int type) {
            this.type = type;
            return this;
        }

        public int getKind() {
            return kind;
        }

        public FileInfo setKind(int kind) {
            this.kind = kind;
            return this;
        }

        public boolean isAssets() {
            return isAssets;
        }

        /**
         * Writes the flag that isAssets() reads.
         */
        public FileInfo setAssets(boolean assets) {
            isAssets = assets;
            return this;
        }

        public long getFileSize() {
            return fileSize;
        }

        public FileInfo setFileSize(long fileSize) {
            this.fileSize = fileSize;
            return this;
        }

        public ThumbNailInfo getThumbNailInfo() {
            return thumbNailInfo;
        }

        public FileInfo setThumbNailInfo(ThumbNailInfo thumbNailInfo) {
            this.thumbNailInfo = thumbNailInfo;
            return this;
        }
    }
}
