/*
 * Mirrors one SDK audio clip: the constructor and recoverFromTimelineData copy its file, trims and
 * points, and the point and volume setters write through to the SDK clip before keeping the values
 * it reports back. parseToLocalData saves the editable state, and recoverFromLocalData restores it
 * onto a clip the track has already created at the saved position.
 */
package com.veltatix.engine.bean;

import com.meicam.sdk.NvsAudioClip;
import com.meicam.sdk.NvsObject;
import com.veltatix.engine.adapter.TimelineDataParserAdapter;
import com.veltatix.engine.local.LMeicamAudioClip;

/**
 * An audio clip of an audio track: its file, the trimmed part of it, where it starts on the
 * timeline, its volume and the text drawn on it in the track view.
 */
public class MeicamAudioClip extends ClipInfo<NvsAudioClip> implements TimelineDataParserAdapter<LMeicamAudioClip> {
    private String filePath;
    private long trimIn;
    private long trimOut;
    private long originalDuration;
    private float volume = 1;
    private String drawText;

    public MeicamAudioClip(NvsAudioClip audioClip) {
        super(audioClip, "audio");
        if (audioClip != null) {
            filePath = audioClip.getFilePath();
            trimIn = audioClip.getTrimIn();
            trimOut = audioClip.getTrimOut();
            inPoint = audioClip.getInPoint();
            outPoint = audioClip.getOutPoint();
        }
    }

    public String getFilePath() {
        return filePath;
    }

    public long getTrimIn() {
        return trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }

    @Override
    public void setInPoint(long inPoint) {
        NvsAudioClip clip = getObject();
        // The SDK's changeInPoint returns the in point it actually applied, which is stored
        // instead of the requested one; without an SDK clip the value is kept as given and
        // outPoint is left alone.
        super.setInPoint(clip == null ? inPoint : clip.changeInPoint(inPoint));
        if (clip != null) {
            // The out point is re-read so both fields match what the SDK clip now reports.
            outPoint = clip.getOutPoint();
        }
    }

    /** Moves the end on the timeline by trimming the file's out point. */
    @Override
    public void setOutPoint(long outPoint) {
        NvsAudioClip clip = getObject();
        if (clip != null) {
            // The trim end is the trim start plus the new length: with inPoint 2,000,000, trimIn
            // 500,000 and outPoint 5,000,000 it asks for trimOut 3,500,000, and keeps what the SDK
            // returns.
            trimOut = clip.changeTrimOutPoint(trimIn + (outPoint - inPoint), true);
            // This assigns the parameter, not the field, so the line below stores the out point
            // the SDK ended with.
            outPoint = clip.getOutPoint();
        }
        super.setOutPoint(outPoint);
    }

    public long getOriginalDuration() {
        return originalDuration;
    }

    public void setOriginalDuration(long originalDuration) {
        this.originalDuration = originalDuration;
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

    public String getDrawText() {
        return drawText;
    }

    public void setDrawText(String drawText) {
        this.drawText = drawText;
    }

    @Override
    public LMeicamAudioClip parseToLocalData() {
        LMeicamAudioClip local = new LMeicamAudioClip();
        setCommonData(local);
        local.setFilePath(filePath);
        local.setTrimIn(trimIn);
        local.setTrimOut(trimOut);
        local.setOriginalDuration(originalDuration);
        local.setVolume(volume);
        local.setDrawText(drawText);
        local.setAttachment(getAttachmentMap());
        return local;
    }

    @Override
    public void recoverFromLocalData(LMeicamAudioClip local) {
        // Only common data, duration, text, attachments and volume come from the saved copy; file,
        // trims and points stay as the SDK clip gave them when the track created it.
        recoverCommonData(local);
        originalDuration = local.getOriginalDuration();
        drawText = local.getDrawText();
        setAttachmentAll(local.getAttachment());
        // Set last through setVolume so the gain also reaches the SDK clip, on both channels.
        setVolume(local.getVolume());
    }

    @Override
    public void recoverFromTimelineData(NvsObject nvsObject) {
        if (nvsObject instanceof NvsAudioClip) {
            NvsAudioClip clip = (NvsAudioClip) nvsObject;
            setObject(clip);
            filePath = clip.getFilePath();
            trimIn = clip.getTrimIn();
            trimOut = clip.getTrimOut();
            inPoint = clip.getInPoint();
            outPoint = clip.getOutPoint();
        }
    }

    /** The fade in and out at the clip's ends, in microseconds. */
    private long fadeInDuration;
    private long fadeOutDuration;
    private final java.util.List<MeicamAudioFx> audioFxList = new java.util.ArrayList<>();

    public long getFadeInDuration() {
        return fadeInDuration;
    }

    public long getFadeOutDuration() {
        return fadeOutDuration;
    }

    public int getAudioFxCount() {
        return audioFxList.size();
    }

    public MeicamAudioFx getAudioFx(int index) {
        return index >= 0 && index < audioFxList.size() ? audioFxList.get(index) : null;
    }
}
