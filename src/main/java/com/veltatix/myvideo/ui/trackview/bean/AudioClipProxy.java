/*
 * Wraps an engine audio clip so the track view can read and edit it through the shared UI clip
 * type. The constructor and setAudioClip copy the engine clip's in, out and trim points and its
 * speed into the base fields. After that, most getters read the engine clip directly and use the
 * base or local fields only when no clip is attached. Setters write to the engine clip first and
 * then mirror the value into the base fields. Trims go through AudioCommand; in and out points are
 * set on the clip directly. When no clip is attached, a recording duration and waveform array are
 * kept locally instead.
 */
package com.veltatix.myvideo.ui.trackview.bean;

import com.veltatix.engine.bean.MeicamAudioClip;
import com.veltatix.engine.command.AudioCommand;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.ui.bean.BaseUIClip;

public class AudioClipProxy extends BaseUIClip {

    /**
     * Engine clip behind this proxy. It may be null, and then every accessor falls back to base or
     * local state.
     */
    private MeicamAudioClip mAudioClip;
    /**
     * Set only by setDuration, and read by getDuration only while no engine clip is attached.
     */
    private long mRecordingDuration;
    /**
     * Local waveform samples used while no engine clip is attached. They start as an empty array
     * rather than null.
     */
    private float[] mtRecordArray = new float[0];

    /**
     * The index goes to the base together with the fixed type string "audio". Base timing fields
     * are seeded only for a non-null clip.
     */
    public AudioClipProxy(MeicamAudioClip audioClip, int index) {
        super("audio", index);
        mAudioClip = audioClip;
        if (mAudioClip != null) {
            // The super setters are called on purpose: the overridden setInPoint and setTrimIn of
            // this class would write the same values back into the engine clip, and setTrimIn
            // would do so through AudioCommand.
            super.setInPoint(mAudioClip.getInPoint());
            super.setOutPoint(mAudioClip.getOutPoint());
            super.setTrimOut(mAudioClip.getTrimOut());
            super.setTrimIn(mAudioClip.getTrimIn());
            super.setSpeed(mAudioClip.getSpeed());
        }
    }

    /**
     * Rebinds the proxy and reseeds the base fields the same way the constructor does. Passing
     * null detaches the clip but keeps the previous base values.
     */
    public void setAudioClip(MeicamAudioClip audioClip) {
        mAudioClip = audioClip;
        if (mAudioClip != null) {
            super.setInPoint(mAudioClip.getInPoint());
            super.setOutPoint(mAudioClip.getOutPoint());
            super.setTrimOut(mAudioClip.getTrimOut());
            super.setTrimIn(mAudioClip.getTrimIn());
            super.setSpeed(mAudioClip.getSpeed());
        }
    }

    /**
     * Get the sub type of audio clip
     *
     * @return sub type
     */
    public int getSubType() {
        if (null != mAudioClip) {
            return mAudioClip.getAudioType();
        }
        // With no clip attached, the fixed value 2 is returned.
        return 2;
    }

    public int getClipIndexInTrack() {
        if (mAudioClip != null) {
            return mAudioClip.getIndex();
        }
        // -1 signals that no engine clip is attached.
        return -1;
    }

    public void setInPoint(long startTime) {
        if (mAudioClip != null) {
            // The in point is set on the engine clip directly, not through a command as the trims
            // are.
            mAudioClip.setInPoint(startTime);
        }
        super.setInPoint(startTime);
    }

    public void setOutPoint(long endTime) {
        if (mAudioClip != null) {
            mAudioClip.setOutPoint(endTime);
        }
        super.setOutPoint(endTime);
    }

    @Override
    public double getSpeed() {
        if (null != mAudioClip) {
            return mAudioClip.getSpeed();
        }
        return super.getSpeed();
    }

    /**
     * This overload only changes the base field. While an engine clip is attached, getSpeed keeps
     * returning the engine clip's speed.
     */
    public void setSpeed(long speed) {
        super.setSpeed(speed);
    }

    public String getFilePath() {
        if (mAudioClip != null) {
            return mAudioClip.getFilePath();
        }
        return super.getFilePath();
    }

    /**
     * 获取片段在裁剪路径中的开始点（裁剪是指：源文件的时间轴经过裁剪后包含的一段资源）
     * Gets the start point of the clip in the cropped path.
     *
     * @return trim in point
     */
    public long getTrimIn() {
        if (mAudioClip != null) {
            return mAudioClip.getTrimIn();
        }
        return super.getTrimIn();
    }

    public void setTrimIn(long trimIn) {
        if (mAudioClip != null) {
            // Trim changes are routed through AudioCommand instead of a plain setter, then
            // mirrored into the base.
            AudioCommand.setTrimIn(mAudioClip, trimIn);
        }
        super.setTrimIn(trimIn);
    }

    public void setTrimOut(long trimOut) {
        if (mAudioClip != null) {
            AudioCommand.setTrimOut(mAudioClip, trimOut);
        }
        super.setTrimOut(trimOut);
    }


    public long getTrimOut() {
        if (mAudioClip != null) {
            return mAudioClip.getTrimOut();
        }
        return super.getTrimOut();
    }

    public float[] getRecordArray() {
        if (mAudioClip != null) {
            return mAudioClip.getRecordArray();
        }
        return mtRecordArray;
    }

    @Override
    public void setRecordArray(float[] array) {
        if (mAudioClip != null) {
            mAudioClip.setRecordArray(array);
        }
        // The local array is updated even when a clip is attached, so it is still returned after
        // the clip is later detached with setAudioClip(null).
        mtRecordArray = array;
    }

    public String getIconFilePath() {
        // Audio clips have no icon, so the path is always empty.
        return "";
    }


    @Override
    public int getBackGroundColor() {
        return R.color.track_background_color_audio;
    }

    @Override
    public void setDuration(long duration) {
        // Stored locally and also pushed to the engine as the original duration. It does not
        // change out minus in.
        mRecordingDuration = duration;
        if (mAudioClip != null) {
            mAudioClip.setOriginalDuration(duration);
        }
    }

    @Override
    public void setOriginalDuration(long duration) {
        if (mAudioClip != null) {
            mAudioClip.setOriginalDuration(duration);
        }
    }

    @Override
    public long getOriginalDuration() {
        if (mAudioClip != null) {
            return mAudioClip.getOriginalDuration();
        }
        // Without a clip there is no source length, so the result is 0.
        return 0L;

    }

    @Override
    public long getDuration() {
        if (mAudioClip != null) {
            // Derived from the engine timeline rather than from mRecordingDuration. For example,
            // in 1,000,000 and out 3,000,000 give 2,000,000.
            return mAudioClip.getOutPoint() - mAudioClip.getInPoint();
        }
        return mRecordingDuration;
    }

    @Override
    public long getFadeIn() {
        if (mAudioClip != null) {
            return mAudioClip.getFadeInDuration();
        }
        return 0L;
    }

    @Override
    public long getFadeOut() {
        if (mAudioClip != null) {
            return mAudioClip.getFadeOutDuration();
        }
        return 0L;
    }

    @Override
    public boolean canExceedLength() {
        // Audio clips may be stretched beyond their current length and may be dragged.
        return true;
    }

    @Override
    public boolean canDrag() {
        return true;
    }

    @Override
    public String getDisplayName() {
        if (mAudioClip != null) {
            // The label shown on the track is the engine clip's draw text, and setDisplayName
            // writes to it as well.
            return mAudioClip.getDrawText();
        }
        return super.getDisplayName();
    }

    @Override
    public void setDisplayName(String displayName) {
        if (mAudioClip != null) {
            mAudioClip.setDrawText(displayName);
        }
        super.setDisplayName(displayName);
    }

    @Override
    public String getLeftChannelDataPath() {
        if (mAudioClip != null) {
            return mAudioClip.getLeftChannelUrl();
        }
        return super.getLeftChannelDataPath();
    }

    @Override
    public void setTrackIndex(int trackIndex) {
        // Only the base field changes. getTrackIndex prefers the engine clip's track index while
        // one is attached.
        super.setTrackIndex(trackIndex);
    }

    @Override
    public int getTrackIndex() {
        if (mAudioClip != null) {
            return mAudioClip.getTrackIndex();
        }
        return super.getTrackIndex();
    }
}
