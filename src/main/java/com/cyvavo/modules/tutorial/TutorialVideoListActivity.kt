/*
 * A vertically paged feed of tutorial videos in which the page in view plays its clip through
 * ExoPlayer. TutorialViewModel fills the shared videos list that the adapter shows. The layout
 * manager's page callbacks set mCurrentVideoPath and courseId, then call autoPlayVideo, which
 * finds the player views in the RecyclerView's first child. initializePlayer then reports courseId
 * and builds a fresh player for that path. Players are released when a page detaches, on pause and
 * on finish, and onResume builds a new one for the current path.
 */
package com.cyvavo.modules.tutorial

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.jr.libbase.entity.ActionType
import com.jr.libbase.entity.LogType
import com.jr.libbase.network.api.TutorialVideoBean
import com.jr.libbase.services.RouterService
import com.jr.libbase.utils.constant.Configs
import com.cyvavo.R
import com.cyvavo.adapter.tutorial.TutorialVideoAdapter
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityTutorialVideoListBinding
import com.cyvavo.db.EventLogHelper
import com.veltatix.base.utils.ToastUtils

class TutorialVideoListActivity : BaseActivity() {

    private lateinit var binding: ActivityTutorialVideoListBinding
    private lateinit var viewModel: TutorialViewModel

    /**
     * Given to the adapter in initView; loadVideoData only appends to it and then notifies the
     * adapter, and initData clears it before the first load.
     */
    private val videos = arrayListOf<TutorialVideoBean>()
    private var videoAdapter: TutorialVideoAdapter? = null
    /**
     * Page for which onPageSelected last started playback; it starts at 0, so a selection of page
     * 0 before any swipe is ignored there.
     */
    private var mCurrentPosition = 0
    private var mCurrentVideoPath = ""
    var playerView: PlayerView? = null
    private var controls: PlayerControlView? = null
    private var ivPlay: ImageView? = null
    @JvmField
    var tutorialId = ""
    @JvmField
    var typeId = ""
    @JvmField
    var search = ""

    /**
     * Id of the video being played; it is reported through finishVideo each time a player is
     * built, and while empty onInitComplete takes item 0.
     */
    var courseId = ""
    override fun onContentCreate(savedInstanceState: Bundle?) {
        super.onContentCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = ActivityTutorialVideoListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(TutorialViewModel::class.java)
    }

    override fun getToolbar(): Toolbar {
        return binding.includeBar.toolbar
    }

    override fun initView() {
        super.initView()
        setImmersionBar(R.color.black)
        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_jr_white_back)
        binding.includeBar.mTextTitle.setTextColor(ContextCompat.getColor(this, R.color.white))
        binding.includeBar.mTextTitle.text = resources.getString(R.string.title_tutorial_detail)


        val manager = RecyViewLayoutManager(this, RecyclerView.VERTICAL)
        binding.recy.layoutManager = manager
        videoAdapter = TutorialVideoAdapter(this)
        binding.recy.adapter = videoAdapter
        videoAdapter?.setNewData(videos)
        // Keeps up to three off-screen item views cached before they go to the recycled pool.
        binding.recy.setItemViewCacheSize(3)

        videoAdapter?.addChildClickViewIds(R.id.ll_share)
        videoAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as TutorialVideoBean
            when (view.id) {
                R.id.ll_share -> {
                    RouterService.goToPage(
                        this,
                        "http://therouter.com/share",
                        hashMapOf("thumb" to item.videoImage, "title" to item.videoTitle, "nickname" to item.userName, "videoId" to item.id, "share_type" to 1)
                    )
                }
            }
        }

        manager.setOnViewPagerListener(object : OnRecyViewListener {

            // Runs once the first page is laid out; path and id are taken from item 0 only when no
            // course is set yet, so an earlier choice is kept.
            override fun onInitComplete() {
                if (courseId.isEmpty()) {
                    mCurrentVideoPath = videoAdapter?.getItem(0)?.videoPath ?: ""
                    courseId = videoAdapter?.getItem(0)?.id ?: ""
                }
                autoPlayVideo()
            }

            override fun onPageRelease(isNext: Boolean, position: Int) {
            }

            override fun onPageSelected(position: Int, isBottom: Boolean) {
                // A repeated callback for the same page returns here, so it does not rebuild the
                // player or report the video twice.
                if (mCurrentPosition == position) return

                // Reaching the last page starts loading the next batch before this page begins
                // playing.
                if (isBottom)
                    loadMoreData()
                mCurrentVideoPath = videoAdapter?.getItem(position)?.videoPath ?: ""
                courseId = videoAdapter?.getItem(position)?.id ?: ""
                autoPlayVideo()
                mCurrentPosition = position
            }
        })

        binding.recy.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            // The detached page's player is released and hidden, and playerView is overwritten
            // with this detached view until autoPlayVideo runs again.
            override fun onChildViewDetachedFromWindow(view: View) {
                playerView = view.findViewById(R.id.jz_video)
                playerView?.player?.release()
                playerView?.visibility = View.GONE
            }

            override fun onChildViewAttachedToWindow(view: View) {

            }

        })
    }

    override fun initData() {
        super.initData()
        // Clears any rows from a previous initData so the first batch is not appended after old
        // items.
        videos.clear()
        loadVideoData()
    }

    //加载课程视频列表
    private fun loadVideoData() {
        viewModel.getVideoList(tutorialId, search) { list, _ ->
            if ((list?.size ?: 0) < 1) {
                ToastUtils.showShort("加载完毕")
                return@getVideoList
            }
            list?.forEach {
                videos.add(
                    TutorialVideoBean(
                        it.id,
                        it.lecturerName ?: "",
                        it.lecturerUrl ?: "",
                        it.courseTitle ?: "",
                        it.videoUrl ?: "",
                        it.coverUrl?.plus(Configs.OSS_IMG_M) ?: "",
                        it.browseTotal ?: "",
                        it.introduce ?: ""
                    )
                )
            }
            videoAdapter?.notifyDataSetChanged()
        }
    }

    //观看视频上报
    private fun finishVideo(id: String) {
        // An empty id is skipped entirely, so nothing is logged or reported.
        if (TextUtils.isEmpty(id)) return

        //视频播放日志上传
        EventLogHelper.getInstance().saveLog(LogType.LOG_COURSE.value, ActionType.BROWSE.value, id)

        // The local event log is written before the view model reports the same id.
        viewModel.finishVideo(id)
    }

    fun loadMoreData() {
        // Every load after the first is made with an empty tutorialId and the unchanged search
        // text.
        tutorialId = ""
        loadVideoData()
    }

    //视频播放
    private fun autoPlayVideo() {
        // The first attached child is treated as the current page; before any page is attached,
        // nothing is set up.
        if (binding.recy.getChildAt(0) == null) {
            return
        }
        playerView = binding.recy.getChildAt(0).findViewById(R.id.jz_video)
        controls = binding.recy.getChildAt(0).findViewById(R.id.controls)
        // Controls and play icon stay hidden until the player listener below sees STATE_READY.
        controls?.visibility = View.INVISIBLE
        ivPlay = binding.recy.getChildAt(0).findViewById(R.id.iv_play)
        ivPlay?.visibility = View.GONE
        // playerView is null when the child has no jz_video view, and then no player is built.
        if (playerView != null) {
            initializePlayer()
        }
    }

    // 初始化ExoPlayer
    private fun initializePlayer() {
        if (TextUtils.isEmpty(mCurrentVideoPath)) return

        // The report happens on every player build, so a resume on the same page reports courseId
        // again.
        finishVideo(courseId)

        //PlayerView绑定了一个新的Player前，上次绑定的Player会被释放
        playerView?.player?.release()
        // 创建load control 和traceker 给ExoPlayer
        val trackSelector = DefaultTrackSelector()
        val loadControl = DefaultLoadControl()
        val renderersFactory = DefaultRenderersFactory(this)
        // A new player is built each call, because pages, onPause and finish release the old one
        // instead of reusing it.
        val player = ExoPlayerFactory.newSimpleInstance(this, renderersFactory, trackSelector, loadControl)

        playerView?.player = player
        controls?.player = player
        val mediaSource = buildMediaSource(mCurrentVideoPath)
        player.prepare(mediaSource)
        player.playWhenReady = true //自动播放
        // Loops the clip, so playback never reaches an ended state on its own.
        player.repeatMode = Player.REPEAT_MODE_ALL
        player.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                super.onPlayerStateChanged(playWhenReady, playbackState)
                // Each time the player becomes ready, the view is shown and the page root becomes
                // a play/pause toggle. For example, a tap while playing sets playWhenReady to
                // false and shows ivPlay, and a second tap hides it again.
                if (playbackState == Player.STATE_READY) {
                    playerView?.visibility = View.VISIBLE
                    val root: RelativeLayout = binding.recy.getChildAt(0).findViewById(R.id.root)
                    root.setOnClickListener {
                        val shouldPlay = player.isPlaying
                        player.playWhenReady = !shouldPlay
                        ivPlay?.visibility = if (player.playWhenReady) View.GONE else View.VISIBLE
                    }
                    controls?.visibility = View.VISIBLE
                }
            }
        })
    }

    // 构建MediaSource
    private fun buildMediaSource(uri: String): MediaSource {
        // The user agent is built from the app name and sent by the data source factory.
        val uAgent = Util.getUserAgent(this, getString(R.string.app_name))
        val mediaSource: MediaSource
        val mDataSourceFactory = DefaultDataSourceFactory(this, uAgent)
        // Chosen by suffix only. "a/b.m3u8" is loaded as HLS, while "a/b.mp4", or an HLS URL with
        // a query string after ".m3u8", is loaded as a progressive stream.
        if (uri.endsWith(".m3u8")) {
            //HLS类型视频
            mediaSource = HlsMediaSource.Factory(mDataSourceFactory).createMediaSource(Uri.parse(uri))
        } else {
            //其他视频 如.mp4
            mediaSource = ProgressiveMediaSource.Factory(mDataSourceFactory).createMediaSource(Uri.parse(uri))
        }
        return mediaSource
    }

    override fun onResume() {
        super.onResume()
        // This also runs on the first resume, before any page is attached, and then returns early.
        // After onPause it rebuilds the player for the current path.
        autoPlayVideo()
    }

    override fun onPause() {
        super.onPause()
        // The player is released but stays attached to playerView, so onResume replaces it rather
        // than resuming it.
        playerView?.player?.release()
    }

    override fun finish() {
        super.finish()
        // Releases the player and drops all view references once the activity is finishing; any
        // exception from release is only printed.
        try {
            playerView?.player?.release()
            playerView?.player = null
            playerView = null
            controls = null
            ivPlay = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
