/*
 * Shows a centered popup that plays one video from videoUrl in a loop. If the host context is a
 * LifecycleOwner, playback pauses and resumes with it. onCreate must find the views before
 * building the player, because initPlayer attaches the player to videoView. Both buttons stop and
 * release the player and close the popup. onDismiss then detaches from the lifecycle and clears
 * mExoPlayer, so later lifecycle events find no player.
 */
package com.cyvavo.dialog

import android.content.Context
import android.net.Uri
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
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
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.jr.libbase.extension.setOnClickListener
import com.cyvavo.R
import com.lxj.xpopup.core.CenterPopupView

class WordToPieceDialog(mContext: Context, private val videoUrl: String) : CenterPopupView(mContext),
    LifecycleEventObserver {

    private lateinit var tvGot: TextView
    private lateinit var ivClose: ImageView
    /**
     * Stays null until initPlayer runs and goes back to null in onDismiss; every use goes through
     * a safe call.
     */
    private var mExoPlayer: SimpleExoPlayer? = null
    private lateinit var videoView: PlayerView

    /**
     * Registration happens only when the context is a LifecycleOwner; otherwise onStateChanged is
     * never called and playback ignores the host's pause and resume.
     */
    init {
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    override fun onCreate() {
        super.onCreate()
        tvGot = findViewById(R.id.tv_got)
        ivClose = findViewById(R.id.iv_close)
        videoView = findViewById(R.id.video_view)
        initPlayer()
        initListener()
    }

    private fun initPlayer() {
        // The player is built with the default renderers, track selector and load control.
        mExoPlayer = ExoPlayerFactory.newSimpleInstance(
            getContext(),
            DefaultRenderersFactory(getContext()),
            DefaultTrackSelector(),
            DefaultLoadControl()
        )
        videoView.setPlayer(mExoPlayer)
        mExoPlayer?.prepare(buildMediaSource(videoUrl))
        // 设置监听
        mExoPlayer?.addListener(object : Player.EventListener {})
        // Looping the single item means the video never reaches an ended state. With playWhenReady
        // set, playback starts as soon as enough is buffered.
        mExoPlayer?.repeatMode = Player.REPEAT_MODE_ONE
        mExoPlayer?.playWhenReady = true
    }

    /**
     * The source type depends only on the ending: "movie.m3u8" is played as HLS, while
     * "movie.mp4", or an HLS address followed by "?token=x", is played as a progressive stream.
     */
    private fun buildMediaSource(videoPath: String): MediaSource {
        Log.d("vidlog", "预览视频：" + videoPath)
        val userAgent = Util.getUserAgent(context, context.resources.getString(R.string.app_name))
        val factory = DefaultDataSourceFactory(context, userAgent)
        return if (videoPath.endsWith(".m3u8")) {
            HlsMediaSource.Factory(factory).createMediaSource(Uri.parse(videoPath))
        } else {
            ProgressiveMediaSource.Factory(factory).createMediaSource(Uri.parse(videoPath))
        }
    }

    private fun initListener() {
        // Either branch pauses and releases the player before dismissing; onDismiss releases it
        // again and sets it to null.
        setOnClickListener(
            tvGot,
            ivClose,
        ) {
            when (this) {
                tvGot -> {
                    mExoPlayer?.playWhenReady = false
                    mExoPlayer?.release()
                    dismiss()
                }
                ivClose -> {
                    mExoPlayer?.playWhenReady = false
                    mExoPlayer?.release()
                    dismiss()
                }
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
        mExoPlayer?.release()
        mExoPlayer = null
    }

    /**
     * Pause sets playWhenReady to false and resume sets it to true, but only while a player exists
     * and is not already playing; other events are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // The null check comes before the forced unwrap, so a dismissed popup skips this
                // branch.
                if (mExoPlayer != null && !mExoPlayer!!.isPlaying) {
                    mExoPlayer?.playWhenReady = true
                }
            }
            Lifecycle.Event.ON_PAUSE -> {
                mExoPlayer?.playWhenReady = false
            }
            else -> {

            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_word_to_piece
    }
}
