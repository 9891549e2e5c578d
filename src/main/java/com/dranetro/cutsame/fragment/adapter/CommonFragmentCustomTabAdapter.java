package com.dranetro.cutsame.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.veltatix.base.adapter.CommonFragmentAdapter;

import java.util.List;

/**
 * Pages of fragments whose tabs are custom views inflated from one layout.
 */
public class CommonFragmentCustomTabAdapter extends CommonFragmentAdapter {
    private final Context mContext;
    private final int mTabLayoutId;

    public CommonFragmentCustomTabAdapter(FragmentManager fm, Context context, int tabLayoutId,
                                          List<? extends Fragment> fragmentList, List<String> titleList) {
        super(fm, fragmentList, titleList);
        mContext = context;
        mTabLayoutId = tabLayoutId;
    }

    /** A new tab view for the page at position. */
    public View getTabView(int position) {
        return LayoutInflater.from(mContext).inflate(mTabLayoutId, null);
    }
}
