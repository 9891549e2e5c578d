// Stand-in for com.zaaach.citypicker.adapter.decoration.SectionItemDecoration (CityPicker library, fork).
package com.zaaach.citypicker.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaaach.citypicker.model.City;

import java.util.List;

/** A header above the first city of each section, and the current section's header kept at the top. */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {
    private List<City> data;
    private final int height;
    private final int textLeft;
    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SectionItemDecoration(Context context, List<City> data) {
        this.data = data;
        float density = context.getResources().getDisplayMetrics().density;
        height = (int) (36 * density);
        textLeft = (int) (16 * density);
        bgPaint.setColor(Color.parseColor("#F5F5F5"));
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(13 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<City> data) {
        this.data = data;
    }

    private boolean startsSection(int pos) {
        return pos >= 0 && pos < data.size()
                && (pos == 0 || !data.get(pos).getSection().equals(data.get(pos - 1).getSection()));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, startsSection(parent.getChildAdapterPosition(view)) ? height : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (startsSection(pos)) {
                int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                drawHeader(c, parent, bottom - height, data.get(pos).getSection());
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        int pos = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (pos < 0 || pos >= data.size()) {
            return;
        }
        // The next section's header pushes the kept one up as it arrives.
        int top = 0;
        View next = parent.getChildAt(1);
        if (next != null && startsSection(parent.getChildAdapterPosition(next))) {
            top = Math.min(0, next.getTop() - 2 * height);
        }
        drawHeader(c, parent, top, data.get(pos).getSection());
    }

    private void drawHeader(Canvas c, RecyclerView parent, int top, String section) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, bgPaint);
        float baseline = top + (height - textPaint.ascent() - textPaint.descent()) / 2f;
        c.drawText(section, parent.getPaddingLeft() + textLeft, baseline, textPaint);
    }
}
