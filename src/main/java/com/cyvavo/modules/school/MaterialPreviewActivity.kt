/*
 * Plays a preview video in a looping player and lets a logged-in user go on to the capture screen.
 * The title, video path and script id come from the launching intent's extras. The player is built
 * from that path in onResume and released in onPause, so each resume makes a fresh player. The
 * jump button checks login, then asks for the teleprompter permission group. It then sets up the
 * SDK if needed, logs a use event with the script id and opens CaptureActivity with the same
 * extras plus a teleprompter flag.
 */
package com.cyvavo.modules.school

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.jr.libbase.entity.ActionType
import com.jr.libbase.entity.EventData
import com.jr.libbase.entity.LogType
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.isLogin
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.services.RouterService
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityPreviewBinding
import com.cyvavo.db.EventLogHelper
import com.cyvavo.utils.JRPermissionUtils
import com.cyvavo.utils.sdk.MsSDK
import com.veltatix.capturemodule.CaptureActivity
import com.veltatix.engine.util.PathUtils

class MaterialPreviewActivity : BaseActivity() {
    private lateinit var binding: ActivityPreviewBinding
    private var preVideoPath = ""
    var scriptId: String? = ""
    /**
     * This only works once binding has been set in onContentCreate, since binding is lateinit and
     * throws if read earlier.
     */
    override fun getToolbar(): Toolbar {
        return binding.includeBar.toolbar
    }

    override fun onContentCreate(savedInstanceState: Bundle?) {
        super.onContentCreate(savedInstanceState)
        binding = ActivityPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        super.initView()
        setImmersionBar(R.color.black_2)
        // The dark page shows a white back button and the sample's title.
        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_jr_white_back)
        binding.includeBar.mTextTitle.setTextColor(ContextCompat.getColor(this, R.color.white))
        binding.includeBar.mTextTitle.text = intent.extras?.getString("preTitle")
        // 设置播放视窗的高宽比例
        setViewHeightBasedOnAspectRatio(binding.previewPlayer, 9f, 16f)
    }

    override fun initData() {
        super.initData()
        if (intent != null) {
            val bundle = intent.extras
            preVideoPath = bundle?.getString("preVideoPath").toString()
            scriptId = bundle?.getString("scriptId")
        }
    }

    /**
     * Created in onResume and released in onPause, so onPause relies on onResume having run first.
     */
    private lateinit var player: SimpleExoPlayer
    private fun initializePlayer() {
        player = ExoPlayerFactory.newSimpleInstance(
            this,
            DefaultRenderersFactory(this),
            DefaultTrackSelector(),
            DefaultLoadControl()
        )
        binding.previewPlayer.player = player
        // The source type is chosen from the path's suffix; playWhenReady starts playback as soon
        // as enough is buffered, and REPEAT_MODE_ALL loops the single item.
        player.prepare(buildMediaSource(preVideoPath))
        player.playWhenReady = true
        player.repeatMode = Player.REPEAT_MODE_ALL
        player.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                super.onPlayerStateChanged(playWhenReady, playbackState)
                // Only READY hides the spinner, and nothing here shows it again, so buffering
                // after a loop shows no loading view.
                if (playbackState == Player.STATE_READY) {
                    binding.loading.visibility = View.GONE
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Each resume builds a new player and adds a new listener, pairing with the release in
        // onPause.
        initializePlayer()
    }

    override fun onPause() {
        super.onPause()
        // A released player can't be prepared again, which is why onResume builds a fresh one.
        player.release()
    }

    override fun initListener() {
        super.initListener()
        val viewArray = arrayOf<View>(binding.previewJumpTv)
        viewArray.setOnClickListener {
            when (it) {
                binding.previewJumpTv -> {
                    // Users who aren't logged in go to the login page and the permission request
                    // is skipped.
                    if (!isLogin()) {
                        it.context.goLoginPage()
                    } else {
                        // The first argument says whether the teleprompter group is already
                        // granted; the lambda holds the steps that follow the request.
                        JRPermissionUtils.requestMsPermission(
                            JRPermissionUtils.checkGroupGranted(
                                JRPermissionUtils.getTeleprompterGroupPermission()
                            ), JRPermissionUtils.getTeleprompterGroupPermission()
                        ) {
                            // 初始化
                            if (!MsSDK.hasInitClipSDK) {
                                // Its return value is unused; the call is placed so it runs before
                                // the SDK setup.
                                PathUtils.getFontFilePath()
                                MsSDK.getInstance()?.initMSSDK(this@MaterialPreviewActivity)
                            }
                            // The page's own extras, such as preTitle, preVideoPath and scriptId,
                            // are passed on to CaptureActivity, or an empty bundle if there are
                            // none.
                            val bundle = intent.extras ?: Bundle()
                            bundle.putBoolean("key_teleprompterDisplayFlag", true)
                            // 上报使用日志
                            EventLogHelper.instance.saveLog(
                                LogType.LOG_JBK.value,
                                ActionType.USE.value,
                                scriptId.orEmpty()
                            )
                            RouterService.goToPage(this@MaterialPreviewActivity, CaptureActivity::class.java, bundle)
                        }
                    }
                }
            }
        }
    }

    private fun setViewHeightBasedOnAspectRatio(
        view: View,
        widthRatio: Float,
        heightRatio: Float
    ) {
        // post defers the work until after layout, so view.width holds the measured width; read
        // earlier it could be 0 and give a height of 0. With width 1080 and ratios 9 and 16,
        // height is 1080 / 9 * 16 = 1920.
        view.post {
            // 当前视图的宽度
            val width = view.width
            // 计算等比例的高度
            val height = (width / widthRatio * heightRatio).toInt()
            // 获取视图的布局参数并设置新高度
            val params = view.layoutParams
            params.height = height
            // Setting layoutParams again makes the view lay out with the new height.
            view.layoutParams = params
        }
    }

    override fun onMessageEvent(messageEvent: EventData) {
        super.onMessageEvent(messageEvent)
        // Any posted event with this action closes the preview; other actions reach only the base
        // class.
        if (messageEvent.action == "materialdetailsactivity_page_close") {
            finish()
        }
    }

    private fun buildMediaSource(videoPath: String): MediaSource {
        Log.d("PreviewLog", "预览视频：$videoPath")
        // The data source factory sends the app-name user agent on network requests and also reads
        // local URIs.
        val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(
            this, Util.getUserAgent(this, getString(R.string.app_name))
        )
        // The match is on the literal suffix: "x/list.m3u8" goes to HLS, "x/clip.mp4" goes
        // progressive, and "x/list.m3u8?t=1" also goes progressive.
        return if (videoPath.endsWith(".m3u8")) {
            HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoPath))
        } else {
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoPath))
        }
    }
}
