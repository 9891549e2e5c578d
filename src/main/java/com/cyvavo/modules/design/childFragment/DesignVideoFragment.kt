/*
 * Shows either the user's local video drafts or their published works in one RecyclerView, chosen
 * once per instance by the int passed to newInstance. initView builds the layout manager and
 * adapter for that mode and then asks for a refresh. Refreshes go through two boolean LiveData
 * flags in HomeDesignViewModel, whose observers call getDraft or getWorks, and two data observers
 * fill the adapter. Drafts are split into three category arrays by eType, and draftType picks
 * which one is shown; works arrive page by page through the adapter's load-more module. EventBus
 * events drive refreshes, bulk delete and sharing, and the fragment posts its own events for draft
 * counts and button styles; initView has to run before initListener or any list call, because
 * videoAdapter is lateinit.
 */
package com.cyvavo.modules.design.childFragment

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jr.libbase.entity.EventData
import com.jr.libbase.entity.TokenInfo
import com.jr.libbase.entity.design.DesignWorksData
import com.jr.libbase.extension.getUserInfo
import com.jr.libbase.extension.isLogin
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.extension.showToast
import com.jr.libbase.services.RouterService
import com.cyvavo.services.SPService
import com.cyvavo.R
import com.cyvavo.adapter.design.DesignVideoAdapter
import com.cyvavo.basic.BaseFragment
import com.cyvavo.databinding.FragmentDesignVideoBinding
import com.cyvavo.db.JRDraftManager
import com.cyvavo.db.LocalDraftData
import com.cyvavo.dialog.CustomInputDialog
import com.cyvavo.dialog.CustomTipDialog
import com.cyvavo.dialog.VideoMoreActionDialog
import com.cyvavo.extension.getEmptyCustomView
import com.cyvavo.modules.design.viewModel.HomeDesignViewModel
import com.cyvavo.modules.template.JrCutSameEditorActivity
import com.cyvavo.utils.JRPermissionUtils
import com.cyvavo.utils.TemplateUtil
import com.cyvavo.utils.limitStrData
import com.cyvavo.widgets.CustomLoadMoreView
import com.lxj.xpopup.XPopup
import com.veltatix.base.utils.LogUtils
import com.veltatix.draft.DraftManager
import com.veltatix.draft.data.DraftData
import com.veltatix.engine.EditorEngine
import com.veltatix.myvideo.activity.DraftEditActivity
import com.veltatix.user.manager.DraftTimelineHelper
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class DesignVideoFragment : BaseFragment() {

    /**
     * STATUS_* picks drafts or works for the whole instance, and DRAFT_* picks which draft
     * category is listed and which editor a tapped draft opens in.
     */
    companion object {
        //状态类型
        const val STATUS_DRAFT = 1
        const val STATUS_WORK = 2

        //草稿类型
        const val DRAFT_FREE = 1        //自由剪辑草稿
        /**
         * DRAFT_TEMPLATE and DRAFT_WORD line up with the eType strings "2" and "3" that
         * initObserver sorts by; every other eType is filed as a free-edit draft.
         */
        const val DRAFT_TEMPLATE = 2    //模板草稿
        const val DRAFT_WORD = 3        //文字成片草稿

        /**
         * The int is stored under "param1" and copied into status in onCreate; it should be
         * STATUS_DRAFT or STATUS_WORK.
         */
        @JvmStatic
        fun newInstance(param1: Int) =
            DesignVideoFragment().apply {
                arguments = Bundle().apply {
                    putInt("param1", param1)
                }
            }
    }

    /**
     * Assigned in onCreateView; the lazy empty views and every adapter hookup read it, so none of
     * them may run before the view exists.
     */
    private lateinit var binding: FragmentDesignVideoBinding

    //ViewModel
    private var homeDesignViewModel: HomeDesignViewModel? = null

    //适配器
    private lateinit var videoAdapter: DesignVideoAdapter

    /**
     * status never changes after onCreate, while draftType changes through setDraftType and
     * decides both the array shown and the editor used in toEditDraft.
     */
    private var status = STATUS_DRAFT   //类型
    private var draftType = DRAFT_FREE  //默认自由剪辑

    /**
     * Only works mode uses page: the load-more listener increments it before requesting, a refresh
     * resets it to 1 so the reply replaces the list, and a failed later page steps it back.
     */
    private var page = 1                //当前页码
    private val pageSize = 10           //每页数量

    //空数据视图
    private val emptyDraftView: View by lazy {
        binding.rvVideo.getEmptyCustomView(
            R.layout.layout_empty_design_video,
            "未发布的视频在这里，快去创作吧",
            "一键成片"
        )
    }

    /**
     * Works-mode counterpart of emptyDraftView, shown for an empty first page and when the user is
     * logged out.
     */
    private val emptyWorksView: View by lazy {
        binding.rvVideo.getEmptyCustomView(
            R.layout.layout_empty_design_video,
            "发布过的视频在这里，点击查看数据",
            "去创作"
        )
    }

    //草稿数据
    private val freeArr = ArrayList<LocalDraftData>()       //自由剪辑
    /**
     * All three arrays are cleared and refilled on each draft emission; updateDraftNumber reports
     * their sizes, and a single delete removes from the one that matches draftType.
     */
    private val templateArr = ArrayList<LocalDraftData>()   //模版剪辑
    private val wordArr = ArrayList<LocalDraftData>()       //文字剪辑

    //分享弹框
    private var shareDialog: Dialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // ViewModelProvider(this) scopes the view model to this fragment, so a drafts instance and
        // a works instance each have their own LiveData; it is null until onAttach, hence the ?.
        // calls everywhere.
        homeDesignViewModel = ViewModelProvider(this)[HomeDesignViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getInt gives 0 for a missing key, which matches neither STATUS constant, so a
            // caller should always go through newInstance.
            status = it.getInt("param1")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment machinery attaches the returned root to the
        // container itself.
        binding = FragmentDesignVideoBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Two observers turn data into list contents and two turn the refresh flags into fetches, so
     * code elsewhere only needs to set a flag's value to reload.
     */
    override fun initObserver() {
        //草稿数据
        homeDesignViewModel?.getDraftVideo()?.observe(this) {
            // Clearing first makes each emission a full rebuild; without it every reload would add
            // the same drafts again.
            freeArr.clear()
            templateArr.clear()
            wordArr.clear()

            if (!it.isNullOrEmpty()) {
                for (data: LocalDraftData in it) {
                    // eType is compared as a string. For eTypes ["1", "2", "3", "3"] the arrays
                    // come out as free 1, template 1 and word 2, and those sizes are posted as the
                    // draft counts.
                    when (data.eType) {
                        "2" -> {   //模板
                            templateArr.add(data)
                        }

                        "3" -> {    //文字视频
                            wordArr.add(data)
                        }

                        else -> {                                      //自由剪辑
                            freeArr.add(data)
                        }
                    }
                }

                //更新草稿数量
                updateDraftNumber(freeArr.size, templateArr.size, wordArr.size)

                //设置到列表上
                when (draftType) {
                    // Each branch follows the same rule: an empty category posts
                    // action.draft.manage_style true and shows emptyDraftView, and a non-empty one
                    // posts false.
                    DRAFT_FREE -> {
                        videoAdapter.setList(freeArr)
                        if (freeArr.isEmpty()) {
                            sendEventMessage("action.draft.manage_style", true)
                            videoAdapter.setEmptyView(emptyDraftView)
                        } else {
                            sendEventMessage("action.draft.manage_style", false)
                        }
                    }
                    DRAFT_TEMPLATE -> {
                        videoAdapter.setList(templateArr)
                        if (templateArr.isEmpty()) {
                            sendEventMessage("action.draft.manage_style", true)
                            videoAdapter.setEmptyView(emptyDraftView)
                        } else {
                            sendEventMessage("action.draft.manage_style", false)
                        }
                    }
                    else -> {
                        videoAdapter.setList(wordArr)
                        if (wordArr.isEmpty()) {
                            sendEventMessage("action.draft.manage_style", true)
                            videoAdapter.setEmptyView(emptyDraftView)
                        } else {
                            sendEventMessage("action.draft.manage_style", false)
                        }
                    }
                }
            } else {
                // A null or empty emission leaves all three arrays cleared, so the posted counts
                // are all zero.
                sendEventMessage("action.draft.manage_style", true)
                videoAdapter.setList(null)
                videoAdapter.setEmptyView(emptyDraftView)
                updateDraftNumber(freeArr.size, templateArr.size, wordArr.size)
            }

            // Drafts arrive in one piece, so load-more is always ended here, with the end footer
            // hidden, unlike the works path.
            videoAdapter.loadMoreModule.loadMoreEnd(true)
        }
        //云端作品
        homeDesignViewModel?.getWorkVideo()?.observe(this) {
            // A null emission is how a failed works request reaches this observer; the empty-page
            // case is handled by the page-1 branch.
            if (it != null) {
                // Page 1 replaces the list and later pages append to it. An empty first page clears
                // the list and sets the empty view.
                if (it.page == 1) {
                    if (it.data.isNullOrEmpty()) {
                        videoAdapter.setList(null)
                        videoAdapter.setEmptyView(emptyWorksView)
                    } else {
                        videoAdapter.setList(it.data)
                    }
                } else {
                    videoAdapter.addData(it.data)
                }

                // With page 2 of 3, loadMoreComplete lets the next scroll fire the listener again;
                // with page 3 of 3, or page 1 of 0, loadMoreEnd stops further requests.
                if (it.page >= it.totalPages) {
                    videoAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    videoAdapter.loadMoreModule.loadMoreComplete()
                }
            } else if (page > 1) {
                // A failed later page stops the footer and steps the page back, so the next
                // load-more asks for it again. A failed first page changes nothing.
                page--
                videoAdapter.loadMoreModule.loadMoreFail()
            }
        }
        //刷新数据
        homeDesignViewModel?.isRefreshDraftData()?.observe(this) {
            // Only the drafts instance reacts; getDraft's result comes back through the
            // getDraftVideo observer above.
            if (it != null && it && status == STATUS_DRAFT) {
                homeDesignViewModel?.getDraft()
            }
        }
        homeDesignViewModel?.isRefreshWorksData()?.observe(this) {
            // Resetting page to 1 before getWorks makes the reply take the replace branch rather
            // than append.
            if (it != null && it) {
                if (status == STATUS_WORK) {
                    page = 1
                    homeDesignViewModel?.getWorks(page, pageSize, status)
                }
            }
        }
    }

    override fun initView() {
        // Drafts use a three-column grid with the draft item layout, and works use a vertical list
        // with the works item layout and load-more enabled. The adapter is created only here,
        // which is why initView must come before initListener.
        val layoutManager: RecyclerView.LayoutManager
        //初始化布局管理器
        if (status == STATUS_DRAFT) {   //草稿
            layoutManager = GridLayoutManager(mBaseContext, 3)
            binding.rvVideo.layoutManager = layoutManager

            //草稿适配器
            videoAdapter = DesignVideoAdapter(R.layout.item_design_draft_video)
            binding.rvVideo.adapter = videoAdapter
        } else {    //作品
            layoutManager = LinearLayoutManager(mBaseContext)
            binding.rvVideo.layoutManager = layoutManager

            //作品适配器
            videoAdapter = DesignVideoAdapter(R.layout.item_design_works_video)
            // Load-more is switched on only for works, so the listener below fetches nothing in
            // drafts mode.
            videoAdapter.loadMoreModule.isEnableLoadMore = true
            videoAdapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
            binding.rvVideo.adapter = videoAdapter
        }

        //获取数据
        refreshListData()
    }

    override fun initListener() {
        //加载更多
        videoAdapter.loadMoreModule.setOnLoadMoreListener {
            // page is incremented in both modes, but only a works instance sends the request.
            page++
            if (status != STATUS_DRAFT) {   //作品加载
                homeDesignViewModel?.getWorks(page, pageSize, status)
            }
        }

        //列表点击
        videoAdapter.setOnItemClickListener { adapter, _, position ->
            if (status == STATUS_DRAFT) {    //草稿数据
                toEditDraft(position)
            } else {                         //作品数据
                // A works tap collects one PlatformData per entry of thirdPlatformList and hands
                // the list to a router page under "data".
                val paramMap = HashMap<String, Any>()
                val dataArr: ArrayList<DesignWorksData.PlatformData> = ArrayList()
                val dataItem = adapter.data[position] as DesignWorksData.DataItem

                if (!dataItem.thirdPlatformList.isNullOrEmpty()) {
                    for (type in dataItem.thirdPlatformList) {
                        // Each entry is converted with toInt, and 1, 2 and 3 select douYinData,
                        // ksData and jrzfC, stamping that number as platformType; other numbers
                        // are skipped. For ["2", "1"] the list becomes ksData(2), then
                        // douYinData(1), keeping the entry order.
                        when (type.toInt()) {
                            1 -> {
                                dataItem.douYinData.platformType = 1
                                dataArr.add(dataItem.douYinData)
                            }

                            2 -> {
                                dataItem.ksData.platformType = 2
                                dataArr.add(dataItem.ksData)
                            }

                            3 -> {
                                dataItem.jrzfC.platformType = 3
                                dataArr.add(dataItem.jrzfC)
                            }
                        }
                    }
                }

                paramMap["data"] = dataArr

                RouterService.goToPage(
                    mBaseContext,
                    "http://therouter.com/videoData",
                    paramMap
                )
            }
        }

        //子view点击
        videoAdapter.addChildClickViewIds(R.id.iv_audio_edit, R.id.iv_cover, R.id.iv_select)
        // The three ids were registered with addChildClickViewIds just above; only those views
        // reach this listener.
        videoAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_audio_edit -> {         //视频编辑
                    draftEditType(position)
                }

                R.id.iv_cover -> {          //视频封面
                    // In drafts mode a cover tap opens the draft, or toggles its selection while
                    // selection mode is on; in works mode it opens a preview page with the item's
                    // videoUrl.
                    if (status == STATUS_DRAFT) {
                        if (!videoAdapter.draftSelectStatus) {
                            toEditDraft(position)
                        } else {
                            selectDraft(position)
                        }
                    } else {
                        val dataItem = videoAdapter.data[position] as DesignWorksData.DataItem
                        RouterService.goToPage(
                            mBaseContext,
                            "http://therouter.com/videoPreview",
                            hashMapOf(Pair("videoUrl", dataItem.videoUrl))
                        )
                    }
                }

                R.id.iv_select -> {                     //选择
                    selectDraft(position)
                }
            }
        }

        //空视图点击
        val emptyText = if (status == STATUS_DRAFT) {
            // Reading the empty view here builds the lazy view, so initListener also depends on
            // binding already existing.
            emptyDraftView.findViewById<TextView>(R.id.empty_content)
        } else {
            emptyWorksView.findViewById<TextView>(R.id.empty_content)
        }
        setOnClickListener(emptyText) {
            // The listener gets the clicked view, so only the empty-state text reacts.
            if (it == emptyText) {
                val data = EventData()
                // The posted action follows the current draftType for drafts, and works always
                // post action.to.create; whoever subscribes on EventBus carries out the action.
                if (status == STATUS_DRAFT) {
                    when (draftType) {
                        DRAFT_FREE -> {
                            data.action = "action.free.crop"
                        }

                        DRAFT_TEMPLATE -> {
                            data.action = "action.a.key.piece"
                        }

                        else -> {
                            data.action = "action.word.piece"
                        }
                    }
                } else {
                    data.action = "action.to.create"
                }
                EventBus.getDefault().post(data)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        //重新请求布局
        binding.rvVideo?.requestLayout()
    }

    /**
     * 选择草稿
     */
    private fun selectDraft(position: Int) {
        // Selection is keyed by projectId, not by position, and tapping again removes the id.
        // After selecting A and B the size is 2 and the delete style is posted true; deselecting
        // both posts false.
        val item = videoAdapter.data[position] as LocalDraftData
        if (videoAdapter.draftSelectArr.contains(item.projectId)) {
            videoAdapter.draftSelectArr.remove(item.projectId)
        } else {
            videoAdapter.draftSelectArr.add(item.projectId)
        }
        videoAdapter.notifyItemChanged(position)
        //刷新删除按钮状态
        if (videoAdapter.draftSelectArr.size > 0) {
            sendEventMessage("action.draft.delete.style", true)
        } else {
            sendEventMessage("action.draft.delete.style", false)
        }
    }

    /**
     * 更新草稿数量
     */
    internal fun updateDraftNumber(
        freeNum: Int,
        templateNum: Int,
        wordNum: Int
    ) {
        // Counts travel as strings in EventData.map under "free", "template" and "word"; for sizes
        // 4, 0 and 2 the map holds "4", "0" and "2".
        val eData = EventData()
        eData.action = "action.draft.update.number"
        val dataMap = HashMap<String, String>()
        dataMap["free"] = freeNum.toString()
        dataMap["template"] = templateNum.toString()
        dataMap["word"] = wordNum.toString()
        eData.map = dataMap
        EventBus.getDefault().post(eData)
    }

    /**
     * 设置草稿类型
     */
    fun setDraftType(type: Int) {
        // draftType is stored before the reload so the draft observer picks the array for the new
        // category when the data returns.
        draftType = type
        homeDesignViewModel?.getDraft()
    }

    /**
     * 刷新草稿列表
     */
    internal fun setRefreshDraft() {
        // LiveData.setValue has to be called on the main thread, which is why the IO-thread draft
        // callbacks wrap this call in lifecycleScope.launch.
        if (status == STATUS_DRAFT) {
            homeDesignViewModel?.isRefreshDraftData()?.value = true
        }
    }

    /**
     * 刷新作品列表
     */
    private fun setRefreshWork() {
        // The isInitialized check lets refresh events that arrive before initView pass without
        // touching the adapter. When logged out, nothing is fetched; the list is emptied locally
        // and page is reset.
        if (status == STATUS_WORK && ::videoAdapter.isInitialized) {
            if (isLogin()) {
                //刷新作品列表
                homeDesignViewModel?.isRefreshWorksData()?.value = true
            } else {
                page = 1
                videoAdapter.setList(null)
                videoAdapter.setEmptyView(emptyWorksView)
            }
        }
    }

    /**
     * 刷新列表
     */
    fun refreshListData() {
        // Both calls check status themselves, so only the one that matches this instance does
        // anything.
        setRefreshDraft()
        setRefreshWork()
    }

    /**
     * 草稿编辑
     */
    private fun draftEditType(position: Int) {
        // The bottom sheet reports 1 for copy, 2 for rename and 3 for delete; position is captured
        // now and used again in the callbacks.
        val data = videoAdapter.data[position] as LocalDraftData
        //底部更多操作
        val commonDialog =
            XPopup.Builder(mBaseContext)
                .isDestroyOnDismiss(true)
                .navigationBarColor(ColorUtils.getColor(R.color.gray_333))
                .asCustom(
                    VideoMoreActionDialog(mBaseContext) {
                        when (it) {
                            1 -> { //复制
                                // A copy adds a new draft, so the whole list is reloaded. The copy
                                // reports from the IO thread; the reload runs on the main thread.
                                JRDraftManager.getInstance()?.copyDraft(data.projectId) {
                                    lifecycleScope.launch { setRefreshDraft() }
                                }
                            }

                            2 -> { //重命名
                                XPopup.Builder(mBaseContext)
                                    .isDestroyOnDismiss(true)
                                    .navigationBarColor(ColorUtils.getColor(R.color.black_a99))
                                    .asCustom(
                                        CustomInputDialog(
                                            mBaseContext,
                                            "重命名",
                                            hint = "请输入新标题",
                                            sureCallback = { name ->
                                                JRDraftManager.getInstance()
                                                    ?.renameDraft(data.projectId, name) {
                                                        // A rename changes only this row's title, so the row
                                                        // is redrawn in place without a reload or a new
                                                        // count.
                                                        data.title = name
                                                        videoAdapter.notifyItemChanged(position)
                                                    }
                                            },
                                        )
                                    )
                                    .show()
                            }

                            3 -> {  //删除
                                XPopup.Builder(mBaseContext)
                                    .isDestroyOnDismiss(true)
                                    .navigationBarColor(ColorUtils.getColor(R.color.black_a99))
                                    .asCustom(
                                        CustomTipDialog(
                                            mBaseContext,
                                            "是否确认删除",
                                            "删除后将无法恢复",
                                            "删除",
                                            "取消",
                                            {
                                                JRDraftManager.getInstance()
                                                    ?.deleteDraft(data.projectId) {
                                                        lifecycleScope.launch {
                                                            try {
                                                                // Deleting the last visible row triggers a full
                                                                // reload so the observer shows the empty view and
                                                                // zero counts; otherwise the row is removed locally,
                                                                // the entry at the same index goes from the current
                                                                // category array, and the new sizes are posted. Any
                                                                // exception is printed and ignored.
                                                                if (videoAdapter.data.size == 1) {      //最后一个数据
                                                                    setRefreshDraft()
                                                                } else {
                                                                    videoAdapter.removeAt(position)
                                                                    when (draftType) {
                                                                        DRAFT_FREE -> freeArr.removeAt(
                                                                            position
                                                                        )

                                                                        DRAFT_TEMPLATE -> templateArr.removeAt(
                                                                            position
                                                                        )

                                                                        else -> wordArr.removeAt(
                                                                            position
                                                                        )
                                                                    }
                                                                    //刷新草稿数量
                                                                    updateDraftNumber(
                                                                        freeArr.size,
                                                                        templateArr.size,
                                                                        wordArr.size
                                                                    )
                                                                }
                                                            } catch (e: Exception) {
                                                                e.printStackTrace()
                                                            }
                                                        }
                                                    }
                                            },
                                        )
                                    )
                                    .show()
                            }
                        }
                    }
                )
        commonDialog.show()
    }

    /**
     * 跳转到草稿编辑
     */
    private fun toEditDraft(position: Int) {
        LogUtils.ix("草稿", "DesignVideoFragment 开始检测权限")
        // Without the draft permission group the user gets a toast and nothing is loaded.
        if (!JRPermissionUtils.checkGroupGranted(JRPermissionUtils.getDraftGroupPermission())) {
            "缺少必要权限，请到设置页面开启".showToast()
            return
        }
        LogUtils.ix("草稿", "DesignVideoFragment 检测权限OK，准备获取草稿数据（getDraftDataByProjectId）")
        val data = videoAdapter.data[position] as LocalDraftData
        // The draft loads asynchronously by projectId; on success the timeline is rebuilt in
        // lifecycleScope, and a null timeline shows a toast and stops before any navigation.
        DraftManager.getInstance().getDraftDataByProjectId(
            data.projectId, object : DraftManager.DraftDataListener {
                override fun onDraftSuccess(draftData: DraftData?) {
                    lifecycleScope.launch {
                        DraftTimelineHelper.recoverTimelineFromDraft(draftData) { timeline ->
                            if (timeline == null) {
                                "数据错误".showToast()
                                LogUtils.ix("草稿", "草稿数据错误（getDraftDataByProjectId）")
                                return@recoverTimelineFromDraft
                            }
                            // Before opening the editor, the delete bar is hidden, any template
                            // model is cleared, and the draft directory is written onto the
                            // timeline.
                            sendEventMessage("action.draft.hide.delete")
                            TemplateUtil.setUseTemplateModel(null)
                            timeline.draftDir = draftData?.dirPath
                            // The editor is chosen by the fragment's draftType, not by the item's
                            // eType. Template drafts open JrCutSameEditorActivity with no bundle,
                            // word drafts open it with from_page 5, and free drafts get their
                            // cover config path and open DraftEditActivity with from_page 0. In
                            // every case the timeline is handed over through EditorEngine's
                            // currentTimeline.
                            when (draftType) {
                                DRAFT_TEMPLATE -> {     //模板草稿
                                    EditorEngine.getInstance().currentTimeline = timeline
                                    //跳转草稿通用模版JrCutSameEditorActivity
                                    RouterService.goToPage(
                                        mBaseContext,
                                        JrCutSameEditorActivity::class.java
                                    )
                                    LogUtils.ix("草稿", "跳转草稿通用模板JrCutSameEditorActivity")
                                }

                                DRAFT_WORD -> {     //文字视频
                                    EditorEngine.getInstance().currentTimeline = timeline
                                    //跳转草稿通用模版JrCutSameEditorActivity
                                    val bundle = Bundle()
                                    bundle.putInt("from_page", 5)
                                    RouterService.goToPage(
                                        mBaseContext,
                                        JrCutSameEditorActivity::class.java,
                                        bundle
                                    )
                                }

                                else -> {     //自由剪辑
                                    timeline.coverDataConfigPath =
                                        DraftManager.getCoverConfigPath(draftData?.dirPath)
                                    EditorEngine.getInstance().currentTimeline = timeline
                                    //跳转制图编辑
                                    val bundle = Bundle()
                                    bundle.putInt("from_page", 0)
                                    bundle.putBoolean("isCompletedDeleteDraft", false)
                                    RouterService.goToPage(
                                        mBaseContext,
                                        DraftEditActivity::class.java,
                                        bundle
                                    )
                                    LogUtils.ix("草稿", "跳转制图编辑类 DraftEditActivity")
                                }
                            }
                        }
                    }
                }

                // A failed draft load is only logged; the user sees nothing.
                override fun onDraftError() {
                    LogUtils.ix("草稿", "草稿数据获取失败（getDraftDataByProjectId）")
                }
            }
        )
    }

    /**
     * 取消或打开草稿选择
     */
    fun draftOpenSelect(isSelect: Boolean) {
        // Turning selection mode on or off always empties the selection, and every row is redrawn
        // because each row's select indicator depends on the mode.
        videoAdapter.draftSelectStatus = isSelect
        videoAdapter.draftSelectArr.clear()
        videoAdapter.notifyDataSetChanged()
    }

    /**
     * 接收EventBus
     */
    override fun onMessageEvent(messageEvent: EventData) {
        // The outer try catches any exception from a handler and prints it, so one bad event does
        // not escape the EventBus callback.
        try {
            when (messageEvent.action) {
                "action.draft.delete" -> {    //删除草稿
                    // Acts only in a drafts instance with at least one selected draft; the
                    // confirmation cannot be dismissed by a touch outside it.
                    if (status == STATUS_DRAFT && videoAdapter.draftSelectArr.size > 0) {
                        //是否删除草稿
                        XPopup.Builder(mBaseContext)
                            .isDestroyOnDismiss(true)
                            .dismissOnTouchOutside(false)
                            .navigationBarColor(ColorUtils.getColor(R.color.black_1010))
                            .asCustom(
                                CustomTipDialog(
                                    mBaseContext,
                                    "是否确认删除",
                                    content = "删除后将无法恢复",
                                    sureCallback = {
                                        lifecycleScope.launch {
                                            // Receives the live selection set, which is cleared
                                            // only after the delete callback fires. The callback
                                            // comes from the IO thread and is handed to the main one.
                                            JRDraftManager.getInstance()
                                                ?.deleteDraftArr(videoAdapter.draftSelectArr) {
                                                    lifecycleScope.launch {
                                                        videoAdapter.draftSelectStatus = false
                                                        videoAdapter.draftSelectArr.clear()
                                                        //隐藏删除视图并刷新列表
                                                        sendEventMessage(
                                                            "action.is.show.draft.delete",
                                                            false
                                                        )
                                                        // After a bulk delete, getDraft is called directly
                                                        // rather than through the refresh flag; the observer
                                                        // then rebuilds the arrays and counts.
                                                        homeDesignViewModel?.getDraft()
                                                    }
                                                }
                                        }
                                    },
                                )
                            ).show()
                    }
                }

                "action.refresh.draft.list" -> {    //刷新草稿列表
                    setRefreshDraft()
                }

                "action.app.login.success" -> {     //登录成功
                    // Login, logout and publish events each call refreshListData, so each instance
                    // reloads its own list; after logout a works instance falls into the empty
                    // branch of setRefreshWork.
                    refreshListData()
                }

                "action.app.login.out" -> {        //退出登录
                    Log.e("okhttp", "onMessageEvent: ACTION_APP_LOGIN_OUT")
                    refreshListData()
                }

                "action.video.publish.success" -> {       //视频发布成功
                    refreshListData()
                }

                "action.database.draft.add" -> {    //草稿添加
                    // Add, update and delete events on the draft database all lead to the same
                    // full draft reload.
                    setRefreshDraft()
                }

                "action.database.draft.update" -> { //草稿修改
                    setRefreshDraft()
                }

                "action.database.draft.delete" -> { //草稿删除
                    setRefreshDraft()
                }

                "action.home.work.share" -> {       //作品分享
                    // Only works instances show the share dialog; a message that is not a DataItem
                    // fails the cast, which is caught and printed.
                    if (status == STATUS_WORK) {
                        try {
                            val dataItem = messageEvent.message as DesignWorksData.DataItem
                            showShareDialog(dataItem)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 发布分享
     */
    private fun showShareDialog(item: DesignWorksData.DataItem) {
        // The dialog is built once and reused: it sits at the bottom, full width, with a
        // transparent window background. Each call replaces the root click listener so that it
        // captures the newest item.
        if (shareDialog == null) {
            shareDialog = Dialog(mBaseContext).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(R.layout.dialog_share)
                window?.setWindowAnimations(R.style.DialogFromBottom)
                window?.setBackgroundDrawable(ColorDrawable(0))
                val win = window
                val wlp = win!!.attributes
                wlp.gravity = Gravity.BOTTOM
                wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
                wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        val dialog = shareDialog!!
        // A tap anywhere on ll_root dismisses the dialog and opens the share page for the captured
        // item.
        val llRoot = dialog.findViewById<LinearLayout>(R.id.ll_root)
        llRoot.setOnClickListener {
            dialog.dismiss()
            // The stored "tokenInfo" JSON is parsed with Gson into SPData<TokenInfo?>. An empty
            // string parses to null, so the nickname, cut with limitStrData(20), is sent only when
            // stored token data exists; otherwise it is an empty string.
            val string = SPService.spInstance
                .getString("tokenInfo", "")
            val type = object : TypeToken<SPService.SPData<TokenInfo?>?>() {}.type
            val spData = Gson().fromJson<SPService.SPData<TokenInfo?>>(string, type)

            //用户名处理
            val userName = if (spData?.data is TokenInfo) {
                getUserInfo()?.nickname?.limitStrData(20) ?: ""
            } else {
                ""
            }
            //跳转到分享页面
            RouterService.goToPage(
                mBaseContext,
                "http://therouter.com/share",
                hashMapOf<String, Any?>(
                    Pair("thumb", item.thumb),
                    Pair("title", item.title),
                    Pair("nickname", userName),
                    Pair("videoId", item.id)
                )
            )
        }
        // The check keeps a second show call from running while the reused dialog is already on
        // screen.
        if (!dialog.isShowing) {
            dialog.show()
        }
    }
}
