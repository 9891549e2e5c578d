package com.cyvavo.utils

import android.content.Context
import java.io.File

/**
 * Empties the app's cache folders, and any folder named by path.
 */
object DataCleanManager {

    @JvmStatic
    fun cleanInternalCache(context: Context) {
        deleteFolderFile(context.cacheDir.absolutePath, false)
    }

    @JvmStatic
    fun cleanExternalCache(context: Context) {
        context.externalCacheDir?.let { deleteFolderFile(it.absolutePath, false) }
    }

    /**
     * Deletes what the folder holds; deleteThisPath removes the folder itself too.
     */
    @JvmStatic
    fun deleteFolderFile(filePath: String?, deleteThisPath: Boolean) {
        if (filePath.isNullOrEmpty()) return
        val file = File(filePath)
        if (file.isDirectory) {
            file.listFiles()?.forEach { deleteFolderFile(it.absolutePath, true) }
        }
        if (deleteThisPath || !file.isDirectory) file.delete()
    }
}
