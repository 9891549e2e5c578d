/*
 * A Serializable tray row model, and TrayAdapter reads its state, unFinish, duration and image
 * fields for display.
 */
package com.cyvavo.modules.tray

import android.graphics.Bitmap
import java.io.Serializable

class TrayBean(
    var id: String?,
    val title: String?,
    var linkimg: String?,
    var state: Int?,
    var duration: Long?,
    var videoUrl: String?,
    var select: Int? = 0,
    var audioUrl: String? = "",
    var linkimgBitmap: Bitmap? = null,
    var unFinish: Int? = 0
) : Serializable
