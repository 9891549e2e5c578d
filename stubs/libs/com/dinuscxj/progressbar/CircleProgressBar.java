// Stand-in for com.dinuscxj.progressbar.CircleProgressBar (CircleProgressBar library).
package com.dinuscxj.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A ring filled clockwise from the top to progress out of 100. */
public class CircleProgressBar extends View {
    private static final int MAX = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int progressColor;
    private int progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the theme's accent colour is read here; the attributes a layout sets on the view,
        // which the library reads for its colours and style, are ignored.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        progressColor = a.getColor(0, 0xFF1677FF);
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        float half = stroke / 2;
        float left = getPaddingLeft() + half;
        float top = getPaddingTop() + half;
        float right = getWidth() - getPaddingRight() - half;
        float bottom = getHeight() - getPaddingBottom() - half;
        paint.setColor(0xFFEEEEEE);
        canvas.drawOval(left, top, right, bottom, paint);
        paint.setColor(progressColor);
        canvas.drawArc(left, top, right, bottom, -90f, 360f * progress / MAX, false, paint);
    }
}
