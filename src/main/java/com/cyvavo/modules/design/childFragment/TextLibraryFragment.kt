/*
 * Shows a paged list of teleprompter text library entries for one scriptTypeId, fetching 20 per
 * page through TeleprompterViewModel and growing the list with the adapter's load-more module.
 * Arguments are read in onCreate, and the binding and root view are inflated once and reused when
 * the view is recreated. initView builds the adapter and asks for page 1, and the observer either
 * replaces or appends rows based on the page number in the response. initListener requests the
 * next page on load-more and opens a detail route on tap. textLibraryAdapter is lateinit, so
 * initView must run before initListener and before any result reaches the observer.
 */
package com.cyvavo.modules.design.childFragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.jr.libbase.entity.design.TeleprompterTextLibData
import com.jr.libbase.services.RouterService
import com.cyvavo.R
import com.cyvavo.adapter.design.TeleprompterAdapter
import com.cyvavo.basic.BaseFragment
import com.cyvavo.databinding.FragmentTextLibraryBinding
import com.cyvavo.modules.design.viewModel.TeleprompterViewModel
import com.cyvavo.modules.piece.word.WordToPieceActivity
import com.cyvavo.widgets.CustomLoadMoreView

class TextLibraryFragment : BaseFragment() {

    private var type: Int = 0
    private var scriptTypeId: String = ""
    /**
     * The 1-based page last requested; raised before each load-more request and lowered again on
     * failure so a retry asks for the same page.
     */
    private var page = 1
    private val size = 20
    private var mView: View? = null
    private lateinit var binding: FragmentTextLibraryBinding
    private lateinit var textLibraryAdapter: TeleprompterAdapter
    private lateinit var viewModel: TeleprompterViewModel
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoped to this fragment and created in onAttach, so it exists before any observer or
        // request uses it.
        viewModel = ViewModelProvider(this)[TeleprompterViewModel::class.java]
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If arguments are missing, type stays 0 and scriptTypeId stays empty.
        arguments?.let {
            type = it.getInt("type", 0)
            scriptTypeId = it.getString("scriptTypeId", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding and root view are kept across view recreation, so a returning fragment
        // reuses its list instead of inflating a new one.
        if (!::binding.isInitialized){
          binding = FragmentTextLibraryBinding.inflate(layoutInflater)
        }
        if (mView == null) {
            mView = binding.root
        }
        return mView
    }

    override fun initObserver() {
        //提词库
        viewModel.textData.observe(this) { textData ->
            if (textData == null) {
                // A null result counts as a failed request; page 1 is never lowered.
                textLibraryAdapter.loadMoreModule.loadMoreFail()
                if (page > 1) page--
            }
            textData?.let {
                // The response's own page decides the action: page 1 with null or empty data
                // clears the list and shows the empty view, while page 3 appends.
                if (textData.page == 1) {
                    if (it.data.isNullOrEmpty()) {
                        textLibraryAdapter.setList(ArrayList())
                    } else{
                        textLibraryAdapter.setList(it.data)
                    }

                } else {
                    textLibraryAdapter.addData(it.data)
                }

                // For example, page 5 of 5 ends loading, and so does page 1 when totalPages is 0
                // or 1; otherwise the next scroll can trigger another page.
                if (textData.page >= textData.totalPages) {
                    textLibraryAdapter.loadMoreModule.loadMoreEnd(true)
                } else {
                    textLibraryAdapter.loadMoreModule.loadMoreComplete()
                }
            }
        }
    }

    override fun initView() {
        binding.rvTextLib.layoutManager = LinearLayoutManager(mBaseContext)
        textLibraryAdapter = TeleprompterAdapter(R.layout.item_text_lib)
        textLibraryAdapter.loadMoreModule.isEnableLoadMore = true
        textLibraryAdapter.loadMoreModule.loadMoreView = CustomLoadMoreView()

        val empty = LayoutInflater.from(activity).inflate(R.layout.view_empty_white, null)
        textLibraryAdapter.setEmptyView(empty)
        binding.rvTextLib.adapter = textLibraryAdapter

        //提词库列表
        getTextLibData()
    }

    override fun initListener() {
        textLibraryAdapter.loadMoreModule.setOnLoadMoreListener {
            // Incremented before the request; the observer undoes this if the result is null.
            page++
            getTextLibData()
        }

        textLibraryAdapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data[position] as TeleprompterTextLibData.TextLibData
            RouterService.goToPage(mBaseContext, "http://therouter.com/materialDetails", hashMapOf(
                "scriptId" to data.scriptId, "source" to if (activity is WordToPieceActivity) "2" else "1"
            ))
        }
    }

    private fun getTextLibData() {
        // Only page and scriptTypeId vary between requests; every other filter is fixed.
        val dataTemp = hashMapOf<String, Any>(
            "page" to page,
            "size" to size,
            "isValid" to 0,
            "keyword" to "",
            "scriptTagId" to "",
            "scriptTitle" to "",
            "scriptTypeId" to scriptTypeId,
            "scriptCategory" to 1
        )
        viewModel.getTextLibList(dataTemp)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (mView != null) {
            (mView?.parent as? ViewGroup)?.removeView(mView)
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(param1: Int, param2: String) =
            TextLibraryFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", param1)
                    putString("scriptTypeId", param2)
                }
            }
    }
}
