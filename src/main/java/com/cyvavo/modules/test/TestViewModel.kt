/*
 * Keeps a user record in LiveData and updates it from a network request or from a name saved in
 * SPService. getUserInfo_2 runs the request on the IO dispatcher and converts any thrown error
 * into an error response. It reacts to the response code, then writes the first returned user back
 * on the launching scope. setValue stores a name, and getValue reads it back as JSON and keeps the
 * current age.
 */
package com.cyvavo.modules.test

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
import com.jr.libbase.network.api.TestApi
import com.jr.libbase.network.api.UserInfo
import com.jr.libbase.network.hideLoading
import com.cyvavo.services.SPService
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TestViewModel : ViewModel() {

    /**
     * Assigned from _userInfo in init, so observers see the same instance that only this class
     * writes.
     */
    var userInfo: LiveData<UserInfo>

    private var _userInfo = MutableLiveData<UserInfo>().apply {
        // The initial placeholder gives getValue a current user to copy the age from.
        value = UserInfo("Set name", 0)
    }

    init {
        userInfo = _userInfo
    }

    fun getUserInfo_2() {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                // On any throwable, the catch logs the stack trace and returns an error response
                // built by ApiException, so the code checks below are skipped.
                val response = try {
                    RetrofitWrapper.retrofitInstance.create(TestApi::class.java).getUserName()
                } catch (e: Throwable) {
                    val sw = StringWriter()
                    e.printStackTrace(PrintWriter(sw))
                    Log.d("errorMsg", "网络异常拦截: $sw")
                    addErrorLog("网络异常拦截: $sw")
                    hideLoading()
                    return@withContext ApiException.build(e).toResponse()
                }
                hideLoading()

                if (response.code == 401) {
                    //权限失效或无权限，不处理
                    Log.d("ApiCaller", "request auth invalid")
                }
                // Code -401 sends the logout event and opens the login page only when the app
                // context is set.
                if (response.code == -401) {
                    //登录失效，需要重新登录
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.let { it1 ->
                        goLoginPage(it1, clearTop = true)
                    }
                }
                // Any nonzero code is logged, and its message is shown when it is not empty, but
                // the response is still returned.
                if (response.code != 0) {
                    Log.w("devuser", "接口异常：code=${response.code},errorMsg=${response.errorMsg}")
                    if (!response.errorMsg.isNullOrEmpty()) {
                        Toaster.show(response.errorMsg)
                    }
                }
                response
            }
            // Only the first element is used, and a null or empty list leaves the current user
            // unchanged.
            if (!result.data.isNullOrEmpty()) {
                _userInfo.value = result.data?.get(0)
            }
            Log.d("TAG", Gson().toJson(result))
        }
    }

    fun setValue() {
        SPService.setValue("name", "Sam Carter")
    }

    fun getValue() {
        val spStr = SPService.spInstance.getString("name", "")
        // TypeToken captures the generic SPData type so Gson can parse the stored wrapper.
        val spType: Type = object : TypeToken<SPService.SPData<String?>?>() {}.type
        val spData: SPService.SPData<String>? = Gson().fromJson(spStr, spType)
        val name = spData?.data
        Log.d("123233221", "getValue: $name")
        // A missing or unparsable stored value leaves name null, and nothing is updated.
        name?.let {
            _userInfo.value = _userInfo.value?.let { it1 ->
                UserInfo(name, it1.age)
            }
        }
    }

}
