/*
 * Stores values in one private SharedPreferences file and reads them back. init must run first,
 * because every other method reaches the file through the lateinit spInstance and fails before it
 * is set. setValue wraps a value in SPData and saves the Gson JSON as a string, and getValue
 * parses that string back using the caller's reified type. removeItem deletes a key, while
 * _getValue reads entries stored under native primitive types.
 */
package com.cyvavo.services

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SPService {
    data class SPData<T>(val data: T)

    companion object {
        private const val spName = "cyvaVo_sp"
        lateinit var spInstance: SharedPreferences

        /**
         * Needs its own JVM name because the public spInstance property already generates a
         * getSpInstance getter.
         */
        @JvmName("spInstanceOf")
        fun getSpInstance(): SharedPreferences = spInstance

        fun init(context: Context) {
            // Repeated calls keep the first instance, so contexts passed later are ignored.
            if (!this::spInstance.isInitialized) {
                spInstance = context.getSharedPreferences(spName, Context.MODE_PRIVATE)
            }
        }

        inline fun <reified T> getValue(key: String): T? {
            // A missing key gives the empty default, which Gson parses to null, so getValue then
            // returns null.
            val json = spInstance.getString(key, "")
            // Reified T lets the TypeToken keep generic arguments such as List<String>, so Gson
            // rebuilds the right element type.
            val typeOfT = object : TypeToken<SPData<T>>() {}.type
            return Gson().fromJson<SPData<T>>(json, typeOfT)?.data
        }

        fun <T> setValue(key: String, value: T) {
            // Wrapping in SPData gives every value, even a bare number, the same object shape that
            // getValue expects.
            val json = Gson().toJson(SPData(value))
            json?.let {
                // The argument is the JSON String, so _setValue always takes its String branch
                // from here.
                _setValue(key, json)
            }
        }

        private fun <T> _setValue(key: String, value: T) {
             // Each branch yields an Editor, and the single apply() after the when writes it
             // asynchronously.
             when (value) {
                is String -> {
                    spInstance.edit().putString(key, value)
                }
                is Long -> {
                    spInstance.edit().putLong(key, value)
                }
                is Float -> {
                    spInstance.edit().putFloat(key, value)
                }
                is Int -> {
                    spInstance.edit().putInt(key, value)
                }
                is Boolean -> {
                    spInstance.edit().putBoolean(key, value)
                }
                else -> {
                    spInstance.edit().putString(key, GsonUtils.toJson(value))
                }
            }.apply()
        }

        fun removeItem(key: String) {
            // Skips opening an editor when there is nothing to remove.
            if (!spInstance.contains(key)) return
            spInstance.edit().remove(key).apply()
        }

        @Throws(Exception::class)
        inline fun <reified T> _getValue(key: String): T? {
            // Checking first means the zero, false and empty defaults below are only reached for
            // keys that exist.
            if (!spInstance.contains(key)) return null
            return when (T::class) {
                Int::class -> {
                    spInstance.getInt(key, 0)
                }
                Long::class -> {
                    spInstance.getLong(key, 0L)
                }
                Boolean::class -> {
                    spInstance.getBoolean(key, false)
                }
                String::class -> {
                    spInstance.getString(key, "")
                }
                Float::class -> {
                    spInstance.getFloat(key, 0f)
                }
                else -> {
                    // Any other T, including custom classes, throws here, so JSON-saved data must
                    // be read with getValue.
                    throw Exception("type error")
                }
            } as T
        }
    }
}
