/*
 * Shows a two-column staggered grid of template items loaded page by page through
 * LecturerListModel, with pull-to-refresh and load-more. Refresh sets the model's page back to 1
 * and load-more increments it, and both then call getLecturerList. The observer on lecturerList
 * uses the page number in each response to choose between replacing and appending the data, and
 * compares it with totalPages to decide whether load-more may fire again. onCreate assigns binding
 * and viewModel before super.onCreate. templateAdapter is only assigned in initRecyclerView, so
 * initListener relies on initView having run first. Tapping an item checks permissions,
 * initialises MsSDK when needed and routes to a preview page carrying the item's id and video URL.
 */
package com.cyvavo.modules.tutorial

import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.jr.libbase.network.api.TemplateList
import com.jr.libbase.services.RouterService
import com.cyvavo.R
import com.cyvavo.adapter.design.TemplateListAdapter
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityLecturerListBinding
import com.cyvavo.utils.JRPermissionUtils
import com.cyvavo.utils.sdk.MsSDK
import com.veltatix.base.utils.Utils
import com.veltatix.engine.util.PathUtils

/**
 *
 *
 * 教程列表
 */
@Deprecated("暂未使用")
class LecturerListActivity : BaseActivity() {
    /**
     * Assigned in onCreate, and getToolbar reads it, so the toolbar can only be requested after
     * that point.
     */
    private lateinit var binding : ActivityLecturerListBinding
    private lateinit var viewModel: LecturerListModel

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
        // The first load uses the model's page, which starts at 1.
        viewModel.getLecturerList()
    }

    override fun initListener() {
        super.initListener()
        binding.refreshLayout.setOnRefreshListener {
            viewModel.page = 1
            viewModel.getLecturerList()
            // The refresh indicator is finished right after the request is launched, not when data
            // arrives, because getLecturerList only starts a coroutine and returns.
            binding.refreshLayout.finishRefresh()
        }
        templateAdapter.loadMoreModule.setOnLoadMoreListener {
            // The page is raised before the request; on failure the model lowers it again.
            viewModel.page+=1
            viewModel.getLecturerList()
        }

        viewModel.lecturerList.observe(this) { result ->
            if (result == null) templateAdapter.loadMoreModule.loadMoreFail()
            result?.let {
                // This uses the page number from the response, not viewModel.page: page 1 replaces
                // the list, whether on first load or refresh, and later pages are appended.
                if (result.page == 1) {
                    if (result.data.isNullOrEmpty()) {
                        templateAdapter.setList(result.data)
                    } else {
                        templateAdapter.setList(result.data)
                    }
                } else {
                    templateAdapter.addData(result.data)
                }

                //加载下页完成
                if (result.page >= result.totalPages) {
                    templateAdapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    templateAdapter.loadMoreModule.loadMoreComplete()
                }
            }
        }
    }

    private fun initRecyclerView(){
        val layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // GAP_HANDLING_NONE stops the layout manager from moving items between the two columns to
        // close gaps.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        binding.rvTemplate.layoutManager = layoutManager
        templateAdapter = TemplateListAdapter(R.layout.item_template_list)
        templateAdapter.setOnItemClickListener { adapter, view, position ->
            var currentPermissions = JRPermissionUtils.clipGroupPermission
            var hasPermission = JRPermissionUtils.checkGroupGranted(currentPermissions)
            JRPermissionUtils.requestMsPermission(hasPermission, currentPermissions) {
                    // Repeated quick taps are dropped here, after the permission step.
                    if (Utils.isFastClick()) return@requestMsPermission

                    // If the clip SDK is not yet initialised, the font file path is fetched and
                    // the SDK is initialised before navigating.
                    if (!MsSDK.hasInitClipSDK){
                        PathUtils.getFontFilePath()
                        MsSDK.getInstance()?.initMSSDK(this)
                    }

                    // The clicked position indexes adapter.data, and the cast requires every item
                    // to be a TemplateItem.
                    val templateItem = adapter.data[position] as TemplateList.TemplateItem
                    val hashMap = HashMap<String, String>()
                    // Null ids and URLs are sent as empty strings because the map holds only
                    // non-null values.
                    hashMap["key_template_id"] = templateItem.id ?: ""
                    hashMap["key_video_url"] = templateItem.videoUrl ?: ""
                    RouterService.goToPage(this@LecturerListActivity,"http://therouter.com/templatePreview",hashMap)
                }
        }

        val emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty_white, null)
        // The empty view gets the same black_2 background that initView applies to the status bar.
        emptyView.setBackgroundColor(this.resources.getColor(R.color.black_2))
        templateAdapter.setEmptyView(emptyView)
        binding.rvTemplate.adapter = templateAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityLecturerListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // An activity-scoped provider keeps the same model, along with its page and data, across
        // configuration changes.
        viewModel = ViewModelProvider(this).get(LecturerListModel::class.java)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // On every resume this initialises the SDK without checking hasInitClipSDK, unlike the
        // click handler.
        MsSDK.getInstance()?.initMSSDK(this)
    }

    override fun onPause() {
        super.onPause()
        // A refresh still in progress is finished on pause so the indicator is not left running.
        if (binding.refreshLayout.isRefreshing) {
            binding.refreshLayout.finishRefresh()
        }
    }
}
