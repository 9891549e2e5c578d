/*
 * Presents an engine video clip to the track view as a BaseUIClip whose type is the clip's own
 * video type. Timing, trim, speed, volume, file path, prop flag and thumbnail data are read live
 * from the wrapped clip, with the base-class copies as a fallback. The in and out point setters
 * write straight to the clip, the trim setters go through VideoClipCommand, and each setter then
 * updates the base copy. The shown length is the trimmed source span divided by speed. The four
 * animation getters expose the in and out points of the clip's two animation slots, looked up
 * through EditorEngine.
 */
package com.veltatix.myvideo.ui.trackview.bean;

import android.text.TextUtils;

import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.AnimationData;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.command.VideoClipCommand;
import com.veltatix.engine.interf.IClip;
import com.veltatix.myvideo.ui.bean.BaseUIClip;

public class VideoClipProxy extends BaseUIClip {

    private MeicamVideoClip mVideoClip;

    /**
     * The clip must be non-null, because its video type is read before the field is set. Base
     * values are seeded through the super setters, so construction does not write back to the
     * engine clip.
     */
    public VideoClipProxy(MeicamVideoClip clip, int trackIdx) {
        super(clip.getVideoType(), trackIdx);
        mVideoClip = clip;
        super.setSpeed(clip.getSpeed());
        super.setInPoint(clip.getInPoint());
        super.setOutPoint(clip.getOutPoint());
        super.setTrimOut(clip.getTrimOut());
        super.setTrimIn(clip.getTrimIn());
    }

    @Override
    public String getType() {
        if (mVideoClip != null) {
            return mVideoClip.getVideoType();
        } else {
            return super.getType();
        }
    }

    @Override
    public int getClipIndexInTrack() {
        if (mVideoClip != null) {
            return mVideoClip.getIndex();
        }
        return -1;
    }

    @Override
    public void setInPoint(long in) {
        if (mVideoClip != null) {
            // Unlike the effect proxies, this calls the clip's own setter directly instead of
            // going through a command class.
            mVideoClip.setInPoint(in);
        }
        super.setInPoint(in);
    }

    @Override
    public void setOutPoint(long out) {
        if (mVideoClip != null) {
            mVideoClip.setOutPoint(out);
        }
        super.setOutPoint(out);
    }

    @Override
    public long getFadeIn() {
        return 0;
    }

    @Override
    public long getFadeOut() {
        return 0;
    }

    @Override
    public float[] getRecordArray() {
        return new float[0];
    }

    @Override
    public double getSpeed() {
        if (mVideoClip != null) {
            return mVideoClip.getSpeed();
        } else {
            return super.getSpeed();
        }
    }

    @Override
    public long getAnimationTrimIn() {
        if (mVideoClip != null) {
            // Yields 0 when there is no clip, when EditorEngine returns no animation, or when the
            // first animation has an empty package ID; only otherwise is its in point returned.
            AnimationData animation = EditorEngine.getInstance().getVideoClipAnimation(mVideoClip);
            if (animation == null) {
                return 0;
            } else {
                if (TextUtils.isEmpty(animation.getPackageID())) {
                    return 0;
                }
                return animation.getInPoint();
            }
        } else {
            return 0;
        }
    }

    @Override
    public long getAnimationTrimOut() {
        if (mVideoClip != null) {
            // Same lookup as getAnimationTrimIn, returning the first animation's out point, or 0.
            AnimationData animation = EditorEngine.getInstance().getVideoClipAnimation(mVideoClip);
            if (animation == null) {
                return 0;
            } else {
                if (TextUtils.isEmpty(animation.getPackageID())) {
                    return 0;
                }
                return animation.getOutPoint();
            }
        } else {
            return 0;
        }
    }

    @Override
    public long getAnimationTrimIn2() {
        if (mVideoClip != null) {
            // The second animation slot is guarded by its own package ID, so the first slot may be
            // empty while this one still reports a value.
            AnimationData animation = EditorEngine.getInstance().getVideoClipAnimation(mVideoClip);
            if (animation == null) {
                return 0;
            } else {
                if (TextUtils.isEmpty(animation.getPackageID2())) {
                    return 0;
                }
                return animation.getInPoint2();
            }
        } else {
            return 0;
        }
    }

    @Override
    public long getAnimationTrimOut2() {
        if (mVideoClip != null) {
            // Second-slot counterpart of getAnimationTrimIn2, returning that slot's out point, or
            // 0.
            AnimationData animation = EditorEngine.getInstance().getVideoClipAnimation(mVideoClip);
            if (animation == null) {
                return 0;
            } else {
                if (TextUtils.isEmpty(animation.getPackageID2())) {
                    return 0;
                }
                return animation.getOutPoint2();
            }
        } else {
            return 0;
        }
    }

    @Override
    public String getFilePath() {
        if (mVideoClip != null) {
            // When the clip is marked reversed, the reversed media file is returned instead of the
            // source file.
            return mVideoClip.getVideoReverse() ? mVideoClip.getReverseFilePath() : mVideoClip.getFilePath();
        } else {
            return "";
        }
    }

    @Override
    public long getTrimIn() {
        if (mVideoClip != null) {
            return mVideoClip.getTrimIn();
        } else {
            return super.getTrimIn();
        }
    }

    @Override
    public void setTrimIn(long trimIn) {
        if (mVideoClip != null) {
            // The trailing false is passed unchanged to VideoClipCommand. The base copy is updated
            // even when no clip is wrapped.
            VideoClipCommand.setTrimIn(mVideoClip, trimIn,false);
        }
        super.setTrimIn(trimIn);
    }
    @Override
    public long getTrimOut() {
        if (mVideoClip != null) {
            return mVideoClip.getTrimOut();
        } else {
            return super.getTrimOut();
        }
    }

    @Override
    public void setTrimOut(long trimOut) {
        if (mVideoClip != null) {
            VideoClipCommand.setTrimOut(mVideoClip,trimOut,false);
        }
        super.setTrimOut(trimOut);
    }

    @Override
    public void setDuration(long duration) {
        super.setDuration(duration);
    }

    @Override
    public long getDuration() {
        if (mVideoClip != null) {
            // The trimmed span is divided by speed and truncated toward zero by the cast. For
            // example, trim 2,000,000 to 8,000,000 at speed 2.0 gives 3,000,000, and at speed 0.5
            // gives 12,000,000.
            return (long) ((mVideoClip.getTrimOut() - mVideoClip.getTrimIn()) / mVideoClip.getSpeed());
        } else {
            return super.getDuration();
        }
    }

    @Override
    public String getDisplayName() {
        if (mVideoClip != null) {
            // The label shown on the track is the curve-speed name, the same value that
            // getCurveSpeedName returns.
            return mVideoClip.getCurveSpeedName();
        } else {
            return "";
        }
    }

    @Override
    public String getCurveSpeedName() {
        if (mVideoClip != null) {
            return mVideoClip.getCurveSpeedName();
        } else {
            return super.getCurveSpeedName();
        }
    }

    @Override
    public boolean isHasProp() {
        if (mVideoClip != null) {
            // A prop counts as present whenever the clip's prop ID is non-empty.
            return !TextUtils.isEmpty(mVideoClip.getPropId());
        } else {
            return super.isHasProp();
        }
    }

    @Override
    public int getBackGroundColor() {
        // Returns 0 rather than a color resource, unlike the filter and effect proxies.
        return 0;
    }

    @Override
    public float getVolume() {
        if (mVideoClip != null) {
            return mVideoClip.getVolume();
        } else {
            return super.getVolume();
        }
    }

    @Override
    public int getSubType() {
        return -1;
    }

    @Override
    public IClip.ThumbNailInfo getThumbNailInfo() {
        if (mVideoClip != null) {
            MeicamVideoClip.ThumbNailInfo videoClipThumbInfo = mVideoClip.getThumbNailInfo();
            if (videoClipThumbInfo != null) {
                // Copies the engine thumbnail fields into the interface type, flagging an image
                // when the video type is "image". A missing clip or missing thumbnail info falls
                // back to the base result.
                IClip.ThumbNailInfo thumbNailInfo = new IClip.ThumbNailInfo(videoClipThumbInfo.urlPrefix, videoClipThumbInfo.interval, videoClipThumbInfo.extension, "image".equals(mVideoClip.getVideoType()));
                return thumbNailInfo;
            }
        }
        return super.getThumbNailInfo();
    }

    @Override
    public boolean canDrag() {
        return true;
    }

    @Override
    public boolean canExceedLength() {
        return true;
    }
}
