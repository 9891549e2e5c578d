package com.cyvavo.modules.user

import com.jr.libbase.entity.UserDetail

suspend fun updateUserInfo(userDetail: UserDetail,isShowToast:Boolean) {
    // The result is discarded; failures surface only through this call's side effects.
    updateUserInfoApiCall(userDetail,isShowToast)
}
