/*
 * Fetches the portrait on IO with toasts enabled, then calls showFunPortrait on Main, so cb only
 * runs there when code is 0.
 */
package com.cyvavo.modules.user

import com.jr.libbase.network.api.StatisticsApi.FunBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadFunPortrait(id: String, cb: FunBean.() -> Unit) {
    val result = withContext(Dispatchers.IO) {
        fetchFunPortrait(true, id)
    }
    withContext(Dispatchers.Main) {
        showFunPortrait(result, cb)
    }
}
