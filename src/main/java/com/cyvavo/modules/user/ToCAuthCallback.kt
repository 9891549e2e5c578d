package com.cyvavo.modules.user

import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.api.ThirdAuthApi

/**
 * Forwards res.data, when there is one, to cb without checking res.code.
 */
internal class ToCAuthCallback (private val cb: (ThirdAuthApi.ThirdAuthResult) -> Unit,
                                private val res: ResponseResult<ThirdAuthApi.ThirdAuthResult>){
    fun run() {
         res.data?.let(cb)
    }
}
