/*
 * Holds one tab's script type id, its name and a mutable selection flag.
 */
package com.jr.libbase.entity.design

/**
 * 稿本库 Tablayout  数据类
 * */
data class TeleprompterTabTypeData(
    val scriptTypeId: String,
    val scriptTypeName: String,
    var isSelect: Boolean
) {
    /**
     * Both select and setSelect read or write isSelect; the JvmName annotations stop their JVM
     * accessors from clashing with isSelect's own getter and setter.
     */
    var select: Boolean
        @JvmName("getSelectFlag") get() = isSelect
        @JvmName("setSelectFlag") set(value) {
            isSelect = value
        }

    @JvmName("setSelectValue")
    fun setSelect(value: Boolean) {
        isSelect = value
    }
}
