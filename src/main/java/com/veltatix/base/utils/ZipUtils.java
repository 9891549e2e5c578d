/*
 * Forwards zipping and unzipping to blankj's ZipUtils; the path overload of unzipFile wraps the
 * path in a File and reuses the File version, and IOExceptions from the library reach the caller.
 */
package com.veltatix.base.utils;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Zip and unzip, through blankj's ZipUtils.
 */
public class ZipUtils {

    public static boolean zipFile(String srcFilePath, String zipFilePath) throws IOException {
        return com.blankj.utilcode.util.ZipUtils.zipFile(srcFilePath, zipFilePath);
    }

    public static List<File> unzipFile(File zipFile, File destDir) throws IOException {
        return com.blankj.utilcode.util.ZipUtils.unzipFile(zipFile, destDir);
    }

    public static List<File> unzipFile(String zipFilePath, File destDir) throws IOException {
        return unzipFile(new File(zipFilePath), destDir);
    }
}
