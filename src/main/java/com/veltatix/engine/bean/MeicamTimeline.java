package com.veltatix.engine.bean;

import android.graphics.Bitmap;

import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsObject;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;
import com.veltatix.engine.adapter.TimelineDataParserAdapter;
import com.veltatix.engine.local.LMeicamAudioTrack;
import com.veltatix.engine.local.LMeicamStickerCaptionTrack;
import com.veltatix.engine.local.LMeicamVideoTrack;
import com.veltatix.engine.local.LTimelineData;

import java.util.ArrayList;
import java.util.List;

/**
 * A timeline of the editor: its video, audio and caption/sticker tracks over the SDK timeline,
 * the project and draft it belongs to, and its cover.
 */
public class MeicamTimeline extends com.veltatix.engine.bean.NvsObject<NvsTimeline>
        implements TimelineDataParserAdapter<LTimelineData> {
    private String projectId;
    private String draftDir;
    private String coverImagePath;
    private String coverDataConfigPath;
    private int makeRatio;
    private final List<MeicamVideoTrack> videoTrackList = new ArrayList<>();
    private final List<MeicamAudioTrack> audioTrackList = new ArrayList<>();
    private final List<MeicamStickerCaptionTrack> stickerCaptionTrackList = new ArrayList<>();
    private final List<MeicamTimelineVideoFxTrack> timelineFxTrackList = new ArrayList<>();
    private MeicamTheme meicamTheme;

    public MeicamTimeline(NvsTimeline timeline) {
        super(timeline);
    }

    /** Makes a timeline of a resolution at 30 frames a second. */
    public static class TimelineBuilder {
        private final NvsStreamingContext streamingContext;
        private final int makeRatio;
        private NvsVideoResolution videoResolution;

        public TimelineBuilder(NvsStreamingContext streamingContext, int makeRatio) {
            this.streamingContext = streamingContext;
            this.makeRatio = makeRatio;
        }

        public TimelineBuilder setVideoResolution(NvsVideoResolution videoResolution) {
            this.videoResolution = videoResolution;
            return this;
        }

        public MeicamTimeline build() {
            if (videoResolution == null) {
                return null;
            }
            MeicamTimeline timeline = new MeicamTimeline(streamingContext.createTimeline(videoResolution, new NvsRational(30, 1)));
            timeline.makeRatio = makeRatio;
            return timeline;
        }
    }

    public MeicamVideoTrack appendVideoTrack() {
        NvsVideoTrack track = getObject().appendVideoTrack();
        MeicamVideoTrack videoTrack = new MeicamVideoTrack(track, videoTrackList.size());
        videoTrackList.add(videoTrack);
        return videoTrack;
    }

    public MeicamAudioTrack appendAudioTrack() {
        NvsAudioTrack track = getObject().appendAudioTrack();
        MeicamAudioTrack audioTrack = new MeicamAudioTrack(track, audioTrackList.size());
        audioTrackList.add(audioTrack);
        return audioTrack;
    }

    /** The audio track at index, appended when index is the next free one. */
    public MeicamAudioTrack appendAudioTrack(int index) {
        MeicamAudioTrack track = getAudioTrack(index);
        return track != null ? track : appendAudioTrack();
    }

    public MeicamVideoTrack getVideoTrack(int index) {
        return index >= 0 && index < videoTrackList.size() ? videoTrackList.get(index) : null;
    }

    public List<MeicamVideoTrack> getVideoTrackList() {
        return videoTrackList;
    }

    public int getVideoTrackCount() {
        return videoTrackList.size();
    }

    public MeicamAudioTrack getAudioTrack(int index) {
        return index >= 0 && index < audioTrackList.size() ? audioTrackList.get(index) : null;
    }

    public List<MeicamAudioTrack> getAudioTrackList() {
        return audioTrackList;
    }

    public int getAudioTrackCount() {
        return audioTrackList.size();
    }

    /**
     * The caption and sticker track at index; when there is none, a new one is put there and the
     * tracks after it move up one.
     */
    public MeicamStickerCaptionTrack addStickCaptionTrack(int index, boolean... needSaveOperate) {
        MeicamStickerCaptionTrack track = findStickCaptionTrack(index);
        if (track != null) {
            return track;
        }
        index = Math.max(0, Math.min(index, stickerCaptionTrackList.size()));
        track = new MeicamStickerCaptionTrack(getObject(), index);
        stickerCaptionTrackList.add(index, track);
        for (int i = index + 1; i < stickerCaptionTrackList.size(); i++) {
            stickerCaptionTrackList.get(i).setIndex(i);
        }
        return track;
    }

    public MeicamStickerCaptionTrack findStickCaptionTrack(int index) {
        return index >= 0 && index < stickerCaptionTrackList.size() ? stickerCaptionTrackList.get(index) : null;
    }

    public List<MeicamStickerCaptionTrack> getStickerCaptionTrackList() {
        return stickerCaptionTrackList;
    }

    public int getStickerCaptionTrackCount() {
        return stickerCaptionTrackList.size();
    }

    public MeicamTimelineVideoFxTrack getTimelineFxTrack(int index) {
        return index >= 0 && index < timelineFxTrackList.size() ? timelineFxTrackList.get(index) : null;
    }

    public int getTimelineFxTrackCount() {
        return timelineFxTrackList.size();
    }

    /** The theme applied, or null. */
    public MeicamTheme getMeicamTheme() {
        return meicamTheme;
    }

    public long getDuration() {
        return getObject() == null ? 0 : getObject().getDuration();
    }

    public NvsVideoResolution getVideoResolution() {
        return getObject() == null ? null : getObject().getVideoRes();
    }

    /** Whether the timeline takes each clip at its own image size; this engine makes every timeline at one fixed size. */
    public boolean isVariantImageSize() {
        return false;
    }

    public long getCurrentPosition() {
        return NvsStreamingContext.getInstance().getTimelineCurrentPosition(getObject());
    }

    public boolean connectToLiveWindow(NvsStreamingContext streamingContext, NvsLiveWindow liveWindow) {
        return streamingContext.connectTimelineWithLiveWindow(getObject(), liveWindow);
    }

    public boolean seekTimeline(NvsStreamingContext streamingContext, long timestamp, int flags) {
        return streamingContext.seekTimeline(getObject(), timestamp, 0, flags);
    }

    public boolean playBack(NvsStreamingContext streamingContext, long startTime, long endTime) {
        return streamingContext.playbackTimeline(getObject(), startTime, endTime, 0, true, 0);
    }

    public Bitmap grabImageFromTimeline(NvsStreamingContext streamingContext, long timestamp, NvsRational proxyScale) {
        return streamingContext.grabImageFromTimeline(getObject(), timestamp, proxyScale);
    }

    public void release() {
        NvsStreamingContext.getInstance().removeTimeline(getObject());
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getDraftDir() {
        return draftDir;
    }

    public void setDraftDir(String draftDir) {
        this.draftDir = draftDir;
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

    public int getMakeRatio() {
        return makeRatio;
    }

    public void setMakeRatio(int makeRatio) {
        this.makeRatio = makeRatio;
    }

    @Override
    public LTimelineData parseToLocalData() {
        LTimelineData local = new LTimelineData();
        local.setProjectId(projectId);
        local.setDuration(getDuration());
        NvsVideoResolution resolution = getVideoResolution();
        if (resolution != null) {
            local.setSize(resolution.imageWidth, resolution.imageHeight);
        }
        local.setMakeRatio(makeRatio);
        local.setCoverImagePath(coverImagePath);
        local.setCoverDataConfigPath(coverDataConfigPath);
        for (MeicamVideoTrack track : videoTrackList) {
            local.getVideoTrackList().add(track.parseToLocalData());
        }
        for (MeicamAudioTrack track : audioTrackList) {
            local.getAudioTrackList().add(track.parseToLocalData());
        }
        for (MeicamStickerCaptionTrack track : stickerCaptionTrackList) {
            local.getStickerCaptionTrackList().add(track.parseToLocalData());
        }
        return local;
    }

    /** Rebuilds the tracks of a saved timeline on this (empty) one. */
    @Override
    public void recoverFromLocalData(LTimelineData local) {
        projectId = local.getProjectId();
        makeRatio = local.getMakeRatio();
        coverImagePath = local.getCoverImagePath();
        coverDataConfigPath = local.getCoverDataConfigPath();
        for (LMeicamVideoTrack localTrack : local.getVideoTrackList()) {
            appendVideoTrack().recoverFromLocalData(localTrack);
        }
        for (LMeicamAudioTrack localTrack : local.getAudioTrackList()) {
            appendAudioTrack().recoverFromLocalData(localTrack);
        }
        for (LMeicamStickerCaptionTrack localTrack : local.getStickerCaptionTrackList()) {
            MeicamStickerCaptionTrack track = new MeicamStickerCaptionTrack(getObject(), stickerCaptionTrackList.size());
            stickerCaptionTrackList.add(track);
            track.recoverFromLocalData(localTrack);
        }
    }

    @Override
    public void recoverFromTimelineData(NvsObject nvsObject) {
        if (nvsObject instanceof NvsTimeline) {
            setObject((NvsTimeline) nvsObject);
        }
    }
}
