/*
 * Keeps the curve as one list of points ordered by x, which drawing, hit testing, dragging and the
 * add/remove call read and change in place. Shares from 0 to 1 map to pixels inset by the point
 * radius, and touches map back the same way, clamped. Edits redraw at once, but the listener gets
 * the curve text only through changed(): on reset, on an add or remove, or at the end of a touch
 * on a point.
 */
package com.veltatix.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A curve editor: points (x the share of the duration, y the value, both 0..1) joined by smooth
 * segments, written as "(x,y)(x,y)...". Touching a point selects it and dragging moves it (the end
 * points only up and down); touching elsewhere moves the play line there. A point is added on
 * the curve at the play line, or the selected inner point removed.
 */
public class NvPlugBezierView extends View {
    /**
     * One x,y pair per match; any run of digits, dots and minus signs goes to Float.parseFloat as
     * written, so values outside 0..1 are kept as they are.
     */
    private static final Pattern POINT = Pattern.compile("\\(([-\\d.]+),([-\\d.]+)\\)");
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Point radius in pixels (8 dp); it is also the inset on each side of the drawing area, and
     * twice it is the hit distance for a touch.
     */
    private final float mRadius;
    private final List<BzPoint> mList = new ArrayList<>();
    private long mDuring = 1;
    private float mPlayX;
    /**
     * Index into mList of the selected point, or -1; select(-1) follows every removal, reset and
     * reload, so it never points past the list.
     */
    private int mSelected = -1;
    private OnBezierListener mListener;

    public NvPlugBezierView(Context context) {
        this(context, null);
    }

    public NvPlugBezierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 8 * getResources().getDisplayMetrics().density;
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        resetPoints();
    }

    public void setOnBezierListener(OnBezierListener listener) {
        mListener = listener;
    }

    /** The duration the curve spans, in microseconds. */
    public void setDuring(long during) {
        mDuring = during;
    }

    public List<BzPoint> getList() {
        return mList;
    }

    /** Takes the points of a "(x,y)(x,y)..." curve; one with fewer than two points is ignored. */
    public void setSpeedPoint(String curve) {
        List<BzPoint> points = new ArrayList<>();
        Matcher matcher = POINT.matcher(curve);
        while (matcher.find()) {
            points.add(new BzPoint(Float.parseFloat(matcher.group(1)), Float.parseFloat(matcher.group(2))));
        }
        // Fewer than two matches leaves the curve and selection as they were, so mList always
        // keeps at least the two points that drawing and valueAt index.
        if (points.size() >= 2) {
            mList.clear();
            mList.addAll(points);
            select(-1);
        }
    }

    /** Back to the straight curve from (0,0) to (1,1). */
    public void reset() {
        resetPoints();
        select(-1);
        changed();
    }

    /** With no point selected (-1) adds one on the curve at the play line; else removes that inner point. */
    public void addOrDeletePoint(int pos) {
        if (pos == -1) {
            // Finds where mPlayX falls: the first point whose x is not below it, stopping at the
            // last point. With (0,0)(0.5,0.8)(1,1) and mPlayX 0.3, the loop stops at once with
            // index 1.
            int index = 1;
            while (index < mList.size() - 1 && mList.get(index).x < mPlayX) {
                index++;
            }
            // No insert when a neighbour already has the play line's x; this also blocks adding
            // over an end point at 0 or 1.
            if (mList.get(index - 1).x == mPlayX || mList.get(index).x == mPlayX) {
                return;
            }
            // The new point sits on the drawn curve, so the shape does not jump: in the example,
            // valueAt(0.3) gives about 0.518.
            mList.add(index, new BzPoint(mPlayX, valueAt(mPlayX)));
            select(index);
        } else if (pos > 0 && pos < mList.size() - 1) {
            // Only inner points are removed; end points and out-of-range positions fall through to
            // the plain return and send nothing.
            mList.remove(pos);
            select(-1);
        } else {
            return;
        }
        changed();
    }

    private void resetPoints() {
        mList.clear();
        mList.add(new BzPoint(0, 0));
        mList.add(new BzPoint(1, 1));
    }

    private void select(int pos) {
        mSelected = pos;
        invalidate();
        if (mListener != null) {
            mListener.onSelectedPoint(pos);
        }
    }

    private void changed() {
        invalidate();
        if (mListener != null) {
            StringBuilder curve = new StringBuilder();
            for (BzPoint point : mList) {
                // Locale.US keeps the decimal point a dot whatever the device language, which the
                // POINT pattern needs to read the text back; 0.5 is written as "0.500".
                curve.append(String.format(Locale.US, "(%.3f,%.3f)", point.x, point.y));
            }
            mListener.startPlay(curve.toString());
        }
    }

    /** The value of the curve at x, on the segment's smooth path. */
    private float valueAt(float x) {
        for (int i = 1; i < mList.size(); i++) {
            BzPoint a = mList.get(i - 1);
            BzPoint b = mList.get(i);
            if (x <= b.x) {
                float t = b.x == a.x ? 0 : (x - a.x) / (b.x - a.x);
                // s = 3t² − 2t³, with t 0 for two points sharing an x, so there is no divide by
                // zero. onDraw puts the control points at the thirds of the segment's width and at
                // the end points' heights, so its cubic has x linear in the parameter and y
                // following exactly this s. The value therefore lies on the drawn path; t 0.6
                // gives s 0.648.
                float s = t * t * (3 - 2 * t);
                return a.y + (b.y - a.y) * s;
            }
        }
        return mList.get(mList.size() - 1).y;
    }

    private float toX(float x) {
        // Shares map into the width minus a radius at each side: at 216 px wide with an 8 px
        // radius, x 0.5 lands at 8 + 100 = 108.
        return mRadius + x * (getWidth() - 2 * mRadius);
    }

    private float toY(float y) {
        return getHeight() - mRadius - y * (getHeight() - 2 * mRadius);
    }

    private float share(float value, float size) {
        // Inverse of toX/toY, clamped to 0..1; the divisor floor of 1 keeps a view no wider than
        // two radii from dividing by zero or a negative.
        return Math.max(0, Math.min(1, (value - mRadius) / Math.max(1, size - 2 * mRadius)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = share(event.getX(), getWidth());
        float y = 1 - share(event.getY(), getHeight());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                for (int i = 0; i < mList.size(); i++) {
                    if (Math.hypot(toX(mList.get(i).x) - event.getX(), toY(mList.get(i).y) - event.getY()) <= 2 * mRadius) {
                        select(i);
                        return true;
                    }
                }
                select(-1);
                mPlayX = x;
                if (mListener != null) {
                    // The seek position in microseconds is the share times mDuring: 0.25 of
                    // 8000000 gives 2000000.
                    mListener.seekPosition((long) (x * mDuring));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mSelected >= 0) {
                    BzPoint point = mList.get(mSelected);
                    if (mSelected > 0 && mSelected < mList.size() - 1) {
                        // Inner points are clamped between their neighbours' x, so the list stays
                        // ordered for the insert search and valueAt; end points keep their x.
                        point.x = Math.max(mList.get(mSelected - 1).x, Math.min(mList.get(mSelected + 1).x, x));
                    }
                    point.y = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSelected >= 0) {
                    changed();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        path.moveTo(toX(mList.get(0).x), toY(mList.get(0).y));
        for (int i = 1; i < mList.size(); i++) {
            BzPoint a = mList.get(i - 1);
            BzPoint b = mList.get(i);
            float third = (toX(b.x) - toX(a.x)) / 3;
            path.cubicTo(toX(a.x) + third, toY(a.y), toX(b.x) - third, toY(b.y), toX(b.x), toY(b.y));
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        canvas.drawPath(path, mPaint);
        canvas.drawLine(toX(mPlayX), 0, toX(mPlayX), getHeight(), mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mList.size(); i++) {
            mPaint.setColor(i == mSelected ? Color.RED : Color.WHITE);
            canvas.drawCircle(toX(mList.get(i).x), toY(mList.get(i).y), mRadius, mPaint);
        }
    }

    public static class BzPoint {
        public float x;
        public float y;

        public BzPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public interface OnBezierListener {
        void startPlay(String curve);

        void onSelectedPoint(int pos);

        void seekPosition(long positionUs);
    }
}
