/*
 * Reads login state that SPService stores as JSON wrapped in SPService.SPData, deserializing it
 * with Gson. Any parse failure or absent record returns null, or -1 for the login type, instead of
 * throwing. The login check builds on the token reader and needs a non-empty token. Logout clears
 * the token, user and phone entries but keeps last_login_type.
 */
package com.cyvavo.extension

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyvavo.network.api.TokenInfo
import com.cyvavo.network.api.UserDetail
import com.cyvavo.services.SPService

/**
 * 获取登录信息
 */
fun getLoginInfo(): TokenInfo? {
    return try {
        // The empty-string default makes Gson return null when the key is missing, so this
        // function returns null.
        val strTokenInfo: String = SPService.spInstance.getString("tokenInfo", "")
        val type = object : TypeToken<SPService.SPData<TokenInfo?>>() {}.type
        val record = Gson().fromJson<SPService.SPData<TokenInfo?>>(strTokenInfo, type)
        record?.data
    } catch (ex: Exception) {
        null
    }
}

fun isLogin(): Boolean {
    return try {
        val tokenInfo = getLoginInfo()
        // A null tokenInfo or null token makes isNullOrEmpty true, so the result is false.
        tokenInfo?.token.isNullOrEmpty().not()
    } catch (ex: Exception) {
        false
    }
}

fun getUserInfo(): UserDetail? {
    return try {
        val strUserInfo: String = SPService.spInstance.getString("userInfo", "")
        val type = object : TypeToken<SPService.SPData<UserDetail?>>() {}.type
        val record = Gson().fromJson<SPService.SPData<UserDetail?>>(strUserInfo, type)
        record?.data
    } catch (ex: Exception) {
        null
    }
}

fun getLastLoginType(): Int {
    return try {
        val strLoginType: String = SPService.spInstance.getString("last_login_type", "")
        val type = object : TypeToken<SPService.SPData<Int?>>() {}.type
        val record = Gson().fromJson<SPService.SPData<Int?>>(strLoginType, type)
        // Falls back to -1 when the wrapper or its data is null.
        record?.data ?: -1

    } catch (ex: Exception) {
        -1
    }
}

fun logoutClear() {
   SPService.removeItem("tokenInfo")
   SPService.removeItem("userInfo")
   SPService.removeItem("phone_number")
}
