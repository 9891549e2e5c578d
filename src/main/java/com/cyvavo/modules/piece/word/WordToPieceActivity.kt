/*
 * Turns typed script text into an edited video project and fills the text box from a video's
 * speech. Pressing create checks login and non-empty text, shows a loading view and asks
 * WordDetectionViewModel to check the text. Its observer either highlights flagged words in a
 * dialog or launches generateVideo. downloadResource and createVideoToTimeline then build the
 * editor timeline and open the editor. Script text can also come from a picked local video
 * (request 1000) or a pasted link; either way it ends in pickVideoWord. A soft-input listener
 * shares keyboardHeight, isKeyboardUp and the cached upHeight/downHeight with changeBtnPosition to
 * swap the editor between a tall typing layout and a short layout that shows the text library.
 */
package com.cyvavo.modules.piece.word

import android.content.Intent
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.BackgroundColorSpan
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
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.jr.libbase.entity.EventData
import com.jr.libbase.entity.ai.TextToVideoData
import com.jr.libbase.entity.design.TeleprompterTabTypeData
import com.jr.libbase.extension.formatCaption
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.gone
import com.jr.libbase.extension.hideCustomLoading
import com.jr.libbase.extension.isFastClick
import com.jr.libbase.extension.isHttpUrl
import com.jr.libbase.extension.isLogin
import com.jr.libbase.extension.isNumeric
import com.jr.libbase.extension.logW
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.extension.setVisible
import com.jr.libbase.extension.showCustomLoading
import com.jr.libbase.extension.showToast
import com.jr.libbase.extension.visible
import com.jr.libbase.services.RouterService
import com.cyvavo.R
import com.cyvavo.adapter.design.TeleprompterAdapter
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityWordToPieceBinding
import com.cyvavo.dialog.CustomInputDialog
import com.cyvavo.dialog.ForbiddenWordDialog
import com.cyvavo.dialog.WordToPieceDialog
import com.cyvavo.modules.design.childFragment.TextLibraryFragment
import com.cyvavo.modules.design.viewModel.TeleprompterViewModel
import com.cyvavo.modules.design.viewModel.WordDetectionViewModel
import com.cyvavo.modules.template.JrCutSameEditorActivity
import com.cyvavo.services.CaptionModel
import com.cyvavo.services.CaptionService
import com.lxj.xpopup.XPopup
import com.veltatix.base.bean.MediaData
import com.veltatix.base.utils.FileUtils
import com.veltatix.base.utils.LogUtils
import com.veltatix.engine.EditorEngine
import com.veltatix.engine.util.PathUtils
import com.veltatix.myvideo.util.VoiceConverHelper
import java.io.File
import kotlin.math.absoluteValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WordToPieceActivity : BaseActivity() {
    private lateinit var viewModel: TeleprompterViewModel
    lateinit var wordDetectionViewModel: WordDetectionViewModel
    private lateinit var tabAdapter: TeleprompterAdapter
    lateinit var binding: ActivityWordToPieceBinding
    private val fragments = ArrayList<Fragment>()
    /**
     * Index of the selected tab and pager page, shared by the tab click handler and the pager
     * callback; both read it as the previous selection before overwriting it.
     */
    private var tabPosition = 0

    //键盘高度
    private var keyboardHeight = 0

    //键盘是否弹出
    private var isKeyboardUp = false

    //是否显示免费次数提示
    private var isShowFreeTip = false

    //键盘弹出界面上移的距离
    private var upHeight = 0

    //键盘收起界面的高度
    private var downHeight = 0

    //是否在打开链接中
    internal var isShowingLinkDialog = false

    //选中的视频
    private var mediaList: ArrayList<MediaData>? = null

    override fun onContentCreate(savedInstanceState: Bundle?) {
        super.onContentCreate(savedInstanceState)
        binding = ActivityWordToPieceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[TeleprompterViewModel::class.java]
        wordDetectionViewModel = ViewModelProvider(this)[WordDetectionViewModel::class.java]
        // Clears the WORD_TO_VIDEO folder each time the screen is created, before anything in this
        // session downloads into it.
        FileUtils.deleteAllInDir(PathUtils.getFolderDirPath(PathUtils.WORD_TO_VIDEO))
    }

    override fun initObserver() {
        // tabAdapter is created in initView, which also requests the tab list, so this observer
        // depends on initView having run. Each page fragment receives its index and the tab's
        // scriptTypeId, or an empty string when the id is null.
        viewModel.tabData?.observe(this) {
            it?.forEachIndexed { index, teleprompterTabType ->
                fragments.add(
                    TextLibraryFragment.newInstance(
                        index,
                        teleprompterTabType.scriptTypeId ?: ""
                    )
                )
            }
            // The first tab starts selected, and the pager is set up only when there is at least
            // one tab.
            if (!it.isNullOrEmpty()) {
                it[0].select = true
                initViewpage()
            }
            tabAdapter.setList(it)
        }

        wordDetectionViewModel.wordDetection.observe(this) {
            // A null result only removes the loading view. A result with flg set and a non-empty
            // filterList opens the forbidden-word dialog and stops. Any other result continues to
            // video generation.
            if (it != null) {
                if (it.flg) {
                    if (!it.filterList.isNullOrEmpty()) {
                        hideCustomLoading()
                        showForbiddenWordDialog(it.filterList!!)
                        LogUtils.ix("文案成片", "违禁词检测异常：${GsonUtils.toJson(it.filterList)}")
                        return@observe
                    }
                }
                // The text is read again from the editor at this point, not the copy that was sent
                // for checking.
                val content = binding.etText.text.toString().trim()
                LogUtils.ix("文案成片", "调用生成视频接口")
                lifecycleScope.launch { generateVideo(content, this@WordToPieceActivity) }
            } else {
                hideCustomLoading()
            }
        }
    }

    internal fun showVideoDialog(url: String) {
        // Hides the keyboard before opening the dialog; neither the back key nor an outside tap
        // closes it.
        KeyboardUtils.hideSoftInput(this)
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .navigationBarColor(ColorUtils.getColor(R.color.black))
            .shadowBgColor(Color.parseColor("#b3000000"))
            .asCustom(WordToPieceDialog(this, url))
            .show()
    }

    /**
     * Refreshes the free-use tip. The remaining count is floored at zero, so maxTime 3 with
     * usedTime 5 shows 0. When limit is set, the tip row is shown, upHeight is reset and the
     * layout is recomputed to leave room for the tip row.
     */
    private fun getCanUseNum() {
        wordDetectionViewModel.getUseNum {
            it?.run {
                isShowFreeTip = limit
                val num = maxTime - usedTime
                binding.tvTip.text = "今日剩余${if (num <= 0) 0 else num}次免费试用"
                if (isShowFreeTip) {
                    binding.llTip.visible()
                    binding.vTopLine.gone()
                    upHeight = 0
                    changeBtnPosition()
                } else {
                    binding.llTip.gone()
                    binding.vTopLine.visible()
                }
            }
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        // Runs on every resume while logged in, so the count also refreshes after returning from
        // the login page.
        if (isLogin()) {
            getCanUseNum()
        }
    }

    /**
     * 显示违禁词弹窗
     * @param wordList 违禁词列表
     */
    private fun showForbiddenWordDialog(wordList: ArrayList<String>?) {
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .navigationBarColor(ColorUtils.getColor(R.color.black))
            .asCustom(ForbiddenWordDialog(this, wordList.orEmpty()) {
                //已了解
                val str = binding.etText.text.toString()
                val builder = SpannableStringBuilder(str)
                wordList?.forEach {
                    // For "a&b", the parts "a" and "b" are marked first, and then "a&b" itself.
                    if (it.contains("&")) {
                        //含 & 的违禁词按 & 拆分后逐个标记，同时也标记完整的词
                        it.split("&").forEach { wd -> indexOf(str, wd, builder) }
                    }
                    indexOf(str, it, builder)
                }
                binding.etText.setText(builder)
                binding.etText.postDelayed({ KeyboardUtils.showSoftInput(binding.etText) }, 500)
            })
            .show()
    }

    /**
     * Marks every occurrence of key in str with a red background on builder. The search restarts
     * at i + 1, so overlapping matches count: for "aaa" with key "aa", spans 0..2 and 1..3 are
     * added. An empty key returns at once, since indexOf("") would match at every position.
     */
    private fun indexOf(str: String, key: String, builder: SpannableStringBuilder) {
        if (key.isEmpty()) return
        var i = str.indexOf(key)
        while (i != -1) {
            builder.setSpan(
                BackgroundColorSpan(ColorUtils.getColor(R.color.color_E64340)),
                i,
                i + key.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            i = str.indexOf(key, i + 1)
        }
    }

    override fun getToolbar(): Toolbar {
        return binding.includeBar.toolbar
    }

    /**
     * Sets up the toolbar. The right text button becomes the create action, and the second right
     * icon becomes a 48dp hint button that opens the guide video.
     */
    override fun initView() {
        setImmersionBar(R.color.black_2)
        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_jr_white_back)
        binding.includeBar.mTextRight.visible()
        binding.includeBar.mTextRight.text = resources.getString(R.string.create_video)
        binding.includeBar.mTextRight.setTextColor(ColorUtils.getColor(R.color.white))
        binding.includeBar.mTextRight.setBackgroundResource(R.drawable.shape_gradient_00d7db_00fbff_radius16)
        binding.includeBar.mLayoutRight2.visibility = View.VISIBLE
        binding.includeBar.mImageRight2.background = null
        binding.includeBar.mImageRight2.setImageResource(R.mipmap.ic_hint)
        val layoutParams = binding.includeBar.mImageRight2.layoutParams
        layoutParams.height =
            binding.includeBar.mImageRight2.resources.getDimension(R.dimen.dp_48).toInt()
        layoutParams.width =
            binding.includeBar.mImageRight2.resources.getDimension(R.dimen.dp_48).toInt()
        binding.includeBar.mImageRight2.layoutParams = layoutParams

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rvTab.layoutManager = linearLayoutManager
        tabAdapter = TeleprompterAdapter(R.layout.layout_teleprompter_text_tab)
        binding.rvTab.adapter = tabAdapter
        // Starts the tab load that the tabData observer in initObserver consumes.
        viewModel.getTabTypeList(viewModel.schoolCategory)
    }

    override fun initListener() {
        // One handler serves all six views. Inside the lambda, this is the clicked view, and
        // repeated fast taps are ignored.
        setOnClickListener(
            binding.includeBar.mTextRight,
            binding.ivSearch,
            binding.llTextLib,
            binding.llVideoPick,
            binding.llLinkGet,
            binding.includeBar.mLayoutRight2,
        ) {
            if (isFastClick()) return@setOnClickListener
            if (this == binding.includeBar.mLayoutRight2) {
                // Loads the guide video URL through videoUrlCallback on first use; later taps
                // reuse the URL cached in the view model.
                if (viewModel.videoUrl.isNullOrEmpty()) {
                    viewModel.getVideoUrl(videoUrlCallback(this@WordToPieceActivity))
                } else {
                    showVideoDialog(viewModel.videoUrl!!)
                }
            } else if (this == binding.includeBar.mTextRight) {
                if (!isLogin()) {
                    this@WordToPieceActivity.goLoginPage(false, false, false)
                    return@setOnClickListener
                }
                val content = binding.etText.text.toString().trim()
                if (content.isEmpty()) {
                    "文案不能为空！".showToast()
                    return@setOnClickListener
                }
                binding.etText.clearFocus()
                KeyboardUtils.hideSoftInput(binding.etText)
                showCustomLoading(this@WordToPieceActivity, "正在生成视频")
                // The word-detection result arrives in the wordDetection observer in initObserver,
                // which continues or stops the generation.
                wordDetectionViewModel.wordDetection(content)
                LogUtils.ix("文案成片", "违禁词检测")
            } else if (this == binding.ivSearch) {
                val mData = HashMap<String, Any>()
                // Passes the current tab's name and id to the search page, or empty strings when
                // they are null.
                mData["scriptTypeName"] = viewModel.tabData?.value?.get(tabPosition)?.scriptTypeName ?: ""
                mData["scriptTypeId"] = viewModel.tabData?.value?.get(tabPosition)?.scriptTypeId ?: ""
                RouterService.goToPage(
                    this@WordToPieceActivity,
                    "http://therouter.com/textLibrarySearch",
                    mData
                )
            } else if (this == binding.llTextLib) {
                // A visible tab area means the library is showing, so the keyboard is opened.
                // Otherwise the keyboard is hidden. In both cases the soft-input listener then
                // switches the layout through changeBtnPosition.
                if (binding.llTabParent.visibility == View.VISIBLE) {
                    KeyboardUtils.showSoftInput(binding.etText)
                } else {
                    KeyboardUtils.hideSoftInput(binding.etText)
                }
            } else if (this == binding.llVideoPick) {
                //视频提取
                LogUtils.ix("文案成片", "视频提取")
                val map = HashMap<String, Any>()
                map["from_page"] = 8
                map["selected.type"] = 6
                map["selectedMaxNum"] = 1
                // Request code 1000 is matched in onActivityResult, which starts text extraction
                // from the picked video.
                RouterService.goToPage(
                    this@WordToPieceActivity,
                    "http://therouter.com/jRMaterial",
                    map,
                    requestCode = 1000
                )
            } else if (this == binding.llLinkGet) {
                //链接获取
                LogUtils.ix("文案成片", "链接获取")
                // Set before the dialog opens its own soft input, so that the keyboard hide when
                // the dialog closes does not switch the layout.
                isShowingLinkDialog = true
                XPopup.Builder(this@WordToPieceActivity)
                    .isDestroyOnDismiss(true)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .autoOpenSoftInput(true)
                    .asCustom(
                        CustomInputDialog(
                            context = this@WordToPieceActivity,
                            title = "获取链接文案",
                            hint = "粘贴抖音或快手视频分享链接",
                            sureText = "开始获取",
                            sureCallback = linkInputResult(this@WordToPieceActivity),
                            cancelCallback = linkInputCancel(this@WordToPieceActivity)
                        )
                    )
                    .show()
            }
        }

        tabAdapter.setOnItemClickListener { adapter, _, position ->
            try {
                // Tapping the selected tab does nothing. Otherwise the selected flag moves,
                // tabPosition is updated first and then the pager moves. The pager callback
                // therefore sees position equal to tabPosition, so it scrolls to position - 1 and
                // reselects the same item.
                if (tabPosition == position) return@setOnItemClickListener
                val data = (adapter.data as MutableList<TeleprompterTabTypeData>?)!!
                data[tabPosition].setSelect(false)
                data[position].setSelect(true)
                adapter.notifyDataSetChanged()
                tabPosition = position
                binding.vpTextLib.currentItem = tabPosition
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // isKeyboardUp follows each report, but keyboardHeight changes only on positive heights.
        KeyboardUtils.registerSoftInputChangedListener(window) { height ->
            isKeyboardUp = height > 0
            if (height > 0) {
                keyboardHeight = height
                changeBtnPosition()
            } else {
                // Consumes the flag set for the link dialog, so the layout stays as it is for that
                // one hide.
                if (isShowingLinkDialog) {
                    isShowingLinkDialog = false
                    return@registerSoftInputChangedListener
                }
                changeBtnPosition()
            }
        }
        binding.etText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Shows the character count. It is grey at 0, red above 500 (for example 501) and
            // white otherwise.
            override fun afterTextChanged(s: Editable?) {
                val num = s.toString().length
                binding.tvNum.text = num.toString()
                if (num == 0) {
                    binding.tvNum.setTextColor(ColorUtils.getColor(R.color.gray_666))
                } else if (num > 500) {
                    binding.tvNum.setTextColor(ColorUtils.getColor(R.color.color_E64340))
                } else {
                    binding.tvNum.setTextColor(ColorUtils.getColor(R.color.white))
                }
            }
        })
        // Opens the keyboard 500 ms after setup, so the screen starts in the typing layout.
        binding.etText.postDelayed({ KeyboardUtils.showSoftInput(binding.etText) }, 500)
    }

    /**
     * 下载场景资源
     */
    internal fun downloadResource(textToVideoData: TextToVideoData) {
        LogUtils.ix("文案成片", "视频生成成功：$textToVideoData")
        val sceneSet = textToVideoData.sceneSet
        val voicePath = textToVideoData.voiceUrl
        val musicPath = textToVideoData.bgmUrl
        // Scenes and the voice URL are both required; either one missing or empty ends with a
        // failure toast. The background music URL is not checked here.
        if (sceneSet.isNullOrEmpty() || voicePath.isNullOrEmpty()) {
            hideCustomLoading()
            "视频生成失败".showToast()
            return
        }
        lifecycleScope.launch {
            downloadResourceTask(sceneSet, voicePath, this@WordToPieceActivity, textToVideoData, musicPath)
        }
    }

    /**
     * 下载完所有场景资源后，生成并跳转到文案成片编辑页面
     */
    internal fun createVideoToTimeline(
        videoPaths: java.util.HashMap<String, String>,
        audioPath: String,
        musicPath: String,
        textToVideoData: TextToVideoData
    ) {
        LogUtils.ix("文案成片", "createVideoToTimeline")
        try {
            // Releases any existing timeline and clears the current one before currentTimeline is
            // read below.
            val timeline1 = EditorEngine.getInstance().timeline
            if (timeline1 != null) {
                timeline1.release()
                EditorEngine.getInstance().setCurrentTimeline(null)
            }
            //获取全局唯一的编辑时间线。
            val timeline =
                EditorEngine.getInstance().currentTimeline
            //切换视频比例
            EditorEngine.getInstance().changeRatio(1)
            //新建视频轨道。
            val videoTrack = timeline.appendVideoTrack()
                ?: return createVideoFail(videoPaths, audioPath, musicPath)
            //记录文案内容
            val content = binding.etText.text.toString().trim()
            logW("-----content: $content")
            // Stores the script text on the video track under the "text" key.
            videoTrack.setAttachment(
                "text",
                content
            )
            val captionService = CaptionService()
            var lineCount = 0
            // Each scene becomes a video clip plus a caption. A scene starts at its own bg and
            // ends at the next scene's bg; the last scene ends at its own ed. The fraction is
            // dropped before scaling: bg "1.5" and next bg "4.8" give trimIn 1000, trimOut 4000
            // and a length of 3000.
            textToVideoData.sceneSet.forEachIndexed { index, videoScene ->
                val trimIn = videoScene.bg.toDouble().toInt() * 1000L
                val trimOut = (if (index < textToVideoData.sceneSet.size - 1) textToVideoData.sceneSet[index + 1].bg.toDouble() else videoScene.ed.toDouble()).toInt() * 1000L
                logW("-------index: $index  trimIn: $trimIn  trimOut: $trimOut")
                //视频资源替换成本地资源
                val clip = videoTrack.addVideoClip(videoPaths[FileUtils.getFileNameNoExtension(videoScene.sampleUrl)], index, 0, trimOut - trimIn)
                // Video clips are muted, so only the music and dubbing tracks are heard.
                clip!!.volume = 0.0f
                clip.setAttachment("attachment_key_video_ratio", 16 / 9f)
                // The line length is measured once on the first scene and reused for all captions.
                // A measured 20 gives 16, and 0 or less also falls back to 16.
                if (index == 0) {
                    lineCount = VoiceConverHelper.get().getMaxCountOneLine(timeline, 0.6f)
                    if (lineCount > 0) {
                        lineCount -= 4
                    } else {
                        lineCount = 16
                    }
                }
                logW("------maxCountOneLine: $lineCount")
                val captionModel = CaptionModel()
                captionModel.content = videoScene.text.formatCaption(lineCount)
                captionModel.trimIn = trimIn
                captionModel.trimOut = trimOut
                captionModel.duration = trimOut - trimIn
                // The 0.6 caption scale matches the 0.6f passed to getMaxCountOneLine above.
                captionModel.scaleX = 0.6f
                captionModel.scaleY = 0.6f
                captionModel.fontOffsetY = -260f
                captionModel.trackIndex = 0
                captionModel.operationType = 1
                captionService.addCaption(timeline, captionModel)

                // The music and dubbing tracks are added only once, at the last scene, where
                // trimOut is the end of the whole video, so both span the full length.
                if (index == textToVideoData.sceneSet.size - 1) {
                    val musicTrack = timeline.appendAudioTrack()
                    musicTrack.setAttachment("voiceType", "music") //音乐
                    //添加音乐
                    val audioClip1 = musicTrack.addAudioClip(musicPath, 0, 0, trimOut)
                    audioClip1.drawText = "模版音乐"
                    audioClip1.volume = 0.6f

                    //新建配音轨道
                    val audioTrack = timeline.appendAudioTrack()
                    audioTrack.setAttachment("voiceType", "dubbing") //代表配音
                    //添加配音
                    val audioClip = audioTrack.addAudioClip(audioPath, 0, 0, trimOut)!!
                    audioClip.drawText = "文案音频"
                    audioClip.volume = 2f

                    //记录配音的发音人
                    audioTrack.setAttachment("vcn", textToVideoData.vcn)
                }

            }
            // Only after every scene is added does it remove the loading view and open the editor
            // with from_page 5. Any exception above lands in the catch and ends through
            // createVideoFail.
            hideCustomLoading()
            LogUtils.ix("文案成片", "跳转到文案成片编辑页面 ")
            val bundle = Bundle().apply {
                putInt("from_page", 5)
            }
            RouterService.goToPage(this@WordToPieceActivity, JrCutSameEditorActivity::class.java, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
            createVideoFail(videoPaths, audioPath, musicPath)
        }
    }

    /**
     * 创建视频时间线失败
     */
    internal fun createVideoFail(
        videoPaths: java.util.HashMap<String, String>,
        audioPath: String,
        musicPath: String
    ) {
        hideCustomLoading()
        "视频生成失败".showToast()
    }

    /**
     * Runs only after a keyboard height is known. When the keyboard is up, the editor takes
     * upHeight and the link and video pick buttons are shown, while the library is hidden. When
     * the keyboard is down, it takes downHeight, and the buttons are hidden while the library is
     * shown.
     */
    private fun changeBtnPosition() {
        if (keyboardHeight > 0) {
            val layoutParams = binding.rlEdit.layoutParams
            val height: Int
            if (isKeyboardUp) {
                if (upHeight == 0) {
                    // The group height minus the toolbar and bottom rows, the keyboard, three 24dp
                    // gaps and, while the tip is shown, its 40dp row. The trailing if-expression
                    // subtracts either the 40dp value or 0.
                    upHeight =
                        binding.clGroup.measuredHeight - resources.getDimensionPixelOffset(R.dimen.dp_60) - resources.getDimensionPixelOffset(
                            R.dimen.dp_88
                        ) - keyboardHeight - resources.getDimensionPixelOffset(R.dimen.dp_24) * 3 - if (isShowFreeTip) resources.getDimensionPixelOffset(
                            R.dimen.dp_40
                        ) else 0
                }
                binding.llLinkGet.visible()
                binding.llVideoPick.visible()
                height = upHeight
            } else {
                if (downHeight == 0) {
                    // Integer math divides before multiplying: with 1012 left after the 88dp row,
                    // 1012 / 5 = 202, and 202 * 2 = 404.
                    downHeight =
                        (binding.clGroup.measuredHeight - resources.getDimensionPixelOffset(R.dimen.dp_88)) / 5 * 2
                }
                binding.llLinkGet.gone()
                binding.llVideoPick.gone()
                height = downHeight
            }
            binding.ivLibIcon.setImageResource(if (!isKeyboardUp) R.mipmap.teleprompter_key_board else R.mipmap.teleprompter_lib)
            binding.tvLibName.text = resources.getString(if (!isKeyboardUp) R.string.teleprompter_change_keyboard else R.string.word_lib)
            binding.llTabParent.setVisible(!isKeyboardUp)
            binding.vpTextLib.setVisible(!isKeyboardUp)
            layoutParams.height = height
            binding.rlEdit.layoutParams = layoutParams
        }
    }

    private fun changeTextLibVisible(vis: Boolean) {
        val dimenInitEditHeight = resources.getDimensionPixelOffset(R.dimen.dp_300)
        if (vis) {
            binding.llVideoPick.setVisible(!vis)
            binding.llLinkGet.setVisible(!vis)
            binding.llNum.setVisible(!vis)
        }
        binding.llTabParent.setVisible(vis)
        binding.vpTextLib.setVisible(vis)
        binding.ivLibIcon.setImageResource(if (vis) R.mipmap.teleprompter_key_board else R.mipmap.teleprompter_lib)
        binding.tvLibName.text = resources.getString(if (vis) R.string.teleprompter_change_keyboard else R.string.word_lib)
        if (keyboardHeight > 0) {
            val offsetHeight =
                binding.clGroup.height - keyboardHeight - resources.getDimensionPixelOffset(R.dimen.dp_436) - resources.getDimensionPixelOffset(R.dimen.dp_60)
            val layoutParamsEdit = binding.etText.layoutParams
            layoutParamsEdit.height = if (!vis) dimenInitEditHeight + offsetHeight.absoluteValue else dimenInitEditHeight
            binding.etText.layoutParams = layoutParamsEdit
            binding.llVideoPick.translationY = offsetHeight.toFloat()
            binding.llLinkGet.translationY = offsetHeight.toFloat()
            binding.llNum.setVisible(!vis)
        }
    }

    private fun initViewpage() {
        binding.vpTextLib.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // The page limit equals the page count, so every tab page stays alive.
            offscreenPageLimit = fragments.size
            adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
                override fun getItemCount(): Int {
                    return fragments.size
                }

                override fun createFragment(position: Int): Fragment {
                    return fragments.get(position)
                }
            }

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // At the first and last page, it scrolls straight to that tab. In between, it
                    // scrolls one tab further in the direction of travel, so the next tab is
                    // visible too; direction is judged against the old tabPosition.
                    if (position == fragments.size - 1 || position == 0) {
                        binding.rvTab.scrollToPosition(position)
                    } else {
                        if (position > tabPosition) {
                            binding.rvTab.scrollToPosition(position + 1)
                        } else {
                            binding.rvTab.scrollToPosition(position - 1)
                        }
                    }
                    val data = tabAdapter.data as List<TeleprompterTabTypeData>
                    data[tabPosition].setSelect(false)
                    data[position].setSelect(true)
                    tabAdapter.notifyDataSetChanged()
                    tabPosition = position
                }
            })
        }
    }

    override fun onMessageEvent(messageEvent: EventData) {
        // Text picked elsewhere replaces the editor content, and focus is cleared.
        if (messageEvent.action == "action.teleprompter.text.edit") {
            binding.etText.setText(messageEvent.message.toString())
            binding.etText.clearFocus()
        }
    }

    override fun onClickOutHideSoftInput(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the first picked item is used; a missing duration becomes 0. The false flag is
        // passed on to speechListener, while getVideoDuration passes true for downloaded files.
        if (requestCode == 1000) {
            data?.let {
                mediaList = it.getParcelableArrayListExtra("bundle.data")
                if (!mediaList.isNullOrEmpty()) {
                    val videoPath = mediaList!![0]?.getPath()
                    if (!videoPath.isNullOrEmpty()) {
                        val duration = mediaList!![0]?.duration ?: 0L
                        pickVideoWord(videoPath, duration, false)
                    }
                }
            }
        }
    }

    /**
     * 网络视频提取文案 by link
     */
    internal fun loadVideoByLocal(videoUrl: String?) {
        // Rejects null, empty or non-HTTP input with a toast and removes the loading view.
        if (videoUrl.isNullOrEmpty() || !videoUrl.isHttpUrl()) {
            //链接格式不合规或暂不支持
            hideCustomLoading()
            "当前链接格式不合规或暂不支持".showToast()
            return
        }
        val mScopeIO = lifecycleScope
        mScopeIO.launch(Dispatchers.IO) {
            // Work launched on IO switches straight to Main, so loadVideoByLocalTask runs on the
            // main thread. This scope is tied to the activity lifecycle, like the
            // lifecycleScope used in downVideo.
            withContext(Dispatchers.Main) {
                loadVideoByLocalTask(this@WordToPieceActivity, videoUrl)
            }
        }
    }

    /**
     * 下载视频到本地
     * @param videoUrl 视频播放路径
     */
    internal fun downVideo(videoUrl: String) {
        LogUtils.ix("文案成片", "下载视频到本地：$videoUrl")
        lifecycleScope.launch {
            downloadVideoTask(videoUrl, this@WordToPieceActivity)
        }
    }

    internal fun getVideoDuration(localPath: String){
        // Reads the duration from the file's metadata and starts extraction with the delete flag
        // set. An empty or non-numeric duration, or any exception, only removes the loading view.
        // The retriever is released in finally on every path.
        val retriever = MediaMetadataRetriever()
        try {
            val videoFile = File(localPath)
            retriever.setDataSource(videoFile.absolutePath)
            val duration =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?:""
            if (duration.isNotEmpty() && duration.isNumeric()){
                pickVideoWord(localPath, duration.toLong(), true)
            }else{
                hideCustomLoading()
            }
        }catch (e:Exception){
            hideCustomLoading()
            e.printStackTrace()
        }finally{
            retriever.release()
        }
    }

    /**
     * Shows the extraction loading view and hands the path, duration, flag and this activity to
     * speechListener, which receives the speech recognition callbacks.
     */
    private fun pickVideoWord(videoPath: String, duration: Long, isDelete: Boolean) {
        LogUtils.ix("文案成片", "视频提取文案")
        showCustomLoading(this, "文案提取中...")
        VoiceConverHelper.get()
            .identifyVoiceWord(speechListener(videoPath,duration,isDelete,this))
    }

    override fun onBackPressed() {
        // Unregisters the soft-input listener before the normal back handling, so it no longer
        // calls changeBtnPosition.
        KeyboardUtils.unregisterSoftInputChangedListener(window)
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Clears focus and hides the keyboard whenever the screen leaves the foreground.
        binding.etText?.clearFocus()
        KeyboardUtils.hideSoftInput(binding.etText)
    }
}
