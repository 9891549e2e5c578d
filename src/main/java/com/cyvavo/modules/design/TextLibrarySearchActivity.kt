/*
 * Runs a paged keyword search over a text library and keeps a search history of up to 20 terms,
 * newest first. The view model is created in onContentCreate, and initView builds the result list
 * and restores the saved history. Submitting a term through the search button, the keyboard's
 * search key or a history chip goes through toSearch, which resets the page counter, asks the view
 * model for data and rewrites the history. initObserver renders each result set from
 * viewModel.textData, replacing the list on page 1 and appending on later pages. historyArr is
 * written back to the same preference key after every change.
 */
package com.cyvavo.modules.design

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.flexbox.FlexWrap
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jr.libbase.entity.design.TeleprompterTextLibData
import com.jr.libbase.extension.gone
import com.jr.libbase.extension.layoutInflate
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.extension.setVisible
import com.jr.libbase.extension.showToast
import com.jr.libbase.extension.visible
import com.jr.libbase.services.RouterService
import com.cyvavo.services.SPService
import com.cyvavo.R
import com.cyvavo.adapter.design.TeleprompterAdapter
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityTextLibrarySearchBinding
import com.cyvavo.dialog.CustomTipDialog
import com.cyvavo.modules.design.viewModel.TeleprompterViewModel
import com.cyvavo.widgets.CustomLoadMoreView
import com.lxj.xpopup.XPopup

class TextLibrarySearchActivity : BaseActivity() {

	lateinit var binding: ActivityTextLibrarySearchBinding

	@JvmField var scriptTypeName = ""
	@JvmField var scriptTypeId = ""

	private lateinit var textSearchAdapter: TeleprompterAdapter
	/**
	 * Starts at 1 and is raised before each load-more request. The observer lowers it again when a
	 * result comes back null.
	 */
	private var page = 1
	private val size = 20
	val historyArr: ArrayList<String> = arrayListOf()
	private var searchText = ""
	private lateinit var viewModel: TeleprompterViewModel

	override fun onContentCreate(savedInstanceState: Bundle?) {
		super.onContentCreate(savedInstanceState)
		binding = ActivityTextLibrarySearchBinding.inflate(layoutInflater)
		setContentView(binding.root)
		viewModel = ViewModelProvider(this)[TeleprompterViewModel::class.java]
	}

	override fun getToolbar(): Toolbar {
		return binding.includeBar.toolbar
	}

	override fun initObserver() {
		// Uses textSearchAdapter without a check, so initView must have created the adapter before
		// any value arrives.
		viewModel.textData?.observe(this) {
			if (it == null) {
				textSearchAdapter.loadMoreModule.loadMoreFail()
				// Undoes the increment from the load-more listener so that a retry asks for the
				// same page. For example, if page 2 fails, page returns to 1 and the next
				// load-more requests 2 again.
				if (page > 1) page--
			}
			it?.let { data ->
				if (data.page == 1) {
					if (data.data.isNullOrEmpty()) {
						"暂未搜索到相关内容".showToast()
						binding.rvSearch.gone()
					} else {
						binding.rvSearch.visible()
						textSearchAdapter.setList(data.data)
					}
				} else {
					binding.rvSearch.visible()
					textSearchAdapter.addData(data.data)
				}
				// With page 3 of 3 the list is ended and no more loads fire; with page 2 of 3
				// loading stays enabled.
				if (data.page >= data.totalPages) {
					textSearchAdapter.loadMoreModule.loadMoreEnd(true)
				} else {
					textSearchAdapter.loadMoreModule.loadMoreComplete()
				}
			}
		}
	}

	override fun initView() {
		setImmersionBar(R.color.black_2)
		binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_jr_white_back)

		binding.flHistoryContent.setFlexWrap(FlexWrap.WRAP)
		binding.rvSearch.layoutManager = LinearLayoutManager(this)
		textSearchAdapter = TeleprompterAdapter(R.layout.item_text_lib_search)
		textSearchAdapter.loadMoreModule.isEnableLoadMore = true
		textSearchAdapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
		binding.rvSearch.adapter = textSearchAdapter

		// Restore the saved search history
		SPService.spInstance.getString("teleprompter_history_search", "").let {
			// Reads the stored history as JSON wrapped in SPService.SPData. A missing or empty
			// value leaves historyArr empty and keeps the history views as they are.
			val data = Gson().fromJson<SPService.SPData<List<String>>>(
				it,
				object : TypeToken<SPService.SPData<List<String>>>() {}.type
			)
			if (data?.data != null && data.data!!.isNotEmpty()) {
				historyArr.addAll(data.data!!)
				setHistoryData()
			}
		}
	}


	override fun initListener() {
		setOnClickListener(binding.tvSearch, binding.ivDelete) {
			when (it) {
				binding.tvSearch -> {
					val text = binding.etSearch.text.toString()
					toSearch(text)
				}
				binding.ivDelete -> {
					XPopup.Builder(this@TextLibrarySearchActivity)
						.isDestroyOnDismiss(true)
						.asCustom(
							CustomTipDialog(
								this@TextLibrarySearchActivity, content = "确认删除历史搜索记录？"
							) {
								historyArr.clear()
								// Saves the now empty list instead of removing the key, so a later
								// restore reads an empty list and shows nothing.
								SPService.setValue("teleprompter_history_search", historyArr)
								binding.flHistoryContent.removeAllViews()
								binding.llHistoryTitle.gone()
								binding.flHistoryContent.gone()
							}
						)
						.show()
				}
			}
		}

		binding.etSearch.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {
				// Clearing the field only hides the results; the adapter keeps its data until the
				// next search.
				if (s.toString().isEmpty()) {
					binding.rvSearch.gone()
				}
			}

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

			}

		})

		binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
			when (actionId) {
				EditorInfo.IME_ACTION_SEARCH -> {
					val text = binding.etSearch.text.toString()
					toSearch(text)
					// Returning true consumes the keyboard's search action; other actions return
					// false and fall through.
					true
				}

				else -> false
			}
		}

		textSearchAdapter.loadMoreModule.setOnLoadMoreListener {
			// Load-more pages reuse searchText from the last submitted search, not the current
			// text in the field.
			page++
			getTextLibData()
		}

		textSearchAdapter.setOnItemClickListener { adapter, _, position ->
			KeyboardUtils.hideSoftInput(binding.etSearch)
			val item: TeleprompterTextLibData.TextLibData =
				adapter.data[position] as TeleprompterTextLibData.TextLibData
			val params: MutableMap<String, Any> = mutableMapOf()
			params["scriptId"] = item.scriptId
			params["source"] = "1"
			RouterService.goToPage(this, "http://therouter.com/materialDetails", params)
			// Closes the search screen after opening the detail page, so going back skips it.
			finish()
		}
	}

	private fun getTextLibData() {
		val params = HashMap<String, Any>()
		params["page"] = page
		params["size"] = size
		// The category is fixed at 1 for every request from this screen.
		params["scriptCategory"] = 1
		params["keyword"] = searchText
		viewModel.getTextLibList(params)
	}

	private fun toSearch(text: String) {
		searchText = text
		if (text.isEmpty()) {
			resources.getString(R.string.teleprompter_place_input_content_hint).showToast()
		} else {
			KeyboardUtils.hideSoftInput(binding.etSearch)
			page = 1
			getTextLibData()
			// Keep at most 20 entries, newest first
			if (historyArr.contains(text)) historyArr.remove(text)
			else if (historyArr.size == 20) historyArr.removeAt(historyArr.size - 1)
			historyArr.add(0, text)
			SPService.setValue("teleprompter_history_search", historyArr)
			setHistoryData()
		}
	}

	private fun setHistoryData() {
		binding.llHistoryTitle.setVisible(historyArr.isNotEmpty())
		binding.flHistoryContent.setVisible(historyArr.isNotEmpty())
		// Rebuilds every chip from historyArr each time, which keeps the views in step with the
		// list order.
		if (binding.flHistoryContent.childCount > 0)
			binding.flHistoryContent.removeAllViews()
		historyArr.forEach {
			binding.flHistoryContent.layoutInflate(R.layout.layout_history_search_item).also { item ->
				val textView: AppCompatTextView = item.findViewById(R.id.tv_tag)
				textView.text = it
				textView.setBackgroundResource(R.drawable.shape_solid_color333_raidus4)
				textView.setOnClickListener { _ ->
					val s = textView.text.toString()
					binding.etSearch.setText(s)
					binding.etSearch.clearFocus()
					// A tapped chip runs a full search, which moves that term to the front and
					// rebuilds the chips.
					toSearch(s)
				}
				binding.flHistoryContent.addView(item)
			}
		}
	}

}
