package com.veltatix.base.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ViewPager whose swiping between pages can be turned off; pages still change by code.
 */
public class MViewPager extends CustomViewPager {

    public MViewPager(Context context) {
        super(context);
    }

    public MViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        setScanScroll(scroll);
    }
}
