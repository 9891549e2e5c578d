package com.cyvavo.widgets.ConsecutiveScroller

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The root of a page inside ConsecutiveViewPager2.
 */
class MyFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
