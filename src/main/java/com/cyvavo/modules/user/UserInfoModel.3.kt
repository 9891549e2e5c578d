package com.cyvavo.modules.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jr.libbase.entity.CheckResultInfo
import com.jr.libbase.entity.ReportInfo
import com.jr.libbase.entity.UserDetail
import com.jr.libbase.network.api.ThirdAuthApi.ThirdAuthInfo
import com.jr.libbase.network.api.ThirdAuthApi.ThirdAuthResult
import com.cyvavo.basic.BaseViewModel
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each public call starts its request in viewModelScope, so it is cancelled when the view model is
 * cleared and no callback runs after that.
 */
class UserInfoModel : BaseViewModel() {
    var thirdAuthList: LiveData<List<ThirdAuthInfo>> = MutableLiveData()
    fun authKuaishou(code: String, cb: (ThirdAuthResult) -> Unit) {
        viewModelScope.launch {
            authKuaishouRequest(code, cb)
        }
    }
    fun authDouyin(code: String, cb: (ThirdAuthResult) -> Unit) {
        viewModelScope.launch {
            authDouyinRequest(code, cb)
        }
    }
    fun authToC(code: String, cb: (ThirdAuthResult) -> Unit) {
        viewModelScope.launch {
            authToCRequest(code, cb)
        }
    }
    fun getThirdAuthList(cb: (list: List<ThirdAuthInfo>) -> Unit) {
        viewModelScope.launch {
            val res = withContext(Dispatchers.IO) { getThirdAuthListApiCall(isShowToast = true) }
            val liveData = MutableLiveData<List<ThirdAuthInfo>>()
            liveData.value = res.data
            // A new LiveData replaces the old one on every load, so observers of the previous
            // instance never receive this list.
            thirdAuthList = liveData
            // The callback runs on the main thread after the IO call and after the field above is
            // set.
            withContext(Dispatchers.Main) {
                getThirdAuthListCallback(res, cb)
            }
        }
    }
    fun removeThirdAuth(id: String, cb: (() -> Unit)) {
        viewModelScope.launch {
            removeThirdAuthRequest(id, cb)
        }
    }
    fun updateUserInfo(userDetail: UserDetail, cb: () -> Unit) {
        viewModelScope.launch {
            val res = withContext(Dispatchers.IO) {
                updateUserInfoApiCall(isShowToast = true, userDetail)
            }
            // Reload the user info, then notify the caller
            getUserInfo(cb)
        }
    }
    fun updateAvatar(image: InputStream, cb: () -> Unit) {
        // The view model itself is passed in so the avatar request can act on it.
        viewModelScope.launch { updateAvatarRequest(image, this@UserInfoModel, cb) }
    }
    fun uploadImage(image: InputStream, cb: (String) -> Unit) {
        viewModelScope.launch { uploadImageRequest(image, cb) }
    }
    fun accountCheck(cb: (List<CheckResultInfo>) -> Unit) {
        viewModelScope.launch {
            val res = withContext(Dispatchers.IO) { accountCheckApiCall(isShowToast = true) }
            // The callback runs on the main thread.
            withContext(Dispatchers.Main) {
                accountCheckCallback(res, cb)
            }
        }
    }
    fun createNewReport(cb: (ReportInfo) -> Unit) {
        viewModelScope.launch { createNewReportRequest(cb) }
    }
    fun getReportDetailsById(accountId: String, cb: (ReportInfo?) -> Unit) {
        viewModelScope.launch { getReportDetailsRequest(accountId, cb) }
    }
    fun saveAccountReport(accountId: String, info: ReportInfo, cb: () -> Unit) {
        viewModelScope.launch { saveAccountReportRequest(accountId, info, cb) }
    }
}
