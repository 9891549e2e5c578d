package com.veltatix.capturemodule.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 *  Adds horizontal spacing between the items of a RecyclerView.
 *  The first item gets no left spacing.
 */

public class SpaceItemDecoration  extends RecyclerView.ItemDecoration{

    private int leftSpace;
    private int rightSpace;//设置右边距

    public SpaceItemDecoration(int leftSpace, int rightSpace) {//传入间距值
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // NO_POSITION (-1), used for a view being removed, is not 0, so such a view still gets
        // left spacing.
        if (parent.getChildAdapterPosition(view) != 0)//设置item的左间隔
            outRect.left = leftSpace;
        else outRect.left = 0;//如果position==0，也就是第一个View
        // Every item gets right spacing, the last one included.
        outRect.right = rightSpace;//设置右边间距
    }
}
