package com.veltatix.capturemodule.utils;

import java.util.Locale;

/** Durations as the capture screens show them. */
public class TimeFormatUtil {
    /** Milliseconds as mm:ss, hours added in front when there are any. */
    public static String formatMsToString(long ms) {
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
