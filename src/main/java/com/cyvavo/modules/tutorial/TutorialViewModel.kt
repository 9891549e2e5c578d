/*
 * Loads tutorial screen data from the backend: tab types, paged tutorial lists, tutorial details,
 * recommendations, banners and video lists, and reports a finished video. Each method runs one
 * Retrofit call on the IO dispatcher inside runCatching and turns a thrown exception into an error
 * response with ApiException.build. Every response then passes through the same checks: hide the
 * loading indicator, handle auth codes and log or toast non-zero codes. The result returns to
 * viewModelScope's main dispatcher, where it is published to a LiveData field or handed to a
 * caller's callback. Only getContentList and getVideoList touch the shared isLoading flag.
 */
package com.cyvavo.modules.tutorial

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.jr.libbase.entity.TypeValueData
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.api.DesignApi
import com.jr.libbase.network.api.LecturerList
import com.jr.libbase.network.api.SystemApi
import com.jr.libbase.network.api.TutorialApi
import com.jr.libbase.network.api.TutorialInfo
import com.jr.libbase.network.api.TutorialList
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TutorialViewModel : ViewModel() {

    /**
     * Set to true on the caller's thread before the coroutine starts, so a check made right after
     * getContentList or getVideoList returns already sees true. It is cleared on the main thread
     * once the response arrives, whatever the outcome.
     */
    var isLoading = false

    /**
     * Written only when the dictionary request returns code 0. A null data field is published as
     * an empty list, so observers never receive null from this method.
     */
    val typeList = MutableLiveData<List<TypeValueData>>()

    val tutorialData = MutableLiveData<TutorialList>()

    val tutorialInfo = MutableLiveData<TutorialInfo>()

    /**
     * Written only on code 0; a failed request leaves the previous list in place.
     */
    val recommendList = MutableLiveData<List<TutorialInfo>>()

    /**
     * Fetches the dictionary entries stored under the literal code course_type and publishes them
     * to typeList.
     */
    fun getTabTypeList() {
        viewModelScope.launch {
            // The network call and the shared response checks run on IO. The value of this block,
            // either the server response or the converted error, is then passed to let on
            // viewModelScope's main dispatcher.
            withContext(Dispatchers.IO) {
                // runCatching catches any exception from creating the service or making the call,
                // such as a network failure, so the coroutine does not crash.
                runCatching {
                    RetrofitWrapper.retrofitInstance.create(SystemApi::class.java)
                        .getDictItemsByCode("course_type")
                }.getOrElse {
                    // Writes the full stack trace into a string so it can be logged and stored
                    // with addErrorLog.
                    val sw = StringWriter()
                    val pw = PrintWriter(sw)
                    it.printStackTrace(pw)
                    val errorMsg = "网络异常拦截: $sw"
                    Log.d("errorMsg", errorMsg)
                    errorMsg.let(::addErrorLog)
                    hideLoading()
                    // Returning from withContext here skips the apply block below. A converted
                    // exception is therefore neither toasted nor checked for auth codes; it goes
                    // straight to let with its own code.
                    return@withContext ApiException.build(it).toResponse()
                }.apply {
                    // The loading indicator is hidden on the success path as well, so the
                    // indicator is dismissed whichever branch ran.
                    hideLoading()
                    // A code of 401 is only logged. The logout and redirect below run only for
                    // -401.
                    if (code == 401) {
                        Log.d("ApiCaller", "request auth invalid")
                    }
                    // For -401, a logout event is broadcast and the login page is opened, if an
                    // app context is available.
                    if (code == -401) {
                        sendEventMessage("action.app.login.out")
                        AppInfoKeys.appContext?.goLoginPage(false, true)
                    }
                    // Any non-zero code, including 401 and -401, is logged with its message. A
                    // toast is shown only when errorMsg is not null or empty.
                    if (code != 0) {
                        Log.w("jdoe", "接口异常：code=$code,errorMsg=$errorMsg")
                        if (!errorMsg.isNullOrEmpty() && true) {
                            Toaster.show(this.errorMsg)
                        }
                    }
                }
            }.let {
                // This runs on the main thread, which the direct assignment to value requires.
                if (it.code == 0) {
                    typeList.value = it.data ?: arrayListOf()
                }
            }
        }
    }

    /**
     * Loads one page of tutorials into tutorialData. A non-zero code publishes null.
     */
    fun getContentList(
        type: String,
        sortType: Int,
        page: Int,
        pageSize: Int = 10,
        search: String = ""
    ) {
        // Flagged before the request is built and launched, so the flag stays true for the whole
        // round trip.
        isLoading = true;
        // Every argument is sent as a request parameter. For example, page 2 with the default
        // values gives size 10 and an empty search string.
        val map = HashMap<String, Any>()
        map["page"] = page
        map["size"] = pageSize
        map["search"] = search
        map["type"] = type
        map["sortType"] = sortType
        viewModelScope.launch {

            withContext(Dispatchers.IO) {
                runCatching {
                    RetrofitWrapper.retrofitInstance.create(TutorialApi::class.java)
                        .getTutorialList(map)
                }.getOrElse {
                    val sw = StringWriter()
                    val pw = PrintWriter(sw)
                    it.printStackTrace(pw)
                    val errorMsg = "网络异常拦截: $sw"
                    Log.d("errorMsg", errorMsg)
                    errorMsg.let(::addErrorLog)
                    hideLoading()
                    return@withContext ApiException.build(it).toResponse()
                }.apply {
                    hideLoading()
                    if (code == 401) {
                        Log.d("ApiCaller", "request auth invalid")
                    }
                    if (code == -401) {
                        sendEventMessage("action.app.login.out")
                        AppInfoKeys.appContext?.goLoginPage(false, true)
                    }
                    if (code != 0) {
                        Log.w("jdoe", "接口异常：code=$code,errorMsg=$errorMsg")
                        if (!errorMsg.isNullOrEmpty() && true) {
                            Toaster.show(this.errorMsg)
                        }
                    }
                }
            }.let {
                // Cleared before the code check, so the flag resets after a success, a server
                // error or a converted exception.
                isLoading = false
                if (it.code == 0) {
                    tutorialData.value = it.data
                } else {
                    tutorialData.value = null
                }
            }
        }
    }

    /**
     * Unlike the list loaders, this method calls the callback for every outcome. The caller
     * receives the code and must check it, since data may be null on failure.
     */
    fun getTutorialDetail(
        id: String,
        cb: (data: TutorialInfo?, code: Int) -> Unit?,
    ) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    RetrofitWrapper.retrofitInstance.create(TutorialApi::class.java)
                        .getTutorialDetail(id)
                }.getOrElse {
                    val sw = StringWriter()
                    val pw = PrintWriter(sw)
                    it.printStackTrace(pw)
                    val errorMsg = "网络异常拦截: $sw"
                    Log.d("errorMsg", errorMsg)
                    errorMsg.let(::addErrorLog)
                    hideLoading()
                    return@withContext ApiException.build(it).toResponse()
                }.apply {
                    hideLoading()
                    if (code == 401) {
                        Log.d("ApiCaller", "request auth invalid")
                    }
                    if (code == -401) {
                        sendEventMessage("action.app.login.out")
                        AppInfoKeys.appContext?.goLoginPage(false, true)
                    }
                    if (code != 0) {
                        Log.w("jdoe", "接口异常：code=$code,errorMsg=$errorMsg")
                        if (!errorMsg.isNullOrEmpty() && true) {
                            Toaster.show(this.errorMsg)
                        }
                    }
                }
            }.let {
                // Called on the main thread. Because the callback's return type is nullable Unit,
                // its result is simply ignored.
                cb(it.data, it.code)
            }
        }

    }

    /**
     * Loads recommended tutorials into recommendList. No parameters are sent and isLoading is not
     * changed.
     */
    fun getRecommendedList() {

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    RetrofitWrapper.retrofitInstance.create(TutorialApi::class.java)
                        .getRecommendedList()
                }.getOrElse {
                    val sw = StringWriter()
                    val pw = PrintWriter(sw)
                    it.printStackTrace(pw)
                    val errorMsg = "网络异常拦截: $sw"
                    Log.d("errorMsg", errorMsg)
                    errorMsg.let(::addErrorLog)
                    hideLoading()
                    return@withContext ApiException.build(it).toResponse()
                }.apply {
                    hideLoading()
                    if (code == 401) {
                        Log.d("ApiCaller", "request auth invalid")
                    }
                    if (code == -401) {
                        sendEventMessage("action.app.login.out")
                        AppInfoKeys.appContext?.goLoginPage(false, true)
                    }
                    if (code != 0) {
                        Log.w("jdoe", "接口异常：code=$code,errorMsg=$errorMsg")
                        if (!errorMsg.isNullOrEmpty() && true) {
                            Toaster.show(this.errorMsg)
                        }
                    }
                }
            }.let {
                if (it.code == 0) {
                    recommendList.value = it.data
                }
            }
        }
    }

    /**
     * Requests banners with the fixed argument 2. The callback is called on the main thread and
     * only when the code is 0; on failure the caller is never called back.
     */
    fun getBannerData(cb: (List<DesignApi.BannerData>?) -> Unit) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    RetrofitWrapper.retrofitInstance.create(DesignApi::class.java)
                        .getBanner(2)
                }.getOrElse {
                    val sw = StringWriter()
                    val pw = PrintWriter(sw)
                    it.printStackTrace(pw)
                    val errorMsg = "网络异常拦截: $sw"
                    Log.d("errorMsg", errorMsg)
                    errorMsg.let(::addErrorLog)
                    hideLoading()
                    return@withContext ApiException.build(it).toResponse()
                }.apply {
                    hideLoading()
                    if (code == 401) {
                        Log.d("ApiCaller", "request auth invalid")
                    }
                    if (code == -401) {
                        sendEventMessage("action.app.login.out")
                        AppInfoKeys.appContext?.goLoginPage(false, true)
                    }
                    if (code != 0) {
                        Log.w("jdoe", "接口异常：code=$code,errorMsg=$errorMsg")
                        if (!errorMsg.isNullOrEmpty() && true) {
                            Toaster.show(this.errorMsg)
                        }
                    }
                }
            }.let {
                if (it.code == 0) {
                    cb(it.data)
                }
            }
        }
    }

    /**
     * Sends topCourseId and search as request parameters, and sets isLoading the same way
     * getContentList does.
     */
    fun getVideoList(
        topCourseId: String,
        search: String,
        cb: (data: List<TutorialList.TutorialItem>?, code: Int) -> Unit,
    ) {
        isLoading = true
        val map = HashMap<String, Any>()
        map["topCourseId"] = topCourseId
        map["search"] = search
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    RetrofitWrapper.retrofitInstance.create(TutorialApi::class.java)
                        .getVideoList(map)
                }.getOrElse {
                    val sw = StringWriter()
                    val pw = PrintWriter(sw)
                    it.printStackTrace(pw)
                    val errorMsg = "网络异常拦截: $sw"
                    Log.d("errorMsg", errorMsg)
                    errorMsg.let(::addErrorLog)
                    hideLoading()
                    return@withContext ApiException.build(it).toResponse()
                }.apply {
                    hideLoading()
                    if (code == 401) {
                        Log.d("ApiCaller", "request auth invalid")
                    }
                    if (code == -401) {
                        sendEventMessage("action.app.login.out")
                        AppInfoKeys.appContext?.goLoginPage(false, true)
                    }
                    if (code != 0) {
                        Log.w("jdoe", "接口异常：code=$code,errorMsg=$errorMsg")
                        if (!errorMsg.isNullOrEmpty() && true) {
                            Toaster.show(this.errorMsg)
                        }
                    }
                }
            }.let {
                // The flag is cleared for every outcome, but the callback runs only on code 0. The
                // code it receives is therefore always 0.
                isLoading = false
                if (it.code == 0) {
                    cb(it.data, it.code)
                }
            }
        }
    }

    /**
     * Reports the course as finished and ignores the response. The coroutine has no result
     * handling after the shared checks, and no LiveData or callback is updated.
     */
    fun finishVideo(
        courseId: String
    ) {
        viewModelScope.launch {

            // The explicit type argument fixes the block's result as ResponseResult<LecturerList>,
            // because no later let uses the value to set its type.
            withContext<com.jr.libbase.network.ResponseResult<LecturerList>>(Dispatchers.IO) {
                runCatching {
                    RetrofitWrapper.retrofitInstance.create(TutorialApi::class.java)
                        .finishVideo(courseId)
                }.getOrElse {
                    val sw = StringWriter()
                    val pw = PrintWriter(sw)
                    it.printStackTrace(pw)
                    val errorMsg = "网络异常拦截: $sw"
                    Log.d("errorMsg", errorMsg)
                    errorMsg.let(::addErrorLog)
                    hideLoading()
                    return@withContext ApiException.build(it).toResponse()
                }.apply {
                    hideLoading()
                    if (code == 401) {
                        Log.d("ApiCaller", "request auth invalid")
                    }
                    if (code == -401) {
                        sendEventMessage("action.app.login.out")
                        AppInfoKeys.appContext?.goLoginPage(false, true)
                    }
                    if (code != 0) {
                        Log.w("jdoe", "接口异常：code=$code,errorMsg=$errorMsg")
                        if (!errorMsg.isNullOrEmpty() && false) {
                            Toaster.show(this.errorMsg)
                        }
                    }
                }
            }
        }
    }
}
