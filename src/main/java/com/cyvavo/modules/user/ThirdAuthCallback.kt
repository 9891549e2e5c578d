/*
 * Passes the response's data list, possibly null, to the callback without checking the response
 * code.
 */
package com.cyvavo.modules.user

import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.api.ThirdAuthApi.ThirdAuthInfo

/*
* 返回第三方登录列表
* */
fun thirdAuthCallback(cb: (List<ThirdAuthInfo>?) -> Unit, res: ResponseResult<List<ThirdAuthInfo>>) {
    cb(res.data)
}
