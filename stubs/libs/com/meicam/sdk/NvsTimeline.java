/* Stand-in for the Meicam video SDK (com.meicam.sdk), written from the project's callers: a plain renderer that keeps what is set on it. */
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public class NvsTimeline extends NvsObject {
    private final NvsVideoResolution videoRes;
    private final NvsRational fps;
    final List<NvsVideoTrack> videoTracks = new ArrayList<>();
    final List<NvsAudioTrack> audioTracks = new ArrayList<>();
    final List<NvsObject> overlays = new ArrayList<>();

    NvsTimeline(NvsVideoResolution videoRes, NvsRational fps) {
        this.videoRes = videoRes;
        this.fps = fps;
    }

    public NvsVideoResolution getVideoRes() {
        return videoRes;
    }

    public NvsRational getVideoFps() {
        return fps;
    }

    public long getDuration() {
        long duration = 0;
        for (NvsVideoTrack track : videoTracks) {
            duration = Math.max(duration, track.getDuration());
        }
        for (NvsAudioTrack track : audioTracks) {
            duration = Math.max(duration, track.getDuration());
        }
        return duration;
    }

    public NvsVideoTrack appendVideoTrack() {
        NvsVideoTrack track = new NvsVideoTrack();
        videoTracks.add(track);
        return track;
    }

    public NvsAudioTrack appendAudioTrack() {
        NvsAudioTrack track = new NvsAudioTrack();
        audioTracks.add(track);
        return track;
    }

    public int videoTrackCount() {
        return videoTracks.size();
    }

    public NvsVideoTrack getVideoTrackByIndex(int index) {
        return index >= 0 && index < videoTracks.size() ? videoTracks.get(index) : null;
    }

    public int audioTrackCount() {
        return audioTracks.size();
    }

    public NvsAudioTrack getAudioTrackByIndex(int index) {
        return index >= 0 && index < audioTracks.size() ? audioTracks.get(index) : null;
    }

    public NvsTimelineCaption addCaption(String text, long inPoint, long duration, String captionStylePackageId) {
        // captionStylePackageId is ignored in this stub, so the caption gets no style; the real
        // SDK applies the given caption style package to the new caption.
        return keep(new NvsTimelineCaption(text, inPoint, inPoint + duration, false));
    }

    public NvsTimelineCaption addModularCaption(String text, long inPoint, long duration) {
        return keep(new NvsTimelineCaption(text, inPoint, inPoint + duration, true));
    }

    public NvsTimelineCompoundCaption addCompoundCaption(long inPoint, long duration, String packageId) {
        // This stub always passes a count of 1, so every compound caption has exactly one text
        // slot; in the real SDK, the number of sub-captions comes from the compound caption
        // package.
        return keep(new NvsTimelineCompoundCaption(inPoint, inPoint + duration, packageId, 1));
    }

    public NvsTimelineAnimatedSticker addAnimatedSticker(long inPoint, long duration, String packageId) {
        return keep(new NvsTimelineAnimatedSticker(inPoint, inPoint + duration, packageId, null));
    }

    public NvsTimelineAnimatedSticker addCustomAnimatedSticker(long inPoint, long duration, String packageId, String imagePath) {
        return keep(new NvsTimelineAnimatedSticker(inPoint, inPoint + duration, packageId, imagePath));
    }

    /**
     * This stub always returns null here, and in the two remove methods below; the real SDK
     * returns the next item of the same kind on the timeline.
     */
    public NvsTimelineCaption removeCaption(NvsTimelineCaption caption) {
        overlays.remove(caption);
        return null;
    }

    public NvsTimelineCompoundCaption removeCompoundCaption(NvsTimelineCompoundCaption caption) {
        overlays.remove(caption);
        return null;
    }

    public NvsTimelineAnimatedSticker removeAnimatedSticker(NvsTimelineAnimatedSticker sticker) {
        overlays.remove(sticker);
        return null;
    }

    private <T extends NvsObject> T keep(T object) {
        overlays.add(object);
        return object;
    }
}
