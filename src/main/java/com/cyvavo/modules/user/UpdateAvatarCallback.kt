/*
 * Runs the callback only when the avatar update response carries non-null data.
 */
package com.cyvavo.modules.user

import com.jr.libbase.entity.UserDetail
import com.jr.libbase.network.ResponseResult

fun updateAvatarCallback(res: ResponseResult<UserDetail>, cb: () -> Unit) {
    if (res.data != null) {
        cb()
    }
}
