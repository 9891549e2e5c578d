package com.veltatix.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A selection box of a fixed width to height ratio, as large as fits the view and centred in it.
 * Gestures over it move, scale and rotate what lies below: one finger moves, two fingers scale
 * and rotate, a tap clicks.
 */
public class RectSelectView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mTouchSlop;
    private float mRatio = 1f;
    private EventListener mEventListener;
    private float mLastX;
    private float mLastY;
    private float mDownX;
    private float mDownY;
    private boolean mMoved;
    private float mLastDistance;
    private float mLastAngle;

    public RectSelectView(Context context) {
        this(context, null);
    }

    public RectSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(4);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
        updateRect(getWidth(), getHeight());
        invalidate();
    }

    public void setEventListener(EventListener listener) {
        mEventListener = listener;
    }

    /**
     * The box in this view's coordinates.
     */
    public RectF getRect() {
        return new RectF(mRect);
    }

    /**
     * The box's width and height.
     */
    public float[] getRectSize() {
        return new float[]{mRect.width(), mRect.height()};
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateRect(w, h);
    }

    private void updateRect(int width, int height) {
        if (width == 0 || height == 0 || mRatio <= 0) {
            mRect.setEmpty();
            return;
        }
        float rectWidth = width;
        float rectHeight = width / mRatio;
        if (rectHeight > height) {
            rectHeight = height;
            rectWidth = height * mRatio;
        }
        float left = (width - rectWidth) / 2f;
        float top = (height - rectHeight) / 2f;
        mRect.set(left, top, left + rectWidth, top + rectHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(mRect, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mEventListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDownY = mLastY = event.getY();
                mMoved = false;
                mEventListener.onActionDown();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    mLastDistance = distance(event);
                    mLastAngle = angle(event);
                    mMoved = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float distance = distance(event);
                    float angle = angle(event);
                    if (mLastDistance > 0) {
                        mEventListener.onScaleAndRotate(distance / mLastDistance, angle - mLastAngle);
                    }
                    mLastDistance = distance;
                    mLastAngle = angle;
                } else {
                    float x = event.getX();
                    float y = event.getY();
                    if (!mMoved && Math.hypot(x - mDownX, y - mDownY) < mTouchSlop) {
                        break;
                    }
                    mMoved = true;
                    mEventListener.onActionMove(x - mLastX, y - mLastY);
                    mLastX = x;
                    mLastY = y;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays resumes moving from where it is.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(index);
                mLastY = event.getY(index);
                break;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    mEventListener.onClick();
                }
                mEventListener.onActionUp();
                break;
            case MotionEvent.ACTION_CANCEL:
                mEventListener.onActionUp();
                break;
            default:
                break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    public interface EventListener {
        void onClick();

        void onActionDown();

        void onActionMove(float dx, float dy);

        void onScaleAndRotate(float scale, float rotate);

        void onActionUp();
    }
}
