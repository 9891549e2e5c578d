/*
 * Shows a two-column, paged grid of cover templates and returns the one the user picks to the
 * caller as the "data" extra with RESULT_OK. Each templateData emission drives the list: page 1
 * replaces the adapter data, later pages are appended, and reaching totalPages stops load-more.
 * The selection is kept as an absolute adapter index in the view model, while coverPackageId
 * re-marks the chosen template whenever its page arrives. Refresh and load-more adjust
 * viewModel.page before calling initData.
 */
package com.cyvavo.modules.template

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.jr.libbase.extension.gone
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.extension.showToast
import com.jr.libbase.extension.visible
import com.jr.libbase.network.api.TemplateList
import com.cyvavo.R
import com.cyvavo.adapter.design.TemplateCoverListAdapter
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityCoverTemplateListBinding
import com.cyvavo.modules.template.viewmodel.CoverTemplateListViewModel
import com.cyvavo.utils.ItemDivider
import com.cyvavo.widgets.CustomLoadMoreView
import com.cyvavo.extension.getEmptyView

class CoverTemplateListActivity : BaseActivity() {

    private lateinit var templateAdapter: TemplateCoverListAdapter
    private lateinit var binding: ActivityCoverTemplateListBinding

    private lateinit var viewModel: CoverTemplateListViewModel

    /**
     * Id of the chosen template; while non-empty, any incoming item with the same id is marked
     * selected and its index recorded.
     */
    @JvmField
    var coverPackageId = ""

    override fun onContentCreate(savedInstanceState: Bundle?) {
        super.onContentCreate(savedInstanceState)
        binding = ActivityCoverTemplateListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(CoverTemplateListViewModel::class.java)
    }

    override fun initObserver() {
        viewModel.templateData.observe(this) {
            // Both indicators are closed before the null check, so a null emission still stops the
            // refresh and load-more spinners.
            binding.refreshLayout.finishRefresh()
            templateAdapter.loadMoreModule.loadMoreComplete()
            it?.let { data ->
                val list = data.data
                val page = data.page
                val totalCount = data.totalPages
                if (coverPackageId.isNotEmpty()) {
                    list.forEachIndexed { index, templateItem ->
                        if (templateItem.id == coverPackageId) {
                            // Converts a page-local index to an adapter index, e.g. page 2, size
                            // 10, index 3 gives 13; this holds only if every earlier page held
                            // exactly size items.
                            viewModel.selectPosition = (page - 1) * viewModel.size + index
                            templateItem.isSelected = true
                        }
                    }
                }
                // Page 1 replaces the adapter contents, while later pages are appended after the
                // existing items.
                if (page == 1) {
                    //第一页
                    if (list.isNotEmpty()) {
                        binding.tvSelect.visible()
                        templateAdapter.setList(list)
                    } else {
                        binding.tvSelect.gone()
                        // The empty placeholder and hidden select button are used only when the
                        // first page itself is empty.
                        templateAdapter.setEmptyView(binding.recycleTemplate.getEmptyView(1, drawableRes = R.mipmap.empty))
                        templateAdapter.setList(list)
                    }
                } else {
                    templateAdapter.addData(list)
                }
                // For example, page 3 of 3 ends load-more, so no further page is requested.
                if (page >= totalCount) {
                    templateAdapter.loadMoreModule.loadMoreEnd()
                }
            }
        }
    }

    override fun getToolbar(): Toolbar {
        return binding.includeBar.toolbar
    }

    override fun initView() {
        setImmersionBar(R.color.white)
        binding.includeBar.mTextTitle.text = "选择模版"
        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_jr_black_back)
        binding.recycleTemplate.layoutManager = GridLayoutManager(this, 2)
        binding.recycleTemplate.addItemDecoration(
            ItemDivider()
                .setDividerWith(binding.recycleTemplate.resources.getDimensionPixelSize(R.dimen.dp_16))
                .setDividerColor(ColorUtils.getColor(R.color.white))
        )
        templateAdapter = TemplateCoverListAdapter(R.layout.item_cover_template).apply {
            loadMoreModule.isEnableLoadMore = true
            loadMoreModule.loadMoreView = CustomLoadMoreView()
        }
        binding.recycleTemplate.adapter = templateAdapter
    }

    override fun initListener() {
        setOnClickListener(
            binding.tvSelect
        ) {
            when (this) {
                binding.tvSelect -> {
                    // -1 means no selection; otherwise the index points into the adapter's full,
                    // multi-page list.
                    if (viewModel.selectPosition == -1) "请先选择一个模版".showToast() else {
                        val list = templateAdapter.data
                        val intent = Intent().apply {
                            putExtra("data", list[viewModel.selectPosition])
                        }
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
            }
        }
        templateAdapter.loadMoreModule.setOnLoadMoreListener {
            // The next page number is set on the view model before initData issues the request.
            viewModel.page++
            initData()
        }
        binding.refreshLayout.setOnRefreshListener {
            // Only the index is cleared; coverPackageId survives, so the previous choice is marked
            // again when page 1 comes back.
            viewModel.selectPosition = -1
            viewModel.page = 1
            initData()
        }
        templateAdapter.setOnItemClickListener { adapter, _, position ->
            if (viewModel.selectPosition == position) return@setOnItemClickListener
            val list = adapter.data as List<TemplateList.TemplateItem>
            if (viewModel.selectPosition != -1) {
                // The old index may exceed the current list, for example after a refresh returned
                // fewer items, so it is cleared only when still in range.
                if (viewModel.selectPosition < list.size) {
                    list[viewModel.selectPosition].isSelected = false
                    adapter.notifyItemChanged(viewModel.selectPosition)
                }
            }
            viewModel.selectPosition = position
            list[position].isSelected = true
            // A null id is stored as empty, which turns off id matching for later pages.
            coverPackageId = list[position].id ?: ""
            adapter.notifyItemChanged(position)
        }
    }

    override fun initData() {
        viewModel.getCoverTemplateList()
    }
}
