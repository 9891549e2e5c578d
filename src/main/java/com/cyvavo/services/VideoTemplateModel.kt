/*
 * Parcelize generates the Parcelable code for this list of transition-effect names.
 */
package com.cyvavo.services

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoTemplateModel(
    var transitionNameList: ArrayList<String>,//转场效果
) : Parcelable
