package com.cyvavo

import android.content.Context

/**
 * A small key-value store over SharedPreferences ("jr_msg") for the service city: the city list
 * ("city"), the city code ("cityCode") and its name ("cityName").
 */
class JrMsg(context: Context) {
    private val sp = context.getSharedPreferences("jr_msg", Context.MODE_PRIVATE)

    fun getString(key: String): String? = sp.getString(key, null)

    fun getString(key: String, def: String?): String? = sp.getString(key, def)

    fun putString(key: String, value: String?) {
        sp.edit().putString(key, value).apply()
    }
}

val jrMsg: JrMsg?
    get() = JrMsg(MainApplication.appContext)
