/*
 * Edits a caption's style through three toggles (bold, italic, shadow) and a non-swipeable pager
 * of five pages: text, outline, background, letter spacing and position. The constructor that
 * takes arguments builds the presenter and stores the clip; createPresenter just returns that
 * presenter. The no-argument constructor leaves the presenter null, so no pages are built and
 * toggles change only their own state. Each toggle flips its selected state and then sends the new
 * value to the presenter. updateCaptionClip passes a new clip to the presenter, and once the view
 * is initialised also to the five pages and the toggles. initView may also show an apply-to-all
 * checkbox that writes "apply_all_style" onto the clip.
 */
package com.veltatix.myvideo.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.jr.libbase.extension.LogKt;
import com.veltatix.base.adapter.CommonFragmentAdapter;
import com.veltatix.base.model.BaseMvpFragment;
import com.veltatix.base.view.CustomViewPager;
import com.veltatix.engine.bean.MeicamCaptionClip;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.fragment.iview.CaptionStyleView;
import com.veltatix.myvideo.fragment.presenter.CaptionStylePresenter;

import java.util.ArrayList;
import java.util.List;

public class CaptionStyleFragment extends BaseMvpFragment<CaptionStylePresenter> implements CaptionStyleView, View.OnClickListener {
    private TabLayout mTabLayout;
    private CustomViewPager mViewPager;
    private TextView mTvFontBold;
    private TextView mTvFontItalics;
    private TextView mTvFontShadow;
    /**
     * Stays -1 when the no-argument constructor is used. The value is handed to the position page.
     */
    private long mKeyFrameAtTime = -1;

    private List<Fragment> mFragmentList;
    private CaptionTextFragment mTextFragment;
    private CaptionOutlineFragment mOutlineFragment;
    private CaptionBackgroundFragment mBackgroundFragment;
    private CaptionLetterSpacingFragment mLetterSpacingFragment;
    private CaptionPositionFragment mPositionFragment;
    private CaptionStyleEventListener mEventListener;
    private MeicamCaptionClip meicamCaptionClip;

    /**
     * The presenter is created here so it exists before the lifecycle calls createPresenter, which
     * only returns it.
     */
    public CaptionStyleFragment(MeicamCaptionClip captionClip, long keyFrameAtTime, CaptionStyleEventListener eventListener) {
        this.mEventListener = eventListener;
        mKeyFrameAtTime = keyFrameAtTime;
        mPresenter = new CaptionStylePresenter(captionClip);
        meicamCaptionClip = captionClip;
    }

    /**
     * Leaves the presenter, clip and listener null, so initFragment builds no pages.
     */
    public CaptionStyleFragment() {
    }

    @Override
    protected CaptionStylePresenter createPresenter() {
        return mPresenter;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_caption_style;
    }

    @Override
    protected void initView(View rootView) {
        mTvFontBold = rootView.findViewById(R.id.tv_font_bold);
        mTvFontItalics = rootView.findViewById(R.id.tv_font_italics);
        mTvFontShadow = rootView.findViewById(R.id.tv_font_shadow);
        mTabLayout = rootView.findViewById(R.id.tab_layout);
        mViewPager = rootView.findViewById(R.id.viewPager);
        //不可滑动
        mViewPager.setScanScroll(false);
        // With five pages, each page has at most four neighbours, so a limit of 5 keeps every page
        // alive once created.
        mViewPager.setOffscreenPageLimit(5);
        initFragment();
        initListener();

        if (meicamCaptionClip != null) {
            int aiCaptionOrigin = meicamCaptionClip.getAiCaptionOrigin();
            Object attachment = meicamCaptionClip.getAttachment("fromPage");
            // Falls back to 0 when "fromPage" is absent or not an Integer.
            int fromPage = 0;
            if (attachment != null && attachment instanceof Integer) {
                fromPage = (int) attachment;
            }
            //fromPage为0且aiCaptionOrigin为1或2时，显示应用到全部的checkbox
            if (fromPage == 0) {
                if (aiCaptionOrigin == 1 || aiCaptionOrigin == 2) {
                    // The attachment is preset to true as soon as the box is shown. Later toggles
                    // overwrite it.
                    meicamCaptionClip.setAttachment("apply_all_style", true);
                    CheckBox rbApply = rootView.findViewById(R.id.rb_apply);
                    rbApply.setVisibility(View.VISIBLE);
                    rbApply.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        LogKt.logW("----样式setOnCheckedChangeListener----isChecked: " + isChecked);
                        meicamCaptionClip.setAttachment("apply_all_style", isChecked);
                    });
                }
            }
        }
    }

    private void initFragment() {
        if (mPresenter != null) {
            mFragmentList = new ArrayList<>();
            // Every page starts from the presenter's clip. The letter-spacing and position pages
            // also receive the event listener.
            MeicamCaptionClip captionClip = mPresenter.getCaptionClip();
            mFragmentList.add(mTextFragment = CaptionTextFragment.create(captionClip));
            mFragmentList.add(mOutlineFragment = CaptionOutlineFragment.create(captionClip));
            mFragmentList.add(mBackgroundFragment = CaptionBackgroundFragment.create(captionClip));
            mFragmentList.add(mLetterSpacingFragment = CaptionLetterSpacingFragment.create(captionClip, mEventListener));
            mFragmentList.add(mPositionFragment = CaptionPositionFragment.create(captionClip, mKeyFrameAtTime, mEventListener));
            CommonFragmentAdapter mAdapter = new CommonFragmentAdapter(getChildFragmentManager(), mFragmentList);
            mViewPager.setAdapter(mAdapter);
            // setupWithViewPager fills the tabs from the adapter. The next lines replace them with
            // titles from the string array, because the adapter here is given none.
            mTabLayout.setupWithViewPager(mViewPager);
            String[] tabNames = getResources().getStringArray(R.array.menu_tab_sub_caption);
            mTabLayout.removeAllTabs();
            for (String tabName : tabNames) {
                mTabLayout.addTab(mTabLayout.newTab().setText(tabName));
            }
        }
    }

    private void initListener() {
        mTvFontBold.setOnClickListener(this);
        mTvFontItalics.setOnClickListener(this);
        mTvFontShadow.setOnClickListener(this);
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initData() {
        // Syncs the toggles from the current clip.
        updateCaptionStyle(meicamCaptionClip);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_font_bold) {
            // The toggle is flipped first and then read back, so the presenter gets the new state.
            // For example, tapping an unselected bold toggle sends true.
            mTvFontBold.setSelected(!mTvFontBold.isSelected());
            if (mPresenter != null) {
                mPresenter.setCaptionBold(mTvFontBold.isSelected());
            }
        } else if (i == R.id.tv_font_italics) {
            mTvFontItalics.setSelected(!mTvFontItalics.isSelected());
            if (mPresenter != null) {
                mPresenter.setCaptionItalics(mTvFontItalics.isSelected());
            }
        } else if (i == R.id.tv_font_shadow) {
            mTvFontShadow.setSelected(!mTvFontShadow.isSelected());
            if (mPresenter != null) {
                mPresenter.setCaptionShadow(mTvFontShadow.isSelected());
            }
        }
    }

    public void updateCaptionClip(MeicamCaptionClip captionClip) {
        meicamCaptionClip = captionClip;
        if (mPresenter != null) {
            mPresenter.updateCaptionClip(captionClip);
        }
        // Child pages and toggles are touched only after the view is initialised. Before that, the
        // new clip reaches only the presenter and the stored clip.
        if (isInitView) {
            // mTextFragment is null only when no pages were built. All five are assigned together,
            // so checking one covers the rest.
            if (mTextFragment != null) {
                mTextFragment.updateCaptionClip(captionClip);
                mOutlineFragment.updateCaptionClip(captionClip);
                mBackgroundFragment.updateCaptionClip(captionClip);
                mLetterSpacingFragment.updateCaptionClip(captionClip);
                mPositionFragment.updateCaptionClip(captionClip);
            }
            updateCaptionStyle(captionClip);
        }
    }

    /**
     * Does nothing before the view exists or when the clip is null, and the toggles then keep
     * their previous state.
     */
    private void updateCaptionStyle(MeicamCaptionClip captionClip) {
        if (mTvFontBold != null) {
            if (captionClip != null) {
                mTvFontBold.setSelected(captionClip.isBold());
                mTvFontItalics.setSelected(captionClip.isItalic());
                mTvFontShadow.setSelected(captionClip.isShadow());
            }
        }
    }

    /**
     * Given to the letter-spacing and position pages, which can report local changes through it.
     */
    public interface CaptionStyleEventListener {
        void onCaptionLocalChanged();
    }
}
