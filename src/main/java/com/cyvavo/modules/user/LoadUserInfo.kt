/*
 * Fetches user info on the IO dispatcher and, on code 0, stores result.data under "userInfo" in
 * SPService. On the main thread it always calls finishRefresh on srlRefresh, whether or not the
 * request succeeded. It calls showUserInfo only when the data is non-null.
 */
package com.cyvavo.modules.user

import com.cyvavo.services.SPService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeMeFragment.fetchAndShowUserInfo() {
    val result = withContext(Dispatchers.IO) {
        fetchUserInfo(isShowToast = true)
    }
    if (
        result.code == 0
    ) {
        SPService.setValue("userInfo", result.data)
        withContext(Dispatchers.Main) {
            binding.srlRefresh.finishRefresh()
            result.data?.let {
                showUserInfo(it)
            }
        }
    } else {
        withContext(Dispatchers.Main) {
            binding.srlRefresh.finishRefresh()
        }
    }
}
