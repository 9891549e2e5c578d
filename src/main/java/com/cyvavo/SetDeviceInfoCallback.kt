/*
 * Passes data (possibly null) to cb on code 0; otherwise logs errorMsg or fallback text.
 */
package com.cyvavo

import android.util.Log
import com.jr.libbase.network.ResponseResult

fun setDeviceInfoCallback(res: ResponseResult<String>,cb:(deviceId:String?)->Unit){
    if (res.code == 0) {
        cb(res.data)
    }else{
        Log.d("bj",res.errorMsg?:"setDeviceInfo")
    }
}
