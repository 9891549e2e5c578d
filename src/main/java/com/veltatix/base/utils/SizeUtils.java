/*
 * Converts dp and sp values to int pixels by forwarding to blankj's SizeUtils.
 */
package com.veltatix.base.utils;

/**
 * Unit conversion, through blankj's SizeUtils.
 */
public class SizeUtils {

    public static int dp2px(float dpValue) {
        return com.blankj.utilcode.util.SizeUtils.dp2px(dpValue);
    }

    public static int sp2px(float spValue) {
        return com.blankj.utilcode.util.SizeUtils.sp2px(spValue);
    }
}
