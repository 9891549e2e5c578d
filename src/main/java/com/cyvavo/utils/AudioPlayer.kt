/*
 * Wraps one shared MediaPlayer for playing a single audio source and pausing it. startPlay() is
 * the entry point. Calling it again with the same URL pauses or resumes playback. A different URL
 * goes through resetMediaPlayer(), which loads the source and calls prepareAsync(); the prepared
 * callback then starts playback through onStartPlay(). mMediaPlayer, audioUrl and pauseFlag are
 * shared by all these methods. OnPlayListener is told about play, pause, stop, completion and
 * errors.
 */
package com.cyvavo.utils

import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.util.Log

import com.veltatix.base.utils.FileUtils
import com.veltatix.base.utils.Utils

import java.io.IOException

/**
 * The constructor is private, so callers reach the single instance through get().
 */
class AudioPlayer private constructor() {

    private val TAG = "AudioPlayer"

    private var mMediaPlayer: MediaPlayer? = null

    private var audioUrl: String? = null

    /**
     * This is true at creation and after onPause(), and false after onStartPlay() and
     * stopAndRelease(). startPlay() reads it to choose between resuming and pausing.
     */
    private var pauseFlag = true

    private var playListener: OnPlayListener? = null

    fun setPlayListener(playListener: OnPlayListener?) {
        this.playListener = playListener
    }

    /**
     * An empty URL is ignored. With the same URL, each call flips the player: if it is playing it
     * pauses, and if it is paused it resumes. A new URL replaces the source and restarts loading.
     */
    fun startPlay(url: String) {
        if (url.isEmpty()) {
            return
        }
        if (audioUrl == url) {
            if (pauseFlag) {
                onStartPlay()
            } else {
                onPause()
            }
        } else {
            // audioUrl must be set before resetMediaPlayer(), because that method reads it to pick
            // the data source.
            audioUrl = url
            resetMediaPlayer()
        }
    }

    fun isPlaying(): Boolean {
        return mMediaPlayer?.isPlaying == true
    }

    /**
     * The listener call sits outside the try block, so onMusicPlay fires whether or not start()
     * threw.
     */
    private fun onStartPlay() {
        if (audioUrl == null || mMediaPlayer == null) {
            return
        }
        try {
            Log.d("appdev", "player onStartPlay")
            // Clearing pauseFlag here is what makes the next startPlay() with the same URL pause
            // instead of resume.
            if (pauseFlag) {
                //如果是暂停状态，再次开始时，需要先seek到之前的播放位置
                mMediaPlayer!!.seekTo(mMediaPlayer!!.currentPosition)
                pauseFlag = false
            }
            mMediaPlayer!!.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (playListener != null) {
            playListener!!.onMusicPlay()
        }
    }

    /**
     * This does nothing unless the player is playing, so pauseFlag and the listener stay untouched
     * when it is already paused or idle.
     */
    fun onPause() {
        mMediaPlayer?.run {
            if (isPlaying) {
                Log.d("appdev", "player onPause")
                pause()
                pauseFlag = true
                playListener?.onMusicPause()
            }
        }
    }

    fun stopAndRelease() {
        val player = mMediaPlayer ?: return
        player.run {
            try {
                // A player in the error state refuses stop, and is still released.
                stop()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
            release()
        }
        // Nulling the player makes onStartPlay() and onPause() no-ops until a new source is
        // loaded.
        mMediaPlayer = null
        pauseFlag = false
        // An empty audioUrl never equals a URL that startPlay() accepts, so the next call always
        // loads a fresh player.
        audioUrl = ""
        playListener?.onMusicStop()
    }

    /**
     * A null audioUrl tears the player down. Otherwise the player is created on first use and its
     * callbacks are attached once per instance. It is then stopped and reset back to the idle
     * state, so setDataSource() can accept the new source.
     */
    private fun resetMediaPlayer() {
        if (audioUrl == null) {
            mMediaPlayer?.run {
                try {
                    stop()
                    release()
                }catch (e: Exception) {
                    e.printStackTrace()
                    Log.e(TAG, "stop & release: null" )
                }
            }
            mMediaPlayer = null
            return
        }
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer()
            mMediaPlayer!!.setOnCompletionListener {
                Log.d("appdev", "播放完毕")
                playListener?.onComplete()
            }
            mMediaPlayer!!.setOnPreparedListener { onStartPlay() }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener. stopAndRelease() then drops this player, and the next
            // startPlay() with a new URL builds a fresh one.
            mMediaPlayer!!.setOnErrorListener { mediaPlayer, i, i1 ->
                Log.e("appdev", "播放报错")
                playListener?.onError()
                stopAndRelease()
                true
            }
        }
        mMediaPlayer!!.run {
            try {
                // On a freshly created, idle player stop() can throw IllegalStateException; this
                // is logged and ignored so that reset() still happens.
                stop() //stop 和 reset 方法 称为重置方法
                reset()
            }catch (e: Exception) {
                e.printStackTrace()
                Log.e(TAG, "stop & release: null" )
            }
            try {
                audioUrl?.let { url ->
                    if (FileUtils.isAndroidQUriPath(url)) {
                        Utils.getApp().contentResolver.openAssetFileDescriptor(Uri.parse(url), "r")?.let {
                            val fd = it.fileDescriptor?: return@let
                            setDataSource(fd, it.startOffset, it.length)
                        }
                    }else {
                        setDataSource(url)
                    }
                    isLooping = true // 设置循环播放
                    setAudioStreamType(AudioManager.STREAM_MUSIC)
                    // Playback does not begin here; the prepared listener set above calls
                    // onStartPlay() once loading finishes.
                    prepareAsync() //异步读取音频数据
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    interface OnPlayListener {
        fun onError()
        fun onComplete()
        fun onMusicStop()
        fun onMusicPause()
        fun onMusicPlay()
    }

    companion object {

        /**
         * The getter creates the instance on first read, so it is never null when get() reads it.
         */
        private var instance: AudioPlayer? = null
            get() {
                if (field == null) {
                    field = AudioPlayer()
                }
                return field
            }

        @Synchronized
        fun get(): AudioPlayer {
            return instance!!
        }
    }
}
