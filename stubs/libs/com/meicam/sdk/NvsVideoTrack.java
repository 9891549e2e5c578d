/* Stand-in for the Meicam video SDK (com.meicam.sdk), written from the project's callers: a plain renderer that keeps what is set on it. */
package com.meicam.sdk;

public class NvsVideoTrack extends NvsTrack<NvsVideoClip> {
    NvsVideoTrack() {
        super(true);
    }

    public NvsVideoClip appendClip(String filePath, long trimIn, long trimOut) {
        return add(new NvsVideoClip(filePath, 0, trimIn, trimOut));
    }

    public NvsVideoClip insertClip(String filePath, long trimIn, long trimOut, int clipIndex) {
        NvsVideoClip clip = appendClip(filePath, trimIn, trimOut);
        if (clip != null && clipIndex >= 0 && clipIndex < clips.size() - 1) {
            clips.remove(clips.size() - 1);
            clips.add(clipIndex, clip);
            relayout();
        }
        return clip;
    }
}
