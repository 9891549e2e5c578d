/*
 * Shows one tab of the music picker, chosen by the "type" argument. Index 0 lists favourites and
 * needs login. Index 1 is the import tab, which lists audio extracted from linked or local videos.
 * Any other index lists music of the "scriptTypeId" category. List tabs page through
 * AddMusicViewModel: loadData asks for the current page, initObserver replaces or appends rows,
 * and load-more raises the page. Favourite changes go through facoriteCb, which broadcasts an
 * event so the paired tab reloads. Choosing a track puts a MusicInfo in the activity result and
 * finishes the activity, and one shared AudioPlayer plays all previews.
 */
package com.cyvavo.modules.music

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.jr.libbase.entity.EventData
import com.jr.libbase.entity.ms.FileInfoData
import com.jr.libbase.extension.getAllFileInfo
import com.jr.libbase.extension.getMusicStyleCode
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.gone
import com.jr.libbase.extension.isLogin
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.extension.showCustomLoading
import com.jr.libbase.extension.showToast
import com.jr.libbase.extension.visible
import com.jr.libbase.network.api.MusicData
import com.jr.libbase.services.RouterService
import com.jr.libbase.utils.AssetPathUtil
import com.jr.libbase.utils.DownloadStatusListener
import com.jr.libbase.utils.downloadFileByJavaModule
import com.cyvavo.R
import com.cyvavo.adapter.MusicAdapter
import com.cyvavo.adapter.ms.LocalMusicAdapter
import com.cyvavo.basic.BaseFragment
import com.cyvavo.databinding.FragmentMusicBinding
import com.cyvavo.modules.design.viewModel.WordDetectionViewModel
import com.cyvavo.utils.AudioPlayer
import com.cyvavo.utils.MusicUtil
import com.cyvavo.widgets.CustomLoadMoreView
import com.veltatix.base.bean.MediaData
import com.veltatix.base.utils.FileUtils
import com.veltatix.base.utils.ThreadUtils
import com.veltatix.engine.util.PathUtils
import com.veltatix.myvideo.bean.MusicInfo
import java.io.File
import java.io.Serializable
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch


/**
 * Argument keys. newInstance and onCreate spell the same strings out directly, so all three must
 * stay in step.
 */
private const val ARG_PARAM1 = "type"
private const val ARG_PARAM2 = "scriptTypeId"

class MusicFragment : BaseFragment() {
    /**
     * Request code of the music cut page. Its result is passed straight back as this activity's
     * result in onActivityResult.
     */
    private val REQUEST_CODE = 100
    /**
     * Request code of the video picker. The first video it returns has its audio extracted.
     */
    private val LOCAL_VIDEO_REQUEST_CODE = 200
    private lateinit var viewModel: AddMusicViewModel
    private var wordDetectionViewModel: WordDetectionViewModel? = null
    /**
     * Set only on list tabs and stays null on the import tab, so the many ?. calls on it do
     * nothing there.
     */
    internal var musicAdapter: MusicAdapter? = null
    /**
     * Set only on the import tab and stays null on list tabs, so calls on it do nothing there.
     */
    internal var localMusicAdapter: LocalMusicAdapter? = null

    internal lateinit var binding: FragmentMusicBinding
    /**
     * Root view kept across view recreation. onCreateView returns the same instance, and
     * onDestroyView detaches it from its old parent so it can be attached again.
     */
    private var mView: View? = null
    /**
     * Index in localMusicAdapter of the item playing or paused through this fragment, or -1 when
     * there is none. stopMusic acts only when it is not -1.
     */
    private var playingPosition = -1
    internal var importMusicTabPosition = 0 //0:链接导入,1:本地音频
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created here rather than in onCreate, because onCreate already reads and writes it.
        // setUserVisibleHint can still run before this, hence its isInitialized check.
        viewModel = ViewModelProvider(this)[AddMusicViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing argument gives -1, which matches neither favourites (0) nor import (1), so
            // the fragment is treated as a category list.
            val index = it.getInt("type", -1)
            viewModel.setTabIndex(index)
            val category = it.getString("scriptTypeId", "")
            viewModel.setCategory(category)
            Log.d("MusicLog", "Fragment  ${viewModel.getTabIndex()} onCreate()")
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Binding and root are kept for the fragment's lifetime, so a second onCreateView after
        // onDestroyView reuses the same views and adapters.
        if (!this::binding.isInitialized) {
            binding = FragmentMusicBinding.inflate(
                layoutInflater
            )
        }
        if (mView == null) {
            mView = binding.root
        }
        // Every view creation starts the list again from the first page.
        viewModel.setPage(1)
        if (isFavTab()) {
            // When logged out, the favourites tab only shows the login prompt. onResume loads the
            // list once it detects a login.
            if (isLogin()) {
                binding.llGoLogin.visibility = View.GONE
                loadData()
            } else {
                binding.llGoLogin.visibility = View.VISIBLE
            }
        } else if (!isImportMusicTab()) {
            loadData()
        }


        return mView
    }

    override fun initView() {
        // Both branches depend on the tab index, so initView must run after onCreate has set it.
        if (!isImportMusicTab()) {
            binding.rvMusic.let {
                it.layoutManager = LinearLayoutManager(it.context)
                musicAdapter =
                    MusicAdapter(R.layout.item_music, AssetPathUtil.getMusicDownloadDir(requireContext()))
                val emptyView =
                    LayoutInflater.from(it.context).inflate(R.layout.layout_music_list_empty, binding.rvMusic, false)
                emptyView.findViewById<TextView>(R.id.tv_hint).text = "暂无音乐数据"
                musicAdapter!!.setEmptyView(emptyView)
                // Load-more raises the page before loadData, and initObserver then appends that
                // page's rows instead of replacing them.
                musicAdapter!!.loadMoreModule.isEnableLoadMore = true
                musicAdapter!!.loadMoreModule.loadMoreView = CustomLoadMoreView()
                it.adapter = musicAdapter
                musicAdapter?.loadMoreModule?.setOnLoadMoreListener {
                    viewModel.setPage(viewModel.getPage() + 1)
                    loadData()
                }
                // AudioPlayer.get() is shared, so only the visible list tab sets the play listener
                // here, and a tab becoming visible sets it again.
                if (userVisibleHint) {
                    AudioPlayer.get().setPlayListener(AddMusicActivity.MyListener(musicAdapter))
                }
                musicAdapter?.setOnClickListener(object : MusicAdapter.OnClickListener {
                    override fun onPlay(localMusicFile: File) {
                        AudioPlayer.get().startPlay(localMusicFile.absolutePath)
                    }

                    override fun onClip(localMusicFile: File, item: MusicData.MusicInfo) {
                        toClip(localMusicFile, item)
                    }

                    override fun onCollect(item: MusicData.MusicInfo, position: Int) {
                        val isLogin = isLogin()
                        if (!isLogin) {
                            context.goLoginPage()
                            return
                        } else {
                            // 收藏/取消收藏
                            if (item.isFavorite != null && item.isFavorite == true) {
                                // A null isFavorite counts as not favourite, so that tap goes to
                                // favoriteMusic. Both calls report back through facoriteCb with
                                // the tapped position.
                                viewModel.unFavoriteMusic(item.id, position, ::facoriteCb)
                            } else {
                                viewModel.favoriteMusic(item.id, position, ::facoriteCb)
                            }
                        }
                    }

                    override fun onDownload(item: MusicData.MusicInfo, position: Int, type: Int) {
                        downloadFile(item, position, type)
                    }

                    override fun onUse(localMusicFile: File, item: MusicData.MusicInfo) {
                        // 选用
                        if (localMusicFile.exists()) {
                            // Choosing has no effect until the track's file exists on disk.
                            val info = MusicInfo()
                            info.filePath = localMusicFile.absolutePath
                            // Duration is scaled by one million, so 30 becomes 30,000,000. The
                            // track is offered untrimmed, with trimOut equal to the whole
                            // duration.
                            info.duration = item.duration * 1000 * 1000L
                            info.setIsHttpMusic(false)
                            info.title = item.name ?: ""
                            info.trimIn = 0
                            info.trimOut = info.duration
                            val intent = Intent()
                            // The caller receives the MusicInfo under "bundle.data", plus the
                            // cover and title strings. finish then closes the whole picker
                            // activity.
                            intent.putExtra("bundle.data", info as Serializable)
                            intent.putExtra("cover", item.thumb)
                            intent.putExtra("title", item.name)
                            requireActivity().setResult(RESULT_OK, intent)
                            requireActivity().finish()
                        }
                    }
                })

                binding.btnLogin.setOnClickListener {
                    context?.goLoginPage()
                }
            }
        } else {
            // On this tab the view model serves only as the coroutine scope in downloadVideo.
            wordDetectionViewModel = ViewModelProvider(this)[WordDetectionViewModel::class.java]
            binding.includeImport.clImport.visible()
            binding.includeImport.rvVideo.let {
                it.layoutManager = LinearLayoutManager(mBaseContext)
                localMusicAdapter = LocalMusicAdapter(R.layout.item_local_music)
                localMusicAdapter?.setOnItemClickListener { adapter, view, position ->
                    val data = (adapter.data as List<FileInfoData>)[position]
                    // Tapping an idle item first resets every item to idle, so only one row shows
                    // as playing. Tapping a paused item starts its path again without that reset.
                    // Tapping the playing item pauses it.
                    if (data.state == 0 || data.state == 2) {
                        if (data.state == 0) {
                            (adapter.data as List<FileInfoData>).forEach { fileInfo ->
                                fileInfo.state = 0
                            }
                        }
                        playingPosition = position
                        data.state = 1
                        AudioPlayer.get().startPlay(data.path)
                    } else if (data.state == 1) {
                        playingPosition = -1
                        data.state = 2
                        AudioPlayer.get().onPause()
                    }
                    // The whole list is redrawn because the reset can change several rows.
                    localMusicAdapter?.notifyDataSetChanged()
                }
                localMusicAdapter?.addChildClickViewIds(R.id.tv_use)
                // The use button stops and releases playback before returning the track, since the
                // activity finishes right after.
                localMusicAdapter?.setOnItemChildClickListener { adapter, view, position ->
                    try {
                        stopMusic(true)
                        val data = adapter.data[position] as FileInfoData
                        val info = MusicInfo()
                        info.filePath = data.path
                        // Duration is scaled by 1000 here, so 45 becomes 45,000, while the
                        // list-tab path scales by one million. Exceptions while building the
                        // result are only printed, and the activity stays open.
                        info.duration = data.duration.toInt() * 1000L
                        info.setIsHttpMusic(false)
                        // 设置音频标题
                        info.title = data.name ?: ""
                        info.trimIn = 0
                        info.trimOut = info.duration
                        val intent = Intent()
                        intent.putExtra("bundle.data", info as Serializable)
                        requireActivity().setResult(RESULT_OK, intent)
                        requireActivity().finish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                it.adapter = localMusicAdapter
            }
            // Opening on the link tab also loads its list of extracted files.
            changeImportMusicTab(0)
        }
    }

    // 0 = 未播放 1 = 正在播放 2 = 播放暂停
    fun stopMusic(isStop: Boolean) {
        // With isStop true, the player is released and item states are left untouched. With false,
        // the playing item is marked paused and playback pauses. Both clear playingPosition.
        if (playingPosition != -1) {
            if (isStop) {
                AudioPlayer.get().stopAndRelease()
            } else {
                localMusicAdapter?.let {
                    val data = (it.data as List<FileInfoData?>)[playingPosition]
                    data?.apply {
                        if (data.state == 1) {
                            data.state = 2
                            localMusicAdapter?.notifyItemChanged(playingPosition)
                        }
                    }
                }
                AudioPlayer.get().onPause()
            }
            playingPosition = -1
        }
    }

    private fun isFavTab(): Boolean {
        return viewModel.getTabIndex() == 0
    }

    private fun isImportMusicTab(): Boolean {
        return viewModel.getTabIndex() == 1
    }


    override fun onMessageEvent(messageEvent: EventData) {
        super.onMessageEvent(messageEvent)
        when (messageEvent.action) {
            "action.refresh.music.by.style" -> {
                val tagerIndex = messageEvent.message as Int
                // Style refresh reloads only the tab whose index equals the message, starting from
                // page 1.
                if (viewModel.getTabIndex() == tagerIndex) {
                    Log.d(
                        "MusicLog",
                        "刷新音乐风格：${viewModel.getTabIndex()}-->$tagerIndex-->${getMusicStyleCode()}"
                    )
                    viewModel.setPage(1)
                    loadData()
                }
            }
            // 刷新收藏音乐列表
            "action.refresh.music.favorite.list" -> {
                val tagerIndex = messageEvent.message as Int
                Log.d("MusicLog", "${tagerIndex}刷新收藏列表${viewModel.getTabIndex()}")
                // Favourite changes pair tabs two apart: a change sent from tab 0 reloads tab 2,
                // and one from tab 2 reloads tab 0. The sending tab is never reloaded here.
                if (tagerIndex == (viewModel.getTabIndex() - 2) || tagerIndex == (viewModel.getTabIndex() + 2)
                ) {
                    viewModel.setPage(1)
                    loadData()
                }

            }
            // 停止播放音乐
            "action.music.play.pause" -> {
                // Only list tabs react, because the import tab has no musicAdapter.
                musicAdapter?.let {
                    it.stopPlay(true)
                }
            }
        }

    }

    // isFav 收藏/取消收藏
    internal fun facoriteCb(position: Int, isFav: Boolean) {
        // Broadcasts first so the paired tab reloads. This tab then either reloads favourites from
        // page 1 or updates the tapped row in place.
        sendEventMessage("action.refresh.music.favorite.list", viewModel.getTabIndex())
        var data: MusicData.MusicInfo? = null
        if (isFavTab()) {
            viewModel.setPage(1)
            viewModel.getFavList()
        } else if (!isImportMusicTab()) {
            // If the row is not a MusicInfo, the as? cast gives null and the list is left
            // unchanged.
            data = musicAdapter?.data?.get(position) as? MusicData.MusicInfo
            if (data != null) {
                data.isFavorite = isFav
                musicAdapter?.notifyItemChanged(position)
            }
        }
    }

    /**
     * Does nothing on the import tab, whose list comes from local files through setMusicData.
     */
    private fun loadData() {
        if (isFavTab()) {
            viewModel.getFavList()
        } else if (!isImportMusicTab()) {
            viewModel.getMusicListByCategory()
        }
    }

    /**
     * Opens the cut page with the track untrimmed. Its result comes back through onActivityResult
     * under REQUEST_CODE.
     */
    internal fun toClip(localMusicFile: File, item: MusicData.MusicInfo) {
        Log.d("MusicLog", "去剪辑：${localMusicFile.absolutePath}")
        val info = MusicInfo()
        info.filePath = localMusicFile.absolutePath
        info.duration = item.duration * 1000 * 1000L
        info.setIsHttpMusic(false)
        info.title = item.name
        RouterService.goToPage(mBaseContext, "http://therouter.com/cutMusic", HashMap<String, Any>().apply {
            put("mMusicInfo", info)
        }, null, REQUEST_CODE)
    }

    /**
     * 下载歌曲
     */
    private fun downloadFile(item: MusicData.MusicInfo, position: Int, type: Int) {
        Log.d("MusicLog", "音乐Url：${item.url}")
        // Without a URL no download starts and the row keeps its state.
        if (item.url.isNullOrEmpty()) {
            return
        }
        // This is the same directory passed to MusicAdapter in initView, so the adapter and the
        // download refer to one location.
        val dir = File(AssetPathUtil.getMusicDownloadDir(requireContext()))
        if (!dir.exists()) {
            dir.mkdir()
        }
        val fileName = MusicUtil.getMusicFileName(item.url ?: "", item.id)
        Log.d("MusicLog", "音乐名称：$fileName")
        val file = File(dir, fileName)
        Log.d("MusicLog", "音乐下载路径：${file.absoluteFile}")
        GlobalScope.launch(Dispatchers.Main) {
            // Type 1 drives the first set of flags (isDownloading, progress) and, on success,
            // marks the item usable with its file. Any other type drives only the second set,
            // leaving isUse and localMusicFile as they were.
            if (type == 1) {
                item.isUse = false
                item.isDownloading = true
            } else {
                item.isDownloading2 = true
            }
            musicAdapter?.notifyItemChanged(position)
        }
        downloadFileByJavaModule(item.url ?: "", file, object : DownloadStatusListener() {
            // The model is updated in the callback itself, and the row redraw is posted to the
            // main thread.
            override fun onProgress(progress: Int) {
                if (type == 1) {
                    item.progress = progress
                } else {
                    item.progress2 = progress
                }
                GlobalScope.launch(Dispatchers.Main) {
                    musicAdapter?.notifyItemChanged(position)
                }
            }

            override fun onDone() {
                if (type == 1) {
                    item.isUse = true
                    item.isDownloading = false
                    item.localMusicFile = file
                } else {
                    item.isDownloading2 = false
                }
                GlobalScope.launch(Dispatchers.Main) {
                    musicAdapter?.notifyItemChanged(position)
                }
            }

            override fun onError() {
                Log.d("MusicLog", "download error: ${item.url}")
                if (type == 1) {
                    item.isDownloading = false
                } else {
                    item.isDownloading2 = false
                }
                GlobalScope.launch(Dispatchers.Main) {
                    musicAdapter?.downloadCompleted(item.url ?: "")
                    musicAdapter?.notifyItemChanged(position)
                    "下载失败".showToast()
                }
            }

        })
    }

    internal fun searchLayoutIsShowing(): Boolean {
        // Only an AddMusicActivity host has a search layout; any other host reports false.
        if (activity is AddMusicActivity) {
            val addMusicActivity = activity as AddMusicActivity
            return addMusicActivity.searchLayoutIsShowing()
        }
        return false
    }


    override fun onResume() {
        super.onResume()
        Log.d("MusicLog", "Fragment ${viewModel.getTabIndex()} onResume()")
        if (isFavTab()) {
            if (isLogin()) {
                // If the prompt is still visible, the user has logged in since it was shown. The
                // prompt is hidden and favourites load once from page 1.
                if (binding.llGoLogin.visibility == View.VISIBLE) {
                    binding.llGoLogin.visibility = View.GONE
                    viewModel.setPage(1)
                    loadData()
                }
            } else {
                binding.llGoLogin.visibility = View.VISIBLE
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // While the host's search layout is showing, previews keep playing through the pause.
        if (searchLayoutIsShowing()) {
            return
        }
        Log.d("MusicLog", "Fragment ${viewModel.getTabIndex()} onPause()")
        musicAdapter?.let {
            it.stopPlay(true)
        }
    }

    override fun initObserver() {
        super.initObserver()
        // A null value marks a failed page. Otherwise page 1 replaces the list and later pages
        // append. Reaching totalPages ends load-more, so page 3 of 3 ends it while page 2 of 3
        // leaves it open.
        viewModel.getMusicList().observe(this) {
            if (it == null) musicAdapter?.loadMoreModule?.loadMoreFail()
            if (it != null) {
                Log.d("MusicLog", "Fragment ${viewModel.getTabIndex()} 刷新列表数据")
                if (it.page == 1) {
                    if (it.data.isNullOrEmpty()) {
                        musicAdapter?.setList(it.data)
                    } else {
                        musicAdapter?.setList(it.data)
                    }
                } else {
                    musicAdapter?.addData(it.data)
                }
                if (it.page >= it.totalPages) {
                    musicAdapter?.loadMoreModule?.loadMoreEnd(false)
                } else {
                    musicAdapter?.loadMoreModule?.loadMoreComplete()
                }
            }
        }
    }

    override fun initListener() {
        // These clicks all belong to the import layout, which is made visible only on the import
        // tab.
        setOnClickListener(
            binding.includeImport.llLink, binding.includeImport.llLocal,
            binding.includeImport.tvPickVideo, binding.includeImport.ivDelete,
            binding.includeImport.ivDownload
        ) {
            when (it) {
                binding.includeImport.llLink -> {
                    // Re-selecting the current tab is ignored, so playback is not stopped and the
                    // list is not reloaded.
                    if (importMusicTabPosition == 0) {
                        return@setOnClickListener
                    }
                    changeImportMusicTab(0)
                }

                binding.includeImport.llLocal -> {
                    if (importMusicTabPosition == 1) {
                        return@setOnClickListener
                    }
                    changeImportMusicTab(1)
                }

                binding.includeImport.tvPickVideo -> {
                    // Pauses rather than releases, so the playing row stays marked paused while
                    // the picker is open.
                    stopMusic(false)
                    // Opens the media picker for a single item. Its result returns under
                    // LOCAL_VIDEO_REQUEST_CODE.
                    RouterService.goToPage(mBaseContext, "http://therouter.com/jRMaterial", HashMap<String, Any>().apply {
                        put("from_page", 8)
                        put("selected.type", 6)
                        put("selectedMaxNum", 1)
                    }, null, LOCAL_VIDEO_REQUEST_CODE)
                }

                binding.includeImport.ivDelete -> {
                    // Clearing the text also hides this icon through the text watcher below.
                    binding.includeImport.etLink.setText("")
                }

                binding.includeImport.ivDownload -> {
                    stopMusic(false)
                    // An empty link only shows a toast in downloadVideo.
                    downloadVideo(binding.includeImport.etLink.text.toString())
                }
            }
        }
        if (isImportMusicTab()) {
            // The delete icon is shown only while the link field has text.
            binding.includeImport.etLink.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    if (s.toString().isEmpty()) {
                        binding.includeImport.ivDelete.gone()
                    } else {
                        binding.includeImport.ivDelete.visible()
                    }
                }

            })
        }
    }

    private fun changeImportMusicTab(tabPosition: Int) {
        // Playback is stopped and released before the list reloads. The tip views below read the
        // new list size, so setMusicData must run before them.
        stopMusic(true)
        setMusicData(tabPosition == 0)
        binding.includeImport.ivLink.setImageResource(
            if (tabPosition == 0) R.mipmap.pick_link_select else R.mipmap.pick_link_unselect
        )
        binding.includeImport.ivLocal.setImageResource(
            if (tabPosition == 1) R.mipmap.pick_local_select else R.mipmap.pick_local_unselect
        )
        binding.includeImport.tvLink.alpha = if (tabPosition == 0) 1f else 0.5f
        binding.includeImport.tvLocal.alpha = if (tabPosition == 1) 1f else 0.5f
        binding.includeImport.llSearch.apply {
            if (tabPosition == 0) {
                visible()
            } else {
                gone()
            }
        }
        binding.includeImport.rlLinkTip.apply {
            if (tabPosition == 0) {
                // The link tips show only while the link tab has no extracted files.
                if ((localMusicAdapter?.data?.size ?: 0) == 0) {
                    visible()
                } else {
                    gone()
                }
            } else {
                gone()
            }
        }
        binding.includeImport.tvBottomTip.apply {
            if (tabPosition == 0) {
                if ((localMusicAdapter?.data?.size ?: 0) == 0) {
                    visible()
                } else {
                    gone()
                }
            } else {
                gone()
            }
        }
        binding.includeImport.tvPickVideo.apply {
            if (tabPosition == 0) {
                gone()
            } else {
                visible()
            }
        }
        // Saved last; initListener compares clicks against it to skip re-selecting the same tab.
        importMusicTabPosition = tabPosition
    }



    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("MusicLog", "Fragment ${viewModel.getTabIndex()} onDestroyView()")
        // Detaches the kept root so the next onCreateView can hand it to a new container.
        mView?.let {
            (it.parent as? ViewGroup)?.removeView(mView)
        }
        musicAdapter?.let {
            it.stopPlay(false)
        }
    }


    /**
     * Hidden tabs stop their previews. The visible tab takes over the shared player's listener and
     * reloads from page 1.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.d("MusicLog", "Fragment ? 当前状态：$isVisibleToUser")
        if (!isVisibleToUser) {
            musicAdapter?.let {
                it.stopPlay(true)
            }
        } else {
            musicAdapter?.let {
                AudioPlayer.get().setPlayListener(AddMusicActivity.MyListener(it))
            }
            // The hint can arrive before onAttach creates the view model, so the reload is skipped
            // in that case.
            if (this::viewModel.isInitialized) {
                Log.d("MusicLog", "刷新可见的Fragment ${viewModel.getTabIndex()}")
                viewModel.setPage(1)
                loadData()
            }
        }
    }


    companion object {
        @JvmStatic
        fun newInstance(param1: Int, param2: String) =
            MusicFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", param1)
                    putString("scriptTypeId", param2)
                }
            }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The cut page's result is forwarded unchanged as the picker's own result.
        if (requestCode == REQUEST_CODE && data != null) {
            requireActivity().setResult(RESULT_OK, data)
            requireActivity().finish()
        }else if (requestCode == LOCAL_VIDEO_REQUEST_CODE && data != null) {
            val result: List<MediaData>? = data.getParcelableArrayListExtra(
                "bundle.data"
            )
            // Only the first chosen video is used. Its duration is scaled by 1000, and isDownload
            // false names the output with the local-extraction prefix.
            if (!result.isNullOrEmpty()) {
                // 从选中的视频中提取音乐
                val path = result[0].getPath()
                val duration = result[0].getDuration()
                pickMusic(path, duration * 1000, false)

            }
        }

    }
    internal fun setMusicData(isDouYin: Boolean) {
        // Passes the same prefix that pickMusicAudio gives its files, selected by tab, and
        // reverses the returned order before display.
        val path: String = PathUtils.getFolderDirPath(PathUtils.AUDIO_CONVERT)
        val allFileInfo: ArrayList<FileInfoData> =
            path.getAllFileInfo(if (isDouYin) "抖音" else "提取音乐")
        val list = allFileInfo
        list.reverse()
        localMusicAdapter?.setList(list)
    }

    /**
     * 提取音乐
     */
    internal fun pickMusic(videoPath: String, duration: Long, isDownload: Boolean) {
        // An empty path is ignored and no loading is shown.
        if (videoPath.isNotEmpty()) {
            lifecycleScope.launch {

                // The loading appears on the main thread, then conversion runs on IO.
                // pickMusicAudio hides the loading on both outcomes.
                showCustomLoading(mBaseContext, "音乐提取中")
                CoroutineScope(Dispatchers.IO).launch {
                    pickMusicAudio(videoPath, duration, isDownload)
                }
            }

        }
    }

    // 等待文件生成
    internal fun delay(path: String) {
        // Checks once a second until the file exists, blocking the calling thread; pickMusicAudio
        // calls it from an IO coroutine.
        if (FileUtils.isFileExists(path)) return
        Thread.sleep(1000)
        delay(path)
    }

    /**
     * 下载视频
     */
    private fun downloadVideo(linkUrl: String) {
        if (linkUrl.isNotEmpty()) {
            // After 150 ms on the UI thread the loading appears, then parsing runs in the import
            // view model's scope. Nothing is launched when that view model is null, as on list
            // tabs.
            ThreadUtils.runOnUiThreadDelayed({
                showCustomLoading(mBaseContext, "解析中...")
                wordDetectionViewModel?.viewModelScope?.launch {
                    loadVideoContent(linkUrl)
                }
            }, 150)

        } else {
            "链接不能为空".showToast()
        }
    }


    internal fun downVideo(videoUrl: String) {
        lifecycleScope.launch {
            // The video the link resolved to is downloaded; its music is then picked from the file.
            downloadVideoFile(videoUrl)
        }
    }
}
