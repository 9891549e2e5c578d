/*
 * Static helpers turn a float array into an NvsColor, and an NvsColor or an int into an upper-case
 * hex string.
 */
package com.veltatix.engine.util;

import com.meicam.sdk.NvsColor;

import java.util.Locale;

/**
 * Colour forms of the engine: float arrays {r, g, b, a} in 0..1, NvsColor and "#AARRGGBB" strings.
 */
public class ColorUtil {

    public static NvsColor colorFloatToNvsColor(float[] color) {
        // A null array, or one shorter than four, gives opaque white instead of failing.
        if (color == null || color.length < 4) {
            return new NvsColor(1, 1, 1, 1);
        }
        return new NvsColor(color[0], color[1], color[2], color[3]);
    }

    public static String nvsColorToHexString(NvsColor color) {
        return String.format(Locale.US, "#%02X%02X%02X%02X", toByte(color.a), toByte(color.r), toByte(color.g), toByte(color.b));
    }

    public static String intColorToHexString(int color) {
        return String.format(Locale.US, "#%08X", color);
    }

    /**
     * Scales 0..1 to 0..255 and clamps the result: 0.5 rounds 127.5 up to 128, 1.2 gives 255 and
     * -0.1 gives 0.
     */
    private static int toByte(float value) {
        return Math.max(0, Math.min(255, Math.round(value * 255)));
    }
}
