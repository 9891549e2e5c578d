package com.veltatix.myvideo.view.editview;

import android.content.Context;
import android.graphics.PointF;
import android.util.Pair;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Chooses the curve between two key frames: curves 1 to 6, the chosen one marked, with the
 * control points of the present curve shown; a click hands the listener the curve.
 */
public class EditKeyFrameCurveView extends LinearLayout {
    private static final int CURVE_COUNT = 6;
    private final TextView mTvPoints;
    private OnEventListener mListener;

    public EditKeyFrameCurveView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout curves = new LinearLayout(context);
        for (int i = 1; i <= CURVE_COUNT; i++) {
            TextView item = new TextView(context);
            item.setText(String.valueOf(i));
            final int index = i;
            item.setOnClickListener(v -> {
                setSelection(index);
                if (mListener != null) {
                    mListener.onCurveSelected(index);
                }
            });
            curves.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(curves);
        mTvPoints = new TextView(context);
        addView(mTvPoints);
    }

    /** Marks curve index (1 to 6). */
    public void setSelection(int index) {
        LinearLayout curves = (LinearLayout) getChildAt(0);
        for (int i = 0; i < CURVE_COUNT; i++) {
            curves.getChildAt(i).setSelected(i + 1 == index);
        }
    }

    /** Shows the forward and backward control points; null shows none. */
    public void setPointsInView(Pair<PointF, PointF> points) {
        mTvPoints.setText(points == null ? "" : points.first + " " + points.second);
    }

    public void setListener(OnEventListener listener) {
        mListener = listener;
    }

    public interface OnEventListener {
        void onCurveSelected(int index);
    }
}
