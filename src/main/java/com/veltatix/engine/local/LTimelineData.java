/*
 * Gathers a whole timeline into one object and turns it to and from JSON with one shared Gson.
 * Reading uses a deserializer for LClipInfo so the mixed clips of caption and sticker tracks come
 * back as the subclass their type field names. Video and audio tracks declare their clip classes
 * directly and never reach that deserializer.
 */
package com.veltatix.engine.local;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved form of a timeline, the JSON a draft keeps: resolution, project, cover and the tracks.
 * Caption and sticker tracks hold clips of several kinds, told apart by their type when read back.
 */
public class LTimelineData {
    private String projectId;
    private long duration;
    private int width;
    private int height;
    private int makeRatio;
    private String coverImagePath;
    private String coverDataConfigPath;
    private List<LMeicamVideoTrack> videoTrackList = new ArrayList<>();
    private List<LMeicamAudioTrack> audioTrackList = new ArrayList<>();
    private List<LMeicamStickerCaptionTrack> stickerCaptionTrackList = new ArrayList<>();

    /**
     * Built once and reused by both toJson and fromJson; Gson objects can be shared between
     * threads.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(LClipInfo.class, (JsonDeserializer<LClipInfo>) (json, type, context) -> {
                JsonObject object = json.getAsJsonObject();
                JsonElement clipType = object.get("type");
                // A missing or JSON-null type falls to the default branch; a type held as a JSON
                // object or array makes getAsString throw, which fromJson turns into null.
                String name = clipType == null || clipType.isJsonNull() ? "" : clipType.getAsString();
                switch (name) {
                    case "caption":
                        // No adapter is registered for the subclass, so this goes to Gson's
                        // reflective reading of it and does not come back here.
                        return context.deserialize(json, LMeicamCaptionClip.class);
                    case "sticker":
                        return context.deserialize(json, LMeicamStickerClip.class);
                    case "compound_caption":
                        return context.deserialize(json, LMeicamCompoundCaptionClip.class);
                    default:
                        // A fresh Gson with no adapters reads the plain base fields; calling
                        // context.deserialize for LClipInfo here would run this same deserializer
                        // again without end.
                        return new Gson().fromJson(json, LClipInfo.class);
                }
            })
            .create();

    public String toJson() {
        return GSON.toJson(this);
    }

    /** The timeline saved in json, or null when json holds none. */
    public static LTimelineData fromJson(String json) {
        // Malformed JSON or a value of the wrong kind throws a RuntimeException such as
        // JsonSyntaxException, caught here so callers get null and must check for it.
        try {
            return GSON.fromJson(json, LTimelineData.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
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

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getMakeRatio() {
        return makeRatio;
    }

    public void setMakeRatio(int makeRatio) {
        this.makeRatio = makeRatio;
    }

    public String getCoverImagePath() {
        return coverImagePath;
    }

    public void setCoverImagePath(String coverImagePath) {
        this.coverImagePath = coverImagePath;
    }

    public String getCoverDataConfigPath() {
        return coverDataConfigPath;
    }

    public void setCoverDataConfigPath(String coverDataConfigPath) {
        this.coverDataConfigPath = coverDataConfigPath;
    }

    public List<LMeicamVideoTrack> getVideoTrackList() {
        return videoTrackList;
    }

    public List<LMeicamAudioTrack> getAudioTrackList() {
        return audioTrackList;
    }

    public List<LMeicamStickerCaptionTrack> getStickerCaptionTrackList() {
        return stickerCaptionTrackList;
    }
}
