/*
 * Runs the play data call on the IO dispatcher with toasts enabled, then passes its result to
 * jrPlayDataCallback on the main dispatcher.
 */
package com.cyvavo.modules.user

import com.jr.libbase.network.api.StatisticsApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 调用玩法数据接口
 */
suspend fun jrPlayDataRequest(id: String, day: String, cb: ((StatisticsApi.FunBean) -> Unit)) {
    withContext(Dispatchers.IO) {
        jrPlayDataApiCall(isShowToast = true, id = id, day = day)
    }.also {
        withContext(Dispatchers.Main) {
            jrPlayDataCallback(it, cb)
        }
    }
}
