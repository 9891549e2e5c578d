/*
 * Passes a Kuaishou authorization response to cb when its code is 0 and logs a warning otherwise,
 * without switching threads.
 */
package com.cyvavo.modules.user

import android.util.Log
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.api.ThirdAuthApi

/**
 *授权结果
 */
internal fun kuaishouAuthResult(res: ResponseResult<ThirdAuthApi.ThirdAuthResult>, cb: (ThirdAuthApi.ThirdAuthResult) -> Unit) {
    if (res.code == 0) {
        cb(res.data!!)
    } else {
        Log.w("devlog", "快手授权失败")
    }
}
