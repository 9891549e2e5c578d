/*
 * RecyclerView decoration that reserves a gap after each item and paints it with the configured
 * colour. Both setters return this for chaining, and until setDividerWith is called the gap is 0.
 */
package com.cyvavo.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A gap of dividerWith pixels after each item of a list or grid, painted in dividerColor.
 */
class ItemDivider : RecyclerView.ItemDecoration() {
    private var dividerWith = 0
    private val paint = Paint()

    fun setDividerWith(width: Int): ItemDivider {
        dividerWith = width
        return this
    }

    fun setDividerColor(color: Int): ItemDivider {
        paint.color = color
        return this
    }

    /**
     * In a grid the gap is on the right and bottom, while other layouts only get a bottom gap. For
     * example, width 8 in a grid gives outRect (0, 0, 8, 8).
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val manager = parent.layoutManager
        if (manager is GridLayoutManager) {
            outRect.set(0, 0, dividerWith, dividerWith)
        } else {
            outRect.set(0, 0, 0, dividerWith)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The bottom strip runs dividerWith past the right edge so it fills the corner where
            // it meets the right-hand strip.
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), (child.right + dividerWith).toFloat(), (child.bottom + dividerWith).toFloat(), paint)
            c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + dividerWith).toFloat(), child.bottom.toFloat(), paint)
        }
    }
}
