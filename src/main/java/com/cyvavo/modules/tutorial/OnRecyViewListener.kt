package com.cyvavo.modules.tutorial

/**
 * Callbacks for paged scrolling: setup finished, page released, and page selected.
 */
interface OnRecyViewListener {

    /**
     * 初始化完成
     */
    fun onInitComplete()

    /**
     * 释放的监听
     * @param isNext 是否滑动到下一页
     * @param position 当前位置，如果没有滑动到下一页, 则该值和上一次相等
     */
    fun onPageRelease(isNext: Boolean, position: Int)

    /**
     * 选中的监听以及判断是否滑动到底部
     */
    fun onPageSelected(position: Int, isBottom: Boolean)
}
