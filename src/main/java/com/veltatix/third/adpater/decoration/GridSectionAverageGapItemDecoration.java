/*
 * getItemOffsets runs for each cell and sets its left and right insets so that every column gives
 * up about the same width. The facing insets of neighbouring cells still add up to gapHorizontal.
 * outRectRight walks the columns from the left edge to reach that split.
 */
package com.veltatix.third.adpater.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps (in dp) between the cells of a grid: gapHorizontal between columns, gapVertical
 * between rows, sectionEdgeGap at the left and right edges.
 */
public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {
    private final float gapHorizontalDp;
    private final float gapVerticalDp;
    private final float sectionEdgeGapDp;

    public GridSectionAverageGapItemDecoration(float gapHorizontalDp, float gapVerticalDp, float sectionEdgeGapDp) {
        this.gapHorizontalDp = gapHorizontalDp;
        this.gapVerticalDp = gapVerticalDp;
        this.sectionEdgeGapDp = sectionEdgeGapDp;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        float density = parent.getResources().getDisplayMetrics().density;
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets no offsets.
        if (position < 0) {
            return;
        }
        // The column is position % spanCount, so every item is taken to fill one span.
        int column = position % spanCount;
        int gap = (int) (gapHorizontalDp * density);
        int edge = (int) (sectionEdgeGapDp * density);
        // Each cell gives up the same width: edges take edge, inner borders gap.
        int total = edge * 2 + gap * (spanCount - 1);
        int each = total / spanCount;
        // With 3 columns, density 1, gap 10 and edge 16, total is 52 and each is 17. Column 0 gets
        // left 16 and right 1, column 1 left 9 and right 8, and column 2 left 2 and right 16. The
        // pairs 1 and 9, and 8 and 2, each make a gap of 10.
        outRect.left = column == 0 ? edge : gap - outRectRight(column - 1, spanCount, edge, gap, each);
        outRect.right = outRectRight(column, spanCount, edge, gap, each);
        outRect.bottom = (int) (gapVerticalDp * density);
    }

    private int outRectRight(int column, int spanCount, int edge, int gap, int each) {
        if (column == spanCount - 1) {
            return edge;
        }
        int left = column == 0 ? edge : gap - outRectRight(column - 1, spanCount, edge, gap, each);
        return each - left;
    }
}
