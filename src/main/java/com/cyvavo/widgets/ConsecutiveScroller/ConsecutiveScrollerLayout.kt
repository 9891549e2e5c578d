package com.cyvavo.widgets.ConsecutiveScroller

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView

/**
 * Lays its children out one after another, top to bottom, as one scrolling column. The last child
 * is as high as the column itself, so a list inside it takes the scroll once the children above
 * have scrolled away, and gives it back when it is at its top.
 */
class ConsecutiveScrollerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : NestedScrollView(context, attrs) {
    private val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        isFillViewport = true
        super.addView(column, -1, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    override fun addView(child: View) = addView(child, -1)

    override fun addView(child: View, index: Int) = addView(child, index, child.layoutParams ?: generateDefaultLayoutParams())

    override fun addView(child: View, params: ViewGroup.LayoutParams) = addView(child, -1, params)

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        val lp = if (params is MarginLayoutParams) LinearLayout.LayoutParams(params) else LinearLayout.LayoutParams(params)
        column.addView(child, index, lp)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val last = (column.childCount - 1 downTo 0).map { column.getChildAt(it) }.firstOrNull { it.visibility != View.GONE }
        val height = measuredHeight - paddingTop - paddingBottom
        if (last != null && height > 0 && last.layoutParams.height != height) {
            last.layoutParams.height = height
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        if (dy > 0 && canScrollVertically(1)) {
            val before = scrollY
            scrollBy(0, dy)
            consumed[1] = scrollY - before
        }
        val parentConsumed = IntArray(2)
        super.onNestedPreScroll(target, dx, dy - consumed[1], parentConsumed, type)
        consumed[0] += parentConsumed[0]
        consumed[1] += parentConsumed[1]
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        if (velocityY > 0 && canScrollVertically(1)) {
            fling(velocityY.toInt())
            return true
        }
        return super.onNestedPreFling(target, velocityX, velocityY)
    }
}
