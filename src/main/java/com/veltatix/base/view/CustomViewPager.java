/*
 * Adds a flag that, when false, makes the pager neither intercept nor handle touches, so swipes
 * are not turned into page changes, while setCurrentItem still changes pages.
 */
package com.veltatix.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping between pages can be turned off; pages still change by code.
 */
public class CustomViewPager extends ViewPager {
    private boolean scroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // && short-circuits, so with scrolling off the ViewPager never sees the event.
        return scroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scroll && super.onInterceptTouchEvent(ev);
    }
}
