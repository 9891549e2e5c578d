/*
 * Shows one news category as a two-column staggered list inside a parent NewsFragment's pager,
 * loading articles from the server one page at a time. Each new view resets to page 1 and calls
 * getArrDataByType. That call builds the query from the page, the size, the category id from
 * arguments and the parent's order. It fetches on IO and handles auth and error codes there, then
 * on Main appends the rows to mItems and hands them to the adapter. Refresh and load-more arrive
 * as event messages, and parentFragment is set only through newInstance.
 */
package com.cyvavo.modules.school

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.hjq.toast.Toaster
import com.jr.libbase.entity.EventData
import com.jr.libbase.entity.design.NewsEntity
import com.jr.libbase.entity.design.NewsTypeContent
import com.jr.libbase.entity.design.TeleprompterTextLibData
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.DesignApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.services.RouterService
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.R
import com.cyvavo.basic.BaseFragment
import com.cyvavo.databinding.FragmentNewsContentBinding
import com.cyvavo.modules.design.viewModel.TeleprompterViewModel
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewsContentFragment: BaseFragment() {
    private lateinit var binding: FragmentNewsContentBinding
    /**
     * Kept across view recreations so the same root is returned; onDestroyView detaches it from
     * its old parent so it can be added again.
     */
    private var mView : View? = null
    private var viewModel: TeleprompterViewModel? = null
    /**
     * One-based page number, advanced by the load-more event and rolled back when that load fails.
     */
    private var page = 1
    private val size = 20
    private var newsTypeId = ""
    var contentNewsContentAdapter: NewsContentAdapter? = null
    private var parentFragment: NewsFragment? = null
    /**
     * Holds every row loaded so far across pages; the adapter is given this whole list after each
     * successful load.
     */
    val mItems = mutableListOf<NewsTypeContent>()

    companion object {
        const val NEWS_TYPE_ID = ""

        @JvmStatic
        fun newInstance(id: String,newsFragment: NewsFragment) =
            NewsContentFragment().apply {
                arguments = Bundle().apply {
                    putString(NEWS_TYPE_ID, id)
                }
                parentFragment = newsFragment
            }
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only its viewModelScope is used, so requests started here are cancelled when this
        // ViewModel is cleared.
        viewModel = ViewModelProvider(this)[TeleprompterViewModel::class.java]
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        if (!::binding.isInitialized) {
            binding = FragmentNewsContentBinding.inflate(layoutInflater)
        }
        if (mView == null) {
            mView = binding.root
        }
        newsTypeId = arguments?.getString(NEWS_TYPE_ID,"").toString()
        // Each new view reloads from page 1. mItems is cleared first so the rows kept from the
        // previous view are not appended twice.
        page = 1
        mItems.clear()
        getArrDataByType()
        return mView
    }
    override fun initView() {
        // Two vertical columns whose rows keep their own heights.
        binding.rvContent.layoutManager = StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL)
        contentNewsContentAdapter = NewsContentAdapter(R.layout.item_news_content)
        binding.rvContent.adapter = contentNewsContentAdapter
        // The adapter shows this view when its list is empty, e.g. right after a refresh clears
        // it.
        val view = LayoutInflater.from(activity).inflate(R.layout.view_empty_white, null)
        contentNewsContentAdapter?.setEmptyView(view)
    }
    override fun initListener() {
        // The view count is raised only locally and that one row is redrawn before the detail page
        // opens with the item's scriptId.
        contentNewsContentAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as TeleprompterTextLibData.TextLibData
            item.viewNumber = item.viewNumber + 1
            adapter.notifyItemChanged(position)
            RouterService.goToPage(mBaseContext, "http://therouter.com/materialDetails",
                hashMapOf("scriptId" to item.scriptId))
        }
    }

    private fun getArrDataByType() {
        val map = hashMapOf<String, Any>()
        map["page"] = page
        map["size"] = size
        map["articleType"] = newsTypeId
        // Without a parent fragment the order falls back to "1".
        map["order"] = parentFragment?.orderType ?: "1"
        viewModel?.viewModelScope?.launch {
            val result: ResponseResult<NewsEntity> = withContext(Dispatchers.IO) {
                // Any thrown error is turned into a ResponseResult, so the Main block below always
                // receives a result to branch on.
                val response: ResponseResult<NewsEntity> = try {
                    RetrofitWrapper.retrofitInstance.create(DesignApi::class.java).getNewsTextList(map)
                } catch (e: Throwable) {
                    val writer = StringWriter()
                    e.printStackTrace(PrintWriter(writer))
                    Log.d("errorMsg", "网络异常拦截: $writer")
                    addErrorLog("网络异常拦截: $writer")
                    // Loading is hidden on both the error path and the normal path.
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
                    AppInfoKeys.appContext?.goLoginPage(isLoginOut = true)
                }
                // Every non-zero code, including 401 and -401, is logged, and the server message
                // is toasted when there is one.
                if (response.code != 0) {
                    Log.w("netdev", "接口异常：code=${response.code},errorMsg=${response.errorMsg}")
                    if (!response.errorMsg.isNullOrEmpty()) {
                        Toaster.show(response.errorMsg)
                    }
                }
                return@withContext response
            }
            withContext(Dispatchers.Main) {
                if (result.code == 0) {
                    // A non-empty page is appended and the pager is resized 500 ms later, after
                    // the new rows have had time to lay out.
                    if (!result.data?.data.isNullOrEmpty()) {
                        result.data?.data?.let { mItems.addAll(it) }
                        contentNewsContentAdapter?.setList(mItems)
                        Handler().postDelayed(
                            { updatePagerHeightForChild() },
                            500
                        )
                        return@withContext
                    }
                    // A successful but empty page ends loading, e.g. page 3 returning no rows
                    // stops load-more and leaves page at 3.
                    contentNewsContentAdapter?.loadMoreModule?.loadMoreEnd()
                } else {
                    val msg = result.errorMsg
                    Log.d("bj", msg ?: "getNewsContentList")
                    // Undoes the load-more step so the same page is asked for again, e.g. a failed
                    // page 3 sets page back to 2; page 1 is never lowered.
                    if (page > 1) page -= 1
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 移除xml 被重复使用的问题
        if (mView != null) {
            if (mView?.parent != null) {
                (mView?.parent as ViewGroup).removeView(mView)
            }
        }
    }
    override fun onMessageEvent(messageEvent: EventData) {
        super.onMessageEvent(messageEvent)
        // The per-category refresh and load-more act only when the event id matches this category,
        // while the all-list refresh reloads every page of the pager.
        when (messageEvent.action) {
            "action.refresh.news.list" -> {
                // 匹配id 防止连续刷新
                if (messageEvent.id == newsTypeId) {
                    page = 1
                    mItems.clear()
                    // The adapter is cleared at once so old rows are not shown while the new first
                    // page loads.
                    contentNewsContentAdapter?.setList(mItems)
                    getArrDataByType()
                }
            }
            "action.refresh.all.news.list" -> {
                page = 1
                mItems.clear()
                contentNewsContentAdapter?.setList(mItems)
                getArrDataByType()
            }
            "action.loadmore.news.list" -> {
                if (messageEvent.id == newsTypeId) {
                    // The page is advanced before the fetch, and the failure branch in
                    // getArrDataByType rolls it back.
                    page += 1
                    getArrDataByType()
                }
            }
        }
    }

    fun updatePagerHeightForChild() {
        binding.rvContent.post {
            // Only the pager's current page sizes it; the pages load together and the others would
            // leave it at their own height.
            if (parentFragment != null && parentFragment!!.fragments.indexOf(this) == parentFragment!!.getViewPage().currentItem) {
                val view = binding.rvContent
                // The exact width with an unspecified height measures the list at its full content
                // height, so the pager grows to show every row.
                val wMeasureSpec = View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY)
                val hMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                view.measure(wMeasureSpec, hMeasureSpec)
                val layoutParams = parentFragment!!.getViewPage().layoutParams
                // The layout params are reassigned only when the height changes, which avoids an
                // extra layout pass.
                if (layoutParams.height != view.measuredHeight) {
                    layoutParams.height = view.measuredHeight
                    parentFragment!!.getViewPage().layoutParams = layoutParams
                }
            }
        }
    }
}
