/*
 * Wraps an SDK timeline with lists of video, audio and caption/sticker tracks, plus the project,
 * draft and cover paths. TimelineBuilder creates and wraps the SDK timeline, and tracks are then
 * added through the append and add methods, which keep each track's index equal to its place in
 * its list. parseToLocalData turns the timeline and its tracks into an LTimelineData.
 * recoverFromLocalData walks the saved tracks in index order, reusing the track at each index or
 * creating it. Seeking, playback and frame grabs go through a streaming context, and
 * exportCoverTemplate writes captions to a zip and reports back through a listener.
 */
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
import com.jr.libbase.entity.ms.CaptionData;
import com.jr.libbase.entity.ms.ColorData;
import com.jr.libbase.entity.ms.CoverTemplateData;
import com.jr.libbase.entity.ms.PackageData;
import com.jr.libbase.entity.ms.PointData;
import com.veltatix.base.interfaces.ExportCoverTemplateListener;
import com.veltatix.base.utils.FileIOUtils;
import com.veltatix.base.utils.GsonUtils;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.base.utils.ZipUtils;
import com.veltatix.engine.adapter.TimelineDataParserAdapter;
import com.veltatix.engine.local.LMeicamAudioTrack;
import com.veltatix.engine.local.LMeicamStickerCaptionTrack;
import com.veltatix.engine.local.LMeicamVideoTrack;
import com.veltatix.engine.local.LTimelineData;
import com.veltatix.engine.util.PathUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
    /**
     * Set by the builder and carried into saved data and back.
     */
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
            // Without a resolution no SDK timeline is made and the caller gets null.
            if (videoResolution == null) {
                return null;
            }
            // The frame rate is fixed at 30/1 whatever the resolution.
            MeicamTimeline timeline = new MeicamTimeline(streamingContext.createTimeline(videoResolution, new NvsRational(30, 1)));
            timeline.makeRatio = makeRatio;
            return timeline;
        }
    }

    public MeicamVideoTrack appendVideoTrack() {
        NvsVideoTrack track = getObject().appendVideoTrack();
        // The new track's index is the list size before adding, so indices match list positions
        // while tracks are only appended here.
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
        // Any index outside the list appends: with 2 tracks, index 5 gives a new track at index 2,
        // not 5. Callers that go in ascending order from 0 therefore get matching indices.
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
        // Clamped into 0 to size: with 2 tracks, index 5 appends at position 2 and index -1
        // inserts at position 0.
        index = Math.max(0, Math.min(index, stickerCaptionTrackList.size()));
        track = new MeicamStickerCaptionTrack(getObject(), index);
        stickerCaptionTrackList.add(index, track);
        // Tracks after the insert point moved one place in the list, so each one's stored index is
        // rewritten to equal its new position.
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
        // Uses the shared streaming context instance rather than one passed in, unlike the seek
        // and playback methods.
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
        // Removes the SDK timeline from the shared context; the track lists here are left as they
        // are.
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

    /** Whether the cover editor saved a cover for this timeline: its cover data file is there. */
    public boolean hasCoverData() {
        return coverDataConfigPath != null && !coverDataConfigPath.isEmpty() && new File(coverDataConfigPath).isFile();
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

    /** The cover captions of the last caption track, by their cover caption id. */
    public Map<String, ClipInfo<?>> getCoverCaption() {
        Map<String, ClipInfo<?>> map = new LinkedHashMap<>();
        // Only the last caption track is searched; with no tracks the index is -1 and the map
        // comes back empty.
        MeicamStickerCaptionTrack track = findStickCaptionTrack(stickerCaptionTrackList.size() - 1);
        if (track != null) {
            for (ClipInfo<?> clip : track.getClipInfoList()) {
                // A clip counts as a cover caption only when this attachment holds a String; any
                // other value, or none, skips the clip.
                Object id = clip.getAttachment("attachment_key_is_cover_caption");
                if (id instanceof String) {
                    // LinkedHashMap keeps clip order; a repeated id replaces the earlier clip but
                    // keeps the position where that id was first put.
                    map.put((String) id, clip);
                }
            }
        }
        return map;
    }

    /**
     * Packs the captions as a cover template (Android/template.json: the captions with their bubble,
     * flower word and font packages) into a zip under the export folder.
     */
    public void exportCoverTemplate(Map<String, ClipInfo<?>> captions, ExportCoverTemplateListener listener) {
        CoverTemplateData template = new CoverTemplateData();
        List<CaptionData> captionList = new ArrayList<>();
        List<PackageData> packageList = new ArrayList<>();
        for (ClipInfo<?> clip : captions.values()) {
            // Only plain captions are exported; compound captions, stickers and any other clips in
            // the map are skipped.
            if (!(clip instanceof MeicamCaptionClip)) {
                continue;
            }
            MeicamCaptionClip caption = (MeicamCaptionClip) clip;
            CaptionData data = new CaptionData();
            data.setText(caption.getText());
            // A null or empty id sets "" on the caption and adds no package entry. Each non-empty
            // id adds one entry, so a package used by two captions is listed twice.
            data.setBubblePackageId(addPackage(packageList, caption.getBubbleUuid(), 8));
            data.setFlowerPackageId(addPackage(packageList, caption.getRichWordUuid(), 9));
            // A null color, or one with fewer than four entries, becomes null in the template.
            data.setTextColor(color(caption.getTextColor()));
            data.setBold(caption.isBold());
            data.setItalic(caption.isItalic());
            data.setShadow(caption.isShadow());
            data.setOutline(caption.isOutline());
            data.setOutlineWidth(caption.getOutlineWidth());
            data.setOutlineColor(color(caption.getOutlineColor()));
            data.setBackgroundColor(color(caption.getBackgroundColor()));
            data.setBackgroundRadius(caption.getBackgroundRadius());
            data.setLetterSpacing(caption.getLetterSpacing());
            data.setLineSpacing(caption.getLineSpacing());
            data.setTextAlignment(caption.getTextAlignment());
            data.setRotation(caption.getRotation());
            data.setScale(new PointData(caption.getScaleX(), caption.getScaleY()));
            data.setTranslation(new PointData(caption.getTranslationX(), caption.getTranslationY()));
            captionList.add(data);
        }
        template.setCaptionList(captionList);
        template.setPackageList(packageList);
        String dir = PathUtils.getFolderDirPath(PathUtils.EXPORT_COVER_TEMPLATE);
        // The millisecond time in the name keeps exports apart; the zip sits next to the folder
        // with the same name plus ".zip".
        File folder = new File(dir, "template" + System.currentTimeMillis());
        File zip = new File(folder.getPath() + ".zip");
        try {
            // Only the Android subfolder holding template.json is zipped; success needs both the
            // write and the zip to return true.
            if (FileIOUtils.writeFileFromString(new File(folder, "Android/template.json").getPath(), GsonUtils.toJson(template))
                    && ZipUtils.zipFile(new File(folder, "Android").getPath(), zip.getPath())) {
                // Returning here makes sure the listener hears exactly one of onSuccess or
                // onError.
                listener.onSuccess(zip.getPath());
                return;
            }
        } catch (IOException e) {
            // An IOException is logged and falls through to onError, the same as a false result.
            LogUtils.e(e);
        }
        listener.onError();
    }

    private static String addPackage(List<PackageData> packageList, String packageId, int assetType) {
        // The assetType passed in is stored unchanged in the entry.
        if (packageId == null || packageId.isEmpty()) {
            return "";
        }
        PackageData data = new PackageData();
        data.setPackageId(packageId);
        data.setAssetType(assetType);
        packageList.add(data);
        return packageId;
    }

    private static ColorData color(float[] rgba) {
        return rgba == null || rgba.length < 4 ? null : new ColorData(rgba[0], rgba[1], rgba[2], rgba[3]);
    }

    @Override
    public LTimelineData parseToLocalData() {
        LTimelineData local = new LTimelineData();
        local.setProjectId(projectId);
        // Duration and size are read from the SDK timeline at save time; without a resolution no
        // size is set.
        local.setDuration(getDuration());
        NvsVideoResolution resolution = getVideoResolution();
        if (resolution != null) {
            local.setSize(resolution.imageWidth, resolution.imageHeight);
        }
        local.setMakeRatio(makeRatio);
        local.setCoverImagePath(coverImagePath);
        local.setCoverDataConfigPath(coverDataConfigPath);
        // Tracks are saved in list order, which recoverFromLocalData relies on to rebuild them at
        // the same indices.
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

    /**
     * Rebuilds the tracks of a saved timeline on this one: a saved track fills the empty track
     * this timeline already has at its index, the others are appended.
     */
    @Override
    public void recoverFromLocalData(LTimelineData local) {
        projectId = local.getProjectId();
        // The scalar fields are replaced outright, while the existing track lists are kept and
        // filled, not cleared.
        makeRatio = local.getMakeRatio();
        coverImagePath = local.getCoverImagePath();
        coverDataConfigPath = local.getCoverDataConfigPath();
        List<LMeicamVideoTrack> videoTracks = local.getVideoTrackList();
        for (int i = 0; i < videoTracks.size(); i++) {
            // Ascending order matters, because once tracks 0 to i-1 exist an append lands at index
            // i. With one existing video track and three saved ones, track 0 is reused and tracks
            // 1 and 2 are appended.
            MeicamVideoTrack track = getVideoTrack(i);
            (track != null ? track : appendVideoTrack()).recoverFromLocalData(videoTracks.get(i));
        }
        List<LMeicamAudioTrack> audioTracks = local.getAudioTrackList();
        for (int i = 0; i < audioTracks.size(); i++) {
            // Same rule through appendAudioTrack(int): reuse the track at i, or append one, which
            // lands at i.
            appendAudioTrack(i).recoverFromLocalData(audioTracks.get(i));
        }
        List<LMeicamStickerCaptionTrack> stickerCaptionTracks = local.getStickerCaptionTrackList();
        for (int i = 0; i < stickerCaptionTracks.size(); i++) {
            // addStickCaptionTrack returns the existing track at i, or appends one, since i equals
            // the list size at that point.
            addStickCaptionTrack(i).recoverFromLocalData(stickerCaptionTracks.get(i));
        }
    }

    @Override
    public void recoverFromTimelineData(NvsObject nvsObject) {
        // Only the SDK object is rebound; the track lists are not rebuilt from it.
        if (nvsObject instanceof NvsTimeline) {
            setObject((NvsTimeline) nvsObject);
        }
    }
}
