package com.cyvavo.modules.user

import com.jr.libbase.network.showLoading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ThirdAuthInfoActivity.jrVideoListLoad(
    isShowLoading: Boolean, id: String,count: Int,cursor: String) {
    if (isShowLoading) {
        showLoading("")
    }
    // The request runs on IO and hides the loading indicator itself; the result is applied on Main
    // because it touches views.
    val res = withContext(Dispatchers.IO) {
        jrVideoListRequest(true, id,count,cursor)
    }
    withContext(Dispatchers.Main) {
        jrVideoListUpdate(res)
    }
}
