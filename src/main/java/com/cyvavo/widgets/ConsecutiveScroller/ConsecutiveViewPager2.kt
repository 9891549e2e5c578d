package com.cyvavo.widgets.ConsecutiveScroller

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2

/**
 * A ViewPager2 that sits as the last part of a ConsecutiveScrollerLayout.
 */
class ConsecutiveViewPager2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    val viewPager2 = ViewPager2(context)

    init {
        addView(viewPager2, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
