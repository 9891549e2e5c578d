/*
 * Thin pass-throughs to blankj's file reading and writing helpers; no checks are added, so null
 * and failure results are whatever the library returns.
 */
package com.veltatix.base.utils;

/**
 * File reads and writes, through blankj's FileIOUtils.
 */
public class FileIOUtils {

    public static String readFile2String(String filePath, String charsetName) {
        return com.blankj.utilcode.util.FileIOUtils.readFile2String(filePath, charsetName);
    }

    /** Reads the stream to its end as text. */
    public static String readFile2String(java.io.InputStream is, String charsetName) {
        // Works from an open stream rather than a path, so it goes through blankj's ConvertUtils
        // instead.
        return com.blankj.utilcode.util.ConvertUtils.inputStream2String(is, charsetName);
    }

    public static byte[] readFile2BytesByStream(String filePath) {
        return com.blankj.utilcode.util.FileIOUtils.readFile2BytesByStream(filePath);
    }

    public static boolean writeFileFromString(String filePath, String content) {
        return com.blankj.utilcode.util.FileIOUtils.writeFileFromString(filePath, content);
    }
}
