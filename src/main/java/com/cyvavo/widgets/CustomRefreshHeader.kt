package com.cyvavo.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.cyvavo.databinding.LayoutCustomRefreshHeaderBinding
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * The header of the app's pull-to-refresh lists (layout_custom_refresh_header): the picture turns
 * with the pull and spins while the list reloads, until the page finishes the refresh.
 * MainApplication makes it the default header of every SmartRefreshLayout.
 */
class CustomRefreshHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    SimpleComponent(context, attrs, defStyleAttr), RefreshHeader {

    private val binding = LayoutCustomRefreshHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        mSpinnerStyle = SpinnerStyle.Translate
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        if (isDragging) binding.ivRefreshHeader.rotation = percent * 360
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        binding.ivRefreshHeader.startAnimation(RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 800
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        })
    }

    /** Stops the spin; the header then closes at once. */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        binding.ivRefreshHeader.clearAnimation()
        return 0
    }
}
