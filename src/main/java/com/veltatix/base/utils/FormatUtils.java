package com.veltatix.base.utils;

import java.util.Locale;

public class FormatUtils {

    /**
     * Microseconds as mm:ss (hh:mm:ss from an hour up).
     */
    public static String microsecond2Time(long us) {
        long seconds = Math.max(0, us) / 1000000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
