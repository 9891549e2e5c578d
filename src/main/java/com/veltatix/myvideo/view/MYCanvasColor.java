package com.veltatix.myvideo.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.veltatix.engine.bean.BaseInfo;
import com.veltatix.myvideo.interfaces.BottomEventListener;

/**
 * The canvas color menu: a row of colors; a click hands the listener an item whose effect id is
 * the color ("#AARRGGBB"), the value EditorEngine.updateBlurAndColorBackground takes.
 */
public class MYCanvasColor extends LinearLayout {
    private static final String[] COLORS = {"#FF000000", "#FFFFFFFF", "#FF808080", "#FFFF0000", "#FFFFFF00", "#FF00FF00", "#FF0000FF"};
    private BottomEventListener mListener;

    public MYCanvasColor(Context context) {
        super(context);
        for (String color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(Color.parseColor(color));
            swatch.setTag(color);
            swatch.setOnClickListener(v -> {
                selectedColor(color);
                if (mListener != null) {
                    BaseInfo info = new BaseInfo();
                    info.setEffectId(color);
                    mListener.onItemClick(info, false);
                }
            });
            addView(swatch, new LayoutParams(0, 80, 1));
        }
    }

    public void setListener(BottomEventListener listener) {
        mListener = listener;
    }

    /** Marks the swatch of color; none when it is "" or not in the row. */
    public void selectedColor(String color) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(((String) getChildAt(i).getTag()).equalsIgnoreCase(color));
        }
    }
}
