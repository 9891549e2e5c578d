/*
 * Fetches the city list on the IO dispatcher with toasts off, then stores it on the main thread.
 */
package com.cyvavo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadCityTask() {
    // 在IO线程上获取城市列表数据
    val cityData = withContext(Dispatchers.IO) {
        loadCityFetch(false) // 获取城市数据
    }
    // 切回主线程处理城市数据
    withContext(Dispatchers.Main) {
        loadCityStore(cityData) // 处理并存储城市数据
    }
}
