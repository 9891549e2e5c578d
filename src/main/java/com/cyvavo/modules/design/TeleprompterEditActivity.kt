/*
 * Builds a teleprompter script editor where the script can be typed, picked from tabbed library
 * pages, transcribed from a picked local video, or taken from a short-video share link. The tab
 * types requested in initView come back through the tabData observer, which builds one
 * TextLibraryFragment per tab and attaches the ViewPager2; tabPosition and each item's select flag
 * keep the tab strip and pager in step. A soft-keyboard listener switches between typing mode and
 * the library panel through changeTextLibVisible. The link path runs loadVideoContent, then
 * loadVideoByLocal, downVideo, getVideoDuration and pickVideoWord, which writes the recognised
 * text into etText. The right toolbar button either opens the capture screen or posts the text
 * over EventBus and finishes.
 */
package com.cyvavo.modules.design

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.hjq.toast.Toaster
import com.iflytek.cloud.SpeechError
import com.jr.libbase.entity.EventData
import com.jr.libbase.entity.design.TeleprompterTabTypeData
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.isHttpUrl
import com.jr.libbase.extension.isNumeric
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.extension.setVisible
import com.jr.libbase.extension.showToast
import com.jr.libbase.extension.visible
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.DesignApi
import com.jr.libbase.network.hideLoading as hideRequestLoading
import com.jr.libbase.services.RouterService
import com.jr.libbase.utils.DownloadStatusListener
import com.jr.libbase.utils.constant.AppInfoKeys
import com.jr.libbase.utils.downloadFileCallback
import com.cyvavo.R
import com.cyvavo.adapter.design.TeleprompterAdapter
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityTeleprompterEditBinding
import com.cyvavo.dialog.CustomInputDialog
import com.cyvavo.modules.design.childFragment.TextLibraryFragment
import com.cyvavo.modules.design.viewModel.TeleprompterViewModel
import com.cyvavo.modules.design.viewModel.WordDetectionViewModel
import com.lxj.xpopup.XPopup
import com.veltatix.base.bean.MediaData
import com.veltatix.base.utils.LogUtils
import com.veltatix.base.utils.ThreadUtils
import com.veltatix.capturemodule.CaptureActivity
import com.veltatix.engine.util.PathUtils
import com.veltatix.myvideo.util.VoiceConverHelper
import com.veltatix.speaker.VoiceDictationHelper
import com.veltatix.speaker.bean.Speech
import com.veltatix.speaker.bean.VoiceParam

import java.io.File
import java.io.PrintWriter
import java.io.StringWriter

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

class TeleprompterEditActivity : BaseActivity() {
    private lateinit var binding: ActivityTeleprompterEditBinding
    private lateinit var viewModel: TeleprompterViewModel
    /**
     * Created in initView; its viewModelScope runs the link-parsing request, so reading this
     * before initView throws.
     */
    lateinit var wordDetectionViewModel: WordDetectionViewModel

    private lateinit var tabAdapter: TeleprompterAdapter
    private val fragments = ArrayList<Fragment>()

    /**
     * Set by onPause and read by the keyboard listener: the first keyboard callback after a pause
     * still updates the panel, then removes the listener. onResume clears it and registers a new
     * listener.
     */
    private var needUnregister = false
    /**
     * Last positive keyboard height reported by the listener. It stays 0 until the keyboard has
     * been shown once, and while it is 0 changeTextLibVisible skips all resizing and animation.
     */
    private var keyboardHeight = 0
    @JvmField
    var textContent = ""

    /**
     * Index of the selected tab, shared by the tab click handler, the pager callback and the
     * search button.
     */
    private var tabPosition = 0
    @JvmField
    var comeType = 0
    /**
     * While true, the keyboard listener ignores height changes, so the dialog's own keyboard does
     * not switch the library panel.
     */
    var isShowingLinkDialog = false

    /**
     * Items returned by the picker started with request code 1000; only the first one is used.
     */
    private var mediaList: ArrayList<MediaData>? = null

    override fun onContentCreate(savedInstanceState: Bundle?) {
        super.onContentCreate(savedInstanceState)
        binding = ActivityTeleprompterEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[TeleprompterViewModel::class.java]
        LogUtils.ix("提词器", "提词器页面加载成功（TeleprompterEditActivity）")
    }

    override fun initObserver() {
        // Each tab gets a fragment built from its index and its scriptTypeId ("" when null), in
        // list order, so page index equals tab index.
        viewModel.tabData?.observe(this) {
            it?.let { it1 ->
                for ((i, item) in it1.withIndex()) {
                    fragments.add(TextLibraryFragment.newInstance(i, item.scriptTypeId ?: ""))
                }
            }

            // The first tab is marked selected to match the initial tabPosition of 0. The pager is
            // only set up when at least one tab exists.
            if (!it.isNullOrEmpty()) {
                it[0].select = true
                initViewpage()
            }

            tabAdapter.setList(it)
        }
    }

    override fun getToolbar(): Toolbar? {
        return binding.includeBar.toolbar
    }

    override fun initView() {
        setImmersionBar(R.color.black_2)

        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_jr_white_back)
        binding.includeBar.mTextRight.visible()
        binding.includeBar.mTextRight.text = resources.getString(R.string.go_shoot)
        binding.includeBar.mTextRight.setTextColor(ColorUtils.getColor(R.color.black_3))
        binding.includeBar.mTextRight.setBackgroundResource(R.drawable.shape_gradient_00d7db_00fbff_radius16)

        binding.rvTab.apply {
            val linearLayout = LinearLayoutManager(this@TeleprompterEditActivity)
            linearLayout.orientation = LinearLayoutManager.HORIZONTAL
            layoutManager = linearLayout
            tabAdapter = TeleprompterAdapter(R.layout.layout_teleprompter_text_tab)
            adapter = tabAdapter
        }

        // The result arrives asynchronously through the tabData observer in initObserver.
        viewModel.getTabTypeList(viewModel.schoolCategory)

        wordDetectionViewModel = ViewModelProvider(this)[WordDetectionViewModel::class.java]

        binding.etText.setText(textContent)
    }

    override fun initListener() {
        // One listener serves five views. The lambda's receiver is the clicked view, and comparing
        // it with each binding view picks the branch.
        setOnClickListener(
            binding.includeBar.mTextRight,
            binding.ivSearch,
            binding.llTextLib,
            binding.llVideoPick,
            binding.llLinkGet
        ) {
            if (this == binding.includeBar.mTextRight) {
                // Trimmed text is what gets sent on, so a script of only spaces counts as empty
                // and is rejected with a toast.
                val text = binding.etText.text.toString().trim()
                if (text.isEmpty()) {
                    "文案不能为空！".showToast()
                    return@setOnClickListener
                }
                // Focus is cleared and the keyboard hidden before leaving, so the keyboard is not
                // left open over the next screen.
                binding.etText.clearFocus()
                KeyboardUtils.hideSoftInput(binding.etText)
                if (comeType == 1) {
                    val bundle = Bundle()
                    bundle.putBoolean("key_teleprompterDisplayFlag", true)
                    bundle.putString("key_teleprompter_script", text)
                    RouterService.goToPage(
                        this@TeleprompterEditActivity,
                        CaptureActivity::class.java,
                        bundle
                    )
                } else {
                    // Other screens receive the text through the "action.teleprompter.text" event;
                    // this screen then closes.
                    val data = EventData()
                    data.action = "action.teleprompter.text"
                    data.message = text
                    EventBus.getDefault().post(data)

                    finish()
                }
            } else if (this == binding.ivSearch) {
                val map = HashMap<String, Any>()
                // The current tab's name and id go to the search page. getOrNull and orEmpty turn
                // a missing list or an out-of-range tabPosition into "".
                map["scriptTypeName"] = viewModel.tabData?.value?.getOrNull(tabPosition)?.scriptTypeName.orEmpty()
                map["scriptTypeId"] = viewModel.tabData?.value?.getOrNull(tabPosition)?.scriptTypeId.orEmpty()
                RouterService.goToPage(
                    this@TeleprompterEditActivity,
                    "http://therouter.com/textLibrarySearch",
                    map
                )
            } else if (this == binding.llTextLib) {
                // Only the keyboard is toggled here. The panel itself changes when the keyboard
                // listener sees the new height and calls changeTextLibVisible.
                if (binding.llTabParent.visibility == View.VISIBLE) {
                    KeyboardUtils.showSoftInput(binding.etText)
                } else {
                    KeyboardUtils.hideSoftInput(binding.etText)
                }
            } else if (this == binding.llVideoPick) {
                // Request code 1000 is matched in onActivityResult; selectedMaxNum limits the pick
                // to one item.
                val map = HashMap<String, Any>()
                map["selected.type"] = 6
                map["selectedMaxNum"] = 1
                RouterService.goToPage(
                    this@TeleprompterEditActivity,
                    "http://therouter.com/jRMaterial",
                    map, null, 1000
                )
            } else if (this == binding.llLinkGet) {
                // The flag is raised before the dialog opens its keyboard (autoOpenSoftInput), so
                // those height changes do not toggle the panel.
                isShowingLinkDialog = true
                XPopup.Builder(this@TeleprompterEditActivity)
                    .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .autoOpenSoftInput(true)
                    .asCustom(
                        CustomInputDialog(
                            this@TeleprompterEditActivity,
                            "获取链接文案",
                            null,
                            "粘贴抖音或快手视频分享链接",
                            null,
                            "开始获取",
                            {
                                isShowingLinkDialog = false
                                // The listener ignored keyboard changes while the dialog was up,
                                // so the library panel is restored here if the keyboard ended up
                                // closed.
                                if (!KeyboardUtils.isSoftInputVisible(this@TeleprompterEditActivity)) { changeTextLibVisible(true) }
                                if (it.isNotEmpty()) {
                                    // Blank input does nothing. Otherwise, after 150 ms on the UI
                                    // thread, a loading view is shown and the link is sent to the
                                    // server.
                                    ThreadUtils.runOnUiThreadDelayed({
                                        showLoading("解析中...")
                                        wordDetectionViewModel.viewModelScope.launch {
                                            val params = HashMap<String, Any>()
                                            params["content"] = it
                                            val res: ResponseResult<DesignApi.DataItem> = withContext(Dispatchers.IO) {
                                                // toast on error responses is off for this request
                                                val isShowToast = false
                                                // Any throwable is logged with its stack trace and
                                                // turned into a response by ApiException.build, so
                                                // res is never null and the Main block always runs.
                                                // The request loading view is hidden on both paths.
                                                val result: ResponseResult<DesignApi.DataItem> = try {
                                                    RetrofitWrapper.getRetrofitInstance()
                                                        .create(DesignApi::class.java)
                                                        .loadVideoContent(params)
                                                } catch (e: Throwable) {
                                                    val writer = StringWriter()
                                                    e.printStackTrace(PrintWriter(writer))
                                                    Log.d("errorMsg", "网络异常拦截: $writer")
                                                    addErrorLog("网络异常拦截: $writer")
                                                    hideRequestLoading()
                                                    return@withContext ApiException.build(e).toResponse()
                                                }
                                                hideRequestLoading()
                                                if (result.code == 401) {
                                                    Log.d("ApiCaller", "request auth invalid")
                                                }
                                                // -401 posts a logout event and opens the login
                                                // page; 401 is only logged. Non-zero codes are
                                                // logged, and their toast is turned off by
                                                // isShowToast.
                                                if (result.code == -401) {
                                                    sendEventMessage("action.app.login.out")
                                                    AppInfoKeys.appContext?.goLoginPage(false, true)
                                                }
                                                if (result.code != 0) {
                                                    Log.w("ApiResult", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
                                                    if (!result.errorMsg.isNullOrEmpty() && isShowToast) {
                                                        Toaster.show(result.errorMsg)
                                                    }
                                                }
                                                result
                                            }
                                            withContext(Dispatchers.Main) {
                                                // Only a success code with a non-empty videoUrl goes
                                                // on to download. Any other result just hides the
                                                // loading view, with no message.
                                                if (res.code == 0 && !res.data?.videoUrl.isNullOrEmpty()) {
                                                    loadVideoByLocal(res.data?.videoUrl)
                                                } else {
                                                    hideLoading()
                                                }
                                            }
                                        }
                                    }, 150)
                                }
                            },
                            {
                                // Cancel path: clear the flag and restore the panel the same way
                                // as on confirm.
                                isShowingLinkDialog = false
                                if (!KeyboardUtils.isSoftInputVisible(this@TeleprompterEditActivity)) { changeTextLibVisible(true) }
                            }
                        )
                    )
                    .show()
            }
        }

        // Setting currentItem fires onPageSelected, which sets the same flags again. The unchecked
        // cast and any index error are caught and only printed.
        tabAdapter.setOnItemClickListener { adapter, view, position ->
            try {
                if (tabPosition == position) return@setOnItemClickListener

                val list = adapter.data as List<TeleprompterTabTypeData>
                list[tabPosition].select = false
                list[position].select = true

                adapter.notifyDataSetChanged()
                binding.vpTextLib.currentItem = position
                tabPosition = position
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The starting mode: comeType 1 opens on the keyboard with the library hidden; any other
        // value shows the library with the keyboard closed.
        changeTextLibVisible(comeType != 1)
        if (comeType == 1) {
            KeyboardUtils.showSoftInput(binding.etText)
        } else {
            KeyboardUtils.hideSoftInput(binding.etText)
        }
    }

    /**
     * true shows the library panel and turns the mode button into a keyboard button; false is
     * typing mode. It is called by the keyboard listener, the link dialog callbacks and
     * initListener.
     */
    fun changeTextLibVisible(isVisible: Boolean) {
        val pxHeight = resources.getDimensionPixelOffset(R.dimen.dp_300)

        // Showing the library hides the video and link buttons at once. In typing mode they come
        // back only in the animation-end listener below, so with keyboardHeight still 0 they stay
        // as they were.
        if (isVisible) {
            binding.llVideoPick.setVisible(isVisible.not())
            binding.llLinkGet.setVisible(isVisible.not())
        }

        // The cursor moves to the end of the text on every switch.
        binding.etText.setSelection(binding.etText.text.toString().length)

        binding.llTabParent.setVisible(isVisible)
        binding.vpTextLib.setVisible(isVisible)

        binding.ivLibIcon.setImageResource(if (isVisible) R.mipmap.teleprompter_key_board else R.mipmap.teleprompter_lib)
        binding.tvLibName.text = resources.getString(
            if (isVisible) R.string.teleprompter_change_keyboard else R.string.txt_home_school
        )

        if (keyboardHeight > 0 ) {
            val clGroupHeight = binding.clGroup.height
            val dp436 = resources.getDimensionPixelOffset(R.dimen.dp_436)
            val dp60 = resources.getDimensionPixelOffset(R.dimen.dp_60)

            // Vertical offset for llTextLib in typing mode. Example in px: clGroup 2000, keyboard
            // 800, dp_436 1308, dp_60 180 gives -288, so the bar moves 288 px up. With dp_300 at
            // 900 px, etText is then 900 + 288 = 1188 tall, and 900 in library mode.
            val translation = clGroupHeight - keyboardHeight - dp436 - dp60
            binding.etText.apply {
                val param = layoutParams
                param.height = if (isVisible) pxHeight else pxHeight + abs(translation)
                binding.etText.layoutParams = param
            }

            var animatorSet = AnimatorSet().apply {
                // Library mode animates the bar from the offset back to 0; typing mode animates it
                // from 0 to the offset.
                val llTextLibAnimator = ObjectAnimator.ofFloat(
                    binding.llTextLib,
                    "translationY",
                    if (isVisible) translation.toFloat() else 0f,
                    if (isVisible) 0f else translation.toFloat()
                )
                    .setDuration(300)


                playTogether(llTextLibAnimator)
            }

            // Only in typing mode do the video and link buttons take the same offset and reappear,
            // once the bar has finished moving.
            if (isVisible.not()) {
                animatorSet.addListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(p0: Animator) {
                        }

                        override fun onAnimationEnd(p0: Animator) {
                            binding.llVideoPick.translationY = translation.toFloat()
                            binding.llLinkGet.translationY = translation.toFloat()
                            binding.llVideoPick.setVisible(isVisible.not())
                            binding.llLinkGet.setVisible(isVisible.not())
                        }

                        override fun onAnimationCancel(p0: Animator) {
                        }

                        override fun onAnimationRepeat(p0: Animator) {
                        }
                    }
                )
            }

            animatorSet.start()
        }
    }

    private fun initViewpage() {
        binding.vpTextLib.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // The limit equals the page count, so no library page is dropped when swiping. The
            // adapter hands out the fragments built earlier rather than creating new ones.
            offscreenPageLimit = fragments.size
            adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
                override fun getItemCount(): Int = fragments.size
                override fun createFragment(position: Int): Fragment = fragments[position]
            }


            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The first and last tabs are scrolled to exactly. Others scroll one tab
                    // further in the direction of travel, so the next tab stays visible: moving
                    // from 2 to 3 scrolls to 4, and from 3 to 2 scrolls to 1.
                    if (position == fragments.size - 1 || position == 0) {
                        binding.rvTab.scrollToPosition(position)
                    } else {
                        if (position > tabPosition) {
                            binding.rvTab.scrollToPosition(position + 1)
                        } else {
                            binding.rvTab.scrollToPosition(position - 1)
                        }
                    }

                    // A tab click changes currentItem before setting tabPosition. After a click,
                    // tabPosition still holds the old tab here.
                    val list = tabAdapter.data as List<TeleprompterTabTypeData>
                    // Running this after a click handler that already moved the flags leaves the
                    // same result, because the old index is cleared and the new one set again.
                    list[tabPosition].select = false
                    list[position].select = true

                    tabAdapter.notifyDataSetChanged()
                    tabPosition = position
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()

        // Removing any earlier listener before registering keeps a single listener across repeated
        // resumes, and the pending unregister request is dropped.
        KeyboardUtils.unregisterSoftInputChangedListener(window)
        needUnregister = false
        KeyboardUtils.registerSoftInputChangedListener(window) {
            if (isShowingLinkDialog.not()) {
                // A positive height is stored for changeTextLibVisible and switches to typing
                // mode; 0 means the keyboard closed, which brings back the library.
                if (it > 0) {
                    keyboardHeight = it
                    changeTextLibVisible(false)
                } else {
                    changeTextLibVisible(true)
                }
            }

            if (needUnregister) {
                needUnregister = false
                KeyboardUtils.unregisterSoftInputChangedListener(window)
            }
        }
    }

    override fun onPause() {
        super.onPause()

        binding.etText.clearFocus()
        KeyboardUtils.hideSoftInput(binding.etText)
        // The listener is not removed here but on its next callback, so the hide triggered above
        // can still update the panel.
        needUnregister = true
    }

    override fun onDestroy() {
        // Removes the listener in case no callback came after the last pause.
        KeyboardUtils.unregisterSoftInputChangedListener(window)
        super.onDestroy()
    }

    override fun onMessageEvent(messageEvent: EventData) {
        when (messageEvent.action) {
            "action.teleprompter.text.edit" -> {
                // The incoming message replaces the whole script, and focus is cleared.
                binding.etText.setText(messageEvent.message.toString())
                binding.etText.clearFocus()
            }

            "materialdetailsactivity_page_close" -> this.finish()
        }
    }

    override fun onClickOutHideSoftInput(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked; any result for request 1000 that carries data is used.
        if (requestCode == 1000 && data != null) {
            mediaList = data.getParcelableArrayListExtra<MediaData>("bundle.data")
            if (mediaList.isNullOrEmpty().not() && mediaList?.get(0)?.path.isNullOrEmpty().not()) {
                val duration = mediaList?.get(0)?.duration ?: 0L
                // The first item's path and duration (0 when absent) are passed on with isDelete
                // false, so the picked file is kept after recognition.
                pickVideoWord(mediaList?.get(0)?.path.orEmpty(), duration, false)
            }
        }
    }

    fun loadVideoByLocal(videoUrl: String?) {
        // Anything that is not an http URL stops here with a toast, and the loading view from the
        // link request is hidden.
        if (null == videoUrl || TextUtils.isEmpty(videoUrl) || !videoUrl.isHttpUrl()) {
            hideLoading()
            "当前链接格式不合规或暂不支持".showToast()
            return
        }

        // The IO coroutine switches straight to Main, so downVideo is always called on the main
        // thread.
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) { downVideo(videoUrl) }
        }
    }

    fun downVideo(videoUrl: String) {
        lifecycleScope.launch {
            // A fresh name built from the current time in the Download folder. Any file already
            // there is deleted before the download writes to it.
            val filePath =
                PathUtils.getFolderDirPath("Download") + File.separator + System.currentTimeMillis() + ".mp4"
            val file = File(filePath)
            if (file.exists()) {
                file.delete()
            }

            downloadFileCallback(videoUrl, file, object : DownloadStatusListener() {
                override fun onError() {
                    hideLoading()
                    "视频解析错误！".showToast()
                }

                // Success moves on to reading the duration of the downloaded file; failure ends
                // the flow with a toast.
                override fun onDone() {
                    getVideoDuration(filePath)
                }
            })
        }
    }

    fun getVideoDuration(localPath: String) {
        try {
            val file = File(localPath)
            val retriever = MediaMetadataRetriever()
            var duration = ""
            try {
                // METADATA_KEY_DURATION gives milliseconds as a string, or null, which is treated
                // as "". The retriever is released in finally even when setDataSource throws.
                retriever.setDataSource(file.absolutePath)
                duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: ""
            } finally {
                retriever.release()
            }
            // A numeric duration starts recognition with isDelete true, so the temporary download
            // is removed afterwards. A missing or non-numeric duration, or any exception, deletes
            // the file and hides loading.
            if (duration.isNotEmpty() && duration.isNumeric()) {
                pickVideoWord(localPath, duration.toLong(), true)
            } else {
                file.delete()
                hideLoading()
            }
        } catch (e: Exception) {
            File(localPath).delete()
            hideLoading()
            e.printStackTrace()
        }
    }


    /**
     * Shared by the picker path (isDelete false) and the download path (isDelete true). Only the
     * download path's file is removed, at end of speech or on error.
     */
    private fun pickVideoWord(videoPath: String, duration: Long, isDelete: Boolean) {
        showLoading("文案提取中...")
        VoiceConverHelper.get().identifyVoiceWord(object : VoiceDictationHelper.SpeechListener() {
            override fun onBeginOfSpeech() {
            }

            override fun onEndOfSpeech() {
                val file = File(videoPath)
                if (isDelete && file.exists()) {
                    file.delete()
                }
                hideLoading()
            }

            // The engine's message is shown when present, otherwise a generic recognition error.
            override fun onError(error: SpeechError?) {
                if (isDelete) File(videoPath).delete()
                hideLoading()
                if (error != null && error.message.isNullOrEmpty().not()) {
                    error.message.toString().showToast()
                } else {
                    "识别错误！".showToast()
                }
            }

            // A single parameter is built for the whole file. Both limits are the duration times
            // 1000, so 15000 from the metadata gives 15000000.
            override fun onPrepare(type: Int): MutableList<VoiceParam> {
                val paramList: MutableList<VoiceParam> = ArrayList()
                val param = VoiceParam()
                param.path = videoPath
                param.trOutP = duration * 1000
                param.outP = duration * 1000
                paramList.add(param)
                return paramList
            }

            // Result segments are joined in order with no separator, and the joined text replaces
            // the editor contents. An empty result leaves the text unchanged and shows a toast.
            override fun onSampleResult(result: Speech?) {
                hideLoading()
                if (result?.text.isNullOrEmpty().not()) {
                    "文案提取完成".showToast()
                    var text = ""
                    result?.text?.forEach {
                        text += it.text
                    }
                    binding.etText.setText(text)
                } else {
                    "视频中未识别到文案！".showToast()
                }
            }
        })
    }
}
