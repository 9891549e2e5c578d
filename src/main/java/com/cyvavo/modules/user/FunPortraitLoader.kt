/*
 * Fetches the entertainment-portrait data for one id and fills the portrait section of a
 * ThirdAuthInfoActivity with it. Calling the instance runs the request on the IO dispatcher, where
 * the whole body is wrapped in a ResponseResult and failures are logged. It then switches to the
 * main dispatcher to update views through activity.binding. Up to three portrait groups are shown,
 * each with a title and a list of tag groups, and a separate play-info card is either shown or
 * replaced by a placeholder. invoke is a suspend function and must be called from a coroutine.
 */
package com.cyvavo.modules.user

import android.util.Log
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.StatisticsApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.PrintWriter
import java.io.StringWriter

class FunPortraitLoader(
    private val id: String,
    private val activity: ThirdAuthInfoActivity,
) {

    suspend operator fun invoke() {
        val responseResult = withContext(Dispatchers.IO) {
            try {
                val base = RetrofitWrapper.retrofitInstance.create(StatisticsApi::class.java)
                        .getFunPortrait(id)
                // The whole response body is passed as the data, so the main-thread step reads
                // funPortraitGroups and data straight from it; code and errorMsg are copied out
                // for the shared checks below.
                ResponseResult(base.code, base.errorMsg, base)
            } catch (e: Throwable) {
                val writer = StringWriter()
                e.printStackTrace(PrintWriter(writer))
                Log.d("errorMsg", "网络异常拦截: $writer")
                addErrorLog("网络异常拦截: $writer")
                // Returning from withContext here skips the apply block, so a thrown failure gets
                // no 401/-401 handling or toast; the finally block still calls hideLoading.
                return@withContext ApiException.build(e).toResponse()
            } finally {
                hideLoading()
            }.apply {
                if (code == 401) Log.d("ApiCaller", "request auth invalid")
                // -401 logs the user out: an event is sent and the login page is opened with its
                // task cleared; a plain 401 is only logged.
                if (code == -401) {
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(clearTask = true)
                }
                if (code != 0) {
                    Log.w("caowj", "接口异常：code=$code,errorMsg=$errorMsg")
                    // A non-zero code with no message is logged but shows no toast.
                    if (errorMsg.isNullOrEmpty()) return@apply
                    Toaster.show(errorMsg)
                }
            }
        }

        withContext(Dispatchers.Main) {
            if (responseResult.code == 0) {
                // With a zero code but no body, the views are left as they were.
                val data = responseResult.data ?: return@withContext
                try {
                    // With no groups, the status text says Disconnected and both the play card and
                    // its placeholder are hidden, though the data.data check further down then
                    // shows one of them again.
                    if (data.funPortraitGroups.isNullOrEmpty()) {
                        // 没有娱乐画像时显示未连接
                        activity.binding.layoutFunPortraitFrom.visibility = View.GONE
                        activity.binding.tvFunPortraitStatus.visibility = View.VISIBLE
                        activity.binding.tvFunPortraitStatus.text =
                            activity.resources.getString(R.string.Disconnected)
                        activity.binding.clPlayInfo.visibility = View.GONE
                        activity.binding.llFunPortrait.visibility = View.GONE
                    } else {
                        // 已连接
                        activity.binding.tvFunPortraitStatus.visibility = View.GONE
                        // 处理数据
                        for (i in 0 until data.funPortraitGroups.size) {
                            // 只取前三个数据
                            val list = data.funPortraitGroups[i]
                            // Only indexes 0 to 2 map to views; with five groups, the loop breaks
                            // at i = 3, so groups 3 and 4 are never shown.
                            if (i > 2) break
                            when (i) {
                                // A null group still gets an empty title, so a name from an
                                // earlier load is cleared.
                                0 -> activity.binding.tvFunPortraitTitle1.text =
                                    list?.name ?: ""
                                1 -> activity.binding.tvFunPortraitTitle2.text =
                                    list?.name ?: ""
                                2 -> activity.binding.tvFunPortraitTitle3.text =
                                    list?.name ?: ""
                            }

                            // A group without portraits keeps whatever adapter its RecyclerView
                            // already had.
                            if (list?.funPortraits.isNullOrEmpty()) continue

                            // This shadows the outer data only inside the loop; the data.data
                            // check after the loop refers to the response body again.
                            val data = list?.funPortraits
                            when (i) {
                                0 -> if (data?.isNotEmpty() == true) {
                                    // Each portrait adds its group string to the adapter, in list
                                    // order.
                                    activity.binding.rvGalaxy1.adapter =
                                        ThirdPortraitAdapter(mutableListOf<String>().apply {
                                            for (tagBean in data) {
                                                add(tagBean.group)
                                            }
                                        })
                                }
                                1 -> if (data?.isNotEmpty() == true) {
                                    activity.binding.rvGalaxy2.adapter =
                                        ThirdPortraitAdapter(mutableListOf<String>().apply {
                                            for (tagBean in data) {
                                                add(tagBean.group)
                                            }
                                        })
                                }
                                2 -> if (data?.isNotEmpty() == true) {
                                    activity.binding.rvGalaxy3.adapter =
                                        ThirdPortraitAdapter(mutableListOf<String>().apply {
                                            for (tagBean in data) {
                                                add(tagBean.group)
                                            }
                                        })
                                }
                            }
                        }
                    }

                    if (data.data == null) {
                        // 无数据时显示无数据
                        activity.binding.llFunPortrait.layoutParams =
                            activity.binding.clPlayInfo.layoutParams
                        activity.binding.clPlayInfo.visibility = View.GONE
                        activity.binding.llFunPortrait.visibility = View.VISIBLE
                    } else {
                        // 处理数据
                        activity.binding.llFunPortrait.visibility = View.GONE
                        activity.binding.clPlayInfo.visibility = View.VISIBLE
                        // The cover is cached on disk in both source and transformed forms and
                        // shown without an animation.
                        Glide.with(activity)
                            .load(data.data.cover)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(activity.binding.ivApp)
                        activity.binding.tvAppName.text = data.data.appName
                        activity.binding.tvPlayTime.text = data.data.playTime
                    }
                } catch (e: Exception) {
                    // Any exception while binding stops the remaining view updates and is only
                    // printed, so views may be left partly updated.
                    e.printStackTrace()
                }
            } else {
                // A failed response leaves the views untouched; the toast, if any, was already
                // shown in the IO step.
                Log.d("bj", responseResult.errorMsg ?: "getFunPortrait")
            }
        }
    }
}
