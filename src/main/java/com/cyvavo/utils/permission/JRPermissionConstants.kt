package com.cyvavo.utils.permission

import android.Manifest
import android.os.Build

/**
 * The Android permissions behind each permission group key of JRPermissionUtils.
 */
object JRPermissionConstants {

    @JvmStatic
    fun getPermissions(group: String): Array<String> = when (group) {
        "STORAGE" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        "NET" -> arrayOf(Manifest.permission.ACCESS_NETWORK_STATE)
        "LOCATION" -> arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        "PHONE" -> arrayOf(Manifest.permission.READ_PHONE_STATE)
        "CAMERA" -> arrayOf(Manifest.permission.CAMERA)
        "MICROPHONE" -> arrayOf(Manifest.permission.RECORD_AUDIO)
        "SENSORS" -> arrayOf(Manifest.permission.BODY_SENSORS)
        "NOTIFICATIONS" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            arrayOf()
        }
        else -> arrayOf()
    }
}
