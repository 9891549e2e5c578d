package com.veltatix.base.utils;

import android.os.Build;

/**
 * Checks of the running Android version.
 */
public class AndroidVersionUtils {

    /** True on Android 10 (Q) and later. */
    public static boolean isAboveAndroid_Q() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
