/*
 * Uses the text after the URL's last slash as the file name, or id plus ".mp3" when there is no
 * slash.
 */
package com.cyvavo.utils

object MusicUtil {

    fun getMusicFileName(url: String, id: String): String {
        val index = url.lastIndexOf("/")
        return if (index != -1) {
            url.substring(index + 1)
        }else {
            "$id.mp3"
        }
    }
}
