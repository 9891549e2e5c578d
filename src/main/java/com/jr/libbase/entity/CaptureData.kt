/*
 * Holds one capture item with a checked state and nullable type and sort.
 */
package com.jr.libbase.entity

import com.google.gson.annotations.SerializedName

/**
 * Gson reads the JSON keys coverUrl and videoUrl into image and videoPath.
 */
data class CaptureData(
    @SerializedName(value = "coverUrl") val image: String?,
    var isChecked: Boolean,
    @SerializedName(value = "videoUrl") var videoPath: String?,
    var title: String?,
    var type: Int?,
    var sort: Int?,
)
