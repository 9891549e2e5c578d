package com.veltatix.base.utils;

import android.util.Log;

/**
 * Logging for the editor layer; ix also keeps the line as a tracking entry until getAll hands the
 * kept entries on and clear drops them.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";
    private static final StringBuilder kept = new StringBuilder();

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static synchronized void ix(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
        kept.append(System.currentTimeMillis()).append(' ').append(tag).append(": ").append(msg).append('\n');
    }

    public static synchronized String getAll() {
        return kept.toString();
    }

    public static synchronized void clear() {
        kept.setLength(0);
    }
}
