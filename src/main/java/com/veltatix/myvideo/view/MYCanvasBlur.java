package com.veltatix.myvideo.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltatix.engine.bean.BaseInfo;
import com.veltatix.myvideo.interfaces.BottomEventListener;

/**
 * The canvas blur menu: a row of blur radii; a click hands the listener an item whose effect id
 * is the radius, the value EditorEngine.updateBlurAndColorBackground takes.
 */
public class MYCanvasBlur extends LinearLayout {
    private static final float[] RADII = {16, 32, 64, 128};
    private BottomEventListener mListener;

    public MYCanvasBlur(Context context) {
        super(context);
        for (float radius : RADII) {
            TextView item = new TextView(context);
            item.setText(String.valueOf((int) radius));
            item.setOnClickListener(v -> {
                selected(radius);
                if (mListener != null) {
                    BaseInfo info = new BaseInfo();
                    info.setEffectId(String.valueOf(radius));
                    mListener.onItemClick(info, false);
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setListener(BottomEventListener listener) {
        mListener = listener;
    }

    /** Marks the item of radius; none for -1 (no blur) or a radius not in the row. */
    public void selected(float radius) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(RADII[i] == radius);
        }
    }
}
