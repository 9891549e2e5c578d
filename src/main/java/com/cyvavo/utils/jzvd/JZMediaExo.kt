/*
 * Jzvd's media engine backed by ExoPlayer. prepare builds a new player on the main looper for the
 * current url, and Player.Listener events become Jzvd's prepared, completion, buffering, size and
 * error calls. The surface lives in the shared SAVED_SURFACE: the first available texture is saved
 * and starts prepare, later textures are swapped for the saved one, and release clears it. start,
 * pause and seekTo post through the handler set in prepare.
 */
package com.cyvavo.utils.jzvd

import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.view.Surface
import cn.jzvd.JZMediaInterface
import cn.jzvd.Jzvd
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.video.VideoSize

/**
 * Jzvd media engine that plays the data source with ExoPlayer.
 */
class JZMediaExo(jzvd: Jzvd) : JZMediaInterface(jzvd), Player.Listener {
    private var player: SimpleExoPlayer? = null

    override fun prepare() {
        handler = Handler(Looper.getMainLooper())
        // Any earlier player is released before the new one is built. Looping maps to
        // REPEAT_MODE_ONE, and playback starts as soon as the player is ready.
        handler.post {
            player?.release()
            player = SimpleExoPlayer.Builder(jzvd.context).build().also {
                it.addListener(this)
                it.repeatMode = if (jzvd.jzDataSource.looping) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
                it.setMediaItem(MediaItem.fromUri(jzvd.jzDataSource.currentUrl.toString()))
                SAVED_SURFACE?.let { s -> it.setVideoSurface(Surface(s)) }
                it.prepare()
                it.playWhenReady = true
            }
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            Player.STATE_READY -> jzvd.onPrepared()
            Player.STATE_ENDED -> jzvd.onCompletion()
            // While buffering, this reports the player's buffered percentage, or 0 when there is
            // no player.
            Player.STATE_BUFFERING -> jzvd.setBufferProgress(player?.bufferedPercentage ?: 0)
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        // Reported as error code 1000, with the ExoPlaybackException type as the extra.
        jzvd.onError(1000, error.type)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        jzvd.onVideoSizeChanged(videoSize.width, videoSize.height)
    }

    override fun start() {
        handler?.post { player?.playWhenReady = true }
    }

    override fun pause() {
        handler?.post { player?.playWhenReady = false }
    }

    /**
     * Reports the wish to play rather than moving frames, so it stays true while the player is
     * buffering.
     */
    override fun isPlaying(): Boolean = player?.playWhenReady == true

    override fun seekTo(time: Long) {
        handler?.post {
            player?.seekTo(time)
            jzvd.onSeekComplete()
        }
    }

    /**
     * The player is detached first so later calls see null, then released on the main looper.
     * Creating a main-looper handler covers the case where no handler has been set.
     */
    override fun release() {
        val p = player ?: return
        player = null
        (handler ?: Handler(Looper.getMainLooper())).post { p.release() }
        SAVED_SURFACE = null
    }

    override fun getCurrentPosition(): Long = player?.currentPosition ?: 0

    override fun getDuration(): Long = player?.duration ?: 0

    override fun setVolume(leftVolume: Float, rightVolume: Float) {
        // Stereo volumes are averaged into one value: 0.2 and 0.6 give 0.4.
        player?.volume = (leftVolume + rightVolume) / 2
    }

    override fun setSpeed(speed: Float) {
        // Pitch stays 1.0, so only the speed changes.
        player?.playbackParameters = PlaybackParameters(speed, 1.0f)
    }

    override fun setSurface(surface: Surface?) {
        player?.setVideoSurface(surface)
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surface
            prepare()
        } else {
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE!!)
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    /**
     * Returning false keeps the SurfaceTexture alive, so it can be reused through SAVED_SURFACE.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = false

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}
