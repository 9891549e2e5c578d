package com.veltatix.base.utils;

import android.app.Application;

import java.util.Locale;

/**
 * The application and small app-wide checks of the editor layer.
 */
public class Utils {
    private static final long FAST_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    public static Application getApp() {
        return com.blankj.utilcode.util.Utils.getApp();
    }

    /**
     * True when called again within half a second of the last call that returned false.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isZh() {
        Locale locale = getApp().getResources().getConfiguration().locale;
        return locale != null && "zh".equals(locale.getLanguage());
    }
}
