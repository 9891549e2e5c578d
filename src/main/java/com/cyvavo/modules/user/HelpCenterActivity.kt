/*
 * Shows a help screen that first fetches a list of tutorial tag strings, lays them out as wrapping
 * chips and selects the first one. Selecting a chip highlights it, clears the chip recorded in
 * lastPosition, and fetches that tag's detail. The detail's title, description and optional video
 * URL then fill the page. Both requests run in the view model's scope with the network call on the
 * IO dispatcher, and both turn thrown errors into a response through ApiException. Back, resume
 * and pause events are passed on to the Jzvd player.
 */
package com.cyvavo.modules.user

import android.os.Bundle
import android.util.Log
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import cn.jzvd.Jzvd
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.hjq.toast.Toaster
import com.jr.libbase.entity.AppTutorialDetail
import com.jr.libbase.entity.AppTutorialTag
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.extension.visible
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.AuthApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.showLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityHelpCenterBinding
import com.cyvavo.utils.jzvd.JZMediaExo
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HelpCenterActivity : BaseActivity() {

    /**
     * Index of the highlighted chip. The value -1 means nothing has been selected yet, so the
     * first setSelected call has no old highlight to clear.
     */
    private var lastPosition = -1
    private lateinit var mAdapter: BaseQuickAdapter<AppTutorialTag, BaseViewHolder>
    private lateinit var binding: ActivityHelpCenterBinding
    private lateinit var viewModel: HelpCenterViewModel
    /**
     * Holds the pending detail request. It is cancelled before each new selection, so an earlier
     * tag's response is not applied after a newer tag has been chosen.
     */
    private var detailJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityHelpCenterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setImmersionBar(R.color.black_2)
        binding.includeBar.toolbar.apply {
            setNavigationIcon(R.mipmap.ic_jr_white_back)
        }
        binding.includeBar.mTextTitle.text = getString(R.string.title_help_center)
        binding.includeBar.mTextTitle.setTextColor(ColorUtils.getColor(R.color.white))
        // binding is set before super.onCreate runs. getToolbar reads the lateinit binding, so it
        // is already usable if the base class calls it here.
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[HelpCenterViewModel::class.java]
        viewModel.viewModelScope.launch {
            showLoading("")
            // The IO block always yields a ResponseResult. A thrown error is turned into one by
            // ApiException.build, so the code check below never receives an exception.
            val result: ResponseResult<List<String>> = withContext(Dispatchers.IO) {
                val response = try {
                    RetrofitWrapper.retrofitInstance.create(AuthApi::class.java)
                        .getAppTutorialTag()
                } catch (e: Throwable) {
                    val writer = StringWriter()
                    e.printStackTrace(PrintWriter(writer))
                    Log.d("errorMsg", "\u7f51\u7edc\u5f02\u5e38\u62e6\u622a: $writer")
                    addErrorLog("\u7f51\u7edc\u5f02\u5e38\u62e6\u622a: $writer")
                    hideLoading()
                    // return@withContext leaves only the IO block, passing back the error
                    // response. The outer coroutine still continues to the code check.
                    return@withContext ApiException.build(e).toResponse()
                }
                hideLoading()
                // A 401 is only logged here. Unlike -401, it does not end the session.
                if (response.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                // Session expired: log out and open the login page
                if (response.code == -401) {
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(isNewTask = true)
                }
                // Every non-zero code, including 401 and -401, shows the server message as a toast
                // when there is one. A null or empty message shows nothing.
                if (response.code != 0) {
                    Log.w("jdoe", "\u63a5\u53e3\u5f02\u5e38\uff1acode=${response.code},errorMsg=${response.errorMsg}")
                    val errorMsg = response.errorMsg
                    if (!errorMsg.isNullOrEmpty()) {
                        Toaster.show(errorMsg)
                    }
                }
                response
            }
            // Chips are built only for code 0 with non-null data. For example, data [A, B] becomes
            // two unselected tags, and showTag then selects A.
            if (result.code == 0) {
                result.data?.let { tagList ->
                    val dataList = arrayListOf<AppTutorialTag>()
                    for (tag in tagList) {
                        dataList.add(AppTutorialTag(tag, false))
                    }
                    showTag(dataList)
                }
            }
        }
    }

    /**
     * Creates a new adapter and stores it in mAdapter, which setSelected reads. The click listener
     * sends taps to setSelected. The final setSelected(0) highlights the first tag and loads its
     * detail.
     */
    private fun showTag(tagList: MutableList<AppTutorialTag>) {
        binding.rvTag.apply {
            // ROW with WRAP lets chips of different widths flow onto further lines instead of
            // staying in one row.
            val layoutManager = FlexboxLayoutManager(this.context, FlexDirection.ROW, FlexWrap.WRAP)
            this.layoutManager = layoutManager
            mAdapter = object : BaseQuickAdapter<AppTutorialTag, BaseViewHolder>(R.layout.item_new_function) {
                override fun convert(holder: BaseViewHolder, item: AppTutorialTag) {
                    holder.setText(R.id.tv_tag, item.title)
                    val rootView = holder.getView<LinearLayoutCompat>(R.id.ll_root)
                    // The background follows isSelect alone. setSelected therefore only flips the
                    // flag and notifies the changed row.
                    if (item.isSelect) {
                        rootView.background = getDrawable(R.drawable.shape_stroke_00d1d3_solid_black_3_radius8)
                    } else {
                        rootView.background = getDrawable(R.drawable.shape_black_3_radius8)
                    }
                }
            }
            mAdapter.setOnItemClickListener { _, _, position ->
                setSelected(position)
            }
            mAdapter.setNewInstance(tagList)
            this.adapter = mAdapter
            setSelected(0)
        }
    }

    private fun setSelected(position: Int) {
        val itemList = mAdapter.data
        // An empty tag list returns early, so no detail request is made.
        if (itemList.isEmpty()) return
        itemList[position].isSelect = true
        mAdapter.notifyItemChanged(position)
        // The old highlight is cleared only when it is a different, in-range index. Tapping the
        // same chip again keeps it selected and reloads its detail. Example: lastPosition is 2 and
        // chip 0 is tapped. Item 0 is set, item 2 is cleared, and lastPosition becomes 0.
        if (lastPosition != position && lastPosition > -1 && lastPosition < itemList.size) {
            itemList[lastPosition].isSelect = false
            mAdapter.notifyItemChanged(lastPosition)
        }
        lastPosition = position
        val itemInfo = mAdapter.getItem(position)
        val tag = itemInfo.title
        detailJob?.cancel()
        detailJob = viewModel.viewModelScope.launch {
            showLoading("")
            val result: ResponseResult<AppTutorialDetail> = withContext(Dispatchers.IO) {
                val response = try {
                    RetrofitWrapper.retrofitInstance.create(AuthApi::class.java)
                        .getAppTutorialDetail(tag)
                } catch (e: Throwable) {
                    val writer = StringWriter()
                    e.printStackTrace(PrintWriter(writer))
                    Log.d("errorMsg", "\u7f51\u7edc\u5f02\u5e38\u62e6\u622a: $writer")
                    addErrorLog("\u7f51\u7edc\u5f02\u5e38\u62e6\u622a: $writer")
                    hideLoading()
                    return@withContext ApiException.build(e).toResponse()
                }
                hideLoading()
                if (response.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                // Session expired: log out and open the login page
                if (response.code == -401) {
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(isNewTask = true)
                }
                if (response.code != 0) {
                    Log.w("jdoe", "\u63a5\u53e3\u5f02\u5e38\uff1acode=${response.code},errorMsg=${response.errorMsg}")
                    val errorMsg = response.errorMsg
                    if (!errorMsg.isNullOrEmpty()) {
                        Toaster.show(errorMsg)
                    }
                }
                response
            }
            // On success the text views are filled. The player is set up only when videoUrl is
            // non-null; otherwise any video set up earlier is left as it was.
            if (result.code == 0) {
                result.data?.let { info ->
                    binding.tvTitle.text = info.title.toString()
                    binding.tvDescription.text = info.description.toString()
                    info.videoUrl?.let { initVideoPlayer(it) }
                }
            }
        }
    }

    private fun initVideoPlayer(videoUrl: String) {
        binding.jzVideo.apply {
            // Sets up the player with an empty title in normal screen mode, using the JZMediaExo
            // engine class. Playback then starts at once and the fullscreen button is shown and
            // enabled.
            setUp(videoUrl, "", Jzvd.SCREEN_NORMAL, JZMediaExo::class.java)
            startVideo()
            fullscreenButton.visible()
            fullscreenButton.isEnabled = true
        }
    }

    override fun getToolbar(): Toolbar = binding.includeBar.toolbar

    override fun onBackPressed() {
        // If Jzvd reports that it handled the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
        // Videos are released after the activity's own back handling, so playback does not
        // continue once the screen is left.
        Jzvd.releaseAllVideos()
    }

    override fun onResume() {
        super.onResume()
        // Lets Jzvd continue playback that was paused along with the activity.
        Jzvd.goOnPlayOnResume()
    }

    override fun onPause() {
        super.onPause()
        // Lets Jzvd pause playback while the activity is paused.
        Jzvd.goOnPlayOnPause()
    }
}
