/*
 * A search panel for network materials (videos and images). It keeps a search box, a search
 * history saved in shared preferences, and two filter headers (orientation and type), and it shows
 * results in a paged three-column grid. It does not make the network call itself: getSearchData
 * passes a parameter map to the host through MaterialSearchListener, and the host sends each
 * response page back through setMaterialData. Selecting a material first downloads it into app
 * storage. After that, the item is added to or removed from the selection lists kept in
 * MaterialUtils. resetSelectedMaterialNum re-syncs each loaded cell's order badge with those
 * lists.
 */
package com.cyvavo.modules.other.album

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.flexbox.FlexWrap
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jr.libbase.entity.NetMaterialListData
import com.jr.libbase.extension.gone
import com.jr.libbase.extension.isFastClick
import com.jr.libbase.extension.isHttpPath
import com.jr.libbase.extension.layoutInflate
import com.jr.libbase.extension.logE
import com.jr.libbase.extension.logW
import com.jr.libbase.extension.setBold
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.extension.setVisible
import com.jr.libbase.extension.showToast
import com.jr.libbase.extension.visible
import com.jr.libbase.services.RouterService
import com.cyvavo.services.SPService
import com.jr.libbase.utils.DownloadStatusListener
import com.jr.libbase.utils.MaterialUtils
import com.jr.libbase.utils.constant.Configs
import com.jr.libbase.utils.downloadFileByJavaModule
import com.cyvavo.R
import com.cyvavo.adapter.JRNetMaterialAdapter
import com.cyvavo.databinding.ActivityJrmaterialSearchBinding
import com.cyvavo.dialog.CustomTipDialog
import com.cyvavo.dialog.MaterialSearchFilterDialog
import com.cyvavo.utils.ItemDivider
import com.cyvavo.widgets.CustomLoadMoreView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.veltatix.base.bean.MediaData
import com.veltatix.base.bean.MediaSection
import com.veltatix.base.bean.MediaTag
import com.veltatix.base.manager.AppManager
import com.veltatix.base.utils.ScreenUtils
import com.veltatix.base.utils.SizeUtils
import com.veltatix.engine.util.PathUtils
import com.veltatix.myvideo.activity.MaterialPreviewActivity
import java.io.File
import java.lang.reflect.Array

class JRMaterialSearchView : LinearLayoutCompat {

    lateinit var binding: ActivityJrmaterialSearchBinding

    lateinit var textSearchAdapter: JRNetMaterialAdapter

    /**
     * Type filter for the request. 0 means no filter, so no "type" key is sent. getSearchData
     * overwrites it with 1 or 2 when MaterialUtils.mSelectedType is 6 or 7.
     */
    var resourceType = 0 //资源类型

    /**
     * Orientation filter. 0 means no filter, so no "videoType" key is sent.
     */
    var videoType = 0 //横竖屏类型

    /**
     * Running id given to each built MediaData. It is reset when the page field is 1, so ids count
     * up across the pages appended after that.
     */
    private var mId = 0

    /**
     * Absolute adapter index for the next built item. It is reset with mId, so it matches adapter
     * positions as long as pages are appended in order. For example, with a full first page of 20
     * items, the first item of page 2 gets 20.
     */
    private var indexAll = 0

    /**
     * 1-based result page. A new search or a filter change sets it back to 1, and load-more
     * increments it before requesting. The activity steps it back when a later page fails.
     */
    var page = 1

    /**
     * Page size sent as "size" in every request.
     */
    private val size = 20

    private var materialSearchListener: MaterialSearchListener? = null

    /**
     * Search terms, most recent first. toSearch caps the list at 20, and it is saved under the key
     * "material_history_search".
     */
    val historyArr = arrayListOf<String>()

    /**
     * Query of the last submitted search. Filter changes and load-more reuse it without reading
     * the text box.
     */
    private var searchText = ""

    /**
     * Material id to adapter position for the loaded results. dealSelectState uses it to find the
     * cells whose order number must shift after a deselect.
     */
    private var allMaterialMap = hashMapOf<String, Int>()

    /**
     * All three constructors route to init, so the view behaves the same whether it is inflated
     * from XML or built in code.
     */
    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * Inflating the binding (attached to this view) must come before initView and initListener:
     * both read binding, and initView creates the adapter that initListener registers on.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        binding = ActivityJrmaterialSearchBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        initView()
        initListener()
    }

    /**
     * The request is posted so it runs after the current UI pass, once the search box can take
     * focus.
     */
    fun showKeyboard() {
        binding.etSearch?.post {
            KeyboardUtils.showSoftInput(binding.etSearch)
        }
    }

    /**
     * Returns the panel to its empty state: clears the query, page, filters, id counters and
     * position map, restores the default header look, and hides the results. The saved history and
     * the adapter's rows are left as they are.
     */
    fun resetStatus() {
        page = 1
        searchText = ""
        resourceType = 0
        videoType = 0
        mId = 0
        indexAll = 0
        allMaterialMap.clear()
        binding.apply {
            // Setting empty text also fires the TextWatcher below, which hides the clear icon and
            // calls resetFilterStyle.
            etSearch.setText("")
            tvOrientation.text = "横/竖屏"
            tvType.text = "类型"
            ivOrientation.rotation = 0f
            tvOrientation.setBold(false)
            ivOrientation.alpha = 0.5f
            tvOrientation.alpha = 0.5f
            ivType.rotation = 0f
            tvType.setBold(false)
            ivType.alpha = 0.5f
            tvType.alpha = 0.5f
            llSearchContent.gone()
        }
    }

    /**
     * Toggles the item at the given position. dealSingleSelected receives the item's current state
     * before the toggle; a null item counts as selected. dealSelectState then selects, deselects
     * or downloads the item.
     */
    fun setPreviewResult(position: Int) {
        val item = textSearchAdapter.getItem(position)
        MaterialUtils.instance.dealSingleSelected(item.t?.isState ?: true)
        dealSelectState(item, position)
    }

    /**
     * Brings every loaded cell in line with MaterialUtils.mSelectedMaterialList and notifies only
     * the rows it changes. A cell marked selected whose id is still selected gets its 1-based
     * order and that entry's path. A cell whose id is no longer selected is cleared to -1. An
     * unselected cell whose id is now selected is marked selected. Any other cell trades a remote
     * path for a downloaded local one and drops a stale positive number. For example, if the
     * selected ids are [a, b, c] and b shows 3, b becomes 2.
     */
    fun resetSelectedMaterialNum() {
        val selectedMaterialIds = getSelectedMaterialIds()
        val data = textSearchAdapter.data
        if (data.isNotEmpty()) {
            for (i in 0 until data.size) {
                val item = data[i]
                val mediaData = item.t
                // setMaterialData gives every cell it builds a MediaTag, so this cast holds for
                // rows from this adapter.
                val mediaTag = mediaData.tag as MediaTag
                logW(
                    "--------------i: " + i + "     isState: " + mediaData.isState + "    containsId: " + selectedMaterialIds.contains(
                        mediaTag.materialId
                    ) + "     position: " + mediaData.position
                )
                if (mediaData.isState) {
                    if (selectedMaterialIds.contains(mediaTag.materialId)) {
                        val indexOf = selectedMaterialIds.indexOf(mediaTag.materialId)
                        // The row is rewritten when its number is out of date or it still points
                        // at a remote URL, so the local path from the selection list replaces the
                        // URL.
                        if (mediaData.position != indexOf + 1 || mediaData.path.isHttpPath()) {
                            mediaData.position = indexOf + 1
                            mediaData.isState = true
                            mediaData.path = MaterialUtils.mSelectedMaterialList[indexOf].path
                            textSearchAdapter.notifyItemChanged(i)
                        }
                    } else {
                        mediaData.position = -1
                        mediaData.isState = false
                        textSearchAdapter.notifyItemChanged(i)
                    }
                } else {
                    if (selectedMaterialIds.contains(mediaTag.materialId)) {
                        val indexOf = selectedMaterialIds.indexOf(mediaTag.materialId)
                        mediaData.position = indexOf + 1
                        mediaData.isState = true
                        mediaData.path = MaterialUtils.mSelectedMaterialList[indexOf].path
                        textSearchAdapter.notifyItemChanged(i)
                    } else {
                        // The cell is not selected but may have been downloaded elsewhere, so its
                        // remote URL is swapped for the recorded local file.
                        if (mediaData.path.isHttpPath() && MaterialUtils.instance.materialPaths.containsKey(
                                mediaTag.materialId
                            )
                        ) {
                            mediaData.path =
                                MaterialUtils.instance.materialPaths[mediaTag.materialId]
                            textSearchAdapter.notifyItemChanged(i)
                        }
                        // Clears a leftover order number without touching isState.
                        if (mediaData.position > 0) {
                            mediaData.position = -1
                            textSearchAdapter.notifyItemChanged(i)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one MediaSection per material in a response page. Counters are reset when the page
     * field is 1. The response's own page number decides between replacing the list and appending
     * to it, and it also decides whether load-more continues. For example, page 2 of 3 calls
     * loadMoreComplete, while page 3 of 3 calls loadMoreEnd, so no further request follows.
     */
    fun setMaterialData(netMaterialListData: NetMaterialListData) {
        binding.rvSearch.scrollTo(0, 0)
        val list = arrayListOf<MediaSection>()
        if (page == 1) {
            allMaterialMap.clear()
            mId = 0
            indexAll = 0
        }
        if (!netMaterialListData.data.isNullOrEmpty()) {
            val selectedMaterialIds = getSelectedMaterialIds()
            val size = netMaterialListData.data.size
            for (i in 0 until size) {
                val netMaterial = netMaterialListData.data[i]
                val mediaData = MediaData()
                // Uses the local file if this material was already downloaded (recorded by
                // addMaterialPath in downloadFile). Otherwise the cell keeps the remote URL until
                // a download finishes.
                if (MaterialUtils.instance.materialPaths.containsKey(netMaterial.id)) {
                    mediaData.path =
                        MaterialUtils.instance.materialPaths[netMaterial.id]
                } else {
                    mediaData.path = netMaterial.fileUrl
                }
                // The cover URL gets the configured suffix from Configs.OSS_IMG_M appended.
                mediaData.thumbPath = netMaterial.coverUrl + Configs.OSS_IMG_M
                // The server duration is multiplied by 1000 and truncated to Long, so 3 becomes
                // 3000.
                mediaData.duration = (netMaterial.duration * 1000).toLong()
                mediaData.id = mId
                val mediaTag = MediaTag()
                mediaTag.materialType = 2
                if (netMaterial.type == 1) {
                    mediaData.type = 1  //视频
                } else {
                    mediaData.type = 2  //图片
                }
                mediaTag.tabIndex = -1
                mediaTag.index = indexAll
                mediaTag.type = 0
                mediaTag.materialId = netMaterial.id

                val tabList = arrayListOf<Int>()
                // Each class type entry is converted to Int. A null list leaves tabIndexList
                // empty.
                netMaterial.classTypeList?.let {
                    for (j in 0 until netMaterial.classTypeList.size) {
                        tabList.add(netMaterial.classTypeList[j].toInt())
                    }
                }
                mediaTag.tabIndexList = tabList
                // Materials already in the selection list appear checked, with their 1-based
                // order. For example, the second selected id gets position 2.
                if (selectedMaterialIds.contains(netMaterial.id)) {
                    val indexOf = selectedMaterialIds.indexOf(netMaterial.id)
                    mediaData.isState = true
                    mediaData.position = indexOf + 1
                }
                mediaData.tag = mediaTag
                val mediaSection = MediaSection(mediaData)
                mediaSection.otherIndex = -1
                // A null material id is stored as an empty string on the section.
                mediaSection.id = (netMaterial.id ?: "")
                list.add(mediaSection)
                // Records where this id sits in the adapter so that renumbering after a deselect
                // can find it.
                allMaterialMap[netMaterial.id] = indexAll
                indexAll++
                mId++
            }
        }
        if (netMaterialListData.page == 1) {
            // The empty-state view is decided only on the first response page.
            if (netMaterialListData.data.isNullOrEmpty()) {
                binding.llEmpty.visibility = VISIBLE
            } else {
                binding.llEmpty.visibility = GONE
            }
            binding.llSearchContent.visible()
            //当前只有视频/图片的时候不能更改名字
            if (MaterialUtils.mSelectedType == 6 || MaterialUtils.mSelectedType == 7) {
                binding.tvType.setBold(true)
                binding.ivType.alpha = 1f
                binding.tvType.alpha = 1f
                binding.tvType.text =
                    if (MaterialUtils.mSelectedType == 6) "视频" else "图片"
            }
            // The first page replaces the previous results. Later pages are appended below.
            textSearchAdapter.setList(list)
        } else {
            binding.llSearchContent.visible()
            textSearchAdapter.addData(list)
        }
        if (netMaterialListData.page < netMaterialListData.totalPages) {
            textSearchAdapter.loadMoreModule.loadMoreComplete()
        } else {
            textSearchAdapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * Collects the material ids of MaterialUtils.mSelectedMaterialList in list order, so an id's
     * index plus one is its order number. An entry whose tag is neither a MediaTag nor an array is
     * skipped.
     */
    private fun getSelectedMaterialIds(): ArrayList<String> {
        val arr = arrayListOf<String>()
        for (j in MaterialUtils.mSelectedMaterialList.indices) {
            val mediaData = MaterialUtils.mSelectedMaterialList[j]
            var mediaTag: MediaTag? = null
            if (mediaData.tag is MediaTag) {
                mediaTag = mediaData.tag as MediaTag?
            } else if (mediaData.tag.javaClass.isArray) {
                // the tag may be an array whose first element is the MediaTag
                val length = Array.getLength(mediaData.tag)
                val objects = arrayOfNulls<Any>(length)
                for (i in 0 until length) {
                    objects[i] = Array.get(mediaData.tag, i)
                }
                mediaTag = objects[0] as MediaTag?
            }
            mediaTag?.let {
                arr.add(it.materialId)
            }
        }
        return arr
    }

    /**
     * Sizes the grid and loads the saved history. With a margin of 3 dp (9 px at density 3), the
     * list is the screen width minus 36 px, inset 18 px on each side, and cells are separated by a
     * 9 px divider.
     */
    private fun initView() {
        binding.apply {
            flHistoryContent.apply {
                flexWrap = FlexWrap.WRAP
            }
        }
        val marginValue = SizeUtils.dp2px(3f)
        var layoutParams = binding.rvSearch.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = ScreenUtils.getScreenWidth() - marginValue * 4
        layoutParams.leftMargin = marginValue * 2
        layoutParams.rightMargin = marginValue * 2
        binding.rvSearch.layoutParams = layoutParams
        binding.rvSearch.layoutManager = GridLayoutManager(context, 3)
        binding.rvSearch.addItemDecoration(
            ItemDivider().setDividerWith(marginValue).setDividerColor(
                ColorUtils.getColor(
                    R.color.black_2
                )
            )
        )
        textSearchAdapter =
            JRNetMaterialAdapter(R.layout.item_net_material_select).apply {
                // Enables paging in the adapter's load-more module with the custom footer view.
                loadMoreModule.isEnableLoadMore = true
                loadMoreModule.loadMoreView = CustomLoadMoreView()
            }
        binding.rvSearch.adapter = textSearchAdapter

        // History is stored as JSON of an SPData wrapper whose data is the term list. When nothing
        // is stored or the list is empty, the history section stays as inflated.
        val historyStr = SPService.spInstance.getString("material_history_search", "")
        val historySpData: SPService.SPData<MutableList<String>?>? =
            Gson().fromJson(historyStr, object :
                TypeToken<SPService.SPData<MutableList<String>?>?>() {}.type)
        if (!(historySpData?.data.isNullOrEmpty())) {
            historyArr.addAll(historySpData!!.data!!)
            setHistoryData()
        }
    }

    private fun initListener() {
        // Load-more increments page before requesting. The host's reply comes back through
        // setMaterialData, where a page number other than 1 appends rows.
        textSearchAdapter.loadMoreModule.setOnLoadMoreListener {
            page++
            getSearchData()
        }
        binding.apply {
            setOnClickListener(
                tvCancel,
                ivDelete,
                llOrientation,
                llType,
                ivSearchDelete
            ) {
                // Inside this handler, this is the clicked view, which is compared against the
                // binding's views.
                when (this) {
                    tvCancel -> {
                        materialSearchListener?.setMaterialSearchPageVisible(false)
                    }
                    ivDelete -> {
                        // Asks for confirmation. On confirm, the history is cleared in memory and
                        // in preferences, and the chips and title are removed.
                        val customTipDialog = CustomTipDialog(
                            context,
                            content = "确认删除历史搜索记录？",
                            sureCallback = {
                                historyArr.clear()
                                SPService.setValue("material_history_search", historyArr)
                                flHistoryContent.removeAllViews()
                                llHistoryTitle.gone()
                                flHistoryContent.gone()
                            })
                        XPopup.Builder(context)
                            .isDestroyOnDismiss(true)
                            .navigationBarColor(ColorUtils.getColor(R.color.black_2))
                            .asCustom(
                                customTipDialog
                            ).show()
                    }
                    llOrientation -> {
                        // Filter kind 0 is orientation and 1 is type. The current value is passed
                        // in so the dialog can show it.
                        showFilterDialog(0, videoType)
                    }
                    llType -> {
                        // When the selected type is locked to video (6) or image (7), the type
                        // filter cannot be changed and a toast is shown instead.
                        if (MaterialUtils.mSelectedType == 6 || MaterialUtils.mSelectedType == 7) {
                            "当前不能更改类型".showToast()
                            return@setOnClickListener
                        }
                        showFilterDialog(1, resourceType)
                    }
                    ivSearchDelete -> {
                        etSearch.setText("")
                    }
                }
            }
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Emptying the box hides the results and the clear icon and resets both filters.
            // searchText and page keep their values until the next search.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    binding.llSearchContent.gone()
                    binding.ivSearchDelete.gone()
                    resetFilterStyle()
                } else {
                    binding.ivSearchDelete.visible()
                }
            }

        })
        // Only the keyboard's search action submits. Other actions return false so the default
        // handling still runs.
        binding.etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                toSearch(binding.etSearch.text.toString())
                true
            } else {
                false
            }
        }
        // Taps are dropped if they come too quickly, or if isClickAble rejects the item's type and
        // duration (a "video too short" toast). In select mode 0 a tap opens the preview. In any
        // other mode, the tap is refused when modelSelectedMaterialMap is full; otherwise it
        // toggles or downloads the item.
        textSearchAdapter.setOnItemClickListener { adapter, view, position ->
            if (isFastClick()) {
                return@setOnItemClickListener
            }
            val netData = adapter.data[position] as MediaSection
            if (!MaterialUtils.instance.isClickAble(
                    netData.t.type,
                    netData.t.duration,
                )
            ) {
                "视频时长较短".showToast()
                return@setOnItemClickListener
            }
            if (MaterialUtils.instance.materialSelectType == 0) {
                toResourcePreview(netData)
            } else {
                if (MaterialUtils.modelSelectedMaterialMap.size == MaterialUtils.instance.maxNum) {
                    MaterialUtils.instance.showToastMaxResource()
                    return@setOnItemClickListener
                }
                dealSelectState(netData, position)
            }
        }
        // The order badge and the preview area are registered as child targets, so they get their
        // own actions separate from the cell tap.
        textSearchAdapter.addChildClickViewIds(R.id.tv_selected_num, R.id.ll_preview)
        textSearchAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (isFastClick()) {
                return@setOnItemChildClickListener
            }
            val netData = adapter.data[position] as MediaSection
            if (!MaterialUtils.instance.isClickAble(
                    netData.t.type,
                    netData.t.duration,
                )
            ) {
                "视频时长较短".showToast()
                return@setOnItemChildClickListener
            }
            when (view.id) {
                R.id.tv_selected_num -> {
                    // dealSingleSelected receives the current state before dealSelectState flips
                    // it.
                    MaterialUtils.instance.dealSingleSelected(netData.t.isState)
                    dealSelectState(netData, position)
                }
                R.id.ll_preview -> {
                    toResourcePreview(netData)
                }
            }
        }
    }


    /**
     * Resets both filter values to 0 and the headers to their dimmed default labels. It sends no
     * new request.
     */
    private fun resetFilterStyle() {
        videoType = 0
        resourceType = 0
        binding.ivOrientation.rotation = 0f
        binding.tvOrientation.setBold(false)
        binding.ivOrientation.alpha = 0.5f
        binding.tvOrientation.alpha = 0.5f
        binding.ivType.rotation = 0f
        binding.tvType.setBold(false)
        binding.ivType.alpha = 0.5f
        binding.tvType.alpha = 0.5f
        binding.tvOrientation.text = "横/竖屏"
        binding.tvType.text = "类型"
    }

    /**
     * Opens the filter popup for kind 0 (orientation) or 1 (type) and highlights that header while
     * it is open. Choosing a value stores it, restores the default label when the value is 0,
     * resets page to 1 and requests again. On dismiss the arrow turns back. The header dims again
     * only if its filter is still 0, so an active filter stays highlighted.
     */
    private fun showFilterDialog(type: Int, rvType: Int) {
        if (type == 0) {
            binding.ivOrientation.rotation = 180f
            binding.tvOrientation.setBold(true)
            binding.ivOrientation.alpha = 1f
            binding.tvOrientation.alpha = 1f
        } else {
            binding.ivType.rotation = 180f
            binding.tvType.setBold(true)
            binding.ivType.alpha = 1f
            binding.tvType.alpha = 1f
        }
        // The lambda's rvType is the value picked in the dialog, and it shadows the parameter
        // holding the previous value.
        val filterDialog = MaterialSearchFilterDialog(context, type, rvType, { rvType, tvName ->
            if (type == 0) {
                videoType = rvType
                binding.tvOrientation.text = if (rvType == 0) "横/竖屏" else tvName
            } else {
                resourceType = rvType
                binding.tvType.text = if (rvType == 0) "类型" else tvName
            }
            page = 1
            getSearchData()
        })
        // The popup is anchored below the filter bar and destroyed on dismiss, so each open builds
        // a new dialog.
        XPopup.Builder(context).atView(binding.llFilter).isDestroyOnDismiss(true)
            .navigationBarColor(
                ColorUtils.getColor(R.color.black_2)
            ).setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView) {
                    if (type == 0) {
                        binding.ivOrientation.rotation = 0f
                        if (this@JRMaterialSearchView.videoType == 0) {
                            binding.tvOrientation.setBold(false)
                            binding.ivOrientation.alpha = 0.5f
                            binding.tvOrientation.alpha = 0.5f
                        }
                    } else {
                        binding.ivType.rotation = 0f
                        if (this@JRMaterialSearchView.resourceType == 0) {
                            binding.tvType.setBold(false)
                            binding.ivType.alpha = 0.5f
                            binding.tvType.alpha = 0.5f
                        }
                    }
                }
            }).asCustom(filterDialog).show()
    }

    /**
     * Downloads the cell's remote file into the MATERIAL folder under the app's external files
     * directory. The file is named after the material id plus the URL's last extension. For
     * example, ".../clip.mp4" with id "42" becomes "42.mp4". If the id is empty, the current time
     * in milliseconds is used instead.
     */
    private fun downloadFile(netData: MediaSection, position: Int) {
        val netUrl = netData.t?.path
        val path = context.getExternalFilesDir(null)
        // downState 0 means not downloaded, so putting the cell back there lets a later tap try
        // again.
        if (path == null || netUrl == null || netUrl.isEmpty()) {
            netData.downState = 0
            textSearchAdapter.notifyItemChanged(position)
            return
        }
        val materialDir = File(
            path.absolutePath + File.separator + PathUtils.MATERIAL
        )
        if (!materialDir.exists()) {
            materialDir.mkdir()
        }

        val split = netUrl.split("/".toRegex()).toTypedArray()
        val fileName = split[split.size - 1]
        val split1 = fileName.split("\\.".toRegex()).toTypedArray()

        val downloadFile = File(
            materialDir,
            (if (netData.id.isNullOrEmpty()) System.currentTimeMillis().toString() else netData.id) + "." + split1[split1.size - 1]
        )
        downloadFileByJavaModule(netUrl, downloadFile, object : DownloadStatusListener() {
            override fun onProgress(progress: Int) {

            }

            // Records the local path so other cells and later pages reuse it, then selects the
            // item automatically if there is room. Mode 0 checks mSelectedMaterialList. Mode 1
            // checks modelSelectedMaterialMap and selects only if the host activity's
            // onMediaChange returns true. The order number is the current selection count plus
            // one, set before the item is added.
            override fun onDone() {
                logW("onDone isShowLocal:")
                MaterialUtils.instance.addMaterialPath(netData.id, downloadFile.absolutePath)
                netData.t.path = downloadFile.absolutePath
                netData.downState = 2
                if (MaterialUtils.instance.materialSelectType == 0) {
                    if (MaterialUtils.mSelectedMaterialList.size < MaterialUtils.instance.maxNum) {
                        netData.t.isState = true
                        netData.t.position = MaterialUtils.mSelectedMaterialList.size + 1
                        MaterialUtils.instance.addSelectedMaterial(netData.t)
                    }
                } else if (MaterialUtils.instance.materialSelectType == 1) {
                    if (MaterialUtils.modelSelectedMaterialMap.size < MaterialUtils.instance.maxNum && this@JRMaterialSearchView.context is JRMaterialActivity) {
                        val isSuccess = (this@JRMaterialSearchView.context as JRMaterialActivity).onMediaChange(netData.t)
                        if (isSuccess) {
                            netData.t.isState = true
                            netData.t.position = MaterialUtils.mSelectedMaterialList.size + 1
                            MaterialUtils.instance.addSelectedMaterial(netData.t)
                        }
                    }
                }
                textSearchAdapter.notifyItemChanged(position)
            }

            // The partial file is deleted and the cell returns to state 0, so the next tap
            // downloads again.
            override fun onError() {
                logE("onError: ")
                downloadFile.delete()
                netData.downState = 0
                textSearchAdapter.notifyItemChanged(position)
            }

        })
    }

    /**
     * Rebuilds the history chips from historyArr and shows the section only when the list has
     * terms. Tapping a chip fills the box and runs toSearch, which also moves that term to the
     * front.
     */
    private fun setHistoryData() {
        binding.llHistoryTitle.setVisible(historyArr.isNotEmpty())
        binding.flHistoryContent.setVisible(historyArr.isNotEmpty())
        if (binding.flHistoryContent.childCount > 0) {
            binding.flHistoryContent.removeAllViews()
        }
        for (item in historyArr) {
            val inflate = binding.flHistoryContent.layoutInflate(
                R.layout.layout_history_search_item
            )
            val textview = inflate.findViewById<AppCompatTextView>(R.id.tv_tag)
            textview.text = item
            textview.setBackgroundResource(R.drawable.shape_solid_color333_raidus4)
            textview.setOnClickListener {
                val searchStr = textview.text.toString()
                binding.etSearch.setText(searchStr)
                binding.etSearch.clearFocus()
                toSearch(searchStr)
            }
            binding.flHistoryContent.addView(inflate)
        }
    }

    /**
     * Submits a new search from page 1. An empty query only shows a hint toast, although page and
     * searchText have already been reset. A repeated term moves to the front. For a new term when
     * the list holds 20, the last (oldest) term is dropped, so the list stays at 20. The list is
     * saved and the chips are redrawn.
     */
    private fun toSearch(searchStr: String) {
        page = 1
        searchText = searchStr
        if (searchText.isEmpty()) {
            resources.getString(R.string.teleprompter_place_input_content_hint).showToast()
        } else {
            KeyboardUtils.hideSoftInput(binding.etSearch)
            getSearchData()
            if (historyArr.contains(searchText)) {
                historyArr.remove(searchText)
            } else if (historyArr.size == 20) {
                historyArr.removeAt(historyArr.size - 1)
            }
            historyArr.add(0, searchText)
            SPService.setValue("material_history_search", historyArr)
            setHistoryData()
        }
    }

    /**
     * Builds the request parameters and hands them to the host. For example, page 2, "cat", no
     * type and videoType 2 give {page=2, size=20, search=cat, videoType=2}. A locked selected type
     * (6 or 7) forces resourceType to 1 or 2 before the map is built.
     */
    internal fun getSearchData() {
        if (MaterialUtils.mSelectedType == 6) {
            resourceType = 1
        } else if (MaterialUtils.mSelectedType == 7) {
            resourceType = 2
        }
        val map = hashMapOf<String, Any>()
        map["page"] = page
        map["size"] = size
        map["search"] = searchText
        if (resourceType != 0) {
            map["type"] = resourceType
        }
        if (videoType != 0) {
            map["videoType"] = videoType
        }
        materialSearchListener?.getMaterialSearchData(map)
    }

    /**
     * With no local file recorded, a tap starts the download (state 0 to 1), and a tap during the
     * download only shows a toast. Once the file is local, an unselected item is added if the
     * limit allows; mode 1 also needs the host's onMediaChange to accept it. A selected item in
     * mode 0 is removed, and the later items are renumbered.
     */
    private fun dealSelectState(netData: MediaSection, position: Int) {
        val containsKey = MaterialUtils.instance.materialPaths.containsKey(netData.id)
        if (!containsKey) {
            if (netData.downState == 0) {
                netData.downState = 1
                textSearchAdapter.notifyItemChanged(position)
                downloadFile(netData, position)
            } else if (netData.downState == 1) {
                "资源正在下载中...".showToast()
            }
        } else {
            if (MaterialUtils.instance.materialPaths.containsKey(netData.id)) {
                val size =
                    if (MaterialUtils.instance.materialSelectType == 0) MaterialUtils.mSelectedMaterialList.size else MaterialUtils.modelSelectedMaterialMap.size
                if (!netData.t.isState) {
                    if (size >= MaterialUtils.instance.maxNum) {
                        MaterialUtils.instance.showToastMaxResource()
                        return
                    }
                    var isSuccess = true
                    if (MaterialUtils.instance.materialSelectType == 1) {
                        isSuccess = this.context is JRMaterialActivity && (this.context as JRMaterialActivity).onMediaChange(netData.t)
                    }
                    if (!isSuccess) return
                    netData.t.isState = true
                    netData.t.position = MaterialUtils.mSelectedMaterialList.size + 1
                    MaterialUtils.instance.addSelectedMaterial(netData.t)
                    textSearchAdapter.notifyItemChanged(position)
                } else {
                    if (MaterialUtils.instance.materialSelectType == 0) {
                        netData.t.isState = false
                        netData.t.position = 1
                        val selectedMaterialIds = getSelectedMaterialIds()
                        // The index of this id in the selection order is both the entry removed
                        // from the global list and the point from which the following items move
                        // up.
                        val indexOf = selectedMaterialIds.indexOf(netData.id)
                        MaterialUtils.instance.removeSelectedMaterial(indexOf)
                        selectedMaterialIds.removeAt(indexOf)
                        textSearchAdapter.notifyItemChanged(position)
                        // For example, with selection [a, b, c] and a deselected (index 0), the
                        // remaining ids [b, c] get 1 and 2. Items before the removed one keep
                        // their numbers, and ids not loaded in this view are skipped.
                        selectedMaterialIds.forEachIndexed { index, s ->
                            if (index >= indexOf && allMaterialMap.containsKey(s)) {
                                val findItemIndex = allMaterialMap[s]
                                findItemIndex?.let {
                                    textSearchAdapter.getItem(findItemIndex).t.position = index + 1
                                    textSearchAdapter.notifyItemChanged(findItemIndex)
                                }
                            }
                        }
                    } else {
                        if (size >= MaterialUtils.instance.maxNum) {
                            MaterialUtils.instance.showToastMaxResource()
                            return
                        }
                        if (this.context is JRMaterialActivity) {
                            (this.context as JRMaterialActivity).onMediaChange(netData.t)
                        }
                    }
                }
            }
        }
    }

    /**
     * Skips the request if the preview screen is already on top, so repeated taps do not stack it.
     * The bundle carries the current selection count under "media.maxNum", plus the item and its
     * tag.
     */
    private fun toResourcePreview(netData: MediaSection) {
        if (AppManager.getInstance().isTopActivity(MaterialPreviewActivity::class.java)) {
            return
        }
        if (netData.t != null) {
            val bundle = Bundle()
            bundle.putInt("media.maxNum", MaterialUtils.mSelectedMaterialList?.size ?: 0)
            bundle.putParcelable("media.data", netData.t)
            bundle.putParcelable("media.tag", netData.t.tag as MediaTag)
            RouterService.goToPage(
                context,
                MaterialPreviewActivity::class.java,
                bundle,
                false,
                11
            )
        }
    }

    fun setMaterialSearchListener(listener: MaterialSearchListener) {
        this.materialSearchListener = listener
    }

    /**
     * Host contract: hide or show the search page, and run the request for the given parameters,
     * delivering each page back through setMaterialData.
     */
    interface MaterialSearchListener {
        fun setMaterialSearchPageVisible(isVisible: Boolean)
        fun getMaterialSearchData(params: HashMap<String, Any>)
    }

}
