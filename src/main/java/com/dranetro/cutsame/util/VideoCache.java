package com.dranetro.cutsame.util;

import com.google.android.exoplayer2.upstream.cache.SimpleCache;

/**
 * The disk cache of played template videos; the screens that play them release it when they
 * close. Present code creates no cache, so release finds none to close.
 */
public class VideoCache {
    private static SimpleCache sCache;

    public static synchronized void release() {
        if (sCache != null) {
            sCache.release();
            sCache = null;
        }
    }
}
