package com.veltatix.engine.bean;

import com.meicam.sdk.NvsObject;
import com.meicam.sdk.NvsVideoClip;
import com.veltatix.base.utils.GsonUtils;
import com.veltatix.engine.adapter.TimelineDataParserAdapter;
import com.veltatix.engine.bean.bridges.FileInfoBridge;
import com.veltatix.engine.local.LMeicamVideoClip;
import com.veltatix.engine.local.LMeicamVideoFx;

import java.util.ArrayList;
import java.util.List;

/**
 * A video or picture clip of a video track: its file, the trimmed part of the file (trim in and
 * out), speed and volume; its in and out points on the timeline follow from its place in the track.
 */
public class MeicamVideoClip extends ClipInfo<NvsVideoClip> implements TimelineDataParserAdapter<LMeicamVideoClip> {
    public static final String VIDEO_TYPE_VIDEO = "video";
    public static final String VIDEO_TYPE_IMAGE = "image";
    private String filePath;
    private long trimIn;
    private long trimOut;
    private long orgDuration;
    private double speed = 1;
    private float volume = 1;
    private int originalWidth;
    private int originalHeight;
    private final List<MeicamVideoFx> videoFxList = new ArrayList<>();
    private AnimationData animationData;
    private int rawFxCount;
    private boolean rawSourceMode;
    private float rectWidth;
    private float rectHeight;
    public NvMaskModel maskModel = new NvMaskModel();
    private String propId;
    private String reverseFilePath;
    private MeicamVideoTrack track;

    public MeicamVideoClip(NvsVideoClip videoClip, String videoType) {
        super(videoClip, videoType);
        if (videoClip != null) {
            filePath = videoClip.getFilePath();
            trimIn = videoClip.getTrimIn();
            trimOut = videoClip.getTrimOut();
            inPoint = videoClip.getInPoint();
            outPoint = videoClip.getOutPoint();
        }
    }

    public String getFilePath() {
        return filePath;
    }

    /** Points the clip at another file; its trims stay until changed. */
    public void changeFilePath(String filePath) {
        if (getObject() == null || getObject().changeFilePath(filePath)) {
            this.filePath = filePath;
        }
    }

    /** The package id of the prop on the clip; null for none. */
    public String getPropId() {
        return propId;
    }

    /** Whether the clip plays its file's reversed copy; nothing in the app makes one yet. */
    public boolean getVideoReverse() {
        return reverseFilePath != null;
    }

    public String getReverseFilePath() {
        return reverseFilePath;
    }

    /** The thumbnails its project's resource list gives for the clip's file; null for none. */
    public ThumbNailInfo getThumbNailInfo() {
        for (FileInfoBridge.FileInfo info : FileInfoBridge.getFileInfoList(FileInfoBridge.sCurrentProject)) {
            FileInfoBridge.ThumbNailInfo thumb = info.getThumbNailInfo();
            if (thumb != null && filePath != null && filePath.equals(info.getFilePath())) {
                return new ThumbNailInfo(thumb.urlPrefix, thumb.interval, thumb.extension);
            }
        }
        return null;
    }

    public static class ThumbNailInfo {
        public final String urlPrefix;
        public final long interval;
        public final String extension;

        public ThumbNailInfo(String urlPrefix, long interval, String extension) {
            this.urlPrefix = urlPrefix;
            this.interval = interval;
            this.extension = extension;
        }
    }

    public String getVideoType() {
        return getType();
    }

    public long getTrimIn() {
        return trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }

    /**
     * Moves the trim in point of the file; the clip's span on the timeline follows, and so do the
     * points of the clips after it on its track.
     */
    public void setTrimIn(long trimIn, boolean affectSibling) {
        NvsVideoClip clip = getObject();
        this.trimIn = clip == null ? trimIn : clip.changeTrimInPoint(trimIn, affectSibling);
        loadTrackPoints();
    }

    public void setTrimOut(long trimOut, boolean affectSibling) {
        NvsVideoClip clip = getObject();
        this.trimOut = clip == null ? trimOut : clip.changeTrimOutPoint(trimOut, affectSibling);
        loadTrackPoints();
    }

    /** The track the clip is on; set when the track adds it. */
    void setTrack(MeicamVideoTrack track) {
        this.track = track;
    }

    private void loadTrackPoints() {
        if (track != null) {
            track.refresh();
        } else {
            loadPoints();
        }
    }

    /** Reads the in and out points the SDK clip has now. */
    void loadPoints() {
        NvsVideoClip clip = getObject();
        if (clip != null) {
            inPoint = clip.getInPoint();
            outPoint = clip.getOutPoint();
        }
    }

    /** Shifts the part of the file the clip shows by offset, keeping its length. */
    public void moveTrimPoint(long offset) {
        if (offset > 0) {
            setTrimOut(trimOut + offset, true);
            setTrimIn(trimIn + offset, true);
        } else {
            setTrimIn(trimIn + offset, true);
            setTrimOut(trimOut + offset, true);
        }
    }

    public long getOrgDuration() {
        return orgDuration;
    }

    public void setOrgDuration(long orgDuration) {
        this.orgDuration = orgDuration;
    }

    public double getSpeed() {
        return speed;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (getObject() != null) {
            getObject().setVolumeGain(volume, volume);
        }
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public void setOriginalWidth(int originalWidth) {
        this.originalWidth = originalWidth;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    public void setOriginalHeight(int originalHeight) {
        this.originalHeight = originalHeight;
    }

    /** The trimmed length of the file: trim out less trim in. */
    public long getTrimOffSet() {
        return trimOut - trimIn;
    }

    public List<MeicamVideoFx> getVideoFxList() {
        return videoFxList;
    }

    /** Adds an effect at the index (capped to the list's end); later effects move up one. */
    public MeicamVideoFx insertVideoFx(String type, String subType, String desc, int index) {
        index = Math.max(0, Math.min(index, videoFxList.size()));
        MeicamVideoFx fx = new MeicamVideoFx(index, type, subType, desc);
        videoFxList.add(index, fx);
        for (int i = index + 1; i < videoFxList.size(); i++) {
            videoFxList.get(i).setIndex(i);
        }
        return fx;
    }

    /**
     * Adds an effect; raw effects (applied to the source before the others) come first in the list:
     * a raw one goes at index among them, any other at index after them.
     */
    public MeicamVideoFx insertVideoFx(String type, String subType, String desc, int index, boolean raw) {
        index = raw ? Math.min(Math.max(index, 0), rawFxCount) : rawFxCount + Math.max(index, 0);
        if (raw) {
            rawFxCount++;
        }
        return insertVideoFx(type, subType, desc, index);
    }

    /** Adds an effect after all others. */
    public MeicamVideoFx appendFx(String type, String subType, String desc) {
        return insertVideoFx(type, subType, desc, videoFxList.size());
    }

    public int getRawFxCount() {
        return rawFxCount;
    }

    /** Whether raw effects apply to the source picture itself (before its fit to the timeline). */
    public void enableRawSourceMode(boolean enable) {
        rawSourceMode = enable;
    }

    /** 1 for a picture, 0 for a video. */
    public int getNvsVideoType() {
        return VIDEO_TYPE_IMAGE.equals(getType()) ? 1 : 0;
    }

    /** The cropped size of the picture in its own pixels; 0 without a crop. */
    public float getRectWidth() {
        return rectWidth;
    }

    public void setRectWidth(float rectWidth) {
        this.rectWidth = rectWidth;
    }

    public float getRectHeight() {
        return rectHeight;
    }

    public void setRectHeight(float rectHeight) {
        this.rectHeight = rectHeight;
    }

    public int getVideoFxCount() {
        return videoFxList.size();
    }

    public MeicamVideoFx getVideoFx(int index) {
        return index >= 0 && index < videoFxList.size() ? videoFxList.get(index) : null;
    }

    /** The effect at the index when it has that sub type and description; else null. */
    public MeicamVideoFx getVideoFx(String subType, String desc, int index) {
        MeicamVideoFx fx = getVideoFx(index);
        return fx != null && subType.equals(fx.getSubType()) && desc != null && desc.equals(fx.getDesc()) ? fx : null;
    }

    public MeicamVideoFx getVideoFxByType(String type, String subType) {
        for (MeicamVideoFx fx : videoFxList) {
            if (type.equals(fx.getType()) && (subType == null || subType.equals(fx.getSubType()))) {
                return fx;
            }
        }
        return null;
    }

    public MeicamVideoFx getVideoFxByType(String type) {
        return getVideoFxByType(type, null);
    }

    /** The clip's property effect (background, transform), or null when none was added. */
    public MeicamVideoFx findPropertyVideoFx() {
        for (MeicamVideoFx fx : videoFxList) {
            if (MeicamVideoFx.SUB_TYPE_PROPERTY.equals(fx.getSubType())) {
                return fx;
            }
        }
        return null;
    }

    /** The property effect's translation {x, y}; {0, 0} without one. */
    public float[] getTranslation() {
        MeicamVideoFx fx = findPropertyVideoFx();
        return fx == null ? new float[]{0, 0} : new float[]{fx.getFloatVal("Trans X"), fx.getFloatVal("Trans Y")};
    }

    public AnimationData getAnimationData() {
        return animationData;
    }

    public void setAnimationData(AnimationData animationData) {
        this.animationData = animationData;
    }

    @Override
    public LMeicamVideoClip parseToLocalData() {
        LMeicamVideoClip local = new LMeicamVideoClip();
        setCommonData(local);
        local.setFilePath(filePath);
        local.setVideoType(getType());
        local.setTrimIn(trimIn);
        local.setTrimOut(trimOut);
        local.setOrgDuration(orgDuration);
        local.setSpeed(speed);
        local.setVolume(volume);
        local.setOriginalWidth(originalWidth);
        local.setOriginalHeight(originalHeight);
        local.setAttachment(getAttachmentMap());
        local.setAnimationData(animationData);
        local.setRawFxCount(rawFxCount);
        for (MeicamVideoFx fx : videoFxList) {
            local.getVideoFxList().add(fx.parseToLocalData());
        }
        return local;
    }

    @Override
    public void recoverFromLocalData(LMeicamVideoClip local) {
        recoverCommonData(local);
        orgDuration = local.getOrgDuration();
        originalWidth = local.getOriginalWidth();
        originalHeight = local.getOriginalHeight();
        setAttachmentAll(local.getAttachment());
        if (local.getSpeed() > 0 && local.getSpeed() != speed && getObject() != null) {
            speed = local.getSpeed();
            getObject().changeSpeed(speed);
        }
        setVolume(local.getVolume());
        // A copy: the saved form may be another timeline's clip's (the cut-same editor's import).
        animationData = local.getAnimationData() == null ? null
                : GsonUtils.fromJson(GsonUtils.toJson(local.getAnimationData()), AnimationData.class);
        if (local.getVideoFxList() != null) {
            for (LMeicamVideoFx localFx : local.getVideoFxList()) {
                appendFx(localFx.getType(), localFx.getSubType(), localFx.getDesc()).recoverFromLocalData(localFx);
            }
        }
        rawFxCount = local.getRawFxCount();
        loadPoints();
    }

    @Override
    public void recoverFromTimelineData(NvsObject nvsObject) {
        if (nvsObject instanceof NvsVideoClip) {
            setObject((NvsVideoClip) nvsObject);
            filePath = getObject().getFilePath();
            trimIn = getObject().getTrimIn();
            trimOut = getObject().getTrimOut();
            loadPoints();
        }
    }

    /** How a picture clip moves (0: still), and its pan and scan; kept for the renderer. */
    private int imageMotionMode;
    private float span;
    private float scan;

    public void setImageMotionMode(int imageMotionMode) {
        this.imageMotionMode = imageMotionMode;
    }

    public void setSpan(float span) {
        this.span = span;
    }

    public void setScan(float scan) {
        this.scan = scan;
    }

    /** The curve of a curve speed change and its name; null when the clip has none. */
    private String curveSpeed;
    private String curveSpeedName;
    /** How the clip blends with the tracks below, and its opacity (1: opaque). */
    private int blendingMode;
    private float opacity = 1;
    private final List<MeicamAudioFx> audioFxList = new ArrayList<>();

    public String getCurveSpeed() {
        return curveSpeed;
    }

    public String getCurveSpeedName() {
        return curveSpeedName;
    }

    public int getBlendingMode() {
        return blendingMode;
    }

    public float getOpacity() {
        return opacity;
    }

    public int getAudioFxCount() {
        return audioFxList.size();
    }

    public MeicamAudioFx getAudioFx(int index) {
        return index >= 0 && index < audioFxList.size() ? audioFxList.get(index) : null;
    }

    /** The value of key on the clip's adjust effect named fxName; 0 when the clip has no such effect. */
    public float getAdjustItemValue(String fxName, String key) {
        for (MeicamVideoFx fx : videoFxList) {
            if (fxName != null && fxName.equals(fx.getDesc())) {
                return fx.getFloatVal(key);
            }
        }
        return 0;
    }
}
