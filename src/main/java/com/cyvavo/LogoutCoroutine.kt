/*
 * Runs logout on the IO dispatcher, then calls cb on Main only when the code is 0.
 */
package com.cyvavo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun logoutCoroutine(cb:()->Unit){
    val response = withContext(Dispatchers.IO) { logoutApiCall(true) }
    if (response.code == 0) {
        withContext(Dispatchers.Main) {
            cb()
        }
    }
}
