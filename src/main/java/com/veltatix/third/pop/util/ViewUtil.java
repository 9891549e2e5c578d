package com.veltatix.third.pop.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * View helpers for popups and small controls.
 */
public class ViewUtil {

    /**
     * Widens a small view's touch area by expandSize pixels on each side, through its parent.
     */
    public static void expandTouchArea(final View view, final int expandSize) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(() -> {
            Rect rect = new Rect();
            view.getHitRect(rect);
            rect.left -= expandSize;
            rect.top -= expandSize;
            rect.right += expandSize;
            rect.bottom += expandSize;
            parent.setTouchDelegate(new TouchDelegate(rect, view));
        });
    }
}
