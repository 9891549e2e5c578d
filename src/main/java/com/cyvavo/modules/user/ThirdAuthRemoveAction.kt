/*
 * Wraps the deletion of one third-party authorization as a no-argument function value.
 */
package com.cyvavo.modules.user

import androidx.lifecycle.viewModelScope
import com.jr.libbase.network.api.ThirdAuthApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*  删除第三方授权：在 userInfoModel 的 viewModelScope 中于 IO 线程调用删除接口，
 *  成功（code == 0）后回到主线程刷新授权列表。 */
internal class ThirdAuthRemoveAction(
    private val fragment: HomeMeFragment,
    private val itemData: ThirdAuthApi.ThirdAuthInfo,
) : () -> Unit {
    override fun invoke() {
        // 删除接口只需要授权记录的 id。
        val id = itemData.id
        // Tied to the view model's scope, so the request is cancelled when that view model is
        // cleared.
        fragment.userInfoModel.viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                requestRemoveThirdAuth(true, id)
            }
            // On a nonzero code nothing is reloaded, so the item stays listed.
            if (result.code == 0) {
                withContext(Dispatchers.Main) {
                    fragment.loadThirdAuthList()
                }
            }
        }
    }
}
