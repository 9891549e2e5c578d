/*
 * Holds a Boolean flag, two strings and a nullable list of strings. Each is exposed only through a
 * Java-style getter, and there are no setters.
 */
package com.cyvavo.entity.design

import java.util.ArrayList

class WordDetectionEntity {
    private var flg = false
    private val content: String = ""
    private val filteredContent: String = ""
    private var filterList: ArrayList<String>? = null

    fun getFlg(): Boolean {
        return flg
    }

    fun getContent(): String {
        return content
    }

    fun getFilteredContent(): String {
        return filteredContent
    }

    fun getFilterList(): ArrayList<String>? {
        return filterList
    }

}
