/*
 * Lookup tables that turn numeric codes into display labels, icons and colours, plus a font table
 * filled at runtime from a bundled JSON file.
 */
package com.jr.libbase.utils.constant

import com.jr.libbase.R
import com.jr.libbase.entity.ms.FontData
import com.jr.libbase.extension.getFontList
import com.jr.libbase.extension.jsonToArrayList

object MapKeys {

     /**
      * Codes 1 to 3; the names returned are exactly the keys of platformIcon, so an icon is found
      * by code to name to icon.
      */
     val platformStr:Map<Int,String> = mapOf(
        1 to "抖音",
        2 to "快手",
        3 to "京日找房"
    )

     val platformIcon: Map<String, Int> = mapOf(
        "抖音" to R.mipmap.video_data_douyin,
        "京日找房" to R.mipmap.video_data_jrzf,
        "快手" to R.mipmap.video_data_kuaishou
    )

     val platformBackgroundColor:Map<Int,Int> = mapOf(
        1 to R.color.black,
        2 to R.color.color_FF6010,
        3 to R.color.color_337DE0
    )

     /**
      * Maps a filter label to a request code; here and in materialType, 0 is the label meaning
      * all.
      */
     val materialOrientation: Map<String, Int> = mapOf(
        "全部" to 0,
        "横屏" to 1,
        "竖屏" to 2
    )

     val materialType:Map<String,Int> = mapOf(
        "全部" to 0,
        "视频" to 1,
        "图片" to 2
    )

    /**
     * Stays empty until loadFontJson runs, so lookups made earlier return null.
     */
    val fontMap: HashMap<String, String> = HashMap()

    fun loadFontJson(){
        val fontJson = "FontUUID.json".getFontList()
        // A later entry with the same uuid overwrites the earlier one, and a second load adds
        // entries without clearing the map first.
        fontJson.jsonToArrayList(FontData::class.java).forEach { font ->
            fontMap[font.uuid] = font.fontFamily
        }
    }
}
