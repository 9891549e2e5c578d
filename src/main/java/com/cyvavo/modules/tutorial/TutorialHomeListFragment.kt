/*
 * Shows one tutorial category's items in a two-column staggered grid with pull-to-refresh and
 * paged load-more. The type id from the arguments and pageNo go into every
 * viewModel.getContentList call, and results come back through the tutorialData observer. That
 * observer replaces the list for page 1, appends later pages and sets the load-more footer state.
 * Refresh resets pageNo to 1, load-more raises it, and a failed later page lowers it again.
 * Tapping an item while logged in routes to its video list with the item id, type id and current
 * page.
 */
package com.cyvavo.modules.tutorial

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.isLogin
import com.jr.libbase.network.api.TutorialList
import com.jr.libbase.services.RouterService
import com.cyvavo.R
import com.cyvavo.adapter.tutorial.TutorialHomeListAdapter
import com.cyvavo.basic.BaseFragment
import com.cyvavo.databinding.FragmentTutorialListBinding
import com.cyvavo.widgets.CustomLoadMoreView
import com.veltatix.base.utils.Utils

class TutorialHomeListFragment : BaseFragment() {
    private lateinit var binding: FragmentTutorialListBinding
    private lateinit var viewModel: TutorialViewModel
    /**
     * Page to request next; the observer and listeners keep it in step with what the adapter
     * already holds.
     */
    private var pageNo = 1
    private var typeId = ""
    /**
     * Assigned only here, so every request uses the hottest ordering.
     */
    private var sortType = SortType.HOTTEST.code
    private lateinit var contentAdapter: TutorialHomeListAdapter

    companion object {
        private const val ARG_TYPE_ID = "param1"

        @JvmStatic
        fun newInstance(typeId: String) =
            TutorialHomeListFragment().apply {
                arguments = Bundle().apply { putString(ARG_TYPE_ID, typeId) }
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // ViewModelProvider(this) scopes the view model to this fragment, so it lives as long as
        // the fragment does.
        viewModel = ViewModelProvider(this)[TutorialViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTutorialListBinding.inflate(layoutInflater, container, false)
        arguments?.let {
            typeId = it.getString(ARG_TYPE_ID) ?: ""
            // The first page is fetched only when arguments exist, so an instance made without
            // newInstance shows nothing until a refresh.
            viewModel.getContentList(typeId, sortType, pageNo)
        }
        return binding.root
    }

    override fun initObserver() {
        viewModel.tutorialData.observe(this) {
            binding.refreshLayout.finishRefresh()
            // A failed later page (null) stops the footer and steps pageNo back, so the next
            // load-more asks for it again.
            if (it == null && pageNo > 1) {
                pageNo--
                contentAdapter.loadMoreModule.loadMoreFail()
            }
            it?.let {
                // 第一页处理
                if (it.page == 1) {
                    if (it.data.isNullOrEmpty()) {
                        // An empty first page clears the old items, which lets the adapter's empty
                        // view show.
                        contentAdapter.setList(ArrayList())
                    } else {
                        contentAdapter.setList(it.data)
                        binding.rvList.scrollToPosition(0)
                    }
                } else {
                    contentAdapter.addData(it.data)
                }

                // The footer stops once the server's last page arrives, e.g. page 3 of totalPages
                // 3; a totalPages of 0 also ends it on page 1.
                if (it.page >= it.totalPages) {
                    contentAdapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    contentAdapter.loadMoreModule.loadMoreComplete()
                }
            }

        }
    }

    override fun initView() {
        binding.rvList.run {
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
                gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            }
            // contentAdapter is lateinit and must be built here before initListener or any
            // tutorialData result touches it.
            contentAdapter = TutorialHomeListAdapter(R.layout.item_tutorial_home_list)
            contentAdapter.loadMoreModule.isEnableLoadMore = true
            contentAdapter.loadMoreModule.setOnLoadMoreListener {
                // pageNo is raised before the request; if that page fails, the observer lowers it
                // again.
                pageNo++
                getSearchData()
            }
            contentAdapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
            val emptyView = LayoutInflater.from(binding.rvList.context)
                .inflate(R.layout.view_empty_white, null)
            contentAdapter.setEmptyView(emptyView)
            adapter = contentAdapter
        }
    }

    override fun initListener() {
        binding.refreshLayout.setOnRefreshListener {
            // Resetting to 1 makes the response take the page-1 branch and replace the list.
            pageNo = 1
            getSearchData()
        }

        contentAdapter.setOnItemClickListener { adapter, _, position ->
            if (Utils.isFastClick()) return@setOnItemClickListener
            if (!isLogin()) {
                context.goLoginPage()
                return@setOnItemClickListener
            }
            // Items are cast to TutorialItem, so the adapter must hold only that type.
            val clickData = adapter.data[position] as TutorialList.TutorialItem
            //跳转到教程视频列表页
            RouterService.goToPage(
                requireContext(),
                "http://therouter.com/tutorialVideoList",
                hashMapOf("tutorialId" to clickData.id, "typeId" to typeId, "page" to pageNo)
            )
        }
    }

    private fun getSearchData() {
        viewModel.getContentList(typeId, sortType, pageNo)
    }

    override fun onPause() {
        super.onPause()
        // Stops a refresh spinner that is still running so it is not left spinning while the
        // fragment is paused.
        if (binding.refreshLayout.isRefreshing) {
            binding.refreshLayout.finishRefresh()
        }
    }
}
