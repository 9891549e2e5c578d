package com.veltatix.myvideo.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * The row of colour swatches of the caption colour pages; a pick passes the colour as the
 * caption's {r, g, b, a} from 0 to 1, and the first swatch of a page with "none" is transparent.
 */
class CaptionColorPalette {
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};

    interface OnColorPicked {
        void onPicked(float[] rgba);
    }

    static View create(Context context, boolean withNone, OnColorPicked listener) {
        LinearLayout row = new LinearLayout(context);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        int count = COLORS.length + (withNone ? 1 : 0);
        for (int i = 0; i < count; i++) {
            int color = withNone ? (i == 0 ? Color.TRANSPARENT : COLORS[i - 1]) : COLORS[i];
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(v -> listener.onPicked(new float[]{Color.red(color) / 255f,
                    Color.green(color) / 255f, Color.blue(color) / 255f, Color.alpha(color) / 255f}));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 4, size / 4, size / 4, size / 4);
            row.addView(swatch, params);
        }
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(row);
        return scroll;
    }
}
