/*
 * Fetches the user's details on Dispatchers.IO, stores the data under "userInfo" only when the
 * code is 0, and then calls onSuccess on the main thread if that data is non-null.
 */
package com.cyvavo.modules.user

import com.cyvavo.services.SPService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getUserInfo(onSuccess: () -> Unit){
    val uiState =   withContext(Dispatchers.IO) {
        return@withContext getUserInfoApiCall(true)
    }
    if (uiState.code==0) {
        SPService.setValue(key = "userInfo", uiState.data)
        withContext(Dispatchers.Main) {
            if (uiState.data != null) {
                onSuccess()
            }
        }
    }
}
