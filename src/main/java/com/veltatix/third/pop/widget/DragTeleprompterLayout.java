/*
 * Moves the whole box with the finger by adding each move's screen-space distance to its
 * translation. onInterceptTouchEvent records the down point and takes over the gesture at the
 * first move, unless a child has asked the parent not to intercept. onTouchEvent then shifts the
 * box and makes the new point the reference, so each move adds only the distance since the
 * previous one.
 */
package com.veltatix.third.pop.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A box the user moves by dragging it; its Drag* children keep their own touches, so seek bars,
 * buttons and the scrolling text inside still work.
 */
public class DragTeleprompterLayout extends FrameLayout {
    /**
     * Raw screen coordinates, not view coordinates: the box moves under the finger, so local
     * coordinates would change with every translation.
     */
    private float lastX;
    private float lastY;

    public DragTeleprompterLayout(Context context) {
        super(context);
    }

    public DragTeleprompterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getRawX();
            lastY = ev.getRawY();
        }
        // Claiming only MOVE leaves a tap without movement to the child that received the down.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
