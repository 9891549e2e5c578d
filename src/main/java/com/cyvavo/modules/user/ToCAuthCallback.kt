package com.cyvavo.modules.user

import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.api.ThirdAuthApi

/**
 * Forwards res.data to cb without checking res.code.
 */
internal class ToCAuthCallback (private val cb: (ThirdAuthApi.ThirdAuthResult) -> Unit,
                                private val res: ResponseResult<ThirdAuthApi.ThirdAuthResult>){
    fun run() {
         cb(res.data)
    }
}
