/* Stand-in for the Meicam video SDK (com.meicam.sdk), written from the project's callers: a plain renderer that keeps what is set on it. */
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public class NvsTrack<C extends NvsClip> extends NvsObject {
    final List<C> clips = new ArrayList<>();
    private final boolean sequential;

    NvsTrack(boolean sequential) {
        this.sequential = sequential;
    }

    public int getClipCount() {
        return clips.size();
    }

    public C getClipByIndex(int index) {
        return index >= 0 && index < clips.size() ? clips.get(index) : null;
    }

    public boolean removeClip(int index, boolean keepSpace) {
        if (index < 0 || index >= clips.size()) {
            return false;
        }
        C removed = clips.remove(index);
        if (!keepSpace) {
            // Without keeping the space, the clips after the removed one move left by its length.
            for (C clip : clips) {
                if (clip.inPoint >= removed.getOutPoint()) {
                    clip.inPoint -= removed.getOutPoint() - removed.inPoint;
                }
            }
            relayout();
        }
        return true;
    }

    public long getDuration() {
        long end = 0;
        for (C clip : clips) {
            end = Math.max(end, clip.getOutPoint());
        }
        return end;
    }

    C add(C clip) {
        if (clip.trimOut <= clip.trimIn) {
            return null;
        }
        if (sequential) {
            clip.inPoint = getDuration();
        }
        clip.track = this;
        clips.add(clip);
        relayout();
        return clip;
    }

    void relayout() {
        if (!sequential) {
            // Clips placed at their own in points are kept in the order of their in points.
            clips.sort((a, b) -> Long.compare(a.inPoint, b.inPoint));
            return;
        }
        long position = 0;
        for (C clip : clips) {
            clip.inPoint = position;
            position = clip.getOutPoint();
        }
    }
}
