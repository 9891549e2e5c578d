/*
 * Shows short or long toasts from text or a string resource through blankj's ToastUtils; make
 * returns the library's builder for toasts that need other settings.
 */
package com.veltatix.base.utils;

/**
 * Toasts, through blankj's ToastUtils.
 */
public class ToastUtils {

    public static com.blankj.utilcode.util.ToastUtils make() {
        return com.blankj.utilcode.util.ToastUtils.make();
    }

    public static void showShort(CharSequence text) {
        com.blankj.utilcode.util.ToastUtils.showShort(text);
    }

    public static void showShort(int resId) {
        com.blankj.utilcode.util.ToastUtils.showShort(resId);
    }

    public static void showLong(int resId) {
        com.blankj.utilcode.util.ToastUtils.showLong(resId);
    }
}
