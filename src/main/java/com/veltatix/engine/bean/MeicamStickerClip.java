/*
 * Keeps a sticker's package, custom-image source, cover path, three animation slots and key frames
 * next to its SDK sticker object. Saving writes the package and path fields, plus the ClipInfo
 * common data, into an LMeicamStickerClip. Restoring from saved data brings back the common data
 * and cover path, then rebinds. Restoring from the SDK object reads the package id and span back
 * from it.
 */
package com.veltatix.engine.bean;

import android.graphics.PointF;

import com.meicam.sdk.NvsObject;
import com.meicam.sdk.NvsTimelineAnimatedSticker;
import com.veltatix.engine.adapter.TimelineDataParserAdapter;
import com.veltatix.engine.local.LMeicamStickerClip;

import java.util.List;

/**
 * A sticker on the timeline: an animated sticker package, or a custom one drawn from an image.
 */
public class MeicamStickerClip extends ClipInfo<NvsTimelineAnimatedSticker>
        implements TimelineDataParserAdapter<LMeicamStickerClip> {
    private String packageId;
    private boolean isCustomSticker;
    private String customAnimatedStickerImagePath;
    private String coverImagePath;
    /**
     * Slots 0, 1 and 2 hold animation types 1, 2 and 3; getAnimation and setAnimation shift the
     * type down by one.
     */
    private final StickerAnimation[] animations = new StickerAnimation[3];
    private final KeyFrameProcessor keyFrameProcessor = new KeyFrameProcessor();

    public MeicamStickerClip(NvsTimelineAnimatedSticker sticker, long inPoint, long outPoint, String packageId,
                             boolean isCustomSticker, String customAnimatedStickerImagePath) {
        super(sticker, "sticker");
        this.inPoint = inPoint;
        this.outPoint = outPoint;
        this.packageId = packageId;
        this.isCustomSticker = isCustomSticker;
        this.customAnimatedStickerImagePath = customAnimatedStickerImagePath;
    }

    /** The corners of the sticker's box on the timeline picture: 200 pixels a side about the middle. */
    public List<PointF> getBoundingRectangleVertices() {
        // Does not depend on the sticker's own size, scale or position, so every sticker reports
        // the same box.
        return MeicamCaptionClip.boxVertices(200, 200, 0);
    }

    public String getPackageId() {
        return packageId;
    }

    /** The sticker's key frames. */
    public KeyFrameProcessor keyFrameProcessor() {
        return keyFrameProcessor;
    }

    public boolean getIsCustomSticker() {
        return isCustomSticker;
    }

    public String getCustomAnimatedStickerImagePath() {
        return customAnimatedStickerImagePath;
    }

    public String getCoverImagePath() {
        return coverImagePath;
    }

    public void setCoverImagePath(String coverImagePath) {
        this.coverImagePath = coverImagePath;
    }

    /** The sticker's in (1), out (2) or combined (3) animation; null for none. */
    public StickerAnimation getAnimation(int type) {
        // Type 2 reads slot 1; a type outside 1 to 3 falls outside the array and throws
        // ArrayIndexOutOfBoundsException.
        return animations[type - 1];
    }

    public void setAnimation(int type, StickerAnimation animation) {
        animations[type - 1] = animation;
    }

    /** The SDK sticker keeps its package and span from creation: nothing more to push. */
    public void bindToTimeline() {
        NvsTimelineAnimatedSticker sticker = getObject();
        if (sticker != null) {
            sticker.setClipAffinityEnabled(false);
        }
    }

    @Override
    public LMeicamStickerClip parseToLocalData() {
        LMeicamStickerClip local = new LMeicamStickerClip();
        setCommonData(local);
        local.setPackageId(packageId);
        local.setCustomSticker(isCustomSticker);
        local.setCustomanimatedStickerImagePath(customAnimatedStickerImagePath);
        local.setCoverImagePath(coverImagePath);
        return local;
    }

    @Override
    public void recoverFromLocalData(LMeicamStickerClip local) {
        recoverCommonData(local);
        // Package id, custom flag and image path are not read from local; they keep what the
        // constructor or recoverFromTimelineData set.
        coverImagePath = local.getCoverImagePath();
        // Runs after the common data is back, so the SDK object is touched only once the bean is
        // restored.
        bindToTimeline();
    }

    @Override
    public void recoverFromTimelineData(NvsObject nvsObject) {
        if (nvsObject instanceof NvsTimelineAnimatedSticker) {
            NvsTimelineAnimatedSticker sticker = (NvsTimelineAnimatedSticker) nvsObject;
            setObject(sticker);
            // The package and span are read back from the SDK object so the bean matches what the
            // timeline holds.
            packageId = sticker.getAnimatedStickerPackageId();
            inPoint = sticker.getInPoint();
            outPoint = sticker.getOutPoint();
        }
    }
}
