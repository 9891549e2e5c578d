/*
 * Keeps a list of MeicamAudioClip wrappers in step with an SDK audio track: every add and removal
 * goes through the SDK first and only then changes the list. refresh sorts the list by in point
 * and renumbers each clip's index so list positions match the SDK's clip indexes, which
 * removeAudioClip passes straight to the SDK. Split and merge are built from these adds and
 * removals plus MeicamAudioClip.setOutPoint.
 */
package com.veltatix.engine.bean;

import com.meicam.sdk.NvsAudioClip;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsObject;
import com.veltatix.engine.adapter.TimelineDataParserAdapter;
import com.veltatix.engine.local.LMeicamAudioClip;
import com.veltatix.engine.local.LMeicamAudioTrack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An audio track: clips placed at their own in points, kept sorted by in point.
 */
public class MeicamAudioTrack extends TrackInfo<NvsAudioTrack> implements TimelineDataParserAdapter<LMeicamAudioTrack> {
    private final List<MeicamAudioClip> clipInfoList = new ArrayList<>();

    public MeicamAudioTrack(NvsAudioTrack track, int index) {
        super(track, "audioTrack", index);
    }

    /** Places the part trimIn..trimOut of the file at inPoint. */
    public MeicamAudioClip addAudioClip(String filePath, long inPoint, long trimIn, long trimOut) {
        NvsAudioTrack track = getObject();
        if (track == null || filePath == null) {
            return null;
        }
        NvsAudioClip nvsClip = track.addClip(filePath, inPoint, trimIn, trimOut);
        if (nvsClip == null) {
            return null;
        }
        MeicamAudioClip clip = new MeicamAudioClip(nvsClip);
        // The file-path overload records trimOut as the original duration; the copying overload
        // below replaces it with the source clip's value.
        clip.setOriginalDuration(trimOut);
        clip.setTrackIndex(getIndex());
        clipInfoList.add(clip);
        refresh();
        return clip;
    }

    /** Places a copy of the given clip's file at inPoint, keeping its volume, text and attachments. */
    public MeicamAudioClip addAudioClip(MeicamAudioClip audioClip, long inPoint, long trimIn, long trimOut) {
        if (audioClip == null) {
            return null;
        }
        MeicamAudioClip clip = addAudioClip(audioClip.getFilePath(), inPoint, trimIn, trimOut);
        if (clip != null) {
            clip.setOriginalDuration(audioClip.getOriginalDuration());
            clip.setVolume(audioClip.getVolume());
            clip.setDrawText(audioClip.getDrawText());
            clip.setAttachmentAll(audioClip.getAttachmentMap());
        }
        return clip;
    }

    public MeicamAudioClip copyClip(long inPoint, MeicamAudioClip audioClip) {
        return audioClip == null ? null : addAudioClip(audioClip, inPoint, audioClip.getTrimIn(), audioClip.getTrimOut());
    }

    /** Removes the clip at index; with fill the later clips move left into its place, else they keep theirs. */
    public MeicamAudioClip removeAudioClip(int index, boolean fill) {
        NvsAudioTrack track = getObject();
        // removeClip's second argument is true when fill is false, so the SDK keeps the gap; a
        // failed SDK removal leaves the list untouched and returns null.
        if (index < 0 || index >= clipInfoList.size() || track == null || !track.removeClip(index, !fill)) {
            return null;
        }
        MeicamAudioClip clip = clipInfoList.remove(index);
        // Each remaining clip re-reads its points from the SDK, since filling the gap shifts later
        // clips left.
        for (MeicamAudioClip other : clipInfoList) {
            other.recoverFromTimelineData(other.getObject());
        }
        refresh();
        return clip;
    }

    /** Cuts the clip at index in two at splitPoint on the timeline. */
    public boolean splitClip(int index, long splitPoint) {
        MeicamAudioClip clip = getAudioClip(index);
        if (clip == null || splitPoint <= clip.getInPoint() || splitPoint >= clip.getOutPoint()) {
            return false;
        }
        // Example: in 1,000,000, out 4,000,000, trimIn 200,000, trimOut 3,200,000 split at
        // 2,500,000 gives splitTrim 1,700,000; the first part trims to 1,700,000 and the new clip
        // plays 1,700,000..3,200,000 from 2,500,000.
        long splitTrim = clip.getTrimIn() + (splitPoint - clip.getInPoint());
        // Read before setOutPoint, which overwrites the clip's trimOut.
        long trimOut = clip.getTrimOut();
        clip.setOutPoint(splitPoint);
        return addAudioClip(clip, splitPoint, splitTrim, trimOut) != null;
    }

    /** Joins the clip at index with the next one when both play the same file one after the other. */
    public void mergeVideoClip(int index) {
        MeicamAudioClip first = getAudioClip(index);
        MeicamAudioClip second = getAudioClip(index + 1);
        // Requires the same file, touching spans on the timeline and a continuous trim, so the
        // joined clip plays exactly what the two did.
        if (first == null || second == null || !first.getFilePath().equals(second.getFilePath())
                || first.getOutPoint() != second.getInPoint() || first.getTrimOut() != second.getTrimIn()) {
            return;
        }
        long trimOut = second.getTrimOut();
        // Removed without filling so later clips keep their places while the first clip grows into
        // the freed span.
        removeAudioClip(index + 1, false);
        // With first in 1,000,000 and trimIn 200,000 and second trimOut 3,200,000 the new out
        // point is 4,000,000, which setOutPoint turns back into trimOut 3,200,000.
        first.setOutPoint(first.getInPoint() + trimOut - first.getTrimIn());
    }

    /**
     * Runs after every add and removal; Collections.sort is stable, so clips with equal in points
     * keep their order.
     */
    private void refresh() {
        Collections.sort(clipInfoList);
        // The SDK track keeps its clips in the same order (by in point), so indexes agree.
        for (int i = 0; i < clipInfoList.size(); i++) {
            clipInfoList.get(i).setIndex(i);
        }
    }

    @Override
    void setIndex(int index) {
        super.setIndex(index);
        for (MeicamAudioClip clip : clipInfoList) {
            clip.setTrackIndex(index);
        }
    }

    public MeicamAudioClip getAudioClip(int index) {
        return index >= 0 && index < clipInfoList.size() ? clipInfoList.get(index) : null;
    }

    public List<MeicamAudioClip> getAudioClipList() {
        // Returns the live list, not a copy; changes made through it bypass the SDK track and
        // refresh.
        return clipInfoList;
    }

    @Override
    public int getClipCount() {
        return clipInfoList.size();
    }

    @Override
    public LMeicamAudioTrack parseToLocalData() {
        LMeicamAudioTrack local = new LMeicamAudioTrack(getIndex());
        setCommondData(local);
        local.setAttachment(getAttachmentMap());
        for (MeicamAudioClip clip : clipInfoList) {
            local.getClipInfoList().add(clip.parseToLocalData());
        }
        return local;
    }

    @Override
    public void recoverFromLocalData(LMeicamAudioTrack local) {
        setShow(local.isShow());
        setVolume(local.getVolume());
        setAttachmentAll(local.getAttachment());
        for (LMeicamAudioClip localClip : local.getClipInfoList()) {
            // Each saved clip is re-added through the SDK at its saved points and then given its
            // remaining state; clips the SDK refuses are skipped, and clips the track already
            // holds are kept.
            MeicamAudioClip clip = addAudioClip(localClip.getFilePath(), localClip.getInPoint(), localClip.getTrimIn(), localClip.getTrimOut());
            if (clip != null) {
                clip.recoverFromLocalData(localClip);
            }
        }
    }

    @Override
    public void recoverFromTimelineData(NvsObject nvsObject) {
        if (nvsObject instanceof NvsAudioTrack) {
            setObject((NvsAudioTrack) nvsObject);
        }
    }
}
