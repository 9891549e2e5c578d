/*
 * Searches tutorials as the user types and shows the results in a two-column staggered grid that
 * loads further pages on scroll. The text watcher and the load-more listener request pages through
 * TutorialViewModel, and every response comes back through the tutorialData observer, which
 * replaces or extends the adapter's list. pageNo, keyword and newKeyword are shared by those three
 * paths: text typed while a request is loading is held in newKeyword and searched once that
 * response arrives. searchAdapter is created in initView, so initListener and the observer need
 * initView to have run first.
 */
package com.cyvavo.modules.tutorial

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.gyf.immersionbar.ImmersionBar
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.isLogin
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.network.api.TutorialList
import com.jr.libbase.services.RouterService
import com.cyvavo.R
import com.cyvavo.adapter.tutorial.TutorialSearchAdapter
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityTutorialSearchBinding
import com.cyvavo.widgets.CustomLoadMoreView
import com.cyvavo.widgets.EmptyView
import com.veltatix.base.utils.Utils

class TutorialSearchActivity : BaseActivity() {

    private lateinit var searchAdapter: TutorialSearchAdapter
    private lateinit var viewModel: TutorialViewModel
    private lateinit var binding: ActivityTutorialSearchBinding
    /**
     * Page most recently requested: set to 1 for each new keyword, raised by load-more and lowered
     * again when that page fails.
     */
    private var pageNo: Int = 1
    /**
     * Term the shown results belong to; while it is empty, the observer ignores responses.
     */
    private var keyword = ""
    /**
     * Latest text typed while a request was loading, held until that request's response arrives.
     */
    private var newKeyword:String ?= null
    /**
     * Kept so the text watcher and the observer can change its hint text.
     */
    private var emptyView:EmptyView?= null

    override fun onContentCreate(savedInstanceState: Bundle?) {
        super.onContentCreate(savedInstanceState)
        binding = ActivityTutorialSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[TutorialViewModel::class.java]
    }

    override fun initObserver() {
        viewModel.tutorialData.observe(this) { data ->
            // A failed later page stops the footer and steps pageNo back, so the next load-more
            // asks for it again. A failed first page changes nothing.
            if (data == null) {
                if (pageNo > 1) {
                    pageNo--
                    searchAdapter.loadMoreModule.loadMoreFail()
                }
                return@observe
            }
            // A pending term means this response is for an older term, so it is dropped and page 1
            // of the new term is requested. For example, typing "ab" while "a" is loading discards
            // the results for "a" and asks for "ab", page 1.
            newKeyword?.let {
                keyword = it
                newKeyword = null
                pageNo = 1
                getArrDataByType()
                return@observe
            }
            // A response that arrives after the box was cleared must not fill the list again.
            if (keyword.isEmpty()) return@observe
            data?.let {
                // Page 1 replaces the list and scrolls back to the top; an empty first page clears
                // the list so the empty view shows.
                if (it.page == 1) {
                    if(it.data.isEmpty()) {
                        searchAdapter.setList(null)
                    } else {
                        searchAdapter.setList(it.data)
                        binding.rvResult.scrollToPosition(0)
                    }
                } else {
                    searchAdapter.addData(it.data)
                }
                // When the last page (page >= totalPages) has arrived, load-more is ended so no
                // further pages are requested.
                if (it.page >= it.totalPages) {
                    searchAdapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    searchAdapter.loadMoreModule.loadMoreComplete()
                }
                if(keyword.isNotEmpty() && (it.data.isNullOrEmpty())) {
                    emptyView?.showHint(keyword)
                }
            }
        }
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.color_F8F8F8)
            .init()

        val rv:RecyclerView = binding.rvResult
        // Two spans, with orientation 1 meaning vertical.
        val layoutManager = StaggeredGridLayoutManager(2, 1)
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE

        rv.layoutManager = layoutManager
        searchAdapter = TutorialSearchAdapter()
        searchAdapter.loadMoreModule.isEnableLoadMore = true
        //设置加载更多样式
        searchAdapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
        //设置空页面
        val emptyView = EmptyView(this)
        this.emptyView = emptyView
        searchAdapter.setEmptyView(emptyView)
        rv.adapter = searchAdapter
        // Opens the keyboard on the search field as soon as the screen is shown.
        KeyboardUtils.showSoftInput(binding.searchBar.editText)
    }

    override fun initListener() {
        searchAdapter.loadMoreModule.setOnLoadMoreListener {
            // The page number is raised before the request; the observer lowers it again if that
            // page fails.
            pageNo++
            getArrDataByType()
        }

        searchAdapter.setOnItemClickListener { adapter, _, position ->
            if (Utils.isFastClick()) return@setOnItemClickListener
            if (!isLogin()) {
                goLoginPage()
                return@setOnItemClickListener
            }
            // Opens the video list with the tapped item's id, plus the current keyword and the
            // page reached so far.
            RouterService.goToPage(this, "http://therouter.com/tutorialVideoList", hashMapOf(
                Pair("tutorialId", (adapter.data[position] as TutorialList.TutorialItem).id),
                Pair("typeId", ""),
                Pair("search", keyword),
                Pair("page", pageNo)
            ))
        }

        binding.searchBar.editText.addTextChangedListener(object :TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val text = s?.trim().toString()
                // Text made only of spaces counts as empty and clears the results and the hint.
                if (text.isEmpty()) {
                    keyword = ""
                    newKeyword = null
                    searchAdapter.setList(null)
                    emptyView?.showHint("")
                } else {
                    // While a request is running, only the newest text is kept; any earlier
                    // pending text is overwritten.
                    if (viewModel.isLoading) {
                        newKeyword = text
                    } else {
                        keyword = text
                        pageNo = 1
                        getArrDataByType()
                    }
                }
            }
        })

        setOnClickListener(binding.tvCancel) {
            if (it == binding.tvCancel) {
                finish()
            }
        }
    }

    private fun getArrDataByType() {
        // Always asks for an empty type sorted by HOTTEST, using the current pageNo and keyword.
        viewModel.getContentList(type = "", sortType = SortType.HOTTEST.code, page = pageNo, search = keyword)
    }
}
