/*
 * Holds the main screen's user and version state and starts its network and storage calls on
 * viewModelScope, so they are cancelled when the ViewModel is cleared. checkVersion runs the
 * request on the IO dispatcher, turns any thrown error into an error response, handles error
 * codes, then posts the result to versionInfo on the main thread. Some methods update _userInfo,
 * which is exposed read-only through userInfo. The others pass results back through callbacks.
 */
package com.cyvavo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.DesignApi
import com.jr.libbase.network.api.TestApi
import com.jr.libbase.network.api.UserInfo
import com.jr.libbase.network.api.VersionInfo
import com.jr.libbase.network.hideLoading
import com.cyvavo.services.SPService
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.entity.push.DeviceBean
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel : ViewModel() {
    /**
     * The placeholder value means observers get a user at once, before any request or stored value
     * replaces it.
     */
    private val _userInfo = MutableLiveData<UserInfo>().apply {
        value = UserInfo("Set name", 0)
    }
    var userInfo: LiveData<UserInfo> = _userInfo

    var versionInfo = MutableLiveData<VersionInfo>()
    fun checkVersion(versionName: String) {
        viewModelScope.launch {
            // versionData is always a response object: on failure the catch returns
            // ApiException.build(e).toResponse() instead of throwing.
            val versionData = withContext(Dispatchers.IO) {
                try {
                    val appVersion = versionName
                    val zeroStr = addZeroWithString(appVersion)
                    val map1 = hashMapOf<String, String>()
                    map1["appVersion"] = appVersion
                    map1["versionTag"] = zeroStr
                    map1["platform"] = "android"
                    map1["bundleVersion"] =   "1"
                    val apiService: TestApi = RetrofitWrapper.retrofitInstance.create(TestApi::class.java)
                    apiService.checkAppVersion(map1)
                } catch (e: Throwable) {
                    val sw = StringWriter()
                    val pw = PrintWriter(sw)
                    e.printStackTrace(pw)
                    Log.d("errorMsg" ,"网络异常拦截: $sw")
                    addErrorLog("网络异常拦截: $sw")
                    hideLoading()
                    // return@withContext leaves the whole block, so the apply steps below never
                    // run on this path; that is why hideLoading is called here as well.
                    return@withContext ApiException.build(e).toResponse()
                }.apply { hideLoading() }.apply {
                    // A 401 is only logged, while -401 forces a logout. Any nonzero code, these
                    // two included, then shows errorMsg as a toast when it is not empty.
                    if (this.code == 401) {
                        Log.d("ApiCaller", "request auth invalid")
                    }
                    // Session rejected: broadcast the logout and open the login page
                    if (this.code == -401) {
                        sendEventMessage("action.app.login.out")
                        AppInfoKeys.appContext?.goLoginPage(
                            needLogOut = true
                        )
                    }
                    if (this.code != 0) {
                        Log.w("apidev", "接口异常：code=${this.code},errorMsg=${this.errorMsg}")
                        if (!this.errorMsg.isNullOrEmpty()) Toaster.show(this.errorMsg)
                    }
                }
            }
            withContext(Dispatchers.Main) {
                // Whatever data the response holds, including an error response's data, replaces
                // the previous versionInfo value.
                versionInfo.value = versionData.data
            }
        }
    }

    /**
     * Every dot becomes a zero, so "1.2.3" becomes "10203". It is sent as versionTag in the
     * version check.
     */
    fun addZeroWithString(versionName: String): String {
        return versionName.replace(".", "0")
    }

    fun getUserInfo_2() {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                userInfoRequest(true)
            }

            // Only the first user in the list is used; an empty or null list keeps the current
            // user.
            if (!response.data.isNullOrEmpty()) {
                this@MainViewModel._userInfo.value = response.data?.get(0)
            }

            Log.d("12321313", Gson().toJson(response))
        }
    }

    fun getSign(cb: (String) -> Unit) {
        viewModelScope.launch {
            signRequest(cb)
        }
    }

    fun logout(cb: () -> Unit) {
        viewModelScope.launch {
            logoutRequest(cb)
        }
    }

    fun logoff(cb: () -> Unit) {
        viewModelScope.launch {
            logoffRequest(cb)
        }
    }

    fun setValue() {
        SPService.setValue("name", "Sam Carter")
    }

    /**
     * Reads the JSON stored under "name" and parses it as SPData<String>. If that gives no data,
     * _userInfo is left unchanged.
     */
    fun getValue() {
        val json = SPService.spInstance.getString("name", "")
        val type = object : TypeToken<SPService.SPData<String>>() {}.type
        val spData = Gson().fromJson<SPService.SPData<String>>(json, type)
        val data = spData?.data as String?
        Log.d("123233221", "getValue: ${data}")
        data?.let {
            // run ignores the current user and builds a new one from the stored name, but only
            // when _userInfo already holds a value.
            _userInfo.value = _userInfo.value?.run {
                UserInfo(data, 0)
            }
        }
    }

    fun setDeviceInfo(bean: DeviceBean, cb: (String) -> Unit) {
        viewModelScope.launch {
            deviceInfoRequest(bean, cb)
        }
    }

    fun getCityList(cb: (List<DesignApi.CityData>) -> Unit) {
        viewModelScope.launch {
            val res = cityListRequest()
            withContext(Dispatchers.Main) {
                // The callback runs only when the code is 0; a null list is passed as an empty
                // list.
                if (res.code == 0) {
                    cb(res.data ?: emptyList())
                }
            }
        }
    }
}
