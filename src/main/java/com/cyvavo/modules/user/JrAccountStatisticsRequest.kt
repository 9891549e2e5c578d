/*
 * Runs the account statistics call on the IO dispatcher with toasts enabled, then hands its result
 * to the callback helper on the main dispatcher.
 */
package com.cyvavo.modules.user

import com.jr.libbase.network.api.StatisticsApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 调用账户统计接口
 */
suspend fun jrAccountStatisticsRequest(id: String, day: String, cb: ((StatisticsApi.AccountStatisticsBean) -> Unit)) {
    withContext(Dispatchers.IO) {
        accountStatisticsApiCall(true, id, day)
    }.also {
        withContext(Dispatchers.Main) {
            accountStatisticsCallback(it, cb)
        }
    }
}
