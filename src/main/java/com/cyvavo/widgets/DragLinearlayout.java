package com.cyvavo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * A row inside a DragTeleprompterLayout: it keeps its touches, so tapping on it does not move the box.
 */
public class DragLinearlayout extends LinearLayoutCompat {

    public DragLinearlayout(Context context) {
        super(context);
    }

    public DragLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }
}
