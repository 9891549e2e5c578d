// Stand-in for com.app.hubert.guide.NewbieGuide (NewbieGuide library).
package com.app.hubert.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/** Shows a labelled guide once, page by page over the activity; a tap moves to the next page. */
public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private final List<GuidePage> pages = new ArrayList<>();
        private String label;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /** The guide is shown once per label. */
        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        public void show() {
            if (pages.isEmpty() || activity.isFinishing()) {
                return;
            }
            android.content.SharedPreferences prefs = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
            // A null label skips the once-only check here and shows the guide every time, whereas
            // the library rejects a missing label with an exception.
            if (label != null && prefs.getBoolean(label, false)) {
                return;
            }
            if (label != null) {
                prefs.edit().putBoolean(label, true).apply();
            }
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(new PageLayout(activity, pages), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private static class PageLayout extends FrameLayout {
        private final List<GuidePage> pages;
        private final Paint shade = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int index;

        PageLayout(Context context, List<GuidePage> pages) {
            super(context);
            this.pages = pages;
            shade.setColor(0xB3000000);
            setWillNotDraw(false);
            setClickable(true);
            setOnClickListener(v -> {
                if (++index < pages.size()) {
                    showPage();
                } else {
                    ((ViewGroup) getParent()).removeView(this);
                }
            });
            showPage();
        }

        private void showPage() {
            removeAllViews();
            int layout = pages.get(index).getLayoutRes();
            if (layout != 0) {
                LayoutInflater.from(getContext()).inflate(layout, this, true);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            int[] own = new int[2];
            getLocationInWindow(own);
            for (View v : pages.get(index).getHighLights()) {
                int[] at = new int[2];
                v.getLocationInWindow(at);
                float left = at[0] - own[0];
                float top = at[1] - own[1];
                path.addRect(new RectF(left, top, left + v.getWidth(), top + v.getHeight()), Path.Direction.CW);
            }
            canvas.drawPath(path, shade);
        }
    }
}
