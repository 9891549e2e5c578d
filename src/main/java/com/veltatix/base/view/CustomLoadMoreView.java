/*
 * Supplies BaseLoadMoreView with a footer built in code: one full-width frame holding four centred
 * TextViews stacked on top of each other, one per load state. Each getter finds its view by a tag
 * equal to that view's index in TEXTS.
 */
package com.veltatix.base.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The footer of the editor's paged lists: one line each for loading, done, the end and a failure.
 */
public class CustomLoadMoreView extends BaseLoadMoreView {
    /**
     * Order matters: index 0 is loading, 1 complete, 2 end and 3 failure, and the getters' tags
     * rely on it. The complete entry is empty.
     */
    private static final String[] TEXTS = {"加载中...", "", "没有更多了", "加载失败，点击重试"};

    @NonNull
    @Override
    public View getRootView(@NonNull ViewGroup parent) {
        FrameLayout root = new FrameLayout(parent.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < TEXTS.length; i++) {
            TextView textView = new TextView(parent.getContext());
            // The tag is the boxed Integer i, and findViewWithTag compares with equals, so
            // findViewWithTag(0) in getLoadingView finds this first view.
            textView.setTag(i);
            textView.setText(TEXTS[i]);
            textView.setGravity(Gravity.CENTER);
            // The padding is 24 raw pixels, not dp.
            textView.setPadding(0, 24, 0, 24);
            root.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    @NonNull
    @Override
    public View getLoadingView(@NonNull BaseViewHolder holder) {
        return holder.itemView.findViewWithTag(0);
    }

    @NonNull
    @Override
    public View getLoadComplete(@NonNull BaseViewHolder holder) {
        return holder.itemView.findViewWithTag(1);
    }

    @NonNull
    @Override
    public View getLoadEndView(@NonNull BaseViewHolder holder) {
        return holder.itemView.findViewWithTag(2);
    }

    @NonNull
    @Override
    public View getLoadFailView(@NonNull BaseViewHolder holder) {
        return holder.itemView.findViewWithTag(3);
    }
}
