package com.cyvavo.widgets.ConsecutiveScroller

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Lays its children out one after another, top to bottom, as one scrolling column.
 */
class ConsecutiveScrollerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }
}
