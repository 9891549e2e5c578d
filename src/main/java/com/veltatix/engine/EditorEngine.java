package com.veltatix.engine;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsSize;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.base.bean.MediaData;
import com.veltatix.base.utils.FileIOUtils;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.bean.AnimationData;
import com.veltatix.engine.bean.ClipInfo;
import com.veltatix.engine.bean.MeicamCaptionClip;
import com.veltatix.engine.bean.MeicamCompoundCaptionClip;
import com.veltatix.engine.bean.MeicamFxParam;
import com.veltatix.engine.bean.MeicamMaskRegionInfo;
import com.veltatix.engine.bean.MeicamVideoFx;
import com.veltatix.engine.bean.Transform;
import com.veltatix.engine.command.CaptionCommand;
import com.veltatix.engine.command.KeyFrameHolderCommand;
import com.veltatix.engine.bean.MeicamStickerCaptionTrack;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.bean.MeicamVideoTrack;
import com.veltatix.engine.local.LTimelineData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;

/**
 * The editing engine: makes timelines from picked media or saved JSON, keeps the current one,
 * plays, seeks, grabs frames from and compiles timelines through the streaming context, whose
 * callbacks reach the observers of EngineCallbackManager.
 */
public class EditorEngine {
    private static final int LONG_SIDE = 1280;
    private static final int SHORT_SIDE = 720;
    /** Caption in, out and group animations last this long (ms) unless set. */
    public static final int IN_OUT_ANIMATION_DEFAULT_DURATION = 500;
    private static EditorEngine instance;
    private final NvsStreamingContext streamingContext;
    private final HashMap<String, MeicamTimeline> timelineMap = new HashMap<>();
    private MeicamTimeline currentTimeline;
    private final PointF liveWindowSize = new PointF();

    public interface TimelineCreateCallback {
        void onTimelineCreate(MeicamTimeline timeline);
    }

    private EditorEngine() {
        streamingContext = NvsStreamingContext.getInstance();
        EngineCallbackManager.get();
    }

    public static synchronized EditorEngine getInstance() {
        if (instance == null) {
            instance = new EditorEngine();
        }
        return instance;
    }

    public NvsStreamingContext getStreamingContext() {
        return streamingContext;
    }

    /**
     * The edit resolution for a file: its picture size (turned for rotated video) scaled down to fit
     * 1280x720 either way, sides rounded down to multiples of 4; 720x1280 when the size is unknown.
     */
    public static NvsVideoResolution getVideoEditResolution(String filePath) {
        int width = 0;
        int height = 0;
        NvsAVFileInfo info = NvsStreamingContext.getInstance().getAVFileInfo(filePath);
        if (info != null) {
            NvsSize size = info.getVideoStreamDimension(0);
            boolean turned = info.getVideoStreamRotation(0) % 2 == 1;
            width = turned ? size.height : size.width;
            height = turned ? size.width : size.height;
        }
        if (width <= 0 || height <= 0) {
            width = SHORT_SIDE;
            height = LONG_SIDE;
        }
        float scale = Math.min(1f, Math.min((float) LONG_SIDE / Math.max(width, height), (float) SHORT_SIDE / Math.min(width, height)));
        NvsVideoResolution resolution = new NvsVideoResolution();
        resolution.imageWidth = Math.max(4, (int) (width * scale) / 4 * 4);
        resolution.imageHeight = Math.max(4, (int) (height * scale) / 4 * 4);
        resolution.imagePAR = new NvsRational(1, 1);
        return resolution;
    }

    /**
     * A timeline of one video track holding the picked media in order, at the edit resolution of the
     * first; null when none can be added.
     */
    public MeicamTimeline createTimeline(List<MediaData> mediaDataList) {
        if (mediaDataList == null || mediaDataList.isEmpty()) {
            return null;
        }
        MeicamTimeline timeline = new MeicamTimeline.TimelineBuilder(streamingContext, 0)
                .setVideoResolution(getVideoEditResolution(mediaDataList.get(0).getPath())).build();
        timeline.setProjectId(UUID.randomUUID().toString().toUpperCase());
        MeicamVideoTrack track = timeline.appendVideoTrack();
        for (MediaData mediaData : mediaDataList) {
            NvsAVFileInfo info = streamingContext.getAVFileInfo(mediaData.getPath());
            if (info == null) {
                LogUtils.e("createTimeline: no file " + mediaData.getPath());
                continue;
            }
            long duration;
            if (info.getAVFileType() == NvsAVFileInfo.AV_FILE_TYPE_IMAGE) {
                duration = MeicamVideoTrack.IMAGE_DEFAULT_DURATION;
            } else {
                duration = info.getDuration() > 0 ? info.getDuration() : mediaData.getDuration() * 1000;
            }
            track.addVideoClip(mediaData.getPath(), track.getClipCount(), 0, duration);
        }
        if (track.getClipCount() == 0) {
            timeline.release();
            return null;
        }
        return timeline;
    }

    /** A timeline holding the whole file on one video track, at its edit resolution. */
    public MeicamTimeline createSingleClipTimelineExt(String filePath) {
        MeicamTimeline timeline = createSingleClipTimelineExt(getVideoEditResolution(filePath));
        if (timeline != null && timeline.getVideoTrack(0).appendVideoClip(filePath) == null) {
            timeline.release();
            return null;
        }
        return timeline;
    }

    /** An empty timeline of that resolution with one video track. */
    public MeicamTimeline createSingleClipTimelineExt(NvsVideoResolution resolution) {
        MeicamTimeline timeline = new MeicamTimeline.TimelineBuilder(streamingContext, 0).setVideoResolution(resolution).build();
        if (timeline != null) {
            timeline.appendVideoTrack();
        }
        return timeline;
    }

    /** Rebuilds a timeline from the JSON a draft keeps; null when the JSON holds none. */
    public MeicamTimeline recoverTimeline(String json) {
        LTimelineData data = LTimelineData.fromJson(json);
        if (data == null || data.getWidth() <= 0 || data.getHeight() <= 0) {
            return null;
        }
        NvsVideoResolution resolution = new NvsVideoResolution();
        resolution.imageWidth = data.getWidth();
        resolution.imageHeight = data.getHeight();
        resolution.imagePAR = new NvsRational(1, 1);
        MeicamTimeline timeline = new MeicamTimeline.TimelineBuilder(streamingContext, data.getMakeRatio())
                .setVideoResolution(resolution).build();
        timeline.recoverFromLocalData(data);
        return timeline;
    }

    /**
     * Rebuilds a downloaded cloud draft from its template (timeline JSON) file under projectId.
     * needResetPath names its asset files; the SDK finds asset packages by file, so nothing more is
     * done with them here.
     */
    public void recoverFromCloudDraft(String templatePath, List<String> needResetPath, String projectId,
                                      String lastModifyTime, TimelineCreateCallback callback) {
        MeicamTimeline timeline = recoverTimeline(FileIOUtils.readFile2String(templatePath, "utf-8"));
        if (timeline != null) {
            timeline.setProjectId(projectId);
        }
        if (callback != null) {
            callback.onTimelineCreate(timeline);
        }
    }

    /** The one editing timeline: with none set, a new empty one at the default edit size becomes current. */
    public MeicamTimeline getCurrentTimeline() {
        if (currentTimeline == null) {
            currentTimeline = new MeicamTimeline.TimelineBuilder(streamingContext, 0).setVideoResolution(getVideoEditResolution(null)).build();
            currentTimeline.setProjectId(UUID.randomUUID().toString().toUpperCase());
        }
        return currentTimeline;
    }

    public void setCurrentTimeline(MeicamTimeline timeline) {
        currentTimeline = timeline;
    }

    public MeicamTimeline getTimeline() {
        return currentTimeline;
    }

    public HashMap<String, MeicamTimeline> getTimelineMap() {
        return timelineMap;
    }

    public void putTimeline(String key, MeicamTimeline timeline) {
        timelineMap.put(key, timeline);
    }

    /** The current timeline as draft JSON; null without one. */
    public String getCurrentTimelineData() {
        return currentTimeline == null ? null : currentTimeline.parseToLocalData().toJson();
    }

    /** The clip's animation packages; an empty one (no package ids) when it has none. */
    public AnimationData getVideoClipAnimation(MeicamVideoClip videoClip) {
        AnimationData data = videoClip == null ? null : videoClip.getAnimationData();
        return data == null ? new AnimationData() : data;
    }

    public NvsVideoResolution getVideoResolution() {
        return currentTimeline == null ? null : currentTimeline.getVideoResolution();
    }

    public void seekTimeline() {
        seekTimeline(getCurrentTimelinePosition());
    }

    public void seekTimeline(long timestamp) {
        seekTimeline(timestamp, 0);
    }

    public void seekTimeline(long timestamp, int flags) {
        if (currentTimeline != null) {
            currentTimeline.seekTimeline(streamingContext, timestamp, flags);
        }
    }

    public void stop() {
        streamingContext.stop();
    }

    public long getCurrentTimelinePosition() {
        return currentTimeline == null ? 0 : currentTimeline.getCurrentPosition();
    }

    public void setLiveWindrowSize(NvsLiveWindow liveWindow) {
        if (liveWindow != null) {
            liveWindowSize.set(liveWindow.getWidth(), liveWindow.getHeight());
        }
    }

    public PointF getLiveWindrowSize(NvsLiveWindow liveWindow) {
        if (liveWindow != null && liveWindow.getWidth() > 0) {
            return new PointF(liveWindow.getWidth(), liveWindow.getHeight());
        }
        return new PointF(liveWindowSize.x, liveWindowSize.y);
    }

    public Bitmap grabImageFromTimeline(MeicamTimeline timeline, long timestamp, NvsRational proxyScale) {
        return timeline == null ? null : timeline.grabImageFromTimeline(streamingContext, timestamp, proxyScale);
    }

    /** The frame arrives through EngineCallbackObserver.onImageGrabbedArrived. */
    public boolean grabImageFromTimelineAsync(MeicamTimeline timeline, long timestamp, NvsRational proxyScale) {
        return timeline != null && streamingContext.grabImageFromTimelineAsync(timeline.getObject(), timestamp, proxyScale, 0);
    }

    /**
     * Compiles start..end of the timeline to outputPath with the given compile configurations;
     * progress and the end reach the EngineCallbackObserver observers. False when it cannot start.
     */
    public boolean compileTimeline(MeicamTimeline timeline, long startTime, long endTime, String outputPath,
                                   int resolutionGrade, int customHeight, int bitrateGrade, int flags,
                                   Hashtable<String, Object> configurations) {
        if (timeline == null || outputPath == null || outputPath.isEmpty()) {
            return false;
        }
        Hashtable<String, Object> table = configurations == null ? new Hashtable<>() : new Hashtable<>(configurations);
        if (customHeight > 0) {
            table.put("customHeight", customHeight);
        }
        streamingContext.setCompileConfigurations(table);
        return streamingContext.compileTimeline(timeline.getObject(), startTime, endTime, outputPath, resolutionGrade, bitrateGrade, flags);
    }

    /** The first caption and sticker track where start..end meets no clip; after the last when none. */
    public static int getTrackIndex(MeicamTimeline timeline, long inPoint, long outPoint) {
        if (timeline == null) {
            return 0;
        }
        List<MeicamStickerCaptionTrack> tracks = timeline.getStickerCaptionTrackList();
        for (int i = 0; i < tracks.size(); i++) {
            boolean free = true;
            for (ClipInfo<?> clip : tracks.get(i).getClipInfoList()) {
                if (clip.getInPoint() < outPoint && inPoint < clip.getOutPoint()) {
                    free = false;
                    break;
                }
            }
            if (free) {
                return i;
            }
        }
        return tracks.size();
    }

    /** Gives the caption new text and shows the frame again. */
    public void changeCaptionText(MeicamCaptionClip captionClip, String text) {
        if (captionClip != null) {
            captionClip.setText(text);
            seekTimeline();
        }
    }

    /** Sets the font of a part of a compound caption and shows the frame again. */
    public void setCompoundCaptionFont(MeicamCompoundCaptionClip captionClip, int index, String fontFamily) {
        captionClip.setFontFamily(index, fontFamily);
        seekTimeline();
    }

    /** Scales every caption's place on the picture by x and y, as when the picture's ratio changes. */
    public void changeCaptionPosition(float xScale, float yScale) {
        if (currentTimeline == null) {
            return;
        }
        for (MeicamStickerCaptionTrack track : currentTimeline.getStickerCaptionTrackList()) {
            for (ClipInfo<?> clip : track.getClipInfoList()) {
                if (clip instanceof MeicamCaptionClip) {
                    MeicamCaptionClip caption = (MeicamCaptionClip) clip;
                    caption.setTranslationX(caption.getTranslationX() * xScale);
                    caption.setTranslationY(caption.getTranslationY() * yScale);
                }
            }
        }
    }

    /**
     * Sets the current timeline's aspect by its ratio code (1 16:9, 2 1:1, 4 9:16, 8 4:3, 16 3:4),
     * its short side 720; another code or no timeline leaves it as it is.
     */
    public void changeRatio(int ratio) {
        NvsVideoResolution resolution = getVideoResolution();
        if (resolution == null) {
            return;
        }
        int[] size;
        switch (ratio) {
            case 1: size = new int[]{LONG_SIDE, SHORT_SIDE}; break;
            case 2: size = new int[]{SHORT_SIDE, SHORT_SIDE}; break;
            case 4: size = new int[]{SHORT_SIDE, LONG_SIDE}; break;
            case 8: size = new int[]{960, SHORT_SIDE}; break;
            case 16: size = new int[]{SHORT_SIDE, 960}; break;
            default: return;
        }
        resolution.imageWidth = size[0];
        resolution.imageHeight = size[1];
        currentTimeline.setMakeRatio(ratio);
    }

    /**
     * The compile height that gives the picture a short side of shortSide at the ratio code (as in
     * changeRatio); another code takes the current timeline's aspect, and no timeline shortSide itself.
     */
    public int getCustomHeight(int shortSide, int ratio) {
        int width;
        int height;
        switch (ratio) {
            case 1: width = 16; height = 9; break;
            case 2: width = 1; height = 1; break;
            case 4: width = 9; height = 16; break;
            case 8: width = 4; height = 3; break;
            case 16: width = 3; height = 4; break;
            default:
                NvsVideoResolution resolution = getVideoResolution();
                if (resolution == null || resolution.imageWidth <= 0 || resolution.imageHeight <= 0) {
                    return shortSide;
                }
                width = resolution.imageWidth;
                height = resolution.imageHeight;
        }
        return (int) ((long) height * shortSide / Math.min(width, height)) / 2 * 2;
    }

    /**
     * Sets the clip's background (on its property effect, added when missing): type 1 a colour,
     * 2 a blur of the given radius, 3 an image file; other types change nothing.
     */
    public void updateBlurAndColorBackground(MeicamVideoClip videoClip, String value, int type) {
        if (videoClip == null || type < 1 || type > 3) {
            return;
        }
        MeicamVideoFx fx = videoClip.findPropertyVideoFx();
        if (fx == null) {
            fx = videoClip.appendFx("videoFx", MeicamVideoFx.SUB_TYPE_PROPERTY, "Property");
        }
        if (type == 1) {
            fx.setStringVal("Background Mode", "Color Solid");
            fx.setStringVal("Background Color", value);
        } else if (type == 2) {
            fx.setStringVal("Background Mode", "Blur");
            fx.setFloatVal("Background Blur Radius", Float.parseFloat(value));
        } else {
            fx.setStringVal("Background Mode", "Image File");
            fx.setStringVal("Background Image", value);
        }
    }

    /** Sets a caption parameter (CaptionCommand.PARAM_*), oldValue being what undo restores. */
    public boolean changeCaptionParam(MeicamCaptionClip captionClip, int paramType, Object oldValue, Object value) {
        return captionClip != null && CaptionCommand.setParamWidthOld(captionClip, paramType, oldValue, value);
    }

    /**
     * Puts an animation package on the clip for duration (us, up to the clip's length): type 27
     * an in animation at its start, 28 an out animation at its end, 29 a group animation over all
     * of it, which replaces both others, as either of them replaces a group one.
     */
    public void addVideoAnimation(MeicamVideoClip videoClip, AssetInfo assetInfo, boolean needSaveOperate, long duration) {
        if (videoClip == null || assetInfo == null) {
            return;
        }
        AnimationData data = getVideoClipAnimation(videoClip);
        long length = videoClip.getOutPoint() - videoClip.getInPoint();
        duration = Math.min(duration, length);
        boolean group = !data.getIsAnimationIn() && !data.getPackageID().isEmpty();
        if (assetInfo.getType() == 27) {
            data.setPackageID(assetInfo.getPackageId());
            data.setIsAnimationIn(true);
            data.setInPoint(0);
            data.setOutPoint(duration);
        } else if (assetInfo.getType() == 28) {
            if (group) {
                data.setPackageID("");
            }
            data.setPackageID2(assetInfo.getPackageId());
            data.setInPoint2(length - duration);
            data.setOutPoint2(length);
        } else if (assetInfo.getType() == 29) {
            data.setPackageID(assetInfo.getPackageId());
            data.setIsAnimationIn(false);
            data.setInPoint(0);
            data.setOutPoint(length);
            data.setPackageID2("");
        } else {
            return;
        }
        videoClip.setAnimationData(data);
    }

    /** The clip's mask effect, or null without one. */
    public MeicamVideoFx getMaskTargetFx(MeicamVideoClip videoClip) {
        return videoClip == null ? null : videoClip.getVideoFxByType("rawBuiltin", "mask");
    }

    /** The clip's scale, rotation and translation on its property effect; none without one. */
    public Transform getNvsTransform(MeicamVideoClip videoClip) {
        Transform transform = new Transform();
        MeicamVideoFx fx = videoClip == null ? null : videoClip.findPropertyVideoFx();
        if (fx != null) {
            transform.scaleX = fx.getFloatVal("Scale X", 1);
            transform.scaleY = fx.getFloatVal("Scale Y", 1);
            transform.rotation = fx.getFloatVal("Rotation");
            transform.transformX = fx.getFloatVal("Trans X");
            transform.transformY = fx.getFloatVal("Trans Y");
        }
        return transform;
    }

    /** Keys the clip's mask as it is now (region, feather, inversion) at atTime inside the clip. */
    public void addMaskKeyFrame(MeicamVideoClip videoClip, long atTime) {
        MeicamVideoFx fx = getMaskTargetFx(videoClip);
        if (fx == null) {
            return;
        }
        List<MeicamFxParam<?>> params = new ArrayList<>();
        Object region = fx.getObjectVal("Region Info");
        params.add(new MeicamFxParam<>("Object", "Region Info", region instanceof MeicamMaskRegionInfo ? ((MeicamMaskRegionInfo) region).clone() : region));
        params.add(new MeicamFxParam<>("float", "Feather Width", fx.getFloatVal("Feather Width", 0)));
        params.add(new MeicamFxParam<>("boolean", "Inverse Region", fx.getBooleanVal("Inverse Region")));
        params.add(new MeicamFxParam<>("boolean", "Keep RGB", fx.getBooleanVal("Keep RGB")));
        KeyFrameHolderCommand.addKeyFrame(fx, params, atTime, 0);
    }
}
