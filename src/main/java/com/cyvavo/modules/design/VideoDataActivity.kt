/*
 * An activity that shows a vertical list of platform data entries below a toolbar offset by the
 * status bar height. The list comes from the public data field, which must be set before initView
 * runs, because it is passed to the adapter once there and later assignments are not picked up.
 * The binding is created in onContentCreate, and getToolbar and initView both read it, so they
 * depend on onContentCreate having run first.
 */
package com.cyvavo.modules.design

import android.os.Bundle
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.BarUtils
import com.gyf.immersionbar.ImmersionBar
import com.jr.libbase.entity.design.DesignWorksData
import com.cyvavo.R
import com.cyvavo.adapter.design.DesignVideoAdapter
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityVideoDataBinding

class VideoDataActivity : BaseActivity() {
    /**
     * Exposes data as a plain field for Java callers, with no getter or setter.
     */
    @JvmField
    var data: ArrayList<DesignWorksData.PlatformData>? = null

    private lateinit var binding: ActivityVideoDataBinding

    private lateinit var videoDataAdapter: DesignVideoAdapter

    override fun onContentCreate(savedInstanceState: Bundle?) {
        super.onContentCreate(savedInstanceState)
        binding = ActivityVideoDataBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
    override fun getToolbar(): Toolbar {
        return binding.includeBar.toolbar
    }
    override fun initView() {
        ImmersionBar.with(this).transparentNavigationBar().init()
        val toolbar = binding.includeBar.toolbar
        // The cast only succeeds while the toolbar's parent in the included layout is a
        // LinearLayout.
        val params = binding.includeBar.toolbar.layoutParams as LinearLayout.LayoutParams
        // A top margin equal to the status bar height keeps the toolbar from sitting under the
        // status bar.
        params.setMargins(0, BarUtils.getStatusBarHeight(), 0, 0)
        toolbar.layoutParams = params
        binding.includeBar.mTextTitle.text = resources.getString(R.string.title_video_data)
        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_jr_black_back)
        binding.rvVideoData.layoutManager = LinearLayoutManager(this)
        videoDataAdapter = DesignVideoAdapter(R.layout.item_design_video_data)
        binding.rvVideoData.adapter = videoDataAdapter
        // The list is handed over as is, so a null data passes null to the adapter.
        videoDataAdapter.setList(data)
    }

    override fun initObserver() {

    }

    override fun initListener() {

    }
}
