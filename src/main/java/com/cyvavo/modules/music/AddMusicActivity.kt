/*
 * Lets the user browse music through category tabs and a style filter, search by keyword, download
 * tracks, and hand a chosen track back to the caller as an activity result. Startup asks the view
 * model for categories and styles, and the observers build a pager of MusicFragment pages and a
 * horizontal style list from what comes back. Typing in the search bar swaps those views for a
 * paged search result list fed by the view model. A downloaded track either opens the clip page or
 * plays, and the final result comes from onUse or is forwarded from the clip page.
 * searchLayoutFlag records which layout is visible and gates playback and download callbacks.
 */
package com.cyvavo.modules.music

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.hjq.toast.Toaster
import com.jr.libbase.entity.TypeValueData
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.isLogin
import com.jr.libbase.extension.logD
import com.jr.libbase.extension.logE
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.extension.setMusicStyleCode
import com.jr.libbase.network.api.MusicCategoryInfo
import com.jr.libbase.network.api.MusicData
import com.jr.libbase.services.RouterService
import com.jr.libbase.utils.AssetPathUtil
import com.jr.libbase.utils.DownloadStatusListener
import com.jr.libbase.utils.downloadFileByJavaModule
import com.cyvavo.R
import com.cyvavo.adapter.MusicAdapter
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityAddMusicBinding
import com.cyvavo.utils.AudioPlayer
import com.cyvavo.utils.MusicUtil
import com.cyvavo.widgets.CustomLoadMoreView
import com.veltatix.base.utils.Utils
import java.io.File
import java.io.Serializable
import java.lang.ref.WeakReference

class AddMusicActivity : BaseActivity() {

    /**
     * Requests sent to the clip page use this code, and a result for it that carries data is
     * passed straight back to this activity's caller.
     */
    private val REQUEST_CODE = 100
    /**
     * Results under this code are forwarded to the import music fragment rather than handled here.
     */
    private val LOCAL_VIDEO_REQUEST_CODE = 200
    /**
     * Index of the most recently clicked style item, or -1 before any click; the click handler
     * uses it to deselect the previous choice.
     */
    private var lastPosition = -1
    internal var musicAdapter: MusicAdapter?=null
    /**
     * True while the search result list is visible; only switchLayout writes it, and pause, back
     * and download callbacks read it.
     */
    private var searchLayoutFlag: Boolean = false

    private lateinit var binding: ActivityAddMusicBinding
    private lateinit var viewModel: AddMusicViewModel

    /**
     * fragments and titles are parallel lists that share an index per tab; initMusicTypeLayout
     * appends to both and the pager adapter reads them by position.
     */
    val fragments: MutableList<Fragment> = ArrayList()
    val titles: MutableList<String> = ArrayList()

    /**
     * Binding and view model are assigned before super.onCreate because the overrides below all
     * read them, so they must already exist if the base class runs any of those overrides during
     * that call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityAddMusicBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(AddMusicViewModel::class.java)
        super.onCreate(savedInstanceState)
        // Clears the stored style code so no style filter applies, which matches lastPosition
        // starting at -1 with nothing selected.
        setMusicStyleCode("")
        viewModel.getMusicCategoryList()
        viewModel.getMusicStyleList()
    }

    override fun getToolbar(): Toolbar {
        return binding.includeBar.toolbar
    }

    override fun initView() {
        super.initView()
        setImmersionBar(R.color.black_2)
        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_jr_white_back)
        binding.includeBar.mTextTitle.setTextColor(ContextCompat.getColor(this, R.color.white))
        binding.includeBar.mTextTitle.text = resources.getString(R.string.title_add_music)
        initSearchResult()
    }

    override fun onPause() {
        super.onPause()
        // Only playback in the search list is stopped here; tab pages run their own players
        // through their fragments.
        if (searchLayoutFlag) {
            Log.d("AddMusic", "Activity ${viewModel.tabIndex} onPause()")
            musicAdapter?.stopPlay(true)
        }
    }

    private fun initSearchResult() {

        binding.rvSearchResult.layoutManager = LinearLayoutManager(binding.rvSearchResult.context)
        val downloadDir = AssetPathUtil.getMusicDownloadDir(binding.rvSearchResult.context)
        musicAdapter = MusicAdapter(R.layout.item_music, downloadDir).apply {
            val emptyView = LayoutInflater.from(binding.rvSearchResult.context).inflate(R.layout.layout_music_list_empty, binding.rvSearchResult, false)
            emptyView.findViewById<TextView>(R.id.tv_hint).text = "没有搜索到相关音乐"
            setEmptyView(emptyView)
            loadMoreModule.isEnableLoadMore = true
            loadMoreModule.loadMoreView = CustomLoadMoreView()
        }
        binding.rvSearchResult.adapter = musicAdapter
        // Loading more keeps the current keyword and asks for the next page; the searchResultList
        // observer then appends that page instead of replacing the list.
        musicAdapter!!.loadMoreModule.setOnLoadMoreListener {
            viewModel.page += 1
            viewModel.musicSearch()
        }
        // The listener holds the adapter only weakly, so the player object returned by
        // AudioPlayer.get() does not keep this adapter reachable.
        AudioPlayer.get().setPlayListener(MyListener(musicAdapter))
        musicAdapter!!.setOnClickListener(object : MusicAdapter.OnClickListener {
            override fun onPlay(localMusicFile: File) {
                AudioPlayer.get().startPlay(localMusicFile.absolutePath)
            }

            override fun onClip(localMusicFile: File, item: MusicData.MusicInfo) {
                toClip(localMusicFile, item)
            }

            override fun onCollect(item: MusicData.MusicInfo, position: Int) {
                if (isLogin()) {
                    if (Utils.isFastClick()) return
                    // A null favourite flag is treated as not favourite, so the item gets
                    // favourited; both branches report back through facoriteCb with the same
                    // position.
                    if (item.isFavorite == null || item.isFavorite == false) {
                        viewModel.favoriteMusic(item.id, position, this@AddMusicActivity::facoriteCb)
                    } else {
                        viewModel.unFavoriteMusic(item.id, position, this@AddMusicActivity::facoriteCb)
                    }
                } else {
                    goLoginPage()
                }
            }

            override fun onDownload(
                item: MusicData.MusicInfo,
                position: Int,
                cbType: Int
            ) {
                downloadFile(item, position, cbType)
            }

            override fun onUse(
                localMusicFile: File,
                item: MusicData.MusicInfo
            ) {
                // If the file is missing nothing happens and the activity stays open.
                if (localMusicFile.exists()) {
                    val musicInfo = com.veltatix.myvideo.bean.MusicInfo()
                    musicInfo.filePath = localMusicFile.absolutePath
                    // Seconds are scaled by a million, e.g. a duration of 30 becomes 30,000,000;
                    // trimOut is set to that value so the whole track is used.
                    musicInfo.duration = item.duration * 1000 * 1000L
                    musicInfo.setIsHttpMusic(false)
                    musicInfo.title = item.name ?: ""
                    musicInfo.trimIn = 0
                    musicInfo.trimOut = musicInfo.duration
                    val intent = Intent()
                    intent.putExtra("bundle.data", musicInfo as Serializable)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        })
    }

    /**
     * Posts a refresh event carrying the current tab index so favourite lists can reload, then
     * writes the new flag into the search list item at that position and redraws only that row.
     */
    internal fun facoriteCb(position: Int, isFav: Boolean) {
        sendEventMessage("action.refresh.music.favorite.list", viewModel.tabIndex)
        val item = musicAdapter?.data?.get(position) as? MusicData.MusicInfo
        item?.let {
            it.isFavorite = isFav
            musicAdapter?.notifyItemChanged(position)
        }
    }

    /**
     * Builds the track description without trim points and opens the clip page with REQUEST_CODE;
     * onActivityResult returns that page's result to the caller.
     */
    internal fun toClip(localMusicFile: File, item: MusicData.MusicInfo) {
        Log.d("AddMusic", "去剪辑：${localMusicFile.absolutePath}")
        val musicInfo = com.veltatix.myvideo.bean.MusicInfo()
        musicInfo.filePath = localMusicFile.absolutePath
        musicInfo.duration = item.duration * 1000 * 1000L
        musicInfo.setIsHttpMusic(false)
        musicInfo.title = item.name
        val dataObj = HashMap<String, Any?>()
        dataObj["mMusicInfo"] = musicInfo
        RouterService.goToPage(this, "http://therouter.com/cutMusic", dataObj, requestCode = REQUEST_CODE)
    }

    private fun downloadFile(item: MusicData.MusicInfo, position: Int, cbType: Int) {
        Log.d("AddMusic", "音乐Url：${item.url}")
        // With no URL there is nothing to fetch, so the method returns before touching the
        // adapter.
        if (item.url.isNullOrEmpty()) return
        val downloadDir = AssetPathUtil.getMusicDownloadDir(this)
        val rootFile = File(downloadDir)
        // mkdir creates only the last directory level, so the parent of the download directory has
        // to exist already.
        if (!rootFile.exists()) {
            rootFile.mkdir()
        }
        // The local name comes from the URL and the id, so the same track maps to the same file,
        // which is checked on later taps.
        val musicFileName = MusicUtil.getMusicFileName(item.url ?: "", item.id ?: "")
        Log.d("AddMusic", "音乐名称：$musicFileName")
        val localMusicFile = File(rootFile, musicFileName)
        Log.d("AddMusic", "音乐下载路径：${localMusicFile.absoluteFile}")
        downloadFileByJavaModule(item.url ?: "", localMusicFile, object : DownloadStatusListener() {
            override fun onProgress(progress: Int) {
                logD("onProgress: $progress")
            }
            override fun onDone() {
                // 1: open the clip page, 2: play the downloaded file
                when (cbType) {
                    // Both actions run only if the search list is still on screen, so a download
                    // that finishes after the user has left search does not open a page or start
                    // playback; any other cbType only marks the download as finished.
                    1 -> {
                        if (searchLayoutIsShowing()) {
                            toClip(localMusicFile, item)
                        }
                    }
                    2 -> {
                        if (searchLayoutIsShowing()) {
                            musicAdapter?.playMusic(localMusicFile, position)
                        }
                    }
                }
                // Success and failure both report the URL to the adapter and redraw the row, so
                // the row leaves its downloading state either way.
                musicAdapter?.downloadCompleted(item.url ?: "")
                musicAdapter?.notifyItemChanged(position)
            }

            override fun onError() {
                logE("onError: ")
                Toaster.show("下载失败")
                musicAdapter?.downloadCompleted(item.url ?: "")
                musicAdapter?.notifyItemChanged(position)
            }
        })
    }

    override fun initListener() {
        super.initListener()
        binding.searchBar.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Every edit to non-empty text starts a new search from page 1 with the untrimmed
            // text, while clearing the field goes back to the tab layout.
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    switchLayout(false)
                } else {
                    switchLayout(true)
                    toSearch(s.toString())
                }
            }
        })

        // Returning true for the search action consumes it; the keyword is trimmed here, unlike in
        // the text watcher.
        binding.searchBar.editText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                toSearch(v.text.toString().trim())
                true
            } else {
                false
            }
        }

        binding.tvSearch.setOnClickListener {
            toSearch(binding.searchBar.editText.text.toString().trim())
        }
    }

    /**
     * Showing results posts a pause event for the tab pages, and hiding them calls the adapter's
     * onDestory. The style row comes back only when the selected tab is not the import tab,
     * matching the tab listener.
     */
    private fun switchLayout(showSearchResult: Boolean) {
        searchLayoutFlag = showSearchResult
        if (showSearchResult) {
            sendEventMessage("action.music.play.pause", "暂停")
            binding.rvSearchResult.visibility = View.VISIBLE
            binding.tabLayout.visibility = View.GONE
            binding.rvMusicStyle.visibility = View.GONE
            binding.viewPager.visibility = View.GONE
        } else {
            musicAdapter?.onDestory()
            binding.rvSearchResult.visibility = View.GONE
            binding.tabLayout.visibility = View.VISIBLE
            if (!isImportMusicTab()) {
                binding.rvMusicStyle.visibility = View.VISIBLE
            }
            binding.viewPager.visibility = View.VISIBLE
        }
    }

    override fun initObserver() {
        super.initObserver()

        // A non-null category list builds the tabs; the list is appended to fragments and titles,
        // not cleared first.
        viewModel.categoryList.observe(this) {
            if (it != null) {
                initMusicTypeLayout(it)
            }
        }

        viewModel.styleList.observe(this) {
            // An empty or null style list hides the style row entirely.
            if (it.isNullOrEmpty()) {
                binding.rvMusicStyle.visibility = View.GONE
            } else {
                binding.rvMusicStyle.visibility = View.VISIBLE
                initMusicStyleLayout(it.toMutableList())
            }
        }

        viewModel.searchResultList.observe(this) {
            // A null value signals a failed request and marks load-more as failed; a non-null
            // value is paged data.
            if (it == null) musicAdapter?.loadMoreModule?.loadMoreFail()
            if (it != null) {
                Log.d("AddMusic", "搜索结果页刷新列表数据")
                // Page 1 replaces the list and any later page is appended. For example, page 3
                // with totalPages 3 ends load-more, while page 2 of 3 leaves it open for another
                // request.
                if (it.page == 1) {
                    musicAdapter?.setList(it.data)
                } else {
                    musicAdapter?.addData(it.data)
                }

                if (it.page >= it.totalPages) {
                    musicAdapter?.loadMoreModule?.loadMoreEnd()
                } else {
                    musicAdapter?.loadMoreModule?.loadMoreComplete()
                }

                // A fresh first page means the rows have changed, so any track playing from the
                // old list is stopped.
                if (it.page == 1) {
                    musicAdapter?.stopPlay(false)
                }
            }
        }
    }

    private fun toSearch(keyword: String) {
        // An empty keyword is ignored, and any other keyword resets paging to the first page
        // before the request.
        if (keyword.isNotEmpty()) {
            viewModel.searchKeyword = keyword
            viewModel.page = 1
            viewModel.musicSearch()
        }
    }

    /**
     * The import tab is always the pager position returned by getImportMusicTab, which is 1.
     */
    private fun isImportMusicTab() = (binding.tabLayout.selectedTabPosition == getImportMusicTab())

    /**
     * Tabs are built in a fixed order: favourites at 0, import music at 1, then one per category
     * with its value. The index passed to each fragment equals its pager position, so three
     * categories give five tabs with indexes 0 to 4.
     */
    private fun initMusicTypeLayout(categoryList: List<MusicCategoryInfo>) {
        var index = 0
        titles.add("收藏")
        fragments.add(MusicFragment.newInstance(index++, ""))
        titles.add("导入音乐")
        fragments.add(MusicFragment.newInstance(index++, ""))
        categoryList.forEach {
            titles.add(it.text)
            fragments.add(MusicFragment.newInstance(index++, it.value))
        }

        binding.viewPager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }

            override fun getPageTitle(position: Int): CharSequence {
                return titles[position]
            }
        }
        // Keeps one page on each side of the current one alive.
        binding.viewPager.offscreenPageLimit = 1
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // When categories exist, the first category tab (position 2) opens instead of favourites.
        if (categoryList.isNotEmpty()) {
            binding.tabLayout.getTabAt(2)?.select()
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (isImportMusicTab()) {
                    binding.rvMusicStyle.visibility = View.GONE
                } else {
                    binding.rvMusicStyle.visibility = View.VISIBLE
                }
            }

            // Leaving the import tab stops that fragment's playback, since its page may stay alive
            // offscreen.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val unSelectedTabIndex = tab?.position ?: 0
                if (unSelectedTabIndex == getImportMusicTab()) {
                    val fragment = fragments[getImportMusicTab()] as MusicFragment
                    fragment.stopMusic(false)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    private fun getImportMusicTab(): Int{
        return 1
    };

    /**
     * Fills the horizontal style row. A selected item is drawn with the bordered background and
     * every other item with the plain one.
     */
    private fun initMusicStyleLayout(dataList: MutableList<TypeValueData>) {
        val linearLayoutManager = LinearLayoutManager(binding.rvMusicStyle.context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rvMusicStyle.layoutManager = linearLayoutManager
        val adapter = object : BaseQuickAdapter<TypeValueData, BaseViewHolder>(R.layout.item_music_style) {
            override fun convert(holder: BaseViewHolder, item: TypeValueData) {
                holder.getView<TextView>(R.id.tv_music_style).text = item.text.toString()
                val relativeLayout = holder.getView<RelativeLayout>(R.id.rl_item)
                if (item.isSelect) {
                    relativeLayout.background = getDrawable(R.drawable.shape_stroke_00d1d3_solid_black_3_radius8)
                } else {
                    relativeLayout.background = getDrawable(R.drawable.shape_black_3_radius8)
                }

            }
        }

        // A click on the same item toggles it and sets or clears the stored style code. A click on
        // a different item selects it and deselects the previous one. For example, tapping 0 then
        // 0 selects and clears style 0, and tapping 2 next selects 2 and redraws row 0. Each click
        // then posts a refresh event with the current tab index.
        adapter.setOnItemClickListener { adapter, view, position ->
            val currentTypeValue = dataList.get(position)
            if (lastPosition == position) {
                if (currentTypeValue.isSelect) {
                    setMusicStyleCode("")
                    dataList.get(position).isSelect = false
                } else {
                    setMusicStyleCode(currentTypeValue.value)
                    dataList.get(position).isSelect = true
                }
                adapter.notifyItemChanged(position)
            } else {
                setMusicStyleCode(currentTypeValue.value)
                if (lastPosition > -1) {
                    dataList.get(lastPosition).isSelect = false
                    adapter.notifyItemChanged(lastPosition)
                }
                dataList.get(position).isSelect = true
                adapter.notifyItemChanged(position)
            }
            lastPosition = position
            sendEventMessage("action.refresh.music.by.style", binding.tabLayout.selectedTabPosition)
        }

        binding.rvMusicStyle.adapter = adapter
        // the adapter's data setter is internal to the adapter library
        @Suppress("INVISIBLE_SETTER")
        adapter.data = dataList
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops and releases the player object returned by AudioPlayer.get(), which the search
        // list and the player listener both use.
        AudioPlayer.get().stopAndRelease()
    }

    fun searchLayoutIsShowing() = searchLayoutFlag

    override fun onBackPressed() {
        // Clearing the text fires afterTextChanged, which switches back to the tab layout, so back
        // leaves search before it closes the activity.
        if (searchLayoutFlag) {
            binding.searchBar.editText.setText("")
        } else {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // A clip page result is returned to the caller only when it carries data; without data
            // the activity stays open.
            requestCode == REQUEST_CODE && data != null -> {
                setResult(RESULT_OK, data);
                finish();
            }
            requestCode == LOCAL_VIDEO_REQUEST_CODE -> {
                val fragment = fragments[getImportMusicTab()]
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Player callback for the search list. On an error it shows a toast and stops the adapter's
     * playback if the adapter can still be reached through the weak reference; the other callbacks
     * do nothing.
     */
    class MyListener(musicAdapter: MusicAdapter?) : AudioPlayer.OnPlayListener {
        var weakReference: WeakReference<MusicAdapter?>
        override fun onComplete() {
        }
        override fun onError() {
            Toaster.show("播放异常")
            val adapter = weakReference.get()
            adapter?.stopPlay(false)
        }

        override fun onMusicStop() {
        }
        override fun onMusicPause() {
        }
        override fun onMusicPlay() {
        }

        init {
            weakReference = WeakReference(musicAdapter)
        }
    }
}
