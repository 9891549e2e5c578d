/*
 * Calls onLoadMore when scrolling comes to rest with the last item fully visible and the last
 * scroll step had a positive dy. onScrolled records the direction and onScrollStateChanged checks
 * on idle. The layout manager must be a LinearLayoutManager, because it is cast without a check.
 */
package com.veltatix.myvideo.downLoad;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

//循环列表的滚动监听
public abstract class AssetListOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Reflects only the most recent onScrolled dy and starts false, so coming to rest at the
     * bottom without a positive scroll step does not trigger loading.
     */
    private boolean isSlidingUpward = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // 判断是否滚动到底部
        if (newState == RecyclerView.SCROLL_STATE_IDLE && manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
            if (isSlidingUpward) {
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        //dy>0向上滑动
        isSlidingUpward = dy > 0;
    }

    /**
     * 加载更多回调
     */
    public abstract void onLoadMore();
}
