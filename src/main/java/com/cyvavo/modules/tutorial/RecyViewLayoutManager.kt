/*
 * Shows one page at a time through a `PagerSnapHelper` and reports page events to
 * `OnRecyViewListener`. Attach and detach callbacks report the first page shown and each released
 * page, and the idle scroll state reports the page that snapped into place. The sign of the last
 * scroll delta (`drift`) tells the listener which way a released page left.
 */
package com.cyvavo.modules.tutorial

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * A one-page-at-a-time list: snaps to whole pages and reports the first page, released pages and
 * selected pages to [OnRecyViewListener].
 */
class RecyViewLayoutManager(context: Context, orientation: Int) : LinearLayoutManager(context, orientation, false) {
    private val snapHelper = PagerSnapHelper()
    private var listener: OnRecyViewListener? = null
    /**
     * The last delta passed to either scroll method; `onPageRelease` receives it as `drift >= 0`.
     */
    private var drift = 0
    private val childAttachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(child: View) {
            // Fires whenever an attach leaves exactly one child, not only for the first page.
            if (childCount == 1) listener?.onInitComplete()
        }

        override fun onChildViewDetachedFromWindow(child: View) {
            listener?.onPageRelease(drift >= 0, getPosition(child))
        }
    }

    fun setOnViewPagerListener(listener: OnRecyViewListener) {
        this.listener = listener
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        // `PagerSnapHelper.attachToRecyclerView` throws `IllegalStateException` if a fling
        // listener is already set, so it is cleared first.
        view.onFlingListener = null
        snapHelper.attachToRecyclerView(view)
        // Removing before adding keeps a re-attach from registering the listener twice.
        view.removeOnChildAttachStateChangeListener(childAttachListener)
        view.addOnChildAttachStateChangeListener(childAttachListener)
    }

    override fun onScrollStateChanged(state: Int) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // Nothing is reported if no view can be snapped to.
            val view = snapHelper.findSnapView(this) ?: return
            val position = getPosition(view)
            // The second argument is true only for the last item, for example position 4 of 5.
            listener?.onPageSelected(position, position == itemCount - 1)
        }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        // The requested delta is stored before scrolling, even if the list scrolls less.
        drift = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        drift = dx
        return super.scrollHorizontallyBy(dx, recycler, state)
    }
}
