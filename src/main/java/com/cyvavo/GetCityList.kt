/*
 * Fetches the city list on the IO dispatcher with toasts turned off, then hands it to the callback
 * on the main thread.
 */
package com.cyvavo

import com.jr.libbase.network.api.DesignApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 使用协程切换线程调用接口
suspend fun getCityList(cb: (List<DesignApi.CityData>) -> Unit) {
    val res = withContext(Dispatchers.IO) {
        getCityListApiCall(false)
    }
    withContext(Dispatchers.Main) {
        getCityListCallback(cb, res)
    }
}
