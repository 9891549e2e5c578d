/*
 * Parcelable template data holding resources, captions, audio, transition names, sizing values and
 * a package map keyed by string.
 */
package com.cyvavo.services

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Defaults are five resources, empty lists, a compileRes of 720, and null audio and transition
 * lists.
 */
@Parcelize
data class JRTemplateModel(
    var resourceLen: Int = 5,
    var resourceList:ArrayList<ResourceModel> = arrayListOf(),
    var audioUrl:String = "",
    var captionModelList:ArrayList<CaptionModel> = arrayListOf(),
    var aspectRatio:Int = 1,
    var audioUrlList: ArrayList<String>? = null,
    var transitionNameList: ArrayList<String>? = null,
    var compileRes:Long = 720,
    var duration:Long = 0,
    var packageDic:MutableMap<String,PackageModel> = mutableMapOf()
): Parcelable{

}
