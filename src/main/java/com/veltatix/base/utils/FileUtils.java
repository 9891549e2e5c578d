package com.veltatix.base.utils;

import java.io.File;
import java.util.List;

/**
 * File operations, through blankj's FileUtils.
 */
public class FileUtils {

    public static boolean createOrExistsDir(String dirPath) {
        return com.blankj.utilcode.util.FileUtils.createOrExistsDir(dirPath);
    }

    public static boolean delete(String filePath) {
        return com.blankj.utilcode.util.FileUtils.delete(filePath);
    }

    public static boolean delete(java.io.File file) {
        return com.blankj.utilcode.util.FileUtils.delete(file);
    }

    public static boolean deleteAllInDir(String dirPath) {
        return com.blankj.utilcode.util.FileUtils.deleteAllInDir(dirPath);
    }

    public static String getFileExtension(String filePath) {
        return com.blankj.utilcode.util.FileUtils.getFileExtension(filePath);
    }

    /** The extension with its dot, or "" when there is none. */
    public static String getFileSuffix(String filePath) {
        String extension = getFileExtension(filePath);
        return extension == null || extension.isEmpty() ? "" : "." + extension;
    }

    public static String getFileMD5ToString(String filePath) {
        return com.blankj.utilcode.util.FileUtils.getFileMD5ToString(filePath);
    }

    public static String getFileName(String filePath) {
        return com.blankj.utilcode.util.FileUtils.getFileName(filePath);
    }

    public static String getFileNameNoExtension(String filePath) {
        return com.blankj.utilcode.util.FileUtils.getFileNameNoExtension(filePath);
    }

    /** A content URI stands for the file on Android Q and later. */
    public static boolean isAndroidQUriPath(String path) {
        return path != null && path.startsWith("content://");
    }

    public static boolean isFileExists(String filePath) {
        return com.blankj.utilcode.util.FileUtils.isFileExists(filePath);
    }

    public static List<File> listFilesInDir(String dirPath) {
        return com.blankj.utilcode.util.FileUtils.listFilesInDir(dirPath);
    }

    public static boolean rename(String filePath, String newName) {
        return com.blankj.utilcode.util.FileUtils.rename(filePath, newName);
    }
}
