/*
 * Mutable media file record; every property is a var and can be reassigned.
 */
package com.jr.libbase.entity.ms

data class FileInfoData(
    var path:String, //媒体文件地址
    var duration:String, //时长
    var name:String,
    var state:Int
)
