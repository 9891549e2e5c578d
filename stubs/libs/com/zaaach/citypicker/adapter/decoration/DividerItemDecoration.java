// Stand-in for com.zaaach.citypicker.adapter.decoration.DividerItemDecoration (CityPicker library, fork).
package com.zaaach.citypicker.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A thin line under each row. */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;
    private final int inset;

    public DividerItemDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        size = Math.max(1, (int) (0.5f * density));
        inset = (int) (16 * density);
        paint.setColor(Color.parseColor("#EEEEEE"));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, size);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(parent.getPaddingLeft() + inset, top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
        }
    }
}
