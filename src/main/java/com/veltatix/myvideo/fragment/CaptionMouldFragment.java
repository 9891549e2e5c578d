/*
 * Holds a caption template panel: a tab strip bound to a view pager with a single
 * JrCaptionFragment page, and a confirm icon. Tapping the icon calls onDismiss(true) on the
 * listener, if one is set. When the panel is destroyed, it clears the AssetsManager cache.
 */
package com.veltatix.myvideo.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.veltatix.base.adapter.CommonFragmentAdapter;
import com.veltatix.base.model.BaseFragment;
import com.veltatix.base.view.CustomViewPager;
import com.veltatix.engine.asset.AssetsManager;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.interfaces.BottomEventListener;
import com.veltatix.third.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CaptionMouldFragment extends BaseFragment {
    private ImageView mIvConfirm;
    private SlidingTabLayout mTabLayout;
    private CustomViewPager mViewPager;
    /**
     * Optional. While it is null, taps on the confirm icon do nothing.
     */
    private BottomEventListener mEventListener;
    private List<Fragment> mCaptionMouldFragmentList;

    public static CaptionMouldFragment getInstance() {
        CaptionMouldFragment dialogFragment = new CaptionMouldFragment();
        return dialogFragment;
    }

    public void setEventListener(BottomEventListener listener) {
        this.mEventListener = listener;
    }

    @Override
    protected int bindLayout() {
        return R.layout.view_caption_mould;
    }

    @Override
    protected void initView(View rootView) {
        mIvConfirm = rootView.findViewById(R.id.iv_confirm);
        mTabLayout = rootView.findViewById(R.id.tab_layout);
        mViewPager = rootView.findViewById(R.id.viewPager);
        initFragment();
        initListener();
    }

    private void initFragment() {
        // When the view is rebuilt, the existing list is cleared rather than replaced, so pages
        // are not added twice.
        if (mCaptionMouldFragmentList != null) {
            mCaptionMouldFragmentList.clear();
        } else {
            mCaptionMouldFragmentList = new ArrayList<>();
        }
        JrCaptionFragment jrCaptionFragment = JrCaptionFragment.create();
        mCaptionMouldFragmentList.add(jrCaptionFragment);
        setAdapter();
    }

    private void setAdapter() {
        String[] tabNames = getResources().getStringArray(R.array.menu_tab_sub_caption_mould);
        // The child fragment manager ties the pages to this fragment's lifecycle. Tab titles come
        // from a string array.
        CommonFragmentAdapter mAdapter = new CommonFragmentAdapter(getChildFragmentManager(), mCaptionMouldFragmentList, Arrays.asList(tabNames));
        mViewPager.setAdapter(mAdapter);
        // The tab strip is bound only after the pager has its adapter, so it reads the page
        // titles.
        mTabLayout.setViewPager(mViewPager);
    }

    private void initListener() {
        mIvConfirm.setOnClickListener(view -> {
            if (mEventListener != null) {
                mEventListener.onDismiss(true);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared asset cache every time this panel is destroyed.
        AssetsManager.get().clearCache();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onLazyLoad() {

    }
}
