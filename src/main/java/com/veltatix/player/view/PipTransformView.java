/*
 * Keeps the latest corner list passed to update, draws it as a closed white outline while the box
 * flag is on, and turns touches into listener calls. One finger reports each move as the new point
 * together with the previous one. Two fingers report the ratio of their spacing and the change of
 * their angle since the last move. mLastPoint, mLastDistance and mLastAngle carry state from one
 * event to the next, so the down or second-finger-down event has to set them before the moves that
 * rely on them.
 */
package com.veltatix.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.veltatix.player.view.bean.PipTransformInfo;

import java.util.List;

/**
 * Draws the box around the video clip being edited and turns touches into drags (one finger) or
 * scale and rotation steps (two fingers) for its listener.
 */
public class PipTransformView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PipTransformInfo mInfo;
    private boolean mIsVisible = true;
    private OnPipTouchEventListener mListener;
    private final PointF mLastPoint = new PointF();
    /**
     * Finger spacing in pixels and angle in degrees at the last two-finger event; a spacing of
     * zero means no scale ratio can be formed.
     */
    private float mLastDistance;
    private float mLastAngle;

    public PipTransformView(Context context) {
        this(context, null);
    }

    public PipTransformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(4);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Keeps the given object itself, so later edits to its corner list show only at the next
     * redraw.
     */
    public void update(PipTransformInfo info) {
        mInfo = info;
        invalidate();
    }

    /**
     * Redraws only when the flag actually changes.
     */
    public void changeBoxVisibility(boolean visible) {
        if (mIsVisible != visible) {
            mIsVisible = visible;
            invalidate();
        }
    }

    /**
     * Reports the box flag set by changeBoxVisibility, not the View's own visibility.
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    public void setOnPipTouchListener(OnPipTouchEventListener listener) {
        mListener = listener;
    }

    /**
     * Gives null unless there are exactly four corners; they are joined in list order, so they
     * have to run round the box rather than across it.
     */
    private Path boxPath() {
        List<PointF> corners = mInfo == null ? null : mInfo.getCornerPointList();
        if (corners == null || corners.size() != 4) {
            return null;
        }
        Path path = new Path();
        path.moveTo(corners.get(0).x, corners.get(0).y);
        for (int i = 1; i < 4; i++) {
            path.lineTo(corners.get(i).x, corners.get(i).y);
        }
        path.close();
        return path;
    }

    /** Whether the point (x, y) lies in the box. */
    public boolean insideOperationBox(int x, int y) {
        Path path = boxPath();
        if (path == null) {
            return false;
        }
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        Region region = new Region();
        // The clip region is the path's bounds cut to whole pixels, and the test point is whole
        // pixels too, so the hit test works at pixel precision.
        region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
        return region.contains(x, y);
    }

    /**
     * Averages the corners by dividing each coordinate before adding it up; corners (0,0),
     * (100,0), (100,50), (0,50) give (50,25). Gives null when there are no corners.
     */
    private PointF center() {
        PointF center = new PointF();
        List<PointF> corners = mInfo == null ? null : mInfo.getCornerPointList();
        if (corners == null || corners.isEmpty()) {
            return null;
        }
        for (PointF p : corners) {
            center.offset(p.x / corners.size(), p.y / corners.size());
        }
        return center;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path = boxPath();
        if (mIsVisible && path != null) {
            canvas.drawPath(path, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener the touch is refused, so it passes on to whatever lies below.
        if (mListener == null) {
            return false;
        }
        PointF point = new PointF(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastPoint.set(point);
                // The centre is null when no corners are set.
                mListener.onTouchDown(point, center());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger sets the pinch baseline; a third finger leaves it as it
                // is.
                if (event.getPointerCount() == 2) {
                    mLastDistance = distance(event);
                    mLastAngle = angle(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float distance = distance(event);
                    float angle = angle(event);
                    // Spacing 100 then 120 gives a scale of 1.2; angle 10 then 25 gives a rotation
                    // of 15 degrees.
                    if (mLastDistance > 0) {
                        mListener.onScaleAndRotate(distance / mLastDistance, angle - mLastAngle);
                    }
                    mLastDistance = distance;
                    mLastAngle = angle;
                } else {
                    // The previous point goes out as a new object, so the listener never holds the
                    // field itself.
                    mListener.onDrag(point, new PointF(mLastPoint.x, mLastPoint.y));
                    mLastPoint.set(point);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() == 2) {
                    // When two fingers become one, the finger that stays is index 1 if index 0
                    // lifted, otherwise index 0; storing its place keeps the next drag from
                    // jumping.
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    mLastPoint.set(event.getX(remaining), event.getY(remaining));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mListener.onTouchUp(point);
                break;
            default:
                break;
        }
        // Every event is consumed once a listener is set, so the rest of the gesture keeps coming
        // here.
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /**
     * The angle of the line from pointer 0 to pointer 1, in degrees between -180 and 180.
     */
    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    /**
     * The down and up calls get the touch point, and down also gets the box centre; scale is a
     * ratio and rotation is in degrees.
     */
    public interface OnPipTouchEventListener {
        void onTouchDown(PointF deviationPoint, PointF centerDeviationPoint);

        void onScaleAndRotate(float scale, float rotation);

        void onDrag(PointF currentPoint, PointF frontPoint);

        void onTouchUp(PointF deviationPoint);
    }
}
