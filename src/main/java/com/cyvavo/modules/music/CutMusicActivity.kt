/*
 * Lets the user pick a start and end point inside one audio track and returns the trimmed
 * MusicInfo to the caller. Once mMusicInfo has been set and initView runs, dealMusicPlay resets
 * the trim to the whole track, sets up the range bounds of cmvCutMusic and starts the shared
 * AudioPlayer. Releasing a handle of cmvCutMusic writes both trim points back into mMusicInfo.
 * Player position callbacks move the view's indicator, and lifecycle callbacks start, stop and
 * release that same player instance.
 */
package com.cyvavo.modules.music

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.gyf.immersionbar.ImmersionBar
import com.jr.libbase.extension.setOnClickListener
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityCutMusicBinding
import com.veltatix.base.utils.FormatUtils
import com.veltatix.myvideo.bean.MusicInfo
import com.jr.libbase.utils.AudioPlayer
import com.veltatix.myvideo.view.CutMusicView
import java.io.Serializable

/**
 * CutMusicActivity：音频裁剪Activity
 */
class CutMusicActivity : BaseActivity() {
    private lateinit var binding: ActivityCutMusicBinding
    //操作的音频
    @JvmField
    var mMusicInfo: MusicInfo? = null

    //是否播放
    private var isPlaying: Boolean = false

    override fun onContentCreate(savedInstanceState: Bundle?) {
        super.onContentCreate(savedInstanceState)
        binding = ActivityCutMusicBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .init()
        //设置音频名称
        if (mMusicInfo != null) {
            // Falls back to an empty name when the title is null.
            binding.tvMusicName.text = if (mMusicInfo?.title != null) mMusicInfo?.getTitle() else ""
            isPlaying = true
            dealMusicPlay()
        }
    }

    override fun initListener() {
        setOnClickListener(binding.tvCancel, binding.tvSure) {when(it){
            binding.tvCancel -> finish()
            binding.tvSure -> {
                val intent = Intent()
                if (mMusicInfo != null) {
                    // The cast requires MusicInfo to be Serializable; otherwise this throws
                    // ClassCastException. The cancel button sets no result, so the caller gets
                    // RESULT_CANCELED.
                    intent.putExtra("bundle.data", mMusicInfo as Serializable?)
                }
                setResult(RESULT_OK, intent)
                finish()
            }
        }}

        binding.cmvCutMusic.setOnSeekBarChangedListener(object : CutMusicView.OnSeekBarChanged {
            override fun onLeftValueChange(value: Long) {
                if (mMusicInfo != null) {
                    val trimInStr: String =
                        FormatUtils.microsecond2Time(value)
                    val trimOutStr: String =
                        FormatUtils.microsecond2Time(
                            mMusicInfo?.getTrimOut() ?: 1000000L
                        )

                }
            }

            override fun onRightValueChange(value: Long) {
                if (mMusicInfo != null) {
                    val trimInStr: String =
                        FormatUtils.microsecond2Time(mMusicInfo?.getTrimIn() ?: 1000000L)
                    val trimOutStr: String =
                        FormatUtils.microsecond2Time(value)

                }
            }

            // Both trim points are saved on every release. Only a moved left handle seeks the
            // player and moves the indicator, so the new start is heard at once.
            override fun onUpTouched(touch_left: Boolean, left: Long, right: Long) {
                if (mMusicInfo != null) {
                    mMusicInfo?.setTrimIn(left)
                    mMusicInfo?.setTrimOut(right)
                    if (touch_left) {
                        if (isPlaying) {
                            AudioPlayer.getInstance().seekPosition(left)
                        }
                        binding.cmvCutMusic.setIndicator(left)
                    }
                }
            }

            override fun onCenterTouched(left: Long, right: Long) {}
        })
        AudioPlayer.getInstance().setPlayListener(object : AudioPlayer.OnPlayListener {
            override fun onMusicPlay() {

            }

            override fun onGetCurrentPos(curPos: Int) {
                // Keeps the indicator in step with the player's reported position.
                binding.cmvCutMusic.setIndicator(curPos.toLong())
            }

            override fun onMusicStop() {}
        })
    }

    private fun dealMusicPlay() {
        if (mMusicInfo == null) {
            return
        }
        if (isPlaying) {
            // Enforces a minimum selected span of 1000000 in the view's units. The same value
            // stands in for the duration when getDuration gives null.
            binding.cmvCutMusic.setMinDuration(1000000L)
            binding.cmvCutMusic.setCanTouchCenterMove(false)
            binding.cmvCutMusic.setMaxDuration(mMusicInfo?.getDuration() ?: 1000000L)
            binding.cmvCutMusic.setInPoint(0)
            binding.cmvCutMusic.setOutPoint(mMusicInfo?.getDuration() ?: 1000000L)
            // Runs after a 100 ms delay so that getWidth returns the laid-out width rather than
            // the 0 a view reports before its first layout.
            binding.cmvCutMusic.postDelayed(
                {
                    binding.cmvCutMusic.setCutLayoutWidth(binding.cmvCutMusic.getWidth())
                    binding.cmvCutMusic.reLayout()
                },
                100
            )
            // Resets the trim to the full track, 0 to duration, to match the in and out points set
            // above.
            mMusicInfo?.setTrimIn(0)
            mMusicInfo?.let {
                it.setTrimOut(it.getDuration())
            }
            AudioPlayer.getInstance().setCurrentMusic(mMusicInfo, true)
            //开始播放
            AudioPlayer.getInstance().startPlay()
        } else {
            //停止播放
            AudioPlayer.getInstance().stopPlay()
        }
    }

    override fun onResume() {
        super.onResume()
        // Together with onStop, this pauses playback while the screen is hidden and resumes it
        // when the screen returns, but only if playback was started in initView.
        if (mMusicInfo != null && isPlaying) {
            AudioPlayer.getInstance().startPlay()
        }
    }

    override fun onStop() {
        super.onStop()
        if (mMusicInfo != null && isPlaying) {
            AudioPlayer.getInstance().stopPlay()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is cleared before the player is destroyed, so no callback can reach this
        // activity's views afterwards.
        AudioPlayer.getInstance().setPlayListener(null)
        AudioPlayer.getInstance().destroyPlayer()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is reported as unhandled and never reaches the superclass handler.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            false
        } else {
            super.onKeyDown(keyCode, event)
        }
    }
}
