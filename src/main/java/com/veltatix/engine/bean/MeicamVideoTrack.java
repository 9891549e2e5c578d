/*
 * Keeps a list of clip beans in step with the SDK video track, plus transitions keyed by the index
 * of the clip they follow. Each insertion or removal goes to the SDK track first, and the bean
 * list changes only when that succeeds. Afterwards refresh renumbers the clips and rereads their
 * timeline points. Each added clip gets a link back to this track, so its own trim changes also
 * trigger refresh. Saving walks the clips in order; restoring appends each saved clip and then
 * replays its saved state.
 */
package com.veltatix.engine.bean;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsObject;
import com.meicam.sdk.NvsSize;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoTrack;
import com.veltatix.engine.adapter.TimelineDataParserAdapter;
import com.veltatix.engine.local.LMeicamVideoClip;
import com.veltatix.engine.local.LMeicamVideoTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A video track: clips played one after another.
 */
public class MeicamVideoTrack extends TrackInfo<NvsVideoTrack> implements TimelineDataParserAdapter<LMeicamVideoTrack> {
    /** How long a picture plays when nothing else says so. */
    public static final long IMAGE_DEFAULT_DURATION = 3000000;
    private final List<MeicamVideoClip> clipInfoList = new ArrayList<>();
    private final Map<Integer, MeicamTransition> transitionMap = new HashMap<>();

    public MeicamVideoTrack(NvsVideoTrack track, int index) {
        super(track, "videoTrack", index);
    }

    /** Adds the whole file (a picture for IMAGE_DEFAULT_DURATION) at the end. */
    public MeicamVideoClip appendVideoClip(String filePath) {
        NvsAVFileInfo info = NvsStreamingContext.getInstance().getAVFileInfo(filePath);
        if (info == null) {
            return null;
        }
        // A picture has no length of its own, so it gets IMAGE_DEFAULT_DURATION as its trim out; a
        // video uses the whole file, so a 10 s file gives trim out 10000000.
        long duration = info.getAVFileType() == NvsAVFileInfo.AV_FILE_TYPE_IMAGE ? IMAGE_DEFAULT_DURATION : info.getDuration();
        return addVideoClip(filePath, clipInfoList.size(), 0, duration);
    }

    /** Inserts the part trimIn..trimOut of the file as the clip at index. */
    public MeicamVideoClip addVideoClip(String filePath, int index, long trimIn, long trimOut) {
        NvsVideoTrack track = getObject();
        if (track == null || filePath == null) {
            return null;
        }
        // The index is clamped before the SDK insert so both lists use the same position: -2
        // becomes 0, and 7 on a 3-clip track becomes 3, an append.
        index = Math.max(0, Math.min(index, clipInfoList.size()));
        NvsVideoClip nvsClip = track.insertClip(filePath, trimIn, trimOut, index);
        if (nvsClip == null) {
            return null;
        }
        NvsAVFileInfo info = NvsStreamingContext.getInstance().getAVFileInfo(filePath);
        boolean image = info != null && info.getAVFileType() == NvsAVFileInfo.AV_FILE_TYPE_IMAGE;
        MeicamVideoClip clip = new MeicamVideoClip(nvsClip, image ? MeicamVideoClip.VIDEO_TYPE_IMAGE : MeicamVideoClip.VIDEO_TYPE_VIDEO);
        // For a picture, or when no file info comes back, the requested trim out is recorded as
        // the original length.
        clip.setOrgDuration(info == null || image ? trimOut : info.getDuration());
        if (info != null) {
            NvsSize size = info.getVideoStreamDimension(0);
            clip.setOriginalWidth(size.width);
            clip.setOriginalHeight(size.height);
        }
        clip.setTrackIndex(getIndex());
        // With this link, the clip's trim setters call refresh, so the points of the clips after
        // it are reread too.
        clip.setTrack(this);
        clipInfoList.add(index, clip);
        // Inserting shifts every later clip, so all indexes and in/out points are reloaded from
        // the SDK.
        refresh();
        return clip;
    }

    public MeicamVideoClip removeVideoClip(int index) {
        NvsVideoTrack track = getObject();
        // The bean is removed only after the SDK removal succeeds, which keeps the two lists
        // aligned.
        if (index < 0 || index >= clipInfoList.size() || track == null || !track.removeClip(index, false)) {
            return null;
        }
        MeicamVideoClip clip = clipInfoList.remove(index);
        // Transitions touching the removed clip are dropped and later ones shift down. Removing
        // clip 2 with transitions at 0 to 3 keeps 0, drops 1 and 2, and moves 3 to 2.
        Map<Integer, MeicamTransition> kept = new HashMap<>();
        for (Map.Entry<Integer, MeicamTransition> entry : transitionMap.entrySet()) {
            int key = entry.getKey();
            if (key < index - 1) {
                kept.put(key, entry.getValue());
            } else if (key > index) {
                kept.put(key - 1, entry.getValue());
            }
        }
        transitionMap.clear();
        transitionMap.putAll(kept);
        refresh();
        return clip;
    }

    /**
     * Renumbers each clip by its list position and copies the SDK's current in and out points into
     * it.
     */
    void refresh() {
        for (int i = 0; i < clipInfoList.size(); i++) {
            clipInfoList.get(i).setIndex(i);
            clipInfoList.get(i).loadPoints();
        }
    }

    @Override
    void setIndex(int index) {
        // The new track index is pushed to every clip so they report the right track.
        super.setIndex(index);
        for (MeicamVideoClip clip : clipInfoList) {
            clip.setTrackIndex(index);
        }
    }

    /** Sets the transition after clip index (type "builtin" with a name, or a package id); null when no clip follows. */
    public MeicamTransition buildTransition(int index, String type, String desc) {
        // A transition needs a following clip, so the last valid index is size minus 2: on 3 clips
        // only 0 and 1 are accepted. Setting an index again replaces its transition.
        if (index < 0 || index >= clipInfoList.size() - 1) {
            return null;
        }
        MeicamTransition transition = new MeicamTransition(index, type, desc);
        transitionMap.put(index, transition);
        return transition;
    }

    public MeicamTransition getTransition(int index) {
        return transitionMap.get(index);
    }

    public MeicamVideoClip getVideoClip(int index) {
        return index >= 0 && index < clipInfoList.size() ? clipInfoList.get(index) : null;
    }

    public List<MeicamVideoClip> getVideoClipList() {
        return clipInfoList;
    }

    @Override
    public int getClipCount() {
        return clipInfoList.size();
    }

    @Override
    public LMeicamVideoTrack parseToLocalData() {
        LMeicamVideoTrack local = new LMeicamVideoTrack(getIndex());
        setCommondData(local);
        local.setAttachment(getAttachmentMap());
        for (MeicamVideoClip clip : clipInfoList) {
            local.getClipInfoList().add(clip.parseToLocalData());
        }
        return local;
    }

    @Override
    public void recoverFromLocalData(LMeicamVideoTrack local) {
        setShow(local.isShow());
        setVolume(local.getVolume());
        setAttachmentAll(local.getAttachment());
        for (LMeicamVideoClip localClip : local.getClipInfoList()) {
            // Saved clips are appended in order with their saved trims. A clip that fails to
            // insert is skipped, so the ones after it move up a place.
            MeicamVideoClip clip = addVideoClip(localClip.getFilePath(), clipInfoList.size(), localClip.getTrimIn(), localClip.getTrimOut());
            if (clip != null) {
                clip.recoverFromLocalData(localClip);
            }
        }
        // The restored clips' speed changes can move out points, so all points are reread at the
        // end.
        refresh();
    }

    @Override
    public void recoverFromTimelineData(NvsObject nvsObject) {
        // Only the wrapped track changes here; the clip beans are not rebuilt.
        if (nvsObject instanceof NvsVideoTrack) {
            setObject((NvsVideoTrack) nvsObject);
        }
    }
}
