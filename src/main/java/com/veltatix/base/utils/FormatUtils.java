package com.veltatix.base.utils;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Text forms of times and numbers for the editor's labels.
 */
public class FormatUtils {

    /** Microseconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String microsecond2Time(long microsecond) {
        return sec2Time((int) (microsecond / 1000000));
    }

    public static String millisecond2Time(long millisecond) {
        return sec2Time((int) (millisecond / 1000));
    }

    /** Seconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String sec2Time(int seconds) {
        seconds = Math.max(0, seconds);
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
                : String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /** A number with at most one decimal, e.g. 1.5 or 2. */
    public static String objectFormat2String(Object number) {
        return new DecimalFormat("0.#").format(number);
    }

    /** A duration in microseconds as seconds with one decimal and "s", e.g. "2.5s". */
    public static String duration2Text2(long microsecond) {
        return String.format(Locale.US, "%.1fs", microsecond / 1000000f);
    }
}
