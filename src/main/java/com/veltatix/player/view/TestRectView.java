package com.veltatix.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The empty overlay view the rect select layout places over the picture.
 */
public class TestRectView extends View {
    public TestRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
