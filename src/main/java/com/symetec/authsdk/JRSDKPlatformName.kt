/*
 * Identifies each app by the code sent in the platform query field, along with its display name
 * and package name.
 */
package com.symetec.authsdk

/**
 * 应用的Code，也就是应用标识
 */
public enum class JRSDKPlatformName( private val code: String, private val appName: String, private val packageName: String) {
    /**
     * JR管家
     */
    JRGJAPP("jrgjApp",      "JR管家", "com.jrzfApp"),

    /**
     * JR找房
     */
    JRZFAPP("jrzfApp",      "京日找房", "com.c_jrzfapp"),

    /**
     * JR新房
     */
    JRXFAPP("jrxfApp",      "京日新房", ""),

    /**
     * JR剪辑
     */
    JRVEAPP("jrveApp", "JR剪辑", "com.cyvavo"),

    /**
     * Fallback value with empty fields; getSchemeUrl rejects it at either end and returns an empty
     * string.
     */
    UNDEFINEDNAME("", "", "");

    fun getCode() : String{
       return this.code
    }

    fun getPackageName() : String{
        return this.packageName
    }

    fun getAppName() : String{
        return this.appName
    }
}
