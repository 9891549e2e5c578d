/*
 * A plain bean that Gson writes to and reads from draft.json. Fields round-trip by name, so
 * renaming a field leaves it empty when older files are read.
 */
package com.veltatix.draft.data;

/**
 * A saved draft: its project, the timeline as JSON, its folder and cover, duration and size (as
 * text), when it was made (fileName holds that time in milliseconds) and last changed. A draft
 * downloaded from the cloud has no JSON but cloudInfo naming its files.
 */
public class DraftData {
    private String projectId;
    /**
     * The timeline's serialised data, itself JSON, stored as one string inside draft.json.
     */
    private String jsonData;
    private String name;
    private String draftType;
    private String dirPath;
    private String fileName;
    private String coverPath;
    /**
     * Text such as "mm:ss" for the card, not a number of microseconds.
     */
    private String duration;
    /**
     * Decimal text of JSON characters plus cover bytes, summed as DraftManager.write does.
     */
    private String fileSize;
    /**
     * Milliseconds since the epoch; for a new save or copy, fileName holds the same value as text.
     */
    private long createAt;
    /**
     * Boxed so it can be null in old or hand-made records; updateDraft then takes the current
     * time.
     */
    private Long lastModifyTimeLong;
    /**
     * A primitive, so it reads as 0 when the JSON lacks it.
     */
    private long cloudLastModifyTimeLong;
    private CloudInfo cloudInfo;

    /**
     * Public fields, so Gson and callers use them directly without accessors.
     */
    public static class CloudInfo {
        public String infoPath;
        public String cloudToLocalMapInfo;
        public String templatePath;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDraftType() {
        return draftType;
    }

    public void setDraftType(String draftType) {
        this.draftType = draftType;
    }

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public Long getLastModifyTimeLong() {
        return lastModifyTimeLong;
    }

    public void setLastModifyTimeLong(Long lastModifyTimeLong) {
        this.lastModifyTimeLong = lastModifyTimeLong;
    }

    public long getCloudLastModifyTimeLong() {
        return cloudLastModifyTimeLong;
    }

    public void setCloudLastModifyTimeLong(long cloudLastModifyTimeLong) {
        this.cloudLastModifyTimeLong = cloudLastModifyTimeLong;
    }

    public CloudInfo getCloudInfo() {
        return cloudInfo;
    }

    public void setCloudInfo(CloudInfo cloudInfo) {
        this.cloudInfo = cloudInfo;
    }
}
