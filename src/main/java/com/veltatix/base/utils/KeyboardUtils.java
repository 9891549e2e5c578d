package com.veltatix.base.utils;

import android.view.View;

/**
 * Shows and hides the soft keyboard, through blankj's KeyboardUtils.
 */
public class KeyboardUtils {

    public static void showSoftInput(View view, int flags) {
        com.blankj.utilcode.util.KeyboardUtils.showSoftInput(view, flags);
    }

    public static void hideSoftInput(View view) {
        com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(view);
    }
}
