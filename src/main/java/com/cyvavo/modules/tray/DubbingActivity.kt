/*
 * Records a voice-over against a muted, looping template video, with an optional teleprompter
 * script that scrolls while recording. dubbingState moves from 0 to 1 through startRecord, from 1
 * to 2 through stopRecord, and back to 0 through resetView. A tap on the dub button checks
 * microphone permission and then starts or stops recording; recording also stops when the
 * recorder's progress reaches totalDuration or the teleprompter ends. In state 2 the user can
 * discard the take or send audioPath out as an event and close. totalDuration, read from the video
 * in initMyData, bounds the progress readout.
 */
package com.cyvavo.modules.tray

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dranetro.cutsame.util.VideoCache
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.jr.libbase.entity.EventData
import com.jr.libbase.extension.sendEventMessage
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityDubbingBinding
import com.cyvavo.dialog.CustomTipDialog
import com.cyvavo.utils.FileUtils
import com.cyvavo.widgets.TeleprompterView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.veltatix.base.utils.ImageLoader
import com.veltatix.base.utils.PermissionUtils
import com.veltatix.myvideo.manager.AudioRecordManager
import com.veltatix.myvideo.manager.observer.AudioRecordObserver

class DubbingActivity : BaseActivity() {
    private lateinit var binding: ActivityDubbingBinding

    //当前配音状态。0：默认；1：配音中；2：配音结束
    internal var dubbingState: Int = 0
    /**
     * Created with the activity, but audioRecordObserver is only registered between startRecord
     * and stopRecord, so progress callbacks arrive only during a take.
     */
    private var mAudioRecordManager = AudioRecordManager.getInstance().init()
    /**
     * Filled by onRecordStart, cleared by resetView and sent as the event message by the use
     * button, so it stays empty until the recorder reports a start.
     */
    private var audioPath: String = ""
    private lateinit var mExoPlayer: SimpleExoPlayer//播放器
    /**
     * In milliseconds, since it is formatted with millis2String. It stays 0 when videoUrl is
     * empty, because initMyData returns early.
     */
    private var totalDuration: Long = 0L//总时长
    /**
     * Public fields read during onCreate by initTeleprompterView and initMyData, so they must be
     * assigned before onCreate runs to have any effect.
     */
    @JvmField var videoUrl: String? = null//视频地址
    @JvmField var teleprompterScript: String? = null//配音脚本

    //录音观察者
    private val audioRecordObserver = object : AudioRecordObserver {
        override fun onRecordStart(id: Long, filePath: String) {
            audioPath = filePath
            Log.d("caowj", "audioPath=$audioPath")
        }

        // Example: totalDuration 30000 and during 12000 give 12000*100/30000 = 40 percent. With
        // totalDuration 0, the first callback with during >= 0 goes straight to stopRecord.
        override fun onRecordProgress(wave: FloatArray, during: Int, path: String) {
            if (during < totalDuration) {
                binding.tvCurrentDuration.text = TimeUtils.millis2String(during.toLong(), "mm:ss")
                binding.seekBarProgress.progress = (during * 100 / totalDuration).toInt()
            } else {//录制完成
                // stopRecord unregisters this observer, so no further progress updates reach the
                // views after the limit is hit.
                stopRecord()
            }
        }

        override fun onRecordFail(msg: String) {
            ToastUtils.showShort(msg)
        }

        override fun onRecordEnd() {
        }
    }

    /**
     * The binding is set as content before super.onCreate. initializePlayer must run before any
     * click handler fires, because resetView and startRecord use the lateinit mExoPlayer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityDubbingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
        setImmersionBar(R.color.black_2)
        //初始化播放器
        initializePlayer()
        //初始化视图
        initMyView()
        //初始化提词器
        initTeleprompterView()
        //初始化数据
        initMyData()
    }

    /**
     * 初始化播放器
     */
    private fun initializePlayer() {
        //监听 player 事件
        mExoPlayer = ExoPlayerFactory.newSimpleInstance(
            this,
            DefaultRenderersFactory(this),
            DefaultTrackSelector(),
            DefaultLoadControl()
        ).apply {
            // Nothing is prepared here, so no video plays until startRecord calls prepare, and the
            // cover image stays visible until then.
            playWhenReady = true
            volume = 0f
            // Loops the template, so it keeps playing even if the take runs past the clip's end.
            repeatMode = Player.REPEAT_MODE_ONE
            addListener(object : Player.EventListener {})
            addAnalyticsListener(object : AnalyticsListener {
                override fun onPlayerStateChanged(
                    eventTime: AnalyticsListener.EventTime,
                    playWhenReady: Boolean,
                    playbackState: Int
                ) {
                    Log.d("caowj", "player state = $playbackState")
                    when (playbackState) {
                        Player.STATE_READY -> {//准备就绪
                            // The cover is hidden the first time the player becomes ready and is
                            // never shown again, not even by resetView.
                            binding.ivCover.visibility = View.GONE
                        }
                    }
                }
            })
        }
        binding.videoView.player = mExoPlayer
    }

    private fun initMyView() {
        binding.ivExit.setOnClickListener { finish() }
        // The bar only displays recording progress and takes no user input.
        binding.seekBarProgress.apply {
            isClickable = false
            isFocusable = false
            isEnabled=false
        }
        // Only states 0 and 1 act, so taps in state 2 do nothing until the take is discarded. The
        // permission check runs on every tap.
        binding.ivDubState.setOnClickListener {
            requestAudioPermission {
                when (dubbingState) {
                    0 -> startRecord()//开始录音
                    1 -> stopRecord()//结束录音
                }
            }
        }
        // Discarding asks for confirmation first; only the sure callback resets to state 0.
        binding.ivDubDelete.setOnClickListener {
            XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .popupPosition(PopupPosition.Bottom)
                .asCustom(
                    CustomTipDialog(
                        this,
                        resources.getString(R.string.tip),
                        "是否放弃录音",
                        sureCallback = {
                            //重置
                            resetView()
                        })
                )
                .show()
        }
        // Posts the recorded file path under the action "action.from.dubbing" and closes. The path
        // is empty if no take was started or the last one was discarded.
        binding.ivDubUse.setOnClickListener {
            val data = EventData()
            data.apply {
                action = "action.from.dubbing"
                message = audioPath
            }
            sendEventMessage(data)
            finish()
        }
        binding.tvCurrentDuration.text = TimeUtils.millis2String(0L, "mm:ss")
    }

    /**
     * 初始化提词器
     */
    private fun initTeleprompterView() {
        // An empty script starts with the teleprompter hidden and the switch icon off; a non-empty
        // one starts with it shown.
        if (teleprompterScript.isNullOrEmpty()) {
            binding.rlTeleprompterContent.visibility = View.GONE
            binding.ivTeleprompterSwitch.setImageResource(R.mipmap.ic_capture_switch_off)
        } else {
            binding.rlTeleprompterContent.visibility = View.VISIBLE
            binding.ivTeleprompterSwitch.setImageResource(R.mipmap.ic_capture_switch_on)
        }
        binding.teleprompterView.apply {
            setTeleprompterData(teleprompterScript)
            setOnCallback(binding.ivDubState, object : TeleprompterView.OnCallback {
                // Stops an active take before closing. The activity finishes whenever the
                // teleprompter reports its end, in any state.
                override fun onEnd() {
                    //提词结束时，停止录制
                    if (dubbingState==1) {
                        stopRecord()
                    }
                    finish()
                }
            })
        }
        //提词器开关
        binding.ivTeleprompterSwitch.setOnClickListener {
            // Toggles the teleprompter panel and its icon. reMeasure runs only when the panel
            // becomes visible again, so the view can lay out its text.
            if (binding.rlTeleprompterContent.visibility == View.VISIBLE) {
                binding.rlTeleprompterContent.visibility = View.GONE
                binding.ivTeleprompterSwitch.setImageResource(R.mipmap.ic_capture_switch_off)
            } else {
                binding.rlTeleprompterContent.visibility = View.VISIBLE
                binding.ivTeleprompterSwitch.setImageResource(R.mipmap.ic_capture_switch_on)
                binding.teleprompterView.reMeasure()
            }
        }
    }

    /**
     * 初始化数据
     */
    private fun initMyData() {
        // Without a URL there is no duration, no cover, and, in startRecord, no media to prepare.
        if (videoUrl.isNullOrEmpty()) {
            Log.w("caowj", "模板视频地址为空")
            return
        }
        totalDuration = FileUtils.getVideoDuration(this, videoUrl)
        Log.d("caowj", "totalDuration=$totalDuration")
        // The cover loaded below is the frame at 1000 * 1000 microseconds, which is the 1-second
        // mark of the template.
        binding.tvTotalDuration.text = TimeUtils.millis2String(totalDuration, "mm:ss")
        //封面
        Glide.with(this)
            .setDefaultRequestOptions(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .frame(1000 * 1000L)
                    .fitCenter()
            )
            .load(videoUrl)
            .into(binding.ivCover)
    }

    /**
     * Picks HLS only when the path ends literally in ".m3u8". For example, "clip.m3u8" becomes an
     * HLS source, while "clip.m3u8?t=1" is treated as a progressive file.
     */
    private fun buildMediaSource(videoPath: String): MediaSource {
        Log.d("caowj", "预览视频：$videoPath")
        val userAgent = Util.getUserAgent(this, getString(R.string.app_name))
        val factory: DataSource.Factory = DefaultDataSourceFactory(this, userAgent)
        return if (videoPath.endsWith(".m3u8")) {
            HlsMediaSource.Factory(factory).createMediaSource(Uri.parse(videoPath))
        } else {
            ProgressiveMediaSource.Factory(factory).createMediaSource(Uri.parse(videoPath))
        }
    }


    /**
     * If the permission is already granted, it runs the action at once. Otherwise it requests the
     * MICROPHONE group and runs the action only on grant. A toast appears only for permanent
     * denial; a plain denial shows nothing.
     */
    private fun requestAudioPermission(record: () -> Unit) {
        if (PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
            record()//录音
        } else {
            PermissionUtils.permission("MICROPHONE")
                .callback(object : PermissionUtils.FullCallback {
                    override fun onGranted(granted: List<String>) {
                        record()
                    }

                    override fun onDenied(
                        deniedForever: MutableList<String>,
                        denied: MutableList<String>
                    ) {
                        if (deniedForever.isNotEmpty()) {
                            com.veltatix.base.utils.ToastUtils.showLong(R.string.lack_of_record)
                        }
                    }
                })
                .request()
        }
    }

    /**
     * 重置界面
     */
    internal fun resetView() {
        // Returns to state 0 and clears the path. The player stays paused from stopRecord, so
        // seeking to 0 only rewinds; the next startRecord restarts playback.
        dubbingState = 0
        binding.ivDubDelete.visibility = View.GONE
        binding.ivDubUse.visibility = View.GONE
        audioPath = ""
        binding.tvDubState.text = resources.getString(R.string.title_dub)
        binding.ivDubState.setImageResource(R.mipmap.ic_dub_default)
        mExoPlayer.seekTo(0L)//播放区域回到开头
        binding.seekBarProgress.progress = 0
        binding.tvCurrentDuration.text = TimeUtils.millis2String(0, "mm:ss")
        binding.teleprompterView.scrollToTop()//回到顶部
    }

    /**
     * 开始录音
     */
    internal fun startRecord() {
        Log.d("caowj", "startRecord()----------")
        // State 1 is set before the recorder starts, so a tap or teleprompter end arriving during
        // setup is treated as stopping an active take.
        dubbingState = 1
        //注册录制回调
        mAudioRecordManager.registerConvertFileObserver(audioRecordObserver)
        mAudioRecordManager.startRecord(this)//开始录制

        ImageLoader.loadUrl(this, R.mipmap.ic_dubbing, binding.ivDubState)
        binding.ivPlayState.setImageResource(R.mipmap.ic_playing)
        binding.tvDubState.text = resources.getString(R.string.title_dubbing)
        mExoPlayer.playWhenReady = true
        // The template is prepared only when videoUrl is set.
        // prepare() starts the template from its beginning on every recording, so the video lines
        // up with the new audio.
        videoUrl?.let { url ->
            val mediaSource = buildMediaSource(url)
            mExoPlayer.prepare(mediaSource)
        }
        // The teleprompter switch and the exit button are hidden during a take; stopRecord shows
        // them again.
        binding.ivTeleprompterSwitch.visibility = View.GONE
        binding.ivExit.visibility= View.GONE
        binding.teleprompterView.showOperateView(false)
        //开始滚动
        if (binding.rlTeleprompterContent.visibility == View.VISIBLE) {
            // Scrolling starts only if the teleprompter panel is currently shown.
            binding.teleprompterView.scrollText(true)
        }
    }

    /**
     * 停止录音
     */
    internal fun stopRecord() {
        Log.d("caowj", "stopRecord()----------")
        // State 2 makes later dub-button taps do nothing until resetView runs.
        dubbingState = 2
        // The recorder is stopped before the observer is unregistered; after this, audioPath keeps
        // whatever path onRecordStart last set.
        mAudioRecordManager.stopRecord()
        mAudioRecordManager.unregisterConvertFileObserver(audioRecordObserver)
        // Only pauses the video. Its position is kept until resetView seeks back to 0.
        onPlayerPause()

        binding.ivDubState.setImageResource(R.mipmap.ic_dub_end)
        binding.ivPlayState.setImageResource(R.mipmap.ic_play_default)
        binding.tvDubState.text = resources.getString(R.string.title_dub_end)
        binding.ivTeleprompterSwitch.visibility = View.VISIBLE
        binding.ivExit.visibility= View.VISIBLE
        binding.teleprompterView.showOperateView(true)
        // The discard and use buttons appear only after a take has ended.
        binding.ivDubDelete.visibility = View.VISIBLE
        binding.ivDubUse.visibility = View.VISIBLE
        //停止滚动
        binding.teleprompterView.scrollText(false)
    }

    //region player相关
    override fun onPause() {
        super.onPause()
        // The template stops while the screen is in the background; any recording is left running.
        onPlayerPause()
    }

    override fun onResume() {
        super.onResume()
        // Playback resumes on return whatever the dubbingState, so the template also restarts
        // after a finished take, provided it was prepared.
        if (!mExoPlayer.isPlaying) {
            onPlayerPlay()
        }
    }

    private fun onPlayerPlay() {
        mExoPlayer.playWhenReady = true
    }

    private fun onPlayerPause() {
        mExoPlayer.playWhenReady = false
    }
    //endregion

    override fun onDestroy() {
        super.onDestroy()
        onPlayerPause()
        mExoPlayer.release()
        VideoCache.release()
        // Leaving the screen mid-take still stops the recorder and unregisters the observer.
        if (dubbingState==1) {
            stopRecord()//直接返回，录音停止
        }
    }
}
