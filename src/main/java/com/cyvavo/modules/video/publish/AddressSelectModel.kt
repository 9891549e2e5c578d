/*
 * Queries a publish API for nearby roads and for keyword address matches, and publishes each list
 * through LiveData. Both queries read the coordinates held in curLongitude and curLatitude. Each
 * request runs on the IO dispatcher, where it converts any thrown error into a failed
 * ResponseResult, hides loading, handles auth codes and toasts server messages. It then returns to
 * the view model scope, where only a code of 0 updates the LiveData.
 */
package com.cyvavo.modules.video.publish

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.AddressInfo
import com.jr.libbase.network.api.NearbyRoad
import com.jr.libbase.network.api.PublishApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.basic.BaseViewModel
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddressSelectModel : BaseViewModel() {
    val dataList = MutableLiveData<List<AddressInfo>>()
    val raodList = MutableLiveData<List<NearbyRoad>>()
    var curLongitude = ""
    var curLatitude = ""
    var keyword = ""

    fun getNearbyRoad(){
        // Requests only when both coordinates are set. Otherwise it logs a warning and leaves
        // raodList unchanged.
        if ( curLongitude.isNotEmpty() && curLatitude.isNotEmpty()){
            viewModelScope.launch {
                val result: ResponseResult<List<NearbyRoad>> = withContext(Dispatchers.IO) {
                    val response = try {
                        val httpClient = RetrofitWrapper.getRetrofitInstance().create(PublishApi::class.java)
                        httpClient.getNearbyRoad(curLongitude.toDouble(),curLatitude.toDouble())
                    } catch (e: Throwable) {
                        val writer = StringWriter()
                        e.printStackTrace(PrintWriter(writer))
                        Log.d("errorMsg", "网络异常拦截: $writer")
                        addErrorLog("网络异常拦截: $writer")
                        // Loading is hidden on both the failure path and the success path.
                        hideLoading()
                        return@withContext ApiException.build(e).toResponse()
                    }
                    hideLoading()
                    // A 401 is only logged; only -401 starts the logout flow below.
                    if (response.code == 401) {
                        Log.d("ApiCaller", "request auth invalid")
                    }
                    // Session expired: broadcast logout and open the login page
                    if (response.code == -401) {
                        sendEventMessage("action.app.login.out")
                        AppInfoKeys.appContext?.goLoginPage(isLogout = true)
                    }
                    if (response.code != 0) {
                        Log.w("jdoe", "接口异常：code=" + response.code + ",errorMsg=" + response.errorMsg)
                        // Every non-zero code is logged, but a toast appears only when the server
                        // sent a non-empty message.
                        if (!response.errorMsg.isNullOrEmpty()) {
                            Toaster.show(response.errorMsg)
                        }
                    }
                    response
                }
                // Setting value here runs back on the view model scope, not on the IO dispatcher.
                if (result.code == 0){
                    if(!result.data.isNullOrEmpty()){
                        // The first entry is skipped when more than one road is returned
                        if (result.data!!.size>1){
                            raodList.value=result.data!!.drop(1)
                        }else{
                            raodList.value=result.data
                        }
                    }else{
                        // A null or empty list is still posted, which clears the shown roads.
                        raodList.value=result.data
                    }
                }else{
                    Log.d("jdoe","附近地址搜索失败："+result.errorMsg)
                }
            }
        }else{
            Log.w("jdoe","当前经纬度值为空")
        }
    }


    fun addressSearch(key: String) {
        viewModelScope.launch {
            // Location becomes "longitude,latitude", for example "120.1,30.2". It stays empty when
            // either coordinate is missing, and the search is then sent without a position.
            var location = ""
            if (curLatitude.isNotEmpty() && curLongitude.isNotEmpty()){
                location = "${curLongitude},${curLatitude}"
            }
            val result: ResponseResult<List<AddressInfo>> = withContext(Dispatchers.IO) {
                val response = try {
                    RetrofitWrapper.getRetrofitInstance().create(PublishApi::class.java).addressSearch(key,location)
                } catch (e: Throwable) {
                    val writer = StringWriter()
                    e.printStackTrace(PrintWriter(writer))
                    Log.d("errorMsg", "网络异常拦截: $writer")
                    addErrorLog("网络异常拦截: $writer")
                    hideLoading()
                    return@withContext ApiException.build(e).toResponse()
                }
                hideLoading()
                if (response.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                // Session expired: broadcast logout and open the login page
                if (response.code == -401) {
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(isLogout = true)
                }
                if (response.code != 0) {
                    Log.w("jdoe", "接口异常：code=" + response.code + ",errorMsg=" + response.errorMsg)
                    if (!response.errorMsg.isNullOrEmpty()) {
                        Toaster.show(response.errorMsg)
                    }
                }
                response
            }
            // dataList is set even when data is null, while a failed search keeps the previous
            // list.
            if (result.code == 0){
                dataList.value=result.data
            }else{
                Log.d("jdoe","地址搜索失败："+result.errorMsg)
            }
        }
    }
}
