/*
 * Shows tutorials in two lists: a list of types and a paged list of content for the selected type
 * and sort order. initView builds both adapters and requests the types. The typeList observer then
 * selects the first type and asks for page 1, and the tutorialData observer fills or extends the
 * content list and drives its load-more footer. Every content request reads the shared fields
 * typeId, sortType and pageNo through getSearchData, so each handler sets them before it calls it.
 * initListener attaches to the lateinit adapters, so it needs initView to have run first.
 */
package com.cyvavo.modules.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.jr.libbase.entity.TypeValueData
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.isLogin
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.network.api.TutorialList
import com.jr.libbase.services.RouterService
import com.cyvavo.R
import com.cyvavo.adapter.tutorial.TutorialListAdapter
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityAllTutorialBinding
import com.cyvavo.dialog.TutorialFilterDialog
import com.cyvavo.widgets.CustomLoadMoreView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.veltatix.base.utils.Utils

class AllTutorialActivity : BaseActivity() {
    /**
     * 1-based page of the most recent content request. Load-more raises it before asking, a failed
     * later page lowers it again, and a new type, a new sort or a refresh sets it back to 1.
     */
    private var pageNo: Int = 1

    //当前栏目
    private var typeId = ""

    //排序类型
    private var sortType = SortType.HOTTEST.code

    //当前栏目位置
    private var tabPosition = 0
    /**
     * Set in onContentCreate. Reading it earlier throws UninitializedPropertyAccessException, and
     * so does getToolbar.
     */
    private lateinit var binding: ActivityAllTutorialBinding
    private lateinit var viewModel: TutorialViewModel

    //栏目Adapter
    private lateinit var typeAdapter: TutorialListAdapter

    //内容Adapter
    private lateinit var contentAdapter: TutorialListAdapter

    override fun getToolbar(): Toolbar {
        return binding.includeBar.toolbar
    }

    override fun onContentCreate(savedInstanceState: Bundle?) {
        super.onContentCreate(savedInstanceState)
        binding = ActivityAllTutorialBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The provider is scoped to this activity, so the same view model and its LiveData come
        // back after a configuration change.
        viewModel = ViewModelProvider(this)[TutorialViewModel::class.java]
    }

    override fun initObserver() {
        // An empty or null type list only stops the refresh. The old types and content stay as
        // they are.
        viewModel.typeList.observe(this) { data ->
            if (data.isNullOrEmpty()) {
                binding.srlRefresh.finishRefresh()
            } else {
                // Each new type list resets the selection to index 0 and loads its first page,
                // whatever type was chosen before.
                tabPosition = 0
                data[0].isSelect = true
                typeAdapter.setList(data)
                showTypeTitle(data[0].text)
                typeId = data[0].value
                //栏目数据接收完成之后会先获取第一个栏目的全部内容
                pageNo = 1
                getSearchData()
            }
        }

        viewModel.tutorialData.observe(this) { data ->
            if (data != null) {
                // Page 1 replaces the list. An empty page shows the adapter's empty view. Any
                // later page is appended.
                if (data.page == 1) {
                    binding.srlRefresh.finishRefresh()
                    if (data.data.isNullOrEmpty()) {
                        contentAdapter.setList(mutableListOf())
                    } else {
                        contentAdapter.setList(data.data)
                        binding.rvContent.scrollToPosition(0)
                    }
                } else {
                    contentAdapter.addData(data.data)
                }

                // With page 3 of totalPages 3, or a page past the end, the footer is marked as
                // finished. With page 2 of 3 it is reset so the next scroll can load again.
                if (data.page >= data.totalPages) {
                    contentAdapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    contentAdapter.loadMoreModule.loadMoreComplete()
                }
            } else {
                // A null result (a failed request) still stops the refresh indicator so it does not
                // spin forever. A failed later page also stops the footer and steps pageNo back, so
                // the next load-more asks for it again.
                binding.srlRefresh.finishRefresh()
                if (pageNo > 1) {
                    pageNo--
                    contentAdapter.loadMoreModule.loadMoreFail()
                }
            }
        }
    }

    override fun initView() {
        //状态栏配色
        setImmersionBar(R.color.color_F8F8F8)
        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_jr_black_back)
        binding.includeBar.mTextTitle.setTextColor(ContextCompat.getColor(this, R.color.color_333333))
        //设置当前页面的Title
        binding.includeBar.mTextTitle.text = resources.getString(R.string.title_qbzt)
        //栏目RecyclerView
        binding.rvType.run {
            // The type list and the content list each get their own vertical LinearLayoutManager.
            layoutManager = LinearLayoutManager(context)
            typeAdapter = TutorialListAdapter(R.layout.item_tutorial_type)
            adapter = typeAdapter
        }
        //内容RecyclerView
        binding.rvContent.run {
            layoutManager = LinearLayoutManager(context)
            contentAdapter = TutorialListAdapter(R.layout.item_tutorial_content)
            // Load-more uses the custom footer view, and view_empty_white is shown while the
            // content list has no items.
            contentAdapter.loadMoreModule.isEnableLoadMore = true
            contentAdapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
            contentAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.view_empty_white,null))
            adapter = contentAdapter
        }
        // This request starts the chain: its result goes to the typeList observer, which then
        // loads the content.
        viewModel.getTabTypeList()
    }

    override fun initListener() {
        //设置加载更多的监听
        contentAdapter.loadMoreModule.setOnLoadMoreListener {
            // pageNo goes up before the request. If the request fails, the null branch of the
            // tutorialData observer steps it back.
            pageNo++
            getSearchData()
        }

        //栏目点击事件
        typeAdapter.setOnItemClickListener { adapter, _, position ->
            if (tabPosition == position) {
                return@setOnItemClickListener
            }
            val data = adapter.data as MutableList<TypeValueData>
            // The old flag must be cleared through tabPosition before tabPosition is overwritten.
            // Otherwise two rows would stay selected.
            data[tabPosition].isSelect = false
            data[position].isSelect = true
            typeId = data[position].value
            tabPosition = position
            //切换tab之后会将分页数据重置
            pageNo = 1
            getSearchData()
            // Repaints the whole type list so both the old and the new selection flags redraw.
            adapter.notifyDataSetChanged()
            showTypeTitle(data[position].text)
        }

        //内容数据点击事件
        contentAdapter.setOnItemClickListener { adapter, _, position ->
            if (Utils.isFastClick()) {
                return@setOnItemClickListener
            }
            if (!isLogin()) {
                goLoginPage()
                return@setOnItemClickListener
            }
            // The route gets the tapped item's id, the current typeId and the last requested
            // pageNo.
            val data = adapter.data[position] as TutorialList.TutorialItem
            val paramsData: MutableMap<String, Any> = hashMapOf()
            paramsData["tutorialId"] = data.id
            paramsData["typeId"] = typeId
            paramsData["page"] = pageNo
            RouterService.goToPage(
                this,
                "http://therouter.com/tutorialVideoList",
                paramsData
            )
        }

        binding.srlRefresh.setOnRefreshListener {
            // If no types have loaded yet, a pull reloads the types, and the content follows from
            // them. Otherwise it reloads page 1 of the current type and sort.
            if (typeAdapter.data.isNullOrEmpty()) {
                binding.rvType.scrollTo(0, 0)
                binding.rvContent.scrollTo(0, 0)
                viewModel.getTabTypeList()
            } else {
                pageNo = 1
                getSearchData()
            }
        }

        //设置搜索和筛选栏监听
        setOnClickListener(binding.llSearch, binding.llFilter) {
            // One listener serves both views; it is the clicked view.
            if (it == binding.llSearch) {
                if (Utils.isFastClick()) {
                    return@setOnClickListener
                }
                RouterService.goToPage(it.context, "http://therouter.com/tutorialSearchPath")
            } else if (it == binding.llFilter) {
                if (Utils.isFastClick()) {
                    return@setOnClickListener
                }
                showFilterDialog(sortType)
            }
        }
    }

    /**
     * Sets the header text to the text of the selected type.
     */
    private fun showTypeTitle(title: String?) {
        binding.tvTypeTitle.text = title
    }

    /**
     * 显示筛选框
     */
    private fun showFilterDialog(type: Int) {
        // A pick changes nothing unless its code differs from sortType. A new pick resets to page
        // 1, updates the label and reloads.
        val filterDialogView = TutorialFilterDialog(
            this, type
        ) { sType, sName ->
            if (sType != sortType) {
                pageNo = 1
                sortType = sType
                binding.tvFilter.text = sName
                getSearchData()
            }
        }
        // The popup is anchored to llSearch and destroyed when it is dismissed, so each
        // showFilterDialog call builds a new dialog.
        XPopup.Builder(this)
            .atView(binding.llSearch)
            .isDestroyOnDismiss(true)
            .navigationBarColor(ColorUtils.getColor(R.color.white))
            .setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView) {

                }
            })
            .asCustom(filterDialogView)
            .show()
    }

    /**
     * 获取内容数据
     */
    private fun getSearchData() {
        // Every content request goes through here, using the current type, sort code and page.
        viewModel.getContentList(typeId, sortType, pageNo)
    }

    //离开页面时结束未完成的刷新
    override fun onPause() {
        super.onPause()
        // Only an active refresh is finished. An idle layout is left alone.
        if (binding.srlRefresh.isRefreshing) {
            binding.srlRefresh.finishRefresh()
        }
    }

}
