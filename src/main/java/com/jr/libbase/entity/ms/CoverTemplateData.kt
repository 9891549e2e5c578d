/*
 * Mutable cover layout: a background image string plus sticker and caption lists, both starting
 * empty.
 */
package com.jr.libbase.entity.ms

class CoverTemplateData {
    var backgroundImage :String		= ""	//背景图
    var packageList :List<PackageData>	= ArrayList<PackageData>()	//贴纸
    var captionList :List<CaptionData>	= ArrayList<CaptionData>()	//花字
}
