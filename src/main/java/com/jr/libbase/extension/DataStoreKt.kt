/*
 * Reads and clears login state kept in SPService. Each getter loads a JSON string under a fixed
 * key, parses it as an SPData wrapper of the wanted type and returns its data field. Any exception
 * is turned into null, or -1 for the login type. Gson returns null for empty input, so a missing
 * key also yields null or -1.
 */
@file:JvmName("DataStoreKt")

package com.jr.libbase.extension

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jr.libbase.entity.TokenInfo
import com.jr.libbase.entity.UserDetail
import com.cyvavo.services.SPService
import java.lang.reflect.Type

fun getLoginInfo(): TokenInfo? {
    return try {
        val infoStr = SPService.spInstance.getString("tokenInfo", "")
        val type: Type =
            object : TypeToken<SPService.SPData<TokenInfo>>() {}.type
        val spData =
            Gson().fromJson<SPService.SPData<TokenInfo>>(infoStr, type)
        spData?.data
    } catch (e: Exception) {
        null
    }
}

fun isLogin(): Boolean {
    return try {
        // Logged in only when stored token info exists and its token is neither null nor empty.
        getLoginInfo()?.let { !it.token.isNullOrEmpty() } ?: false
    } catch (e: Exception) {
        false
    }
}

fun getUserInfo(): UserDetail? {
    return try {
        val infoStr = SPService.spInstance.getString("userInfo", "")
        val type: Type =
            object : TypeToken<SPService.SPData<UserDetail>>() {}.type
        val spData =
            Gson().fromJson<SPService.SPData<UserDetail>>(infoStr, type)
        spData?.data
    } catch (e: Exception) {
        null
    }
}

fun getLastLoginType(): Int {
    return try {
        val infoStr =
            SPService.spInstance.getString("last_login_type", "")
        val type: Type =
            object : TypeToken<SPService.SPData<Int>>() {}.type
        val spData = Gson().fromJson<SPService.SPData<Int>>(infoStr, type)
        // -1 means no stored type or unreadable data.
        spData?.data ?: -1
    } catch (e: Exception) {
        -1
    }
}

/**
 * Removes token, user info and phone number; last_login_type is kept.
 */
fun logoutClear() {
    SPService.removeItem("tokenInfo")
    SPService.removeItem("userInfo")
    SPService.removeItem("phone_number")
}

/**
 * Re-reads and re-parses storage on every access; the JvmName keeps its getter from clashing with
 * getUserInfo() on the JVM.
 */
val userInfo: UserDetail?
    @JvmName("userInfoValue") get() = getUserInfo()
