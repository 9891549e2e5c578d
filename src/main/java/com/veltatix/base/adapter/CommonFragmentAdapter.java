/*
 * Backs a ViewPager with the fragments and optional titles handed in at construction. The adapter
 * keeps those list objects themselves, so their contents at call time decide the page count, each
 * page's fragment and its title.
 */
package com.veltatix.base.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager made of a fixed list of fragments, with optional page titles.
 */
public class CommonFragmentAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragmentList;
    private final List<String> titleList;

    public CommonFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragmentList) {
        this(fm, fragmentList, null);
    }

    public CommonFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragmentList, List<String> titleList) {
        // With this behaviour only the current page's fragment reaches RESUMED, and the others
        // stop at STARTED. A BaseFragment's onLazyLoad therefore runs when its page is first
        // shown.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Position must be below getCount; the pager only asks for indices in that range.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title list shorter than the fragment list yields null for the remaining pages, e.g. 3
        // fragments and 2 titles give null at position 2.
        return titleList != null && position < titleList.size() ? titleList.get(position) : null;
    }
}
