/*
 * Shows a paged list of text library items for one script type id, loading 20 items per request
 * through TeleprompterViewModel and adding more as the user scrolls. The type id and tab index
 * come from the arguments written by newInstance and read in onCreate. The first request is sent
 * on the first onResume, and later ones come from load-more, which raises the page by one, or from
 * refreshData and the refresh event, which reset it to 1. Each response arrives through the
 * textData observer, which replaces the list on page 1, appends to it otherwise, and ends or
 * completes load-more by comparing the page with totalPages.
 */
package com.cyvavo.modules.school.childFragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.jr.libbase.entity.EventData
import com.jr.libbase.entity.design.TeleprompterTextLibData
import com.jr.libbase.services.RouterService
import com.cyvavo.R
import com.cyvavo.adapter.school.AcademyAdapter
import com.cyvavo.basic.BaseFragment
import com.cyvavo.databinding.FragmentMaterialLibListBinding
import com.cyvavo.modules.design.viewModel.TeleprompterViewModel
import com.cyvavo.widgets.CustomLoadMoreView

class MaterialLibListFragment : BaseFragment() {
    private lateinit var binding: FragmentMaterialLibListBinding
    /**
     * Caches the root view so that later onCreateView calls return the same view and keep the
     * list's state.
     */
    private var mView: View? = null
    /**
     * The page number starts at 1; it is raised before each load-more request and lowered again
     * when the response is null.
     */
    private var page: Int = 1
    private val size: Int = 20
    private var scriptTypeId: String? = ""
    private var vmodelProvider: TeleprompterViewModel? = null
    private var callBack: (() -> Unit)? = null
    private var contentAcademyAdapter: AcademyAdapter? = null
    private var tabIndex: Int = 0
    /**
     * This ensures that only the first onResume loads data, and later resumes keep what is already
     * shown.
     */
    private var isLoad = false

    override fun onResume() {
        super.onResume()
        if (!isLoad) {
            isLoad = true
            getArrDataByType()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        vmodelProvider = ViewModelProvider(this).get(TeleprompterViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            scriptTypeId = it.getString(PARAM_SCRIPT_TYPE_ID, "")
            tabIndex = it.getInt(PARAM_TAB_INDEX, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated once per instance, so a recreated view reuses the same binding
        // and root.
        if (!::binding.isInitialized) {
            binding = FragmentMaterialLibListBinding.inflate(layoutInflater)
        }
        if (null == mView) {
            mView = binding.root
        }
        return mView
    }


    override fun initObserver() {
        vmodelProvider?.textData?.observe(this) {
            callBack?.invoke()
            // A null value counts as a failed request: load-more shows the failure and the page
            // steps back. For example, if page 3 fails, page drops to 2, and the next scroll
            // raises it to 3 again to retry.
            if (it == null) {
                contentAcademyAdapter?.loadMoreModule?.loadMoreFail()
                if (page > 1) page--
            }
            it?.let { data ->
                if (data.page == 1) {
                    if (data.data.isNullOrEmpty()) {
                        contentAcademyAdapter?.setList(ArrayList())
                    } else {
                        contentAcademyAdapter?.setList(data.data)
                        // After a page-1 reload replaces the list, this scrolls back to the first
                        // item.
                        binding.rvContent.scrollToPosition(0)
                    }
                } else {
                    contentAcademyAdapter?.addData(data.data)
                }
                // 判断是否还有下一页数据
                if (data.page >= data.totalPages) {
                    // For example, page 3 of 3 ends load-more, while page 2 of 3 completes it so
                    // the next scroll can ask for page 3.
                    contentAcademyAdapter?.loadMoreModule?.loadMoreEnd(true)
                } else {
                    contentAcademyAdapter?.loadMoreModule?.loadMoreComplete()
                }
            }

        }
    }

    override fun initView() {
        binding.rvContent?.layoutManager = LinearLayoutManager(getMBaseContext())
        contentAcademyAdapter = AcademyAdapter(R.layout.item_academy_content)
        // 设置自动加载更多
        contentAcademyAdapter?.loadMoreModule?.isEnableLoadMore = true
        // 设置加载更多样式
        contentAcademyAdapter?.loadMoreModule?.loadMoreView = CustomLoadMoreView()
        // The empty view appears when page 1 comes back null or empty and the list is set to
        // empty.
        contentAcademyAdapter?.setEmptyView(
            LayoutInflater.from(activity)
                .inflate(R.layout.view_empty_white, null)
        )
        binding.rvContent?.adapter = contentAcademyAdapter
    }

    override fun initListener() {
        // The adapter is created in initView and reached here through ?., so this line does
        // nothing unless initView has already run.
        contentAcademyAdapter?.loadMoreModule?.setOnLoadMoreListener {
            page++
            getArrDataByType()
        }
        contentAcademyAdapter?.setOnItemClickListener { adapter, _, i ->
            val item = adapter.data[i] as TeleprompterTextLibData.TextLibData
            // The view count goes up only on the local item, and its row is redrawn before the
            // detail page opens with that scriptId.
            item.viewNumber += 1
            adapter.notifyItemChanged(i)
            RouterService.goToPage(
                getMBaseContext(),
                "http://therouter.com/materialDetails",
                hashMapOf("scriptId" to item.scriptId)
            )
        }
    }

    private fun getArrDataByType() {
        val mMap = hashMapOf<String, Any>()
        mMap["page"] = page
        mMap["size"] = size
        mMap["isValid"] = 0
        // A null type id is sent as an empty string.
        mMap["scriptTypeId"] = scriptTypeId ?: ""
        vmodelProvider?.getTextLibList(mMap)
    }

    fun refreshData() {
        // Resetting to page 1 makes the observer replace the list rather than append to it.
        page = 1
        getArrDataByType()
    }

    fun setCallback(callback: () -> Unit) {
        this.callBack = callback
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the cached root from its old parent lets onCreateView hand it to a new
        // container, because Android refuses to add a view that already has a parent.
        if (null != mView && (mView != null)) {
            val parent: ViewParent? = mView!!.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(mView)
            }
        }
    }

    override fun onMessageEvent(messageEvent: EventData) {
        super.onMessageEvent(messageEvent)
        // Only this action is handled here, and any other action goes no further than the base
        // handling.
        when (messageEvent.action) {
            "action.refresh.script.list" -> refreshData()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(paramScriptTypeId: String, tabIndex: Int) =
            MaterialLibListFragment().apply {
                arguments = Bundle().apply {
                    putString(PARAM_SCRIPT_TYPE_ID, paramScriptTypeId)
                    putInt(PARAM_TAB_INDEX, tabIndex)
                }
            }
    }
}
