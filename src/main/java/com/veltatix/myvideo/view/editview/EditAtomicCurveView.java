/*
 * Hosts a Bézier curve editor in a black, clickable panel, with buttons to add or remove a point,
 * reset the curve and confirm. The curve view reports point selections back through its listener,
 * and the panel stores the selected index and switches the add/remove button's label, icon and
 * clickability to match. Curve edits reach the outside listener through onCurveChanged only while
 * mIsPlaying is true. The confirm button calls onDismiss(true). Callers load an existing curve
 * string with updateView.
 */
package com.veltatix.myvideo.view.editview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltatix.base.utils.Utils;
import com.veltatix.base.view.NvPlugBezierView;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.interfaces.BottomEventListener;

import java.util.List;

/**
 * 原子能力-曲线
 */
public class EditAtomicCurveView extends RelativeLayout {
    private NvPlugBezierView mBezierView;
    private TextView mTvChangePoint;
    private ImageView mIvChangePoint;
    private View mVPointMask;
    private TextView mTvReset;
    private ImageView mIvConfirm;
    /**
     * Index of the selected point as last reported by onSelectedPoint; -1 means no point is
     * selected, which is when the button reads as add.
     */
    private int currSelected = -1;
    private AtomicCurveListener mEventListener;
    /**
     * Gates whether curve changes from the Bézier view are forwarded to mEventListener.
     */
    private boolean mIsPlaying = true;

    public EditAtomicCurveView(Context context) {
        this(context, null);
    }

    public EditAtomicCurveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditAtomicCurveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initListener must run after initView, because it attaches handlers to the views that
        // initView looks up.
        initView();
        initListener();
    }

    public EditAtomicCurveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
        initListener();
    }

    protected void initView() {
        setClickable(true);
        setBackgroundColor(getResources().getColor(R.color.black));
        // Passing this as the root attaches the inflated layout to this view, so the lookups below
        // search this view's own children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_edit_atomic_curve, this);
        mBezierView = (NvPlugBezierView) view.findViewById(R.id.speed_view);
        mTvChangePoint = (TextView) view.findViewById(R.id.tv_point);
        mIvChangePoint = (ImageView) view.findViewById(R.id.iv_point);
        mVPointMask = view.findViewById(R.id.v_point_mask);
        mTvReset = (TextView) view.findViewById(R.id.tv_reset);
        mIvConfirm = (ImageView) view.findViewById(R.id.iv_confirm);
    }

    protected void initListener() {
        mTvChangePoint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeated taps are dropped, so one burst of taps cannot add or remove
                // several points.
                if (Utils.isFastClick()) return;
                // Passes the stored selection index, which is -1 when no point is selected.
                mBezierView.addOrDeletePoint(currSelected);
            }
        });
        mIvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEventListener != null) {
                    mEventListener.onDismiss(true);
                }
            }
        });
        mTvReset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mBezierView.reset();
            }
        });
        mBezierView.setOnBezierListener(new NvPlugBezierView.OnBezierListener() {
            @Override
            public void startPlay(String speedPort) {
                // With no listener set, curve changes are ignored rather than failing.
                if (mIsPlaying && mEventListener != null) {
                    mEventListener.onCurveChanged(speedPort);
                }
            }

            @Override
            public void onSelectedPoint(int pos) {
                currSelected = pos;
                // The list is read fresh on each selection so the end-point check uses the current
                // point count.
                List<NvPlugBezierView.BzPoint> list = mBezierView.getList();
                if (pos == -1) {
                    mTvChangePoint.setClickable(true);
                    mVPointMask.setVisibility(View.GONE);
                    mTvChangePoint.setText(getResources().getString(R.string.tv_point_add));
                    mIvChangePoint.setImageResource(R.mipmap.icon_add_point);
                } else {
                    // End points cannot be removed: with 4 points, pos 0 and pos 3 show the mask
                    // and disable the button, while pos 1 and 2 stay removable.
                    if (pos == 0 || pos == list.size() - 1) {
                        mVPointMask.setVisibility(View.VISIBLE);
                        mTvChangePoint.setClickable(false);
                    } else {
                        mVPointMask.setVisibility(View.GONE);
                        mTvChangePoint.setClickable(true);
                    }
                    mTvChangePoint.setText(getResources().getString(R.string.tv_point_remove));
                    mIvChangePoint.setImageResource(R.mipmap.icon_remove_point);
                }
            }

            @Override
            public void seekPosition(long position_us) {

            }
        });
    }

    public void setListener(AtomicCurveListener listener) {
        mEventListener = listener;
    }

    public void updateView(String curve) {
        // The duration is set on every call, before any points are loaded.
        mBezierView.setDuring(1L);
        // A null or empty curve leaves the editor's current points unchanged.
        if (!TextUtils.isEmpty(curve)) {
            mBezierView.setSpeedPoint(curve);
        }
    }

    /**
     * Callers subclass this to receive each edited curve string, along with the dismiss events of
     * BottomEventListener.
     */
    public static abstract class AtomicCurveListener extends BottomEventListener {
        abstract public void onCurveChanged(String curve);
    }
}
