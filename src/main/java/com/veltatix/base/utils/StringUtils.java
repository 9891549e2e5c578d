/*
 * Forwards the empty-text check and the string lookup by resource id to blankj's StringUtils.
 */
package com.veltatix.base.utils;

/**
 * Strings, through blankj's StringUtils.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return com.blankj.utilcode.util.StringUtils.isEmpty(text);
    }

    public static String getString(int resId) {
        return com.blankj.utilcode.util.StringUtils.getString(resId);
    }
}
