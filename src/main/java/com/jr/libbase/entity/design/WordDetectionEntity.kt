/*
 * Holds a word check result; filterList and flg can only be assigned inside this class.
 */
package com.jr.libbase.entity.design

class WordDetectionEntity {
    val content: String = ""
    val filteredContent: String = ""
    var filterList: ArrayList<String>? = null
        private set
    var flg = false
        private set

}
