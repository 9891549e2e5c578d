/*
 * Optionally shows a loading indicator, performs the request on the IO dispatcher, then applies
 * the result to the activity on the main thread.
 */
package com.cyvavo.modules.user

import com.jr.libbase.network.showLoading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ThirdAuthInfoActivity.ksVideoListLoad(
    isShowLoading: Boolean, id: String,count: Int,cursor: String) {
    if (isShowLoading) {
        showLoading("")
    }
    val res = withContext(Dispatchers.IO) {
        ksVideoListRequest(true, id,count,cursor)
    }
    withContext(Dispatchers.Main) {
        ksVideoListUpdate(res)
    }
}
