/*
 * Loads music styles, categories, paged music lists, favorites and keyword search results from
 * Retrofit services and publishes them through LiveData fields for the screen to observe. Each
 * loader launches in viewModelScope, runs its request on Dispatchers.IO through apiCall, then
 * assigns LiveData back on the launching dispatcher. The caller sets page, category or
 * searchKeyword before calling a loader, and a failed list load steps page back. Category and
 * favorite loads share musicList, so whichever finishes last sets its value.
 */
package com.cyvavo.modules.music

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.jr.libbase.entity.TypeValueData
import com.jr.libbase.extension.getMusicStyleCode
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.MusicApi
import com.jr.libbase.network.api.MusicCategoryInfo
import com.jr.libbase.network.api.MusicData
import com.jr.libbase.network.api.SystemApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.basic.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.PrintWriter
import java.io.StringWriter

class AddMusicViewModel: BaseViewModel() {
    /**
     * One-based page number sent with every list request; a failed list load decrements it only
     * while it is above 1.
     */
    var page = 1
    private val pageSize = 15
    /**
     * Only stored and read through the accessors; no loader here uses it.
     */
    var tabIndex = -1
    /**
     * Category code sent by getMusicListByCategory; it is empty until set.
     */
    var category = ""

    /** Java-style accessors, as MusicFragment calls them. */
    @JvmName("tabIndexOf") fun getTabIndex() = tabIndex
    @JvmName("tabIndexTo") fun setTabIndex(index: Int) { tabIndex = index }
    @JvmName("categoryTo") fun setCategory(value: String) { category = value }
    @JvmName("pageOf") fun getPage() = page
    @JvmName("pageTo") fun setPage(value: Int) { page = value }
    @JvmName("musicListOf") fun getMusicList() = musicList
    var searchKeyword = ""
    val categoryList = MutableLiveData<List<MusicCategoryInfo>>()
    /**
     * Filled by both getMusicListByCategory and getFavList, and set to null after either fails, so
     * observers must handle null.
     */
    val musicList = MutableLiveData<MusicData>()
    /**
     * Kept apart from musicList so search results never overwrite category or favorite results.
     */
    val searchResultList = MutableLiveData<MusicData>()
    val styleList = MutableLiveData<List<TypeValueData>>()

    // Runs a request, handles login expiry and error toasts, and turns exceptions into an error response
    private inline fun <T> apiCall(isShowToast: Boolean = true, call: () -> ResponseResult<T>): ResponseResult<T> {
        // Any throwable from the request is logged with its full stack trace and turned into an
        // error ResponseResult by ApiException.build, so callers only need to check code.
        val result = try {
            call()
        } catch (e: Throwable) {
            val writer = StringWriter()
            e.printStackTrace(PrintWriter(writer))
            Log.d("errorMsg", "网络异常拦截: $writer")
            addErrorLog("网络异常拦截: $writer")
            // hideLoading runs on both the failure path and the normal path, so the loading
            // indicator is dismissed however the request ends.
            hideLoading()
            return ApiException.build(e).toResponse()
        }
        hideLoading()
        if (result.code == 401) {
            Log.d("ApiCaller", "request auth invalid")
        }
        // Code -401 broadcasts a logout event and opens the login page with the task cleared;
        // plain 401 above is only logged.
        if (result.code == -401) {
            sendEventMessage("action.app.login.out")
            AppInfoKeys.appContext?.goLoginPage(clearTask = true)
        }
        // Code 0 means success; any other code is logged, and errorMsg is shown only when it is
        // non-empty and isShowToast is true, which every caller here leaves at its default.
        if (result.code != 0) {
            Log.w("jdoe", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
            if (!result.errorMsg.isNullOrEmpty() && isShowToast) {
                Toaster.show(result.errorMsg)
            }
        }
        return result
    }

    fun getMusicStyleList(){
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                apiCall {
                    RetrofitWrapper.retrofitInstance.create(SystemApi::class.java)
                        .getDictItemsByCode("music_style")
                }
            }
            if (response.code == 0) {
                // A null list in a successful response becomes an empty list, so observers of
                // styleList get a list whenever it is set.
                styleList.value = response.data ?: ArrayList()
            }
        }
    }
    fun getMusicCategoryList(){
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                apiCall {
                    RetrofitWrapper.retrofitInstance.create(MusicApi::class.java)
                        .getMusicCategoryList()
                }
            }
            if (response.code == 0) {
                // Unlike styleList, data is assigned as returned and may be null.
                categoryList.value = response.data
            }
        }

    }
    fun getMusicListByCategory(){
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                apiCall {
                    RetrofitWrapper.retrofitInstance.create(MusicApi::class.java)
                        .getMusicListByCategory(
                            size = pageSize,
                            page = page,
                            categoryCode = category,
                            styleCode = getMusicStyleCode()
                        )
                }
            }
            if (response.code == 0) {
                musicList.value = response.data
            } else {
                // Rolls back the page so the next load asks for it again: a failed request for
                // page 3 leaves page at 2, and a failed request for page 1 leaves it at 1.
                if (page > 1) page--
                musicList.value = null
            }
        }

    }
    fun getFavList(){
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                apiCall {
                    RetrofitWrapper.retrofitInstance.create(MusicApi::class.java)
                        .getFavList(
                            size = pageSize,
                            page = page,
                            styleCode = getMusicStyleCode()
                        )
                }
            }
            if (response.code == 0) {
                musicList.value = response.data
            } else {
                if (page > 1) page--
                musicList.value = null
            }
        }
    }

    /**
     * cb runs only on success, with the same position and true; on failure it is never called, so
     * the item's state is left unchanged.
     */
    fun favoriteMusic(itemId:String,position: Int,cb:(position: Int,isFavorite: Boolean)->Unit){
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                apiCall {
                    RetrofitWrapper.retrofitInstance.create(MusicApi::class.java)
                        .favoriteMusic(itemId)
                }
            }
            if (response.code == 0) {
                Toaster.show("收藏成功")
                cb(position,true)
            }
        }
    }
    /**
     * Mirrors favoriteMusic and reports false to cb on success.
     */
    fun unFavoriteMusic(itemId:String,position: Int,cb:(position: Int,isFavorite: Boolean)->Unit){
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                apiCall {
                    RetrofitWrapper.retrofitInstance.create(MusicApi::class.java)
                        .unFavoriteMusic(itemId)
                }
            }
            if (response.code == 0) {
                Toaster.show("取消收藏成功")
                cb(position,false)
            }
        }
    }
    fun musicSearch(){
        // An empty keyword sends no request and leaves searchResultList unchanged.
        if(searchKeyword.isEmpty()){
            return
        }
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                apiCall {
                    // Search uses the category list endpoint with only the keyword, passing no
                    // category or style code.
                    RetrofitWrapper.retrofitInstance.create(MusicApi::class.java)
                        .getMusicListByCategory(
                            size = pageSize,
                            page = page,
                            keyword = searchKeyword,
                        )
                }
            }
            if (response.code == 0) {
                searchResultList.value = response.data
            } else {
                if (page > 1) page--
                searchResultList.value = null
            }
        }

    }
}
