/*
 * Serialises with blankj's Gson wrapper; both parse methods turn any runtime parsing error into a
 * logged null, so callers must check for null rather than catch.
 */
package com.veltatix.base.utils;

import java.lang.reflect.Type;

/**
 * JSON through blankj's GsonUtils; text that is not JSON of the type gives null.
 */
public class GsonUtils {

    public static String toJson(Object object) {
        return com.blankj.utilcode.util.GsonUtils.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return com.blankj.utilcode.util.GsonUtils.fromJson(json, type);
        } catch (RuntimeException e) {
            // Only the exception's string form is logged, without the stack trace.
            LogUtils.e(e);
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return com.blankj.utilcode.util.GsonUtils.fromJson(json, type);
        } catch (RuntimeException e) {
            LogUtils.e(e);
            return null;
        }
    }
}
