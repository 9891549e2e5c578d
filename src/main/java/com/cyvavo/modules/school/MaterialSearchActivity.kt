/*
 * Searches the script library by keyword and shows the results in a paged list with load-more.
 * Text edits and the search key set the keyword and reset to page 1. getArrDataByType then sends
 * page, size, keyword and category to the view model, whose textData LiveData feeds initObserver.
 * If a request is in flight, the typed text is parked in newKeyword and sent once the next
 * response arrives. The observer replaces the list on page 1, appends on later pages and ends
 * load-more at the last page.
 */
package com.cyvavo.modules.school

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.KeyboardUtils
import com.gyf.immersionbar.ImmersionBar
import com.jr.libbase.entity.design.TeleprompterTextLibData
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.services.RouterService
import com.cyvavo.adapter.school.AcademyAdapter
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityMaterialSearchBinding
import com.cyvavo.modules.design.viewModel.TeleprompterViewModel
import com.cyvavo.widgets.CustomLoadMoreView

class MaterialSearchActivity : BaseActivity() {

    private lateinit var binding: ActivityMaterialSearchBinding
    private lateinit var viewModel: TeleprompterViewModel

    private var searchContentAcademyAdapter: AcademyAdapter? = null
    /**
     * Holds text typed while viewModel.isLoading is true; the observer consumes and clears it,
     * then starts a fresh page-1 search with it.
     */
    private var newKeyword: String? = null
    /**
     * 1-based page of the next request; load-more increments it and the observer steps it back
     * when a response is null.
     */
    private var page = 1
    private val size = 20
    private var keyword = ""

    override fun onContentCreate(savedInstanceState: Bundle?) {
        super.onContentCreate(savedInstanceState)
        binding = ActivityMaterialSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[TeleprompterViewModel::class.java]
    }

    override fun initObserver() {
        viewModel.textData?.observe(this) {
            if (it == null) {
                searchContentAcademyAdapter?.loadMoreModule?.loadMoreFail()
                // A null response marks a failed request, so the counter is rolled back (3 becomes
                // 2) and the next load-more asks for the same page again; page 1 is left as is.
                if (page > 1) page--
            }
            // A keyword deferred during loading is sent now, and the response that just arrived is
            // still rendered below.
            if (newKeyword != null) {
                keyword = newKeyword as String
                newKeyword = null
                page = 1
                getArrDataByType()
            }
            it?.also {
                // The page number comes from the response, not the local counter, so rows are
                // placed by what the server returned.
                if (it.page == 1) {
                    if (it.data.isNullOrEmpty()) {
                        searchContentAcademyAdapter?.setList(mutableListOf())
                        searchContentAcademyAdapter?.setEmptyView(
                            LayoutInflater.from(this).inflate(com.cyvavo.R.layout.view_empty_white, null)
                        )
                    } else {
                        searchContentAcademyAdapter?.setList(it.data)
                        binding.rvResult.scrollToPosition(0)
                    }
                } else {
                    searchContentAcademyAdapter?.addData(it.data)
                }
                // With totalPages 3, page 3 ends load-more while pages 1 and 2 keep it open;
                // totalPages 0 ends it on page 1.
                if (it.page >= it.totalPages) {
                    searchContentAcademyAdapter?.loadMoreModule?.loadMoreEnd()
                } else {
                    searchContentAcademyAdapter?.loadMoreModule?.loadMoreComplete()
                }
            }
        }
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarColor(com.cyvavo.R.color.white)
            .statusBarDarkFont(true)
            .navigationBarColor(com.cyvavo.R.color.color_F8F8F8)
            .init()
        binding.rvResult.layoutManager = LinearLayoutManager(this)
        searchContentAcademyAdapter =
            AcademyAdapter(com.cyvavo.R.layout.item_academy_content)
        searchContentAcademyAdapter?.loadMoreModule?.isEnableLoadMore = true
        searchContentAcademyAdapter?.loadMoreModule?.loadMoreView = CustomLoadMoreView()
        binding.rvResult.adapter = searchContentAcademyAdapter
        KeyboardUtils.showSoftInput(binding.etSearch)
    }

    override fun initListener() {
        searchContentAcademyAdapter?.loadMoreModule?.setOnLoadMoreListener {
            // Advances before the request; the observer undoes this if the response is null.
            page++
            this.getArrDataByType()
        }
        searchContentAcademyAdapter?.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data[position] as TeleprompterTextLibData.TextLibData
            // Bumps the view count locally and redraws only that row, so the list shows the visit
            // without a reload.
            data.viewNumber++
            adapter.notifyItemChanged(position)
            RouterService.goToPage(
                this,
                "http://therouter.com/materialDetails",
                hashMapOf<String, Any?>("scriptId" to data.scriptId)
            )
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Each edit starts a search, but while one is loading only the latest text is
                // kept, so intermediate keystrokes are overwritten rather than queued.
                if (viewModel.isLoading) {
                    newKeyword = s.toString()
                } else {
                    keyword = s.toString()
                    page = 1
                    getArrDataByType()
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(binding.etSearch)
                // Same deferral as the text watcher; returning true consumes the search action and
                // other actions are passed on.
                if (viewModel.isLoading) {
                    newKeyword = binding.etSearch.text.toString()
                } else {
                    keyword = binding.etSearch.text.toString()
                    page = 1
                    getArrDataByType()
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        setOnClickListener(binding.tvCancel) {
            when (it) {
                binding.tvCancel -> {
                    finish()
                }
            }
        }
    }

    /**
     * Requests the current page of scripts matching the keyword
     */
    private fun getArrDataByType() {
        val map = hashMapOf<String, Any>()
        map["page"] = page
        map["size"] = size
        map["keyword"] = keyword
        // scriptCategory is sent as 1 with every search from this screen.
        map["scriptCategory"] = 1
        viewModel.getTextLibList(map)
    }
}
