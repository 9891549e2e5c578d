/*
 * Two flags, mRefreshing and mLoading, make each request fire once until the caller clears it with
 * the matching finish call. The pull check runs in onInterceptTouchEvent on each move; the load
 * check runs in a scroll listener that each RecyclerView child gets when it is added. Either
 * request can be switched off with its setter.
 */
package com.veltatix.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps a list: pulling down at its top asks for a refresh, scrolling to its end asks for more;
 * each stays pending until finishRefreshing / finishLoading.
 */
public class PullToRefreshAndPushToLoadView extends FrameLayout {
    /**
     * Compared with raw touch y, so this is 120 pixels, not dp.
     */
    private static final int PULL_DISTANCE = 120;
    private boolean mCanRefresh = true;
    private boolean mCanLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY;
    private PullToRefreshAndPushToLoadMoreListener mListener;

    public PullToRefreshAndPushToLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanRefresh(boolean canRefresh) {
        mCanRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
    }

    public void finishRefreshing() {
        mRefreshing = false;
    }

    public void finishLoading() {
        mLoading = false;
    }

    public void setOnRefreshAndLoadMoreListener(PullToRefreshAndPushToLoadMoreListener listener) {
        mListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Fires on a forward scroll (right or down) once the list cannot scroll
                    // further in either forward direction.
                    if ((dx > 0 || dy > 0) && !recyclerView.canScrollVertically(1)
                            && !recyclerView.canScrollHorizontally(1) && mCanLoadMore && !mLoading && mListener != null) {
                        mLoading = true;
                        mListener.onLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The pull is measured from where the finger went down.
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mCanRefresh && !mRefreshing
                && ev.getY() - mDownY > PULL_DISTANCE && getChildCount() > 0 && !getChildAt(0).canScrollVertically(-1)
                && mListener != null) {
            mRefreshing = true;
            mListener.onRefresh();
        }
        // Never intercepts, so the list keeps every touch and scrolls as usual while the pull is
        // only watched.
        return false;
    }

    public interface PullToRefreshAndPushToLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }
}
