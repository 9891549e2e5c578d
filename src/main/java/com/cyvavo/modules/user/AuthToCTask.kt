/*
 * Shows a loading indicator, runs authToCApiCall with true and the code on the IO dispatcher, then
 * hands the result to authToCNotify with cb on the main thread.
 */
package com.cyvavo.modules.user

import com.jr.libbase.network.api.ThirdAuthApi
import com.jr.libbase.network.showLoading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun authToCTask(code: String, cb: (ThirdAuthApi.ThirdAuthResult) -> Unit) {
    showLoading("")
    val rst = withContext(Dispatchers.IO) {
        authToCApiCall(true, code)
    }
    withContext(Dispatchers.Main) {
        authToCNotify(cb, rst)
    }
}
