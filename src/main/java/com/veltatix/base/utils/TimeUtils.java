package com.veltatix.base.utils;

/**
 * Time, through blankj's TimeUtils.
 */
public class TimeUtils {

    public static long getNowMills() {
        return com.blankj.utilcode.util.TimeUtils.getNowMills();
    }
}
