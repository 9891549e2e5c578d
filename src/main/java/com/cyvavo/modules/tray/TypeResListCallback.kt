/*
 * Loads the house list once the type resource list has arrived, then rebuilds the tray screen from
 * both lists. The house request runs on the IO dispatcher, with the same error and auth-code
 * handling as fetchTypeResList, so it always produces a response value instead of throwing. The
 * main-thread step fills mHouseDataList from that response. It then builds mDataList from the
 * first house's spaces and copies cover, video, id and duration from the matching entry of
 * mReslist.
 */
package com.cyvavo.modules.tray

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.api.DesignApi
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.R
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 获取类型列表后的回调
 */
fun TrayDetailActivity.onTypeResListLoaded(result: ResponseResult<List<DesignApi.HouseData>>) {
    // Stored before the coroutine starts, so the title matching further down reads this list.
    mReslist = (result.data)
    viewModel.viewModelScope.launch {
        val houseResult: ResponseResult<List<DesignApi.HouseDataItem>> = withContext(Dispatchers.IO) {
            val isShowToast = false
            try {
                RetrofitWrapper.retrofitInstance.create(DesignApi::class.java).getHouselist()
            } catch (e: Throwable) {
                // Request failed: record the stack trace and turn the error into a response
                val writer = StringWriter()
                e.printStackTrace(PrintWriter(writer))
                Log.d("errorMsg", "网络异常拦截: $writer")
                addErrorLog("网络异常拦截: $writer")
                hideLoading()
                // Because this returns from withContext rather than the function, the error
                // response becomes houseResult and the main-thread step still runs with it.
                return@withContext ApiException.build(e).toResponse()
            }
                .also { houseResult ->
                    hideLoading()
                    if (houseResult.code == 401) {
                        Log.d("ApiCaller", "request auth invalid")
                    }
                    // Unlike 401, which is only logged, -401 broadcasts a logout event and opens
                    // the login page.
                    if (houseResult.code == -401) {
                        sendEventMessage("action.app.login.out")
                        AppInfoKeys.appContext?.goLoginPage(needAnim = true)
                    }

                    if (houseResult.code != 0) {
                        Log.w("jdoe", "接口异常：code=${houseResult.code},errorMsg=${houseResult.errorMsg}")
                        // isShowToast is fixed to false here, so non-zero codes are only logged,
                        // never toasted.
                        if (!houseResult.errorMsg.isNullOrEmpty() && isShowToast) {
                            Toaster.show(houseResult.errorMsg)
                        }
                    }
                }
        }
        withContext(Dispatchers.Main) {
            val data = houseResult.data
            val successful = houseResult.code
            // Cleared before refilling so a repeated callback does not duplicate houses.
            mHouseDataList?.clear()
            data?.forEach { item ->
                mHouseDataList?.add(TrayHouseBean(item.id, item.houseName, item.spaceList))
            }
            mHouseAdapter?.setNewData(mHouseDataList)
            mHouseAdapter?.notifyDataSetChanged()
            binding.tvHouse.text = mHouseDataList?.getOrNull(0)?.title
            // With no houses, the tray list and its adapter are left as they were, and checkState
            // and changeView are not called.
            if ((mHouseDataList?.size ?: 0) >= 1) {
                this@onTypeResListLoaded.mDataList?.clear()
                mHouseDataList?.get(0)?.spaceList?.forEach {
                    mDataList?.add(TrayBean(it.value,it.text, "", 0, 0,""))
                }
                // For a first house with spaces A and B, the list becomes [top "0", A, B, end
                // "999"].
                mDataList?.add(0, TrayBean("0",getString(R.string.title_tray_top), "", 0, 0,""))
                mDataList?.add(
                    TrayBean("999",
                        getString(R.string.title_tray_end),
                        "",
                        0,
                        0, "")
                )

                mDataList?.forEach { item ->
                    val filterResList = mReslist?.filter { it.title == item.title }?.toMutableList()

                    // Only the first resource whose title equals the item's title is used, and the
                    // item's id is replaced by that resource's spaceType.
                    if (filterResList != null && filterResList.size > 0) {
                        item.linkimg = filterResList[0].coverUrl ?: ""
                        item.videoUrl = filterResList[0].videoUrl ?: ""
                        item.id = filterResList[0].spaceType
                        if (TextUtils.isEmpty(filterResList[0].duration)) {
                            item.duration = 0
                        } else {
                            // The duration string is multiplied by 1000, e.g. "15" becomes 15000.
                            item.duration = (filterResList[0].duration?.toLong() ?: 0) * 1000
                        }


                    }
                }


                mAdapter?.setNewData(mDataList)
                mAdapter?.notifyDataSetChanged()

                // Called only after both adapters have their new data.
                checkState(0)
                changeView(1)
            }
        }
    }
}
