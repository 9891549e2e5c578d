// Stand-in for com.zaaach.citypicker.view.SideIndexBar (CityPicker library, fork).
package com.zaaach.citypicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The column of section letters at the side of the list; touching a letter reports it and shows it in the overlay
 * text.
 */
public class SideIndexBar extends View {

    public interface OnIndexTouchedChangedListener {
        void onIndexChanged(String index, int position);
    }

    private final List<String> indexes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int navigationBarHeight;
    private int current = -1;
    private TextView overlay;
    private OnIndexTouchedChangedListener listener;

    public SideIndexBar(Context context) {
        super(context);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context, List<String> indexes) {
        this.indexes.clear();
        this.indexes.addAll(indexes);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        invalidate();
    }

    /** Room left free at the bottom for the navigation bar. */
    public void setNavigationBarHeight(int height) {
        navigationBarHeight = height;
        invalidate();
    }

    public SideIndexBar setOverlayTextView(TextView overlay) {
        this.overlay = overlay;
        return this;
    }

    public void setOnIndexChangedListener(OnIndexTouchedChangedListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return indexes.isEmpty() ? 0f : (float) (getHeight() - navigationBarHeight) / indexes.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        for (int i = 0; i < indexes.size(); i++) {
            paint.setColor(i == current ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            float baseline = h * i + (h - paint.ascent() - paint.descent()) / 2f;
            canvas.drawText(indexes.get(i), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float h = itemHeight();
        if (h <= 0f) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int i = Math.max(0, Math.min(indexes.size() - 1, (int) (event.getY() / h)));
                if (i != current) {
                    current = i;
                    if (overlay != null) {
                        overlay.setVisibility(VISIBLE);
                        overlay.setText(indexes.get(i));
                    }
                    if (listener != null) {
                        listener.onIndexChanged(indexes.get(i), i);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = -1;
                if (overlay != null) {
                    overlay.setVisibility(GONE);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
