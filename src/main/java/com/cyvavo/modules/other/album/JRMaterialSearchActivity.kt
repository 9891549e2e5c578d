/*
 * Searches network material by keyword, shows the results in a three-column paged grid and
 * downloads a tapped item into the local material folder. At creation, files already on disk are
 * loaded into materialPathMap by material id, so results that were downloaded before point at the
 * local file. A search resets the page to 1 and sends the page, size and keyword through the view
 * model; the observer then replaces or appends the list depending on the page it gets back.
 * Load-more raises the page and asks again with the same keyword. Search history is kept newest
 * first, saved through SPService and shown as tappable tags.
 */
package com.cyvavo.modules.other.album

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.flexbox.FlexWrap
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jr.libbase.extension.getAllFileMaps
import com.jr.libbase.extension.gone
import com.jr.libbase.extension.layoutInflate
import com.jr.libbase.extension.logD
import com.jr.libbase.extension.logE
import com.jr.libbase.extension.logW
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.extension.setVisible
import com.jr.libbase.extension.showToast
import com.jr.libbase.extension.visible
import com.cyvavo.services.SPService
import com.jr.libbase.utils.DownloadStatusListener
import com.jr.libbase.utils.MaterialUtils
import com.jr.libbase.utils.downloadFileByJavaModule
import com.cyvavo.R
import com.cyvavo.adapter.JRNetMaterialAdapter
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityJrmaterialSearchBinding
import com.cyvavo.dialog.CustomTipDialog
import com.cyvavo.modules.other.viewmodel.JRNetMaterialViewModel
import com.cyvavo.utils.ItemDivider
import com.cyvavo.widgets.CustomLoadMoreView
import com.lxj.xpopup.XPopup
import com.veltatix.base.bean.MediaData
import com.veltatix.base.bean.MediaSection
import com.veltatix.base.bean.MediaTag
import com.veltatix.base.utils.ScreenUtils
import com.veltatix.base.utils.SizeUtils
import com.veltatix.engine.util.PathUtils
import java.io.File

/**
 * 素材搜索 Activity
 */
class  JRMaterialSearchActivity : BaseActivity()  {

    private lateinit var binding: ActivityJrmaterialSearchBinding

    private lateinit var netViewModel: JRNetMaterialViewModel

    /**
     * Running position written into each item's tag index; it grows across pages and across
     * searches, since nothing here resets it.
     */
    private var indexAll = 0
    /**
     * Running id given to each MediaData; like indexAll it only ever increases.
     */
    private var mId = 0

    lateinit var textSearchAdapter: JRNetMaterialAdapter

    /**
     * 1-based page of the next request: raised before a load-more, lowered again when the response
     * is null.
     */
    private var page = 1
    /**
     * Sent as the request size, so each page asks for 20 items.
     */
    private val size = 20
    /**
     * Newest entry first; this is the list saved under material_history_search and drawn by
     * setHistoryData.
     */
    val historyArr = ArrayList<String>()
    /**
     * Kept so that load-more requests reuse the last submitted keyword rather than whatever is in
     * the field now.
     */
    private var searchText = ""
    private var resourceType = 1
    private var videoType = 1
    private val materialPathMap = HashMap<String, String>()//所有已下载的素材

    var mSelectedMaterialList = ArrayList<MediaSection>()

    override fun onContentCreate(savedInstanceState: Bundle?) {
        super.onContentCreate(savedInstanceState)
        binding = ActivityJrmaterialSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        netViewModel = ViewModelProvider(this)[JRNetMaterialViewModel::class.java]
        // The map is merged only when it is non-null and non-empty; its keys are later compared
        // with network item ids to find local copies.
        val allFileMaps =  PathUtils.getFolderDirPath(PathUtils.MATERIAL).getAllFileMaps()
        if (allFileMaps != null && allFileMaps.isNotEmpty()) {
            materialPathMap.putAll(allFileMaps)
        }

    }

    /**
     * 初始化监听
     */
    override fun initObserver() {
        netViewModel.materialNetworkArr.observe(this) {
            if (it == null) {
                // A failed page is asked for again on the next load-more.
                if (page > 1) page--
                textSearchAdapter?.loadMoreModule?.loadMoreFail()
                return@observe
            }
            // Each network item is turned into a MediaSection; an empty or null data list gives an
            // empty list, which still goes through the page handling below.
            val mediaData = ArrayList<MediaSection>()
            if (it.data != null && it.data.isNotEmpty()) {
                val netArr = it.data
                netArr.indices.forEach { idx ->//item 重新组装
                    val netItem = netArr[idx]
                    val imgVid = MediaData()
                    // A material downloaded earlier uses its local path, and any other uses the
                    // remote fileUrl, so only the remote case needs a download on tap.
                    imgVid.path = if (materialPathMap.containsKey(netItem.id)) materialPathMap[netItem.id] else netItem.fileUrl
                    imgVid.thumbPath = netItem.coverUrl
                    // Multiplied by 1000 and then truncated, so a duration of 3 becomes 3000.
                    imgVid.duration = (netItem.duration * 1000).toLong()
                    imgVid.id = mId
                    val mediaTag = MediaTag()
                    mediaTag.materialType = 2
                    // Network type 0 maps to media type 2 and 1 maps to 1; any other value leaves
                    // the MediaData default.
                    when (netItem.type) {
                        0 -> {
                            imgVid.type = 2
                        }

                        1 -> {
                            imgVid.type = 1
                        }
                    }

                    mediaTag.tabIndex = 0
                    mediaTag.index = indexAll
                    mediaTag.type = 0
                    imgVid.tag = mediaTag
                    val mediaItem = MediaSection(imgVid)
                    // 下载之前都设置为-1
                    mediaItem.otherIndex = -1
                    // A null network id becomes an empty string, which is also the key used for
                    // the download file name.
                    mediaItem.id = netItem.id ?: ""
                    mediaData.add(mediaItem)
                    // Both counters advance once per item, so the next page continues the
                    // numbering.
                    indexAll += 1
                    mId += 1
                }

            }
            // Page 1 replaces the list and decides whether the result area is shown at all; later
            // pages only append and keep it visible.
            if (it.page == 1) {
                if (it.data !=null && it.data.isNotEmpty()) {
                    binding.llSearchContent.visible()
                } else {
                    "暂未搜索到相关内容".showToast()
                    binding.llSearchContent.gone()
                }

               textSearchAdapter.setList(mediaData)
            }
            else {
                binding.llSearchContent.visible()
                textSearchAdapter?.addData(mediaData)
            }
            // For example, page 2 with a pageSize of 5 keeps load-more open, while page 5 ends it.
            if (it.page < it.pageSize) {
                textSearchAdapter?.loadMoreModule?.loadMoreComplete()
            } else {
                textSearchAdapter?.loadMoreModule?.loadMoreEnd()
            }
        }
    }

    /**
     * 初始化控件数据
     */
    override fun initView() {
        setImmersionBar(R.color.black_2)

        binding.flHistoryContent.flexWrap = FlexWrap.WRAP
        // For example, with a margin of 9 px on a 1080 px screen the grid is 1044 px wide with 18
        // px on each side, filling the width exactly.
        val margin = SizeUtils.dp2px(3F)
        val lp = binding.rvSearch.layoutParams as LinearLayout.LayoutParams
        lp.width = ScreenUtils.getScreenWidth() - 4 * margin
        lp.rightMargin  = 2 * margin
        lp.leftMargin  = 2 * margin
        binding.rvSearch.layoutParams = lp
        binding.rvSearch.layoutManager = GridLayoutManager(this, 3)
        binding.rvSearch.addItemDecoration(
            ItemDivider()
                .setDividerWith(margin)
                .setDividerColor(ColorUtils.getColor(R.color.black_2)
                )
        )
        textSearchAdapter = JRNetMaterialAdapter(R.layout.item_net_material_select)
        textSearchAdapter.loadMoreModule.isEnableLoadMore = true
        textSearchAdapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
        binding.rvSearch.adapter = textSearchAdapter

        // History is stored as JSON wrapped in SPData; a missing or empty stored value parses to
        // null, so the list then stays empty.
        val data = SPService.spInstance.getString("material_history_search", "")
        val type = object : TypeToken<SPService.SPData<List<String>>>() {}.type
        val spData = Gson().fromJson<SPService.SPData<List<String>>>(data, type)
        val history = spData?.data
        if (!history.isNullOrEmpty()) {
            historyArr.addAll(history)
            setHistoryData()
        }
    }

    /**
     * 初始化监听
     */
    override fun initListener() {
        textSearchAdapter.loadMoreModule.setOnLoadMoreListener {
            // The page is raised before the request; if the response is null the observer lowers
            // it again.
            page++
            getSearchData()
        }

        setOnClickListener(binding.tvCancel,binding.ivDelete) {
            when (this) {
                binding.tvCancel -> finish()
                binding.ivDelete -> {
                    // The history is cleared only after confirmation, and in memory, in storage
                    // and on screen together, so the three stay in step.
                    XPopup.Builder(this@JRMaterialSearchActivity).isDestroyOnDismiss(true).asCustom(
                        CustomTipDialog(
                            this@JRMaterialSearchActivity,
                            content = "确认删除历史搜索记录？",
                            sureCallback = {
                                historyArr.clear()
                                SPService.setValue("material_history_search", historyArr)
                                binding.flHistoryContent.removeAllViews()
                                binding.llHistoryTitle.gone()
                                binding.flHistoryContent.gone()
                            },
                        )
                    ).show()
                }
            }
        }

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Clearing the text only hides the result area; the adapter keeps its data until
                // the next search replaces it.
                if (s.toString().isEmpty()) binding.llSearchContent.gone()
            }

        })
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    // Returning true consumes the search action, so the IME does not handle it
                    // further.
                    toSearch(binding.etSearch.text.toString())
                    true
                }

                else -> false
            }
        }
        textSearchAdapter.addChildClickViewIds(R.id.iv_material_cover, R.id.tv_selected_num)
        // downState here takes 0 for idle, 1 for downloading and 2 for done; a download starts
        // only for items with no local copy that are idle.
        textSearchAdapter.setOnItemChildClickListener { _, view, position ->
            val netData = textSearchAdapter.data[position]
            when (view.id) {
                R.id.iv_material_cover -> {
                    if (!materialPathMap.containsKey(netData.id)) {
                        //没有下载过，开始显示加载动画，进行下载操作
                        if (netData.downState == 0) {
                            // The item is marked downloading and redrawn before the request, so a
                            // second tap sees state 1 and does not start another download.
                            netData.downState = 1
                            textSearchAdapter.notifyItemChanged(position)
                            downloadFile(netData, position)
                        }
                    }
                }

                R.id.tv_selected_num ->{
                    if (!materialPathMap.containsKey(netData.id)) {
                        if (netData.downState == 0) {
                            netData.downState = 1
                            textSearchAdapter.notifyItemChanged(position)
                            downloadFile(netData, position)
                        } else {
                            // Only the count badge gives feedback while a download runs; tapping
                            // the cover then does nothing.
                            if (netData.downState == 1) {
                                "资源正在下载中...".showToast()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 开始下载文件
     */
    private fun downloadFile(netData: MediaSection, position: Int) {
        //素材处理
        val netUrl = netData.t?.path
        val fileDir = getExternalFilesDir(null)
        // With no external files dir or no path the download is skipped and the item is set back
        // to idle so it can be tapped again.
        if (fileDir != null && netUrl != null && netUrl.isNotEmpty()) {
            val materialFileName = File.separator + PathUtils.MATERIAL
            val folderDir = fileDir.absolutePath + materialFileName
            val file = File(folderDir)
            if (!file.exists()) {
                // mkdir creates only the last folder level, which is enough because the parent is
                // the app's external files dir.
                file.mkdir()
            }
            //网络素材
            val fileSuffix =
                netUrl.split("/")[netUrl.split("/").size - 1].split(".")[netUrl.split("/")[netUrl.split("/").size - 1].split(".").size - 1]
            // Naming the file by material id lets the file map built at start-up link it back to
            // the same network item.
            val fileName = netData.id + "." + fileSuffix
            val newFile = File(file, fileName)
            downloadFileByJavaModule(netUrl, newFile, object : DownloadStatusListener() {
                override fun onProgress(progress: Int) {
                    logD("onProgress: $progress")
                }

                override fun onDone() {
                    logW("onDone isShowLocal:")
                    // The item now points at the local file and is marked done, so later taps on
                    // it start no new download; materialPathMap itself is not updated.
                    MaterialUtils.instance.addMaterialPath(netData.id, newFile.absolutePath)
                    netData.t.path = newFile.absolutePath
                    netData.downState = 2
                    textSearchAdapter.notifyItemChanged(position)
                }

                override fun onError() {
                    logE("onError: ")
                    // A partial file is removed and the item is set back to idle, so another tap
                    // starts a fresh download.
                    if (newFile.exists()) {
                        newFile.delete()
                    }
                    netData.downState = 0
                    textSearchAdapter.notifyItemChanged(position)
                }

            })
        } else {
            netData.downState = 0
            textSearchAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Rebuilds every tag from scratch each time, so the layout always matches historyArr in order
     * and count.
     */
    private fun setHistoryData() {
        binding.llHistoryTitle.setVisible(!historyArr.isEmpty())
        binding.flHistoryContent.setVisible(!historyArr.isEmpty())
        if (binding.flHistoryContent.childCount > 0) binding.flHistoryContent.removeAllViews()
        historyArr.indices.forEach {
            val inflaterView =
                binding.flHistoryContent.layoutInflate(R.layout.layout_history_search_item)
            val tvTag = inflaterView.findViewById<AppCompatTextView>(R.id.tv_tag)
            tvTag.text = historyArr[it]
            tvTag.setBackgroundResource(R.drawable.shape_solid_color333_raidus4)
            // A tag tap puts its text in the field and runs a full search, which also moves that
            // entry to the front of the history.
            tvTag.setOnClickListener {
                val text = tvTag.text.toString()
                binding.etSearch.setText(text)
                binding.etSearch.clearFocus()
                toSearch(text)
            }
            binding.flHistoryContent.addView(inflaterView)
        }
    }

    /**
     * 开始搜索
     */
    private fun toSearch(searText: String) {
        // The page is reset even when the text is empty, so a later load-more would begin again
        // from page 2.
        page = 1
        searchText = searText
        when {
            searchText.isEmpty() -> {
                resources.getString(R.string.teleprompter_place_input_content_hint).showToast()
            }

            else -> {
                KeyboardUtils.hideSoftInput(binding.etSearch)
                getSearchData()
                // An existing entry is moved to the front; a new one drops the oldest once the
                // list holds 20. For example, searching b in [a, b, c] gives [b, a, c].
                if (historyArr.contains(searText)) historyArr.remove(searText)
                else {
                    if (historyArr.size == 20) {
                        historyArr.removeAt(historyArr.size - 1)
                    }
                }
                historyArr.add(0, searText)
                // The whole list is saved after each search, so the stored order matches the order
                // shown.
                SPService.setValue("material_history_search", historyArr)
                setHistoryData()
            }
        }
    }

    /**
     * 获取网络数据
     */
    private fun getSearchData() {
        // The keys page, size and search form the request; the result comes back through the
        // materialNetworkArr observer set up in initObserver.
        val map = HashMap<String, Any>()
        map["page"] = page //页码
        map["size"] = size //大小
        map["search"] = searchText //搜索关键字

        netViewModel.getMaterialNetworkData(map)
    }

    /**
     * 初始化数据
     */
    override fun initData() {

    }


}
