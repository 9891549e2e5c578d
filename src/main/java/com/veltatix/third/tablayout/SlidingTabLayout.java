/*
 * Shows one equal-width text tab for each page of a ViewPager inside a horizontal scroll view, and
 * keeps the tabs and the pager in step both ways. setViewPager rebuilds the tabs and registers
 * this view as the pager's page-change listener. A tab click calls setCurrentItem, and the
 * resulting onPageSelected recolours the tabs through updateSelected. updateSelected also runs
 * once after each rebuild, so the current page starts marked.
 */
package com.veltatix.third.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * A row of tab titles over a ViewPager: a click on a title shows its page, and a page change
 * marks its title as the selected one.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabsContainer;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Tabs titled by the pager adapter's page titles. */
    public void setViewPager(ViewPager viewPager) {
        setViewPager(viewPager, null);
    }

    /** Tabs titled by the given titles; without them, by the pager adapter's page titles. */
    public void setViewPager(ViewPager viewPager, List<String> titles) {
        this.viewPager = viewPager;
        // Removing before adding stops a second call with the same pager from registering this
        // listener twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // Given titles set the tab count even when the adapter has a different page count. With no
        // titles and no adapter, no tabs are made.
        int count = titles != null ? titles.size() : adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = titles != null ? titles.get(i) : adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            // 10 dp of side padding converted to pixels; at density 2.0 this is 20 px.
            int padding = (int) (10 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(v -> this.viewPager.setCurrentItem(position));
            // Zero width with weight 1 splits the row equally, so four tabs each take a quarter of
            // it.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateSelected(viewPager.getCurrentItem());
    }

    private void updateSelected(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
