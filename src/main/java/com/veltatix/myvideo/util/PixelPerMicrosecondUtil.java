package com.veltatix.myvideo.util;

import android.content.res.Resources;

/**
 * The track views' time scale: one second of timeline is 60dp wide.
 */
public class PixelPerMicrosecondUtil {

    /** The width in pixels of a span of timeline, in microseconds. */
    public static int durationToLength(long duration) {
        double pixelPerMicrosecond = 60 * Resources.getSystem().getDisplayMetrics().density / 1000000d;
        return (int) Math.floor(duration * pixelPerMicrosecond + 0.5);
    }
}
