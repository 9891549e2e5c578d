package com.veltatix.base.utils;

import java.util.Locale;

/**
 * Time and number texts for the editor screens.
 */
public class FormatUtils {

    /**
     * Seconds as "mm:ss", or "hh:mm:ss" from one hour on.
     */
    public static String sec2Time(int second) {
        if (second < 0) {
            second = 0;
        }
        int hour = second / 3600;
        int minute = second % 3600 / 60;
        int sec = second % 60;
        if (hour > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, sec);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minute, sec);
    }

    public static String millisecond2Time(long millisecond) {
        return sec2Time((int) (millisecond / 1000));
    }

    public static String microsecond2Time(long microsecond) {
        return sec2Time((int) (microsecond / 1000000));
    }

    /**
     * A number with at most one decimal, the decimal dropped when it is zero: 2.0 gives "2",
     * 2.46 gives "2.5".
     */
    public static String objectFormat2String(Object number) {
        if (!(number instanceof Number)) {
            return String.valueOf(number);
        }
        double value = ((Number) number).doubleValue();
        String text = String.format(Locale.getDefault(), "%.1f", value);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text;
    }
}
