/*
 * Builds storage paths for downloaded music, templates, muxer output and saved bitmaps, and clears
 * the bitmap folder. The bitmap folder is an absolute path below API 29 and a MediaStore relative
 * path from 29 onward, so deleting it has to use the route that matches the level.
 */
package com.jr.libbase.utils

import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.blankj.utilcode.util.FileUtils
import java.io.File

/**
 * Asset资源目录路径
 */
object AssetPathUtil {

    private const val JR_ASSET_DIR = "JrAsset"
    private const val MUSIC_DOWNLOAD_DIR = "Music"
    private const val TEMPLATE_DOWNLOAD_DIR = "Template"
    private const val BITMAP_FILE_DIRECTORY = "jrzfve"

    private fun getRootDir(context: Context) = context.getExternalFilesDir(JR_ASSET_DIR)?.absolutePath ?: ""

    fun getMusicDownloadDir(context: Context) = getRootDir(context) + File.separator + MUSIC_DOWNLOAD_DIR

    fun getTemplateDownloadDir(context: Context) = getRootDir(context) + File.separator + TEMPLATE_DOWNLOAD_DIR

    fun getMuxerDir(context: Context) = getRootDir(context) + File.separator + "muxer"

    /**
     * From API 29 this gives Pictures/jrzfve, which only works as a MediaStore RELATIVE_PATH and
     * not as a file path.
     */
    fun getBitmapFileDir() = if (Build.VERSION.SDK_INT < 29) {
        Environment.getExternalStorageDirectory().absolutePath + File.separator + BITMAP_FILE_DIRECTORY
    } else {
        Environment.DIRECTORY_PICTURES + File.separator + BITMAP_FILE_DIRECTORY
    }

    fun deleteBitmapFileDir(context: Context) {
        if (Build.VERSION.SDK_INT < 29) {
            FileUtils.deleteAllInDir(getBitmapFileDir())
        } else {
            deleteImages(context)
        }
    }

    /**
     * 根据图片的相对路径进行删除
     */
    private fun deleteImages(context: Context) {
        val folderPath = getBitmapFileDir()
        // MediaStore stores RELATIVE_PATH with a trailing separator, so Pictures/jrzfve becomes
        // Pictures/jrzfve/ for the equality match.
        val pathWithSuffix =
            if (folderPath.endsWith("/")) folderPath else folderPath + File.separator
        val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.RELATIVE_PATH)
        // The relative path must match exactly, so images in nested folders are left in place.
        context.contentResolver.delete(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Images.Media.RELATIVE_PATH.toString() + "=?",
            arrayOf(pathWithSuffix)
        )
    }

}
