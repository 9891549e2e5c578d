/*
 * Forwards screen width, height and status bar height to blankj's ScreenUtils and BarUtils; the
 * status bar value comes from the same call as BarUtils.getStatusBarHeight.
 */
package com.veltatix.base.utils;

/**
 * Screen size, through blankj's ScreenUtils and BarUtils.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return com.blankj.utilcode.util.ScreenUtils.getScreenHeight();
    }

    public static int getStatusBarHeight() {
        return com.blankj.utilcode.util.BarUtils.getStatusBarHeight();
    }
}
