package com.jr.libbase.entity.design

/**
 * 稿本库 Tablayout  数据类
 * */
data class TeleprompterTabTypeData(
    val scriptTypeId: String,
    val scriptTypeName: String,
    var isSelect: Boolean
)
