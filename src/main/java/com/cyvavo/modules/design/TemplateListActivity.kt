/*
 * Shows templates in a two-column staggered grid and pages through them with a TemplateViewModel.
 * initView loads the first page, pull-to-refresh sets the page back to 1, and load-more raises it
 * before asking again. Every result comes back through one observer on templateList, which
 * replaces or appends adapter data and sets the load-more footer state. Tapping an item asks for
 * clip permissions, starts the clip SDK if needed and routes to a preview page with the template's
 * id and video URL. onCreate builds the binding and view model before calling super.onCreate, so
 * both exist if the base class calls the overridden hooks from there.
 */
package com.cyvavo.modules.design

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jr.libbase.network.api.TemplateList
import com.jr.libbase.services.RouterService
import com.cyvavo.R
import com.cyvavo.adapter.design.TemplateListAdapter
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityTemplateListBinding
import com.cyvavo.modules.design.viewModel.TemplateViewModel
import com.cyvavo.utils.JRPermissionUtils
import com.cyvavo.utils.sdk.MsSDK
import com.veltatix.engine.util.PathUtils
import java.util.HashMap

class TemplateListActivity : BaseActivity() {
    private lateinit var binding: ActivityTemplateListBinding
    private lateinit var viewModel: TemplateViewModel
    private lateinit var templateAdapter: TemplateListAdapter

    override fun getToolbar(): Toolbar {
        return binding.includeBar.toolbar
    }

    override fun initView() {
        super.initView()
        setImmersionBar(R.color.black_2)
        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_jr_white_back)
        binding.includeBar.mTextTitle.setTextColor(ContextCompat.getColor(this, R.color.white))
        binding.includeBar.mTextTitle.text = resources.getString(R.string.home_take_same)

        initRecyclerView()

        viewModel.getTemplateList()
    }

    override fun initListener() {
        super.initListener()
        binding.refreshLayout.setOnRefreshListener {
            // Page 1 makes the observer replace the adapter contents rather than append to them.
            viewModel.page = 1
            viewModel.getTemplateList()
            // The refresh spinner is stopped at once, not when the response arrives.
            binding.refreshLayout.finishRefresh()
        }
        templateAdapter.loadMoreModule.setOnLoadMoreListener {
            // The page is raised before the request, so after page 2 has loaded the next call asks
            // for page 3.
            viewModel.page++
            viewModel.getTemplateList()
        }
        // A failed request publishes null, which stops the footer. Page 1 replaces the adapter
        // contents, and any later page is appended.
        viewModel.templateList.observe(this@TemplateListActivity) {
            if (it == null) templateAdapter.loadMoreModule.loadMoreFail()
            it?.let { list ->
                if (list.page == 1) {
                    if (list.data.isNullOrEmpty()) {
                        templateAdapter.setList(list.data)
                    } else {
                        templateAdapter.setList(list.data)
                    }
                } else {
                    templateAdapter.addData(list.data)
                }

                // For example, with totalPages 3 a result for page 3 ends the footer for good,
                // while page 2 completes it so that scrolling can trigger another load.
                if (list.page >= list.totalPages) {
                    templateAdapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    templateAdapter.loadMoreModule.loadMoreComplete()
                }
            }
        }
    }

    private fun initRecyclerView() {
        // GAP_HANDLING_NONE keeps the layout manager from moving items between the two spans to
        // fill gaps.
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        binding.rvTemplate.layoutManager = layoutManager
        templateAdapter = TemplateListAdapter(R.layout.item_template_list)
        templateAdapter.setOnItemClickListener { adapter, _, position ->
            // Opening a template needs the clip permissions to be granted first
            JRPermissionUtils.requestMsPermission(
                JRPermissionUtils.checkGroupGranted(JRPermissionUtils.getClipGroupPermission()),
                JRPermissionUtils.getClipGroupPermission()
            ) {
                // When isFastClick reports true the tap is dropped and no page is opened.
                if (com.veltatix.base.utils.Utils.isFastClick()) {
                    return@requestMsPermission
                }

                // The clip SDK is only started here when its flag shows it is not yet set up, and
                // the font path is fetched before that.
                if (!MsSDK.hasInitClipSDK) {
                    PathUtils.getFontFilePath()
                    MsSDK.getInstance()?.initMSSDK(this@TemplateListActivity)
                }

                // The cast expects every adapter item to be a TemplateItem and throws
                // ClassCastException for any other type.
                val templateItem = adapter.data[position] as TemplateList.TemplateItem
                val paramMap: HashMap<String, String> = HashMap<String, String>()
                // A null id or video URL is stored as an empty string, so the map holds no nulls.
                paramMap.put("key_template_id", templateItem.id?:"")
                paramMap.put("key_video_url", templateItem.videoUrl?:"")
                RouterService.goToPage(
                    this@TemplateListActivity,
                    "http://therouter.com/templatePreview",
                    paramMap
                )
            }
        }
        // The view is inflated without a parent, and its background is set to the page's dark
        // colour.
        val emptyView: View = LayoutInflater.from(this).inflate(R.layout.view_empty_white, null)
        emptyView.setBackgroundColor(resources.getColor(R.color.black_2))
        templateAdapter.setEmptyView(emptyView)
        binding.rvTemplate.adapter = templateAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityTemplateListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[TemplateViewModel::class.java]
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Initialisation is requested on every resume, and the safe call skips it when getInstance
        // returns null.
        MsSDK.getInstance()?.initMSSDK(this@TemplateListActivity)
    }

    override fun onPause() {
        super.onPause()
        // This stops a refresh animation that is still running when the activity leaves the
        // foreground.
        if (binding.refreshLayout.isRefreshing) {
            binding.refreshLayout.finishRefresh()
        }
    }
}
