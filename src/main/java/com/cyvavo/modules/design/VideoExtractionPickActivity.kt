/*
 * Turns the speech in a video into text, starting either from a local video the user picks or from
 * text pasted into the input box. Pasted text is sent to a server that returns a video URL. That
 * URL is downloaded to a time-stamped .mp4, its duration is read with MediaMetadataRetriever, and
 * then the file goes to speech recognition through VoiceConverHelper. A local pick skips the
 * server and download steps and goes straight to recognition and playback. setViewVisibleStatus
 * moves the screen between states 1 to 5 and shows or hides the loading dialog. videoUri is the
 * shared state that tells the recognition callback whether to replay the server link.
 */
package com.cyvavo.modules.design

import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import cn.jzvd.Jzvd
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.Toaster
import com.iflytek.cloud.SpeechError
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.invisible
import com.jr.libbase.extension.isHttpUrl
import com.jr.libbase.extension.isNumeric
import com.jr.libbase.extension.logW
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.extension.setVisible
import com.jr.libbase.extension.showToast
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.DesignApi
import com.cyvavo.services.SPService
import com.jr.libbase.utils.DownloadStatusListener
import com.jr.libbase.utils.downloadFileCallback
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityVideoExtractionPickBinding
import com.cyvavo.modules.design.viewModel.WordDetectionViewModel
import com.cyvavo.utils.JRPermissionUtils
import com.veltatix.base.bean.LocalMediaData
import com.veltatix.base.utils.GsonUtils
import com.veltatix.base.utils.LogUtils
import com.veltatix.base.utils.PictureSelectorUtils
import com.veltatix.engine.util.PathUtils
import com.veltatix.myvideo.util.VoiceConverHelper
import com.veltatix.speaker.VoiceDictationHelper
import com.veltatix.speaker.bean.Speech
import com.veltatix.speaker.bean.VoiceParam
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Downloaded files are deleted once recognition ends or fails, while files the user picked locally
 * are passed with isDelete false and are left in place.
 */
class VideoExtractionPickActivity : BaseActivity() {

    lateinit var binding: ActivityVideoExtractionPickBinding
    /**
     * The link returned by the server, or empty when there is none. It is cleared by the delete
     * button and by a failed server call, and onSampleResult replays it when it is not empty.
     */
    var videoUri: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated and set before super.onCreate because getToolbar and the init
        // methods read this lateinit field, which would throw if it were read before being
        // assigned.
        binding = ActivityVideoExtractionPickBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
        LogUtils.ix("文案提取", "视频文案提取页面加载成功（VideoExtractionPickActivity）")
    }

    override fun getToolbar(): Toolbar = binding.includeBar.toolbar

    override fun initView() {
        ImmersionBar.with(this).transparentNavigationBar().init()
        val paramTop =
            binding.includeBar.toolbar.layoutParams as LinearLayout.LayoutParams
        // Pushes the toolbar down by the status bar height so it does not sit under the status bar
        // of the immersive layout.
        paramTop.setMargins(0, BarUtils.getStatusBarHeight(), 0, 0)
        binding.includeBar.toolbar.layoutParams = paramTop
        binding.includeBar.mTextTitle.text = resources.getString(R.string.title_video_txt_pick)
        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_jr_black_back)
    }

    override fun initObserver() {

    }

    override fun initListener() {
        //设置可以滑动
        binding.etText.setOnTouchListener { v, event ->
            if ((v.id == R.id.et_text)) {
                // Stops the scrolling parent from taking drag gestures while the finger is on this
                // EditText, so long text can be scrolled inside it. The hold is released on
                // ACTION_UP, and returning false still lets the EditText handle the event.
                v.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }

        binding.etResult.setOnTouchListener { v, event ->
            if ((v.id == R.id.et_result)) {
                // Same touch handling as etText, applied to the result box.
                v.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }

        setOnClickListener(
            binding.ivPaste,
            binding.ivDelete,
            binding.tvUploadLocalVideo,
            binding.tvKeyPickTxt,
            binding.llCopyTxt
        ) {
            // A single click handler serves the five views, and the view that was tapped selects
            // the branch.
            when (it) {
                binding.ivPaste -> {
                    //粘贴
                    binding.etText.setText(ClipboardUtils.getText())
                }

                binding.ivDelete -> {
                    //清除
                    binding.etText.setText("")
                    // videoUri is reset so that a later recognition result does not replay the old
                    // link. Then all players are stopped and the screen returns to the initial
                    // state 1.
                    videoUri = ""
                    Jzvd.releaseAllVideos()
                    setViewVisibleStatus(1)
                }

                binding.tvUploadLocalVideo -> {
                    // Reads a JSON record stored under "denied_ms_permission". When nothing is
                    // stored, Gson parses the empty string to null, so isDenied falls back to
                    // false.
                    val listType = object : TypeToken<SPService.SPData<Boolean>>() {}.type
                    val spListData =
                        Gson().fromJson<SPService.SPData<Boolean>>(
                            SPService.spInstance.getString(
                                "denied_ms_permission",
                                ""
                            ), listType
                        )
                    val isDenied = spListData?.data ?: false

                    // The picker opens when storage permission is granted or no denial has been
                    // recorded. Only a missing permission combined with a stored denial of true
                    // sends the user to system settings.
                    if (JRPermissionUtils.checkStoragePermission() || !isDenied) {
                        //本地上传
                        PictureSelectorUtils.selectPicture(
                            this@VideoExtractionPickActivity,
                            PictureSelectorUtils.VIDEO_TYPE,
                            1,
                            false,
                            object :
                                PictureSelectorUtils.PictureSelectorListener() {
                                override fun onResult(result: ArrayList<LocalMediaData>?) {
                                    // Only a result with exactly one item is used, which matches
                                    // the limit of 1 passed to the picker. isDelete is false so
                                    // the user's own file is kept.
                                    if (!result.isNullOrEmpty() && result.size == 1) {
                                        val path = result[0].realPath
                                        val duration = result[0].duration

                                        setViewVisibleStatus(2)
                                        //根据path正常播放
                                        pickVideoWord(path, duration, false)
                                        playVideo(path)
                                    }
                                }
                            })
                    } else {
                        JRPermissionUtils.openSetting("存储")
                    }
                }

                binding.tvKeyPickTxt -> {
                    //根据输入内容提取文案
                    val listType = object : TypeToken<SPService.SPData<Boolean>>() {}.type
                    val spListData =
                        Gson().fromJson<SPService.SPData<Boolean>>(
                            SPService.spInstance.getString(
                                "denied_ms_permission",
                                ""
                            ), listType
                        )
                    val isDenied = spListData?.data ?: false

                    // Same permission gate as the local upload. The input is trimmed, so text made
                    // only of spaces counts as empty and only shows a toast.
                    if (JRPermissionUtils.checkStoragePermission() || !isDenied) {
                        val text = binding.etText.text.toString().trim()
                        if (text.isEmpty()) {
                            showToast("请先将视频链接复制到输入框内或选择本地视频")
                        } else {
                            loadVideoByServer(text)
                        }
                    } else {
                        JRPermissionUtils.openSetting("存储")
                    }
                }

                binding.llCopyTxt -> {
                    //复制文案
                    ClipboardUtils.copyText(binding.etResult.text.toString())
                    showToast("文案已复制到剪贴板")
                }
            }
        }
    }

    /**
     * 将输入内容提交给服务端解析出视频链接
     */
    private fun loadVideoByServer(source: String) {
        showToast("文案开始提取")
        // The ViewModel is fetched only for its viewModelScope, which runs the request.
        val viewModel = ViewModelProvider(this)[WordDetectionViewModel::class.java]
        viewModel.viewModelScope.launch {
            val requestData = HashMap<String, String>()
            requestData["content"] = source

            // The request runs on the IO dispatcher. Any throwable is logged, the loading dialog
            // is hidden, and the error is turned into a response through ApiException.build, so
            // the Main block below always receives a response object.
            val response = withContext(Dispatchers.IO) {
                val isShowToast = false
                val result = try {
                    RetrofitWrapper.retrofitInstance.create(DesignApi::class.java)
                        .loadVideoContent(requestData)
                } catch (throwable: Throwable) {
                    val errorsWriter = StringWriter()
                    throwable.printStackTrace(PrintWriter(errorsWriter))
                    Log.d("errorMsg", "网络异常拦截: $errorsWriter")
                    addErrorLog("网络异常拦截: $errorsWriter")
                    com.jr.libbase.network.hideLoading()
                    return@withContext ApiException.build(throwable).toResponse()
                }
                com.jr.libbase.network.hideLoading()
                // A code of 401 is only logged. A code of -401 broadcasts a logout event and opens
                // the login page through the application context.
                if (result.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                if (result.code == -401) {
                    //无效的登陆，重新登陆
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.let { goLoginPage(it, false, true) }
                }
                if (result.code != 0) {
                    Log.w("ApiLog", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
                    if (!result.errorMsg.isNullOrEmpty() && isShowToast) {
                        Toaster.show(result.errorMsg)
                    }
                }
                result
            }

            withContext(Dispatchers.Main) {
                // On code 0 the returned videoUrl is used, or an empty string if it is missing. On
                // any other code videoUri is cleared. Both paths call loadVideoByLocal, which
                // turns an empty link into a toast.
                if (response.code == 0) {
                    val data = response.data as DesignApi.DataItem?
                    if (response.code == 0) {
                        videoUri = data?.videoUrl ?: ""
                        Log.i("videoExtraction", "视频链接：$videoUri")
                        loadVideoByLocal(videoUri)
                    }
                } else {
                    videoUri = ""
                    Log.i("videoExtraction", "视频链接：$videoUri")
                    loadVideoByLocal(videoUri)
                }
            }
        }
    }

    /**
     * 根据视频链接，下载视频
     */
    private fun loadVideoByLocal(videoUrl: String?) {
        // Empty, null or non-HTTP links are rejected. The !! is reached only after
        // TextUtils.isEmpty has ruled out null.
        if (TextUtils.isEmpty(videoUrl) || !videoUrl!!.isHttpUrl()) {
            showToast("当前链接格式不合规或暂不支持")

        } else {
            // downVideo ends up being called on the main thread.
            CoroutineScope(Dispatchers.IO).launch {
                withContext(Dispatchers.Main) {
                    downVideo(videoUrl)
                }
            }
        }
    }

    /**
     * 下载视频
     */
    private fun downVideo(url: String) {
        lifecycleScope.launch {
            // State 2 shows the waiting area and the loading dialog while the download runs.
            setViewVisibleStatus(2)

            // The file name comes from System.currentTimeMillis, for example
            // Download/<millis>.mp4. Any existing file with the same name is removed before
            // downloading.
            val filePath =
                "${PathUtils.getFolderDirPath("Download")}${File.separator}" + "${System.currentTimeMillis()}.mp4"
            val file = File(filePath)
            if (file.exists()) {
                file.delete()
            }
            logW("-----------------filePath: $filePath")
            logW("-----------------videoUrl: $url")

            // When the download finishes, control passes to getVideoDuration. A failed download
            // sets state 5 and shows a toast.
            downloadFileCallback(url, file, object : DownloadStatusListener() {
                override fun onDone() {
                    getVideoDuration(filePath)
                }

                override fun onError() {
                    setViewVisibleStatus(5)
                    showToast("视频解析错误！")
                }
            })
        }
    }

    /**
     * Reads the duration of the downloaded file and starts recognition with isDelete true, so the
     * file is removed once recognition ends. The title, artist and album reads return values that
     * are discarded.
     */
    private fun getVideoDuration(localPath: String) {
        val retr = MediaMetadataRetriever()
        try {
            val mFile = File(localPath)
            retr.setDataSource(mFile.absolutePath)
            retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)
            retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST)
            retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM)
            val duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: ""
            logW("--------------------duration: $duration")

            // A numeric string such as "15320" goes on to recognition. A null duration becomes ""
            // and takes the failure branch, which sets state 5 and deletes the file.
            if (duration.isNotEmpty() && duration.isNumeric()) {
                //获取文案
                pickVideoWord(localPath, duration.toLong(), true)
            } else {
                setViewVisibleStatus(5)
                File(localPath).delete()
            }
        } catch (e: java.lang.Exception) {
            // Failures such as an unreadable file in setDataSource are caught and shown as failed.
            e.printStackTrace()
            setViewVisibleStatus(5)
            File(localPath).delete()
        } finally {
            try {
                // The retriever is released in finally whatever the outcome, and an error during
                // release is only printed.
                retr.release()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 根据提取状态切换界面显示
     */
    private fun setViewVisibleStatus(status: Int) {
        /**
         * 1.初始状态
         * 2.提取中状态
         * 3.提取结果状态
         * 4.未识别到文案状态
         * 5.提取失败状态
         */
        binding.llWaitPick.setVisible(status != 1)
        // As an example, state 2 hides the input and upload area, shows the waiting area and the
        // video card, and hides the status text and the result. State 1 is the only state that
        // shows etText and llUploadPick.
        binding.etText.setVisible(status == 1)
        binding.cvVideo.setVisible(status != 1)

        // The status label appears only in states 3, 4 and 5, and the result box and copy button
        // appear only in state 3.
        binding.tvPickState.setVisible(status == 3 || status == 4 || status == 5)
        binding.etResult.setVisible(status == 3)

        binding.llUploadPick.setVisible(status == 1)
        binding.llCopyTxt.setVisible(status == 3)
        // Every state except 3 clears the result text. Callers therefore set the text after
        // switching to 3, because setting it before the switch would have no effect in another
        // state.
        if (status != 3) {
            binding.etResult.setText("")
        }
        // States 1, 2 and 3 all take the else branch and get the "done" text. In states 1 and 2
        // the label is hidden, so that text does not show.
        when (status) {
            4 -> {
                binding.tvPickState.text = "未识别到文案"
                binding.tvPickState.setTextColor(ColorUtils.getColor(R.color.gray_333))
            }

            5 -> {
                binding.tvPickState.text = "文案提取失败"
                binding.tvPickState.setTextColor(ColorUtils.getColor(R.color.color_E64340))
            }

            else -> {
                binding.tvPickState.text = "文案提取完成"
                binding.tvPickState.setTextColor(ColorUtils.getColor(R.color.gray_333))
            }
        }

        // The loading dialog is tied to state 2 alone, and every other state hides it.
        if (status == 2) {
            showLoading("文案提取中...")
        }
        if (status != 2) {
            hideLoading()
        }
    }

    //通过本地的视频path进行
    private fun pickVideoWord(path: String, duration: Long, isDelete: Boolean) {
        // Sends one VoiceParam for the given file. Both trOutP and outP are set to duration ×
        // 1000, so a duration of 15320 gives 15320000.
        VoiceConverHelper.get().identifyVoiceWord(object : VoiceDictationHelper.SpeechListener() {
            override fun onPrepare(type: Int): MutableList<VoiceParam> {
                val voiceParamList = ArrayList<VoiceParam>()
                val voiceParam = VoiceParam()
                voiceParam.path = path
                voiceParam.trOutP = duration * 1000
                voiceParam.outP = duration * 1000
                voiceParamList.add(voiceParam)
                logW("-----------voiceParamList: ${GsonUtils.toJson(voiceParamList)}")
                return voiceParamList
            }

            override fun onBeginOfSpeech() {

            }

            override fun onEndOfSpeech() {
                val speechFile = File(path)
                // When isDelete is true, the downloaded copy is removed once speech input ends.
                // Local picks reach here with isDelete false and are kept.
                if (isDelete) {
                    if (speechFile.exists()) {
                        speechFile.delete()
                    }
                }
            }

            override fun onSampleResult(speech: Speech?) {
                // When a server link is set, the player is set up again with that remote URL
                // rather than with the local file.
                if (!TextUtils.isEmpty(videoUri)) {
                    playVideo(videoUri)
                }
                logW("-----------onSampleResult: ${GsonUtils.toJson(speech)}")
                val textList = speech?.text
                if (!textList.isNullOrEmpty()) {
                    var result: String = ""
                    // The state is switched to 3 before the text is written, because
                    // setViewVisibleStatus clears etResult for every state except 3.
                    setViewVisibleStatus(3)
                    showToast("文案提取完成")
                    // The segments are joined with no separator, so the parts "ab" and "cd" give
                    // "abcd".
                    for (ver in textList) {
                        result += ver.text
                    }
                    binding.etResult.setText(result)
                } else {
                    setViewVisibleStatus(4)
                    showToast("视频中未识别到文案！")
                    binding.etResult.setText("")
                }
            }

            override fun onError(p0: SpeechError?) {
                // On a recognition error the downloaded file is deleted and the failure state is
                // shown. The recognizer's own message is preferred over the generic toast.
                if (isDelete) File(path).delete()
                setViewVisibleStatus(5)
                if (p0 != null && !p0.message.isNullOrEmpty()) {
                    showToast(p0.message.toString())
                } else {
                    showToast("识别错误！")
                }
            }
        })
    }

    /**
     * 播放视频
     */
    private fun playVideo(videoUrl: String) {
        //可以播放视频了
        binding.pickVideo.setUp(
            videoUrl,
            ""
        )
        // 预加载完成后再开始播放
        binding.pickVideo.startVideoAfterPreloading()

        // The fullscreen button is hidden and disabled, and its width is shrunk to 15dp, so the
        // card player cannot go fullscreen from a tap.
        binding.pickVideo.fullscreenButton.invisible()
        //卡片播放器屏蔽点击事件
        binding.pickVideo.fullscreenButton.isEnabled = false
        val fulllp = binding.pickVideo.fullscreenButton.layoutParams
        fulllp.width = SizeUtils.dp2px(15f)
        binding.pickVideo.fullscreenButton.layoutParams = fulllp
    }

    override fun onBackPressed() {
        //是全屏的话，先退出全屏
        if (Jzvd.backPress()) {
            // Returns early when Jzvd handled the back press, so the activity stays open.
            return
        }

        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Every player is released whenever the activity is paused, which stops playback and frees
        // the player's resources in the background.
        Jzvd.releaseAllVideos()
    }
}
