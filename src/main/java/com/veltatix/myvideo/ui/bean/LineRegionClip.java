package com.veltatix.myvideo.ui.bean;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * A span drawn on an effect line under the main track: its in and out points, the track it
 * belongs to, its icon and the rectangle the icon was last drawn in (for hit tests).
 */
public class LineRegionClip {
    private final long inPoint;
    private final long outPoint;
    private final int trackIndex;
    private final Bitmap bitmap;
    private final Rect rect = new Rect();

    public LineRegionClip(long inPoint, long outPoint, int trackIndex, Bitmap bitmap) {
        this.inPoint = inPoint;
        this.outPoint = outPoint;
        this.trackIndex = trackIndex;
        this.bitmap = bitmap;
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean bitmapAvailable() {
        return bitmap != null && !bitmap.isRecycled();
    }

    public Rect getRect() {
        return rect;
    }
}
