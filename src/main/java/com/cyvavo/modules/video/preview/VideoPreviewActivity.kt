/*
 * Plays one video from videoUrl in a Jzvd player, placed under a toolbar that is pushed below the
 * status bar. onContentCreate inflates the binding, and getToolbar and initView both read it.
 * videoUrl is an empty public field, so it must be set before initView runs or the player gets an
 * empty source. The back press goes to Jzvd first, and pausing releases every player.
 */
package com.cyvavo.modules.video.preview

import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import cn.jzvd.Jzvd
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.gyf.immersionbar.ImmersionBar
import com.jr.libbase.extension.invisible
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityVideoPreviewBinding

class VideoPreviewActivity : BaseActivity() {

    private lateinit var binding: ActivityVideoPreviewBinding

    @JvmField
    var videoUrl = ""

    override fun onContentCreate(savedInstanceState: Bundle?) {
        super.onContentCreate(savedInstanceState)
        binding = ActivityVideoPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun getToolbar(): Toolbar? {
        return binding.includeBar.toolbar
    }

    override fun initView() {

        val immersionBar: ImmersionBar = ImmersionBar.with(this)
        immersionBar.init()

        val llParams = binding.includeBar.toolbar.layoutParams as LinearLayout.LayoutParams
        // The cast works only while the toolbar's parent is a LinearLayout. The top margin equals
        // the status bar height, so the toolbar sits just below it.
        llParams.setMargins(0, BarUtils.getStatusBarHeight(), 0, 0)
        binding.includeBar.toolbar.layoutParams = llParams

        // The second argument is the title, left empty. The video then preloads and starts playing
        // with no user tap.
        binding.jzVideo.setUp(videoUrl, "")
        binding.jzVideo.startPreloading()
        binding.jzVideo.startVideoAfterPreloading()
        // The fullscreen button is hidden and disabled. Its width is then cut to 15dp so it takes
        // up less room in the control bar.
        binding.jzVideo.fullscreenButton.invisible()
        binding.jzVideo.fullscreenButton.isEnabled = false
        val layoutParam = binding.jzVideo.fullscreenButton.layoutParams

        layoutParam.width = SizeUtils.dp2px(15f)
        binding.jzVideo.fullscreenButton.layoutParams = layoutParam
    }

    override fun onBackPressed() {
        // If Jzvd consumes the press it returns true, and the activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Releasing on pause stops playback once the screen leaves the foreground.
        Jzvd.releaseAllVideos()
    }

    override fun initListener() {
    }
}
