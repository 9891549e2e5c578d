/*
 * Passes status and navigation bar queries to blankj's BarUtils, except the navigation bar height,
 * which is read from the platform's own dimension resource.
 */
package com.veltatix.base.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Status and navigation bar sizes, through blankj's BarUtils.
 */
public class BarUtils {

    public static int getStatusBarHeight() {
        return com.blankj.utilcode.util.BarUtils.getStatusBarHeight();
    }

    public static boolean isNavBarVisible(Activity activity) {
        return com.blankj.utilcode.util.BarUtils.isNavBarVisible(activity);
    }

    public static int getNavBarHeight(Context context) {
        // An id of 0 means the resource is absent, and the height is then 0.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
