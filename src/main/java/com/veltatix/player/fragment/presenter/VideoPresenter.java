/*
 * Wraps a timeline and streaming context: plays and seeks, keeps the fx opened for editing and
 * sends its box to the view in live-window pixels. Gesture input arrives as view points or deltas.
 * It is divided by the fit scale into video units with y flipped, then written to the caption or
 * to the clip's property fx. The box is then redrawn and the timeline reseeked at the current
 * position so the frame shows the change. Box, drag and delete steps act only while an fx is open
 * through openFxEditMode or openFxEditModeWithShow.
 */
package com.veltatix.player.fragment.presenter;

import android.graphics.PointF;

import com.meicam.sdk.NvsLiveWindowExt;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.engine.bean.ClipInfo;
import com.veltatix.engine.bean.MeicamCaptionClip;
import com.veltatix.engine.bean.MeicamFxParam;
import com.veltatix.engine.bean.MeicamKeyFrame;
import com.veltatix.engine.bean.MeicamStickerCaptionTrack;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.bean.MeicamVideoFx;
import com.veltatix.engine.bean.NvsObject;
import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.base.model.Presenter;
import com.veltatix.player.fragment.iview.VideoFragmentView;
import com.veltatix.player.view.bean.OperationBoxInfo;
import com.veltatix.player.view.bean.PipTransformInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's logic: plays and seeks the timeline in the live window and keeps the fx being edited
 * (caption, sticker or video clip, by edit mode) with the box drawn around it. Positions on the
 * timeline are in video pixels from the picture's centre, y upwards; the live window shows the
 * whole picture scaled to fit.
 */
public class VideoPresenter extends Presenter<VideoFragmentView> {
    private MeicamTimeline mTimeline;
    private NvsStreamingContext mStreamingContext;
    /**
     * Stays -1 until an edit mode is set.
     */
    private int mEditMode = -1;
    /**
     * Null means nothing is open for editing. The box, gesture and attachment methods then do
     * nothing.
     */
    private NvsObject<?> mEditFx;
    /**
     * At most one key frame is held at a time. The add methods keep an existing one, and
     * removeTempKeyFrame clears it.
     */
    private MeicamKeyFrame mTempKeyFrame;

    public VideoPresenter(MeicamTimeline timeline, NvsStreamingContext streamingContext) {
        mTimeline = timeline;
        mStreamingContext = streamingContext;
    }

    public MeicamTimeline getTimeLine() {
        return mTimeline;
    }

    public void setTimeline(MeicamTimeline timeline) {
        mTimeline = timeline;
    }

    public void setStreamingContext(NvsStreamingContext streamingContext) {
        mStreamingContext = streamingContext;
    }

    public int getEditMode() {
        return mEditMode;
    }

    public void setEditMode(int editMode) {
        mEditMode = editMode;
    }

    public NvsObject<?> getEditFx() {
        return mEditFx;
    }

    public void connectTimeline(NvsLiveWindowExt liveWindow) {
        // Connects only when both the timeline and the context are set.
        if (mTimeline != null && mStreamingContext != null) {
            mTimeline.connectToLiveWindow(mStreamingContext, liveWindow);
        }
    }

    public void playVideo(long startTime, long endTime) {
        if (mTimeline != null && mStreamingContext != null) {
            mTimeline.playBack(mStreamingContext, startTime, endTime);
        }
    }

    public void playVideo(long startTime, long endTime, int playBackParam) {
        playVideo(startTime, endTime);
    }

    public void seekTimeline(long timestamp, int seekMode) {
        if (mTimeline != null && mStreamingContext != null) {
            mTimeline.seekTimeline(mStreamingContext, timestamp, seekMode);
        }
    }

    public boolean isPlaying() {
        return mStreamingContext != null
                && mStreamingContext.getStreamingEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK;
    }

    public void stopVideo() {
        if (mStreamingContext != null) {
            mStreamingContext.stop();
        }
    }

    private long now() {
        // The playhead of this timeline in the context. It falls back to 0 when either is missing,
        // so boxes and key frames are then taken at the start.
        return mTimeline == null || mStreamingContext == null ? 0
                : mStreamingContext.getTimelineCurrentPosition(mTimeline.getObject());
    }

    public void openFxEditMode(int editMode, NvsObject<?> editFx) {
        mEditMode = editMode;
        mEditFx = editFx;
    }

    public void openFxEditModeWithShow(int editMode, NvsObject<?> editFx, NvsLiveWindowExt liveWindow) {
        // Video clips get the picture-in-picture box from their property fx, and every other fx
        // gets the operation box. force=true draws the box even when the playhead is outside the
        // fx's range.
        openFxEditMode(editMode, editFx);
        if (editFx instanceof MeicamVideoClip) {
            refreshVideoBounding(liveWindow, now(), true);
        } else {
            updateOperationBoxWhenHadKeyFrame(liveWindow, now(), true);
        }
    }

    public void closeFxEditMode() {
        // Clears only the fx. The edit mode stays as it was.
        mEditFx = null;
    }

    public void updateEditFx(IBaseInfo newFxInfo, NvsLiveWindowExt liveWindow) {
        updateOperationBoxWhenHadKeyFrame(liveWindow, now(), true);
    }

    public void updateEditFxProperty(MeicamFxParam<?> meicamFxParam) {
        MeicamVideoFx fx = propertyFx();
        // Only numeric values are written, as floats, and only when the open fx is a video clip
        // with a property fx. Anything else is dropped.
        if (fx != null && meicamFxParam != null && meicamFxParam.getValue() instanceof Number) {
            fx.setFloatVal(meicamFxParam.getKey(), ((Number) meicamFxParam.getValue()).floatValue());
        }
    }

    // ---- key frames held while a gesture runs ----

    public void tryToAddTempKeyFrame(boolean isVideoClip) {
        // The held key frame is stamped with the current playhead. None is made while nothing is
        // open.
        if (mEditFx != null && mTempKeyFrame == null) {
            mTempKeyFrame = new MeicamKeyFrame();
            mTempKeyFrame.setAtTime(now());
        }
    }

    public void removeTempKeyFrame(boolean remove) {
        mTempKeyFrame = null;
    }

    public MeicamKeyFrame getTempKeyFrame() {
        return mTempKeyFrame;
    }

    public void tryToAddTempMaskKeyFrame(MeicamVideoClip videoClip) {
        if (mTempKeyFrame == null && videoClip != null) {
            mTempKeyFrame = new MeicamKeyFrame();
            mTempKeyFrame.setAtTime(now());
        }
    }

    public void refreshMask(MeicamVideoClip videoClip) {
        seekTimeline(now(), 0);
    }

    // ---- coordinates ----

    private float fitScale(NvsLiveWindowExt liveWindow) {
        NvsVideoResolution res = mTimeline == null ? null : mTimeline.getVideoResolution();
        // Returns 1 when the resolution is unknown or zero-sized or there is no window, which also
        // avoids dividing by zero below.
        if (res == null || res.imageWidth == 0 || res.imageHeight == 0 || liveWindow == null) {
            return 1f;
        }
        // The smaller ratio fits the whole picture in the window. For example, 1920x1080 in a
        // 960x960 window gives min(0.5, 0.889) = 0.5.
        return Math.min(1f * liveWindow.getWidth() / res.imageWidth, 1f * liveWindow.getHeight() / res.imageHeight);
    }

    private PointF toView(float x, float y, NvsLiveWindowExt liveWindow) {
        float s = fitScale(liveWindow);
        // Moves the origin to the window centre and flips y. With s=0.5 in a 960x960 window, video
        // point (200, 100) maps to (480+100, 480-50) = (580, 430).
        return new PointF(liveWindow.getWidth() / 2f + x * s, liveWindow.getHeight() / 2f - y * s);
    }

    /** Corners of a w x h box turned by rotation (degrees) about its centre (cx, cy), in view pixels. */
    private List<PointF> box(float cx, float cy, float w, float h, float rotation, NvsLiveWindowExt liveWindow) {
        double r = Math.toRadians(rotation);
        // Corner order before turning is top-left, bottom-left, bottom-right, top-right. In y-up
        // coordinates a positive angle turns counterclockwise. For example, at 90° the offset (-1,
        // 1) becomes about (-1, -1).
        float[][] offsets = {{-w / 2, h / 2}, {-w / 2, -h / 2}, {w / 2, -h / 2}, {w / 2, h / 2}};
        List<PointF> corners = new ArrayList<>();
        for (float[] o : offsets) {
            float x = (float) (o[0] * Math.cos(r) - o[1] * Math.sin(r));
            float y = (float) (o[0] * Math.sin(r) + o[1] * Math.cos(r));
            corners.add(toView(cx + x, cy + y, liveWindow));
        }
        return corners;
    }

    public List<PointF> transformCoordinates(List<PointF> points, NvsLiveWindowExt liveWindow) {
        List<PointF> result = new ArrayList<>();
        // A null list gives an empty result rather than failing.
        if (points != null) {
            for (PointF p : points) {
                result.add(toView(p.x, p.y, liveWindow));
            }
        }
        return result;
    }

    private boolean inRange(NvsObject<?> fx, long timestamp) {
        // Both ends are inclusive. Anything that is not a ClipInfo is never in range.
        return fx instanceof ClipInfo && timestamp >= ((ClipInfo<?>) fx).getInPoint()
                && timestamp <= ((ClipInfo<?>) fx).getOutPoint();
    }

    private List<PointF> captionCorners(MeicamCaptionClip caption, NvsLiveWindowExt liveWindow) {
        List<PointF> corners = new ArrayList<>();
        for (PointF p : caption.getCaptionBoundingVertices(0)) {
            // Each bounding vertex is shifted by the caption's translation before being mapped to
            // the view.
            corners.add(toView(p.x + caption.getTranslationX(), p.y + caption.getTranslationY(), liveWindow));
        }
        return corners;
    }

    public void updateOperationBoxWhenHadKeyFrame(NvsLiveWindowExt liveWindow, long timestamp, boolean force) {
        if (getView() == null || liveWindow == null) {
            return;
        }
        // Captions are tested first, so they always get their own vertices even if they would also
        // match the ClipInfo branch below.
        if (mEditFx instanceof MeicamCaptionClip && (force || inRange(mEditFx, timestamp))) {
            OperationBoxInfo info = new OperationBoxInfo();
            info.setCornerPointList(captionCorners((MeicamCaptionClip) mEditFx, liveWindow));
            getView().onOperationBoxUpdate(info);
        } else if (mEditFx instanceof ClipInfo && (force || inRange(mEditFx, timestamp))) {
            NvsVideoResolution res = mTimeline.getVideoResolution();
            // Any other ClipInfo fx gets an unrotated square at the picture centre, a third of the
            // shorter side wide. For 1920x1080 that is 360 units, or 180 pixels at scale 0.5.
            float side = Math.min(res.imageWidth, res.imageHeight) / 3f;
            OperationBoxInfo info = new OperationBoxInfo();
            info.setCornerPointList(box(0, 0, side, side, 0, liveWindow));
            getView().onOperationBoxUpdate(info);
        }
    }

    public boolean checkOperationBoxVisible() {
        // Video clips are left out here because they use the picture-in-picture box checked below.
        // Both boxes show only while the playhead is inside the fx.
        return mEditFx != null && !(mEditFx instanceof MeicamVideoClip) && inRange(mEditFx, now());
    }

    public boolean checkVideoClipOperationBoxVisible() {
        return mEditFx instanceof MeicamVideoClip && inRange(mEditFx, now());
    }

    // ---- the video clip's transform (edit mode 6) ----

    private MeicamVideoFx propertyFx() {
        // The property fx exists only for an open video clip. With no property fx, every transform
        // method returns early.
        return mEditFx instanceof MeicamVideoClip ? ((MeicamVideoClip) mEditFx).findPropertyVideoFx() : null;
    }

    public float getPropertyFxParamValue(String key, float defaultValue) {
        MeicamVideoFx fx = propertyFx();
        return fx == null ? defaultValue : fx.getFloatVal(key);
    }

    public void refreshVideoBounding(NvsLiveWindowExt liveWindow, long timestamp, boolean force) {
        MeicamVideoFx fx = propertyFx();
        if (getView() == null || fx == null || liveWindow == null || !(force || inRange(mEditFx, timestamp))) {
            return;
        }
        NvsVideoResolution res = mTimeline.getVideoResolution();
        // A stored scale of 0 is treated as 1. The box is the picture size times the scale, so
        // Scale X 0.5 on 1920x1080 gives a 960-unit width.
        float scaleX = fx.getFloatVal("Scale X") == 0 ? 1 : fx.getFloatVal("Scale X");
        float scaleY = fx.getFloatVal("Scale Y") == 0 ? 1 : fx.getFloatVal("Scale Y");
        PipTransformInfo info = new PipTransformInfo();
        info.setCornerPointList(box(fx.getFloatVal("Trans X"), fx.getFloatVal("Trans Y"), res.imageWidth * scaleX,
                res.imageHeight * scaleY, -fx.getFloatVal("Rotation"), liveWindow));
        getView().onPipOperationBoxUpdate(info);
    }

    public void changeTransformFxScaleAndRotate(NvsLiveWindowExt liveWindow, float scale, float rotation) {
        MeicamVideoFx fx = propertyFx();
        if (fx == null) {
            return;
        }
        float scaleX = fx.getFloatVal("Scale X") == 0 ? 1 : fx.getFloatVal("Scale X");
        float scaleY = fx.getFloatVal("Scale Y") == 0 ? 1 : fx.getFloatVal("Scale Y");
        // Both axes are multiplied by the gesture factor. For example, a stored 0 (taken as 1)
        // with scale 1.2 becomes 1.2. The rotation delta is subtracted.
        fx.setFloatVal("Scale X", scaleX * scale);
        fx.setFloatVal("Scale Y", scaleY * scale);
        fx.setFloatVal("Rotation", fx.getFloatVal("Rotation") - rotation);
        refreshVideoBounding(liveWindow, now(), true);
        // Reseeking at the current playhead re-renders the frame so the new transform shows at
        // once.
        seekTimeline(now(), 0);
    }

    public void changeTransformFxPosition(NvsLiveWindowExt liveWindow, PointF currentPoint, PointF frontPoint) {
        MeicamVideoFx fx = propertyFx();
        if (fx == null) {
            return;
        }
        float s = fitScale(liveWindow);
        // The view delta is divided by the fit scale, and y is subtracted because view y grows
        // downward. At s=0.5, moving 10 px right and 20 px down changes Trans X by +20 and Trans Y
        // by -40.
        fx.setFloatVal("Trans X", fx.getFloatVal("Trans X") + (currentPoint.x - frontPoint.x) / s);
        fx.setFloatVal("Trans Y", fx.getFloatVal("Trans Y") - (currentPoint.y - frontPoint.y) / s);
        refreshVideoBounding(liveWindow, now(), true);
        seekTimeline(now(), 0);
    }

    // ---- captions and stickers (edit modes 0 to 3) ----

    public void dealFxDrag(PointF currentPoint, PointF frontPoint, List<PointF> corners, NvsLiveWindowExt liveWindow,
                           PointF centerPoint) {
        if (mEditFx instanceof MeicamCaptionClip) {
            float s = fitScale(liveWindow);
            ((MeicamCaptionClip) mEditFx).translateCaption(new PointF((currentPoint.x - frontPoint.x) / s,
                    -(currentPoint.y - frontPoint.y) / s));
            afterBoxChange(liveWindow);
        }
    }

    public void dealFxScale(float deviationX, float deviationY, PointF touchPoint, List<PointF> corners,
                            NvsLiveWindowExt liveWindow) {
        if (mEditFx instanceof MeicamCaptionClip) {
            MeicamCaptionClip caption = (MeicamCaptionClip) mEditFx;
            // The scales multiply by the gesture deviations with a floor of 0.1, so the caption
            // never shrinks to nothing.
            caption.setScaleX(Math.max(0.1f, caption.getScaleX() * deviationX));
            caption.setScaleY(Math.max(0.1f, caption.getScaleY() * deviationY));
            afterBoxChange(liveWindow);
        }
    }

    public void dealFxScaleAndRotate(float scale, PointF centerPoint, float rotate, List<PointF> corners,
                                     NvsLiveWindowExt liveWindow) {
        if (mEditFx instanceof MeicamCaptionClip) {
            MeicamCaptionClip caption = (MeicamCaptionClip) mEditFx;
            float s = fitScale(liveWindow);
            // The pivot is the gesture centre turned back from view pixels into video coordinates.
            // It is the inverse of toView.
            caption.scaleCaption(scale, new PointF((centerPoint.x - liveWindow.getWidth() / 2f) / s,
                    (liveWindow.getHeight() / 2f - centerPoint.y) / s));
            caption.rotateCaption(-rotate);
            afterBoxChange(liveWindow);
        }
    }

    private void afterBoxChange(NvsLiveWindowExt liveWindow) {
        // force=true redraws the box wherever the playhead is, then the reseek shows the change in
        // the frame.
        updateOperationBoxWhenHadKeyFrame(liveWindow, now(), true);
        seekTimeline(now(), 0);
    }

    public void setTextAlignment(NvsLiveWindowExt liveWindow) {
        if (mEditFx instanceof MeicamCaptionClip) {
            MeicamCaptionClip caption = (MeicamCaptionClip) mEditFx;
            // Cycles the alignment 0, 1, 2 and back to 0.
            caption.setTextAlignment((caption.getTextAlignment() + 1) % 3);
            afterBoxChange(liveWindow);
        }
    }

    public void horizontalFlipSticker() {
        if (mEditFx != null) {
            Object flipped = mEditFx.getAttachment("horizontal_flip");
            // A missing or non-Boolean attachment counts as false, so the first toggle sets it to
            // true.
            mEditFx.setAttachment("horizontal_flip", !(flipped instanceof Boolean && (Boolean) flipped));
        }
    }

    public void changeStickerVolume() {
        if (mEditFx != null) {
            Object muted = mEditFx.getAttachment("sticker_muted");
            mEditFx.setAttachment("sticker_muted", !(muted instanceof Boolean && (Boolean) muted));
        }
    }

    public void dealFxDelete() {
        if (!(mEditFx instanceof ClipInfo) || mTimeline == null) {
            return;
        }
        // The fx is removed from the first track that reports removing it, and the search stops
        // there.
        for (MeicamStickerCaptionTrack track : mTimeline.getStickerCaptionTrackList()) {
            if (track.removeStickerCaptionClip((ClipInfo<?>) mEditFx)) {
                break;
            }
        }
        mEditFx = null;
        if (getView() != null) {
            // The view's box update receives true after the fx is cleared.
            getView().onOperationBoxUpdate(true);
        }
        seekTimeline(now(), 0);
    }

    // ---- watermark (edit mode 2) ----

    public void addWatermark(NvsLiveWindowExt liveWindow) {
        if (mEditFx != null && mTimeline != null) {
            // Stores the open fx on the timeline under "watermark", where restoreWaterList finds
            // it again.
            mTimeline.setAttachment("watermark", mEditFx);
        }
    }

    public void restoreWaterList(NvsLiveWindowExt liveWindow) {
        Object watermark = mTimeline == null ? null : mTimeline.getAttachment("watermark");
        if (watermark instanceof NvsObject) {
            // Reopens the stored watermark in edit mode 2 and shows its box at the current
            // playhead.
            openFxEditModeWithShow(2, (NvsObject<?>) watermark, liveWindow);
        }
    }

    public void changeRatioAddWaterToTimeline(NvsLiveWindowExt liveWindow, int videoRatioNum, int videoRatioDen,
                                              int windowWidth, int windowHeight) {
        // Reopens the stored watermark through restoreWaterList.
        restoreWaterList(liveWindow);
    }
}
