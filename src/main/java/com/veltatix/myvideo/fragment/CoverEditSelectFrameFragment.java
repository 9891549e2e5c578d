/*
 * Turns the scroll offset of a thumbnail strip into a cover time on the current timeline, and
 * turns a time back into an offset. initView reads the timeline duration, adds a FrameStrip that
 * fills the root view, and converts each scroll offset into microseconds for the listener.
 * smoothScrollTo does the reverse conversion. Until the strip knows its width its scale is zero,
 * so a requested time is parked in mPendingPoint and replayed from onSizeChanged.
 */
package com.veltatix.myvideo.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.veltatix.base.model.BaseFragment;
import com.veltatix.engine.EditorEngine;
import com.veltatix.myvideo.R;
import com.veltatix.player.view.MultiThumbnailSequenceView2;

/**
 * Picks the cover frame: the draft's timeline as a strip one view wide, scrolled under a line in the
 * middle; the time under the line is reported while the user scrolls.
 */
public class CoverEditSelectFrameFragment extends BaseFragment {
    private FrameStrip mStrip;
    private OnTimelineScrollListener mListener;
    /**
     * -1 means no scroll is waiting; otherwise this is the cover time, in microseconds, to scroll
     * to once the strip is measured.
     */
    private long mPendingPoint = -1;
    private long mDuration;

    public interface OnTimelineScrollListener {
        void onScroll(long coverPoint);
    }

    public static CoverEditSelectFrameFragment create() {
        return new CoverEditSelectFrameFragment();
    }

    public void setOnTimelineScrollListener(OnTimelineScrollListener listener) {
        mListener = listener;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_cover_edit_select_frame;
    }

    @Override
    protected void initView(View view) {
        // Read once here. The strip's scale is derived from this value, so a duration of zero
        // leaves the scale at zero.
        mDuration = EditorEngine.getInstance().getCurrentTimeline().getDuration();
        mStrip = new FrameStrip(getContext());
        ((ViewGroup) view).addView(mStrip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mStrip.setOnScrollListener(new MultiThumbnailSequenceView2.OnScrollListener() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY) {
                // A zero scale means the strip is unmeasured or the duration is zero, so the
                // division is skipped. Example: a width of 1000 px over 10,000,000 µs gives 0.0001
                // px/µs, so scrollX 250 reports 2,500,000, clamped to the duration.
                if (mListener != null && mStrip.getPixelPerMicrosecond() > 0) {
                    mListener.onScroll(Math.min(mDuration, Math.round(scrollX / mStrip.getPixelPerMicrosecond())));
                }
            }

            @Override
            public void onScrollStopped() {
            }

            @Override
            public void onSeekingTimeline() {
            }
        });
    }

    @Override
    protected void initData() {
    }

    /** Scrolls the strip so the line stands at that time (once the strip has its size). */
    public void smoothScrollTo(long coverPoint) {
        if (mStrip == null || mStrip.getPixelPerMicrosecond() <= 0) {
            mPendingPoint = coverPoint;
            return;
        }
        // The inverse of the listener's conversion: 2,500,000 µs at 0.0001 px/µs scrolls to x 250.
        mStrip.smoothScrollTo((int) Math.round(coverPoint * mStrip.getPixelPerMicrosecond()), 0);
    }

    private class FrameStrip extends MultiThumbnailSequenceView2 {
        FrameStrip(Context context) {
            super(context, null);
            // Gives the strip the timeline duration before its first onSizeChanged, which scales
            // by it.
            mDuration = CoverEditSelectFrameFragment.this.mDuration;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            mPixelPerMicrosecond = mDuration > 0 ? w * 1.0 / mDuration : 0;
            // Half a width of padding on each side lets scrollX 0 put time 0 under the middle line
            // and scrollX w put the end there. w - w/2 takes the odd pixel of an odd width.
            mStartPadding = w / 2;
            mEndPadding = w - w / 2;
            updateStrip();
            if (mPendingPoint >= 0) {
                long point = mPendingPoint;
                // The point is copied and the field reset, so the replay happens once. The scroll
                // is posted instead of run inside the size change.
                post(() -> CoverEditSelectFrameFragment.this.smoothScrollTo(point));
                mPendingPoint = -1;
            }
        }
    }
}
