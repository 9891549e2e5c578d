/*
 * Lists tray types in a three-column grid, lets the user toggle any number of them and returns the
 * chosen ones to the calling screen. initView builds the grid and adapter and then calls
 * getTypeList. getTypeList makes two sequential requests through requestApi and merges each type
 * with its matching resource into mDataList, which it hands to the adapter. The item click handler
 * flips the select flag of entries in that same list and enables the confirm button only while at
 * least one is selected. Confirming returns the selected entries and finishes the screen.
 */
package com.cyvavo.modules.tray

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.DesignApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityTrayTypeBinding
import com.cyvavo.modules.tray.viewmodel.TrayViewModel
import com.cyvavo.widgets.EmptyView
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TrayTypeActivity : BaseActivity() {
    private lateinit var binding: ActivityTrayTypeBinding
    lateinit var viewModel: TrayViewModel
    lateinit var mAdapter: TrayTypeAdapter
    /**
     * Shared state: filled by getTypeList, given to the adapter, then read and mutated by both
     * click handlers, so positions here match adapter positions.
     */
    var mDataList: MutableList<TrayBean>? = ArrayList()
    var currentPosition: Int = 0

    override fun onContentCreate(savedInstanceState: Bundle?) {
        super.onContentCreate(savedInstanceState)
        binding = ActivityTrayTypeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(TrayViewModel::class.java)
    }

    override fun getToolbar(): Toolbar = binding.includeBar.toolbar

    override fun initView() {
        setImmersionBar(R.color.white)
        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_jr_black_back)
        binding.includeBar.mTextTitle.text = getString(R.string.title_tray_title)
        // Three columns per row.
        binding.rvTray.layoutManager = GridLayoutManager(this, 3)
        mAdapter = TrayTypeAdapter(this@TrayTypeActivity)
        mAdapter.setEmptyView(EmptyView(binding.rvTray.context))
        binding.rvTray.adapter = mAdapter
        getTypeList()
        // The confirm button starts disabled and is only re-enabled by the item click handler.
        binding.tvSelected.isEnabled = false
    }

    private fun getTypeList() {
        // The resource request finishes before the type request starts, because the second launch
        // sits inside the first one's main-thread block.
        viewModel.viewModelScope.launch {
            val resResp = withContext(Dispatchers.IO) {
                requestApi(false) { api -> api.getTypeResList() }
            }
            withContext(Dispatchers.Main) {
                // data may be null, for example on a failed request, so every later use goes
                // through a safe call.
                val renderList = resResp.data
                viewModel.viewModelScope.launch {
                    val resListResp = withContext(Dispatchers.IO) {
                        requestApi(false) { api -> api.getTypeList() }
                    }
                    withContext(Dispatchers.Main) {
                        val libList = resListResp.data
                        // Clearing first keeps entries from doubling if the lists are loaded
                        // again.
                        mDataList?.clear()
                        // Each type is paired with resources whose title equals its text; only the
                        // first match is used, and no match leaves empty URLs, empty space type
                        // and zero duration.
                        libList?.forEach { data ->
                            val mData =
                                renderList?.filter { resData -> resData.title == data.text }?.toMutableList()
                            var coverUrl = ""
                            var videoUrl = ""
                            var spaceType = ""
                            var duration: Long = 0
                            mData?.let {
                                if (it.size > 0) {
                                    coverUrl = it[0].coverUrl ?: ""
                                    videoUrl = it[0].videoUrl ?: ""
                                    if (!TextUtils.isEmpty(it[0].duration))
                                        // Converts the duration string by multiplying by 1000,
                                        // e.g. "12" becomes 12000.
                                        duration = (it[0].duration?.toLong() ?: 0) * 1000
                                    spaceType = it[0].spaceType ?: ""
                                }
                            }
                            mDataList?.add(
                                TrayBean(
                                    spaceType, data.text, coverUrl, 0, duration, videoUrl
                                )
                            )
                        }
                        // The adapter gets the rebuilt list, and the full refresh redraws every
                        // cell.
                        mAdapter.setNewData(mDataList)
                        mAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    // Calls DesignApi, handles auth and error codes, and turns exceptions into an error response.
    private suspend fun <T> requestApi(
        isShowToast: Boolean,
        call: suspend (DesignApi) -> ResponseResult<T>
    ): ResponseResult<T> {
        // Only the API call is guarded; on a throw the method returns an error response early and
        // skips the code checks below.
        val result = try {
            // A DesignApi instance is created from the Retrofit wrapper on every call.
            call(RetrofitWrapper.getRetrofitInstance().create(DesignApi::class.java))
        } catch (e: Throwable) {
            val writer = StringWriter()
            e.printStackTrace(PrintWriter(writer))
            Log.d("errorMsg", "\u7f51\u7edc\u5f02\u5e38\u62e6\u622a: $writer")
            addErrorLog("\u7f51\u7edc\u5f02\u5e38\u62e6\u622a: $writer")
            hideLoading()
            return ApiException.build(e).toResponse()
        }
        hideLoading()
        // Code 401 is only logged, while -401 also broadcasts a logout event and opens the login
        // page.
        if (result.code == 401) {
            Log.d("ApiCaller", "request auth invalid")
        }
        if (result.code == -401) {
            sendEventMessage("action.app.login.out")
            AppInfoKeys.appContext?.goLoginPage(false, true)
        }
        // Any nonzero code is logged; a toast needs both a non-empty message and isShowToast,
        // which both callers here pass as false.
        if (result.code != 0) {
            Log.w("appdev", "\u63a5\u53e3\u5f02\u5e38\uff1acode=${result.code},errorMsg=${result.errorMsg}")
            if (!result.errorMsg.isNullOrEmpty() && isShowToast) {
                Toaster.show(result.errorMsg)
            }
        }
        return result
    }

    override fun initListener() {
        setOnClickListener(binding.tvSelected) {
            if (it == binding.tvSelected) {
                val intent = Intent()
                // Only entries flagged 1 are returned; they are copied into an ArrayList so the
                // list can be put as an intent extra.
                val selectedList = mDataList?.filter { it.select == 1 }
                intent.putExtra("dataList", ArrayList(selectedList))
                // The caller receives result code 1001.
                setResult(1001, intent)
                finish()
            }
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            currentPosition = position
            // An entry flagged 0 becomes 1; any other value becomes 0.
            if (mDataList?.get(position)?.select == 0)
                mDataList?.get(currentPosition)?.select = 1
            else
                mDataList?.get(currentPosition)?.select = 0
            mAdapter.notifyDataSetChanged()
            // A null list counts as nothing selected, which keeps the button disabled.
            val selectedData = mDataList?.any { it.select == 1 } ?: false
            binding.tvSelected.isEnabled = selectedData
        }
    }
}
