/*
 * Sticker animation panel with three tabs (in, out and combined), each backed by a
 * StickerAnimationStyleFragment in a ViewPager, plus a two-thumb seek bar for durations. The
 * presenter holds the sticker clip and its current animations. A pick in a page goes to the
 * presenter, and updateAnimation then refreshes every page and redraws the seek bar. When a thumb
 * drag ends, the new duration goes back to the presenter. The fragment must be made through create
 * so that initData can give the clip to the presenter before the pages are built from its
 * animations.
 */
package com.veltatix.myvideo.fragment;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.veltatix.base.adapter.CommonFragmentAdapter;
import com.veltatix.base.model.BaseMvpFragment;
import com.veltatix.base.view.CustomViewPager;
import com.veltatix.base.view.HorizontalSeekBar;
import com.veltatix.business.assets.view.AssetsTypeTabView;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.bean.MeicamStickerClip;
import com.veltatix.engine.bean.StickerAnimation;
import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.fragment.iview.StickerAnimationView;
import com.veltatix.myvideo.fragment.presenter.StickerAnimationPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸动画
 */
public class StickerAnimationFragment extends BaseMvpFragment<StickerAnimationPresenter> implements StickerAnimationView {
    private TabLayout mTabLayout;
    private HorizontalSeekBar mSeekBar;
    private CustomViewPager mViewPager;
    private MeicamStickerClip mStickerClip;
    private List<StickerAnimationStyleFragment> mFragmentList;
    /**
     * Index of the combined tab. It matches the third page added in initFragment.
     */
    private final int COMP_TAB_POSITION = 2;
    private AssetsTypeTabView mTabTypeView;
    private View mSeekBarLayout;
    private TextView mTvFast;
    private TextView mTvSlow;
    private View mConfirmLayout;
    private OnEventListener mOnEventListener;

    public interface OnEventListener{
        void onConfirm();
    }

    public void setOnEventListener(OnEventListener onEventListener) {
        this.mOnEventListener = onEventListener;
    }

    /**
     * The clip is stored directly in a field, and initData later hands it to the presenter.
     */
    public static StickerAnimationFragment create(MeicamStickerClip stickerClip) {
        StickerAnimationFragment fragment = new StickerAnimationFragment();
        fragment.mStickerClip = stickerClip;
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_sticker_animation;
    }

    @Override
    protected void initView(View view) {
        mTabLayout = view.findViewById(R.id.tab_layout);
        mTabLayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.color_ff181818)));
        mViewPager = view.findViewById(R.id.viewPager);
        mSeekBar = view.findViewById(R.id.seek_bar);
        mTvFast = view.findViewById(R.id.tv_animation_group_fast);
        mTvSlow = view.findViewById(R.id.tv_animation_group_slow);
        mSeekBarLayout = view.findViewById(R.id.seek_bar_layout);
        mTabTypeView = view.findViewById(R.id.ttv_tab_type);
        mConfirmLayout = view.findViewById(R.id.fl_confirm);
        //将横向viewPager的滑动事件全部交给它的子控件处理
        mViewPager.setScanScroll(false);
        // With three pages and a limit of 3, every page stays alive while tabs are switched.
        mViewPager.setOffscreenPageLimit(3);
        mSeekBar.setTransformText(1000,1);
        initListener();

    }

    @Override
    protected void onLazyLoad() {

    }

    private void  initFragment(){
        // The same list object is kept, because the tab, sub-type and update code all index into
        // it.
        if(mFragmentList != null){
            mFragmentList.clear();
        }
        else {
            mFragmentList = new ArrayList<>();
        }

        // All three pages share one listener. A pick is applied through the presenter, and then
        // every page and the seek bar are refreshed.
        StickerAnimationStyleFragment.AnimationEventListener listener = new StickerAnimationStyleFragment.AnimationEventListener() {
            @Override
            public void onAnimationClick(IBaseInfo animationInfo, int position) {
                mPresenter.handleStickerAnimation(animationInfo, position);
                updateAnimation();
            }

            @Override
            public void onDataBack(List<AssetInfo> list, int position) {
                // The seek bar row is hidden when a page's data comes back null or with two
                // entries or fewer.
                if(list == null || list.size() <=2 ){
                    mSeekBarLayout.setVisibility(View.INVISIBLE);
                }
            }
        };

        mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_IN);
        // The order of these adds fixes the tab positions: 0 is in, 1 is out and 2 is combined.
        // onTabSelected, COMP_TAB_POSITION and updateAnimation all depend on this order.
        mFragmentList.add(new StickerAnimationStyleFragment(StickerAnimationPresenter.ANIMATION_TYPE_IN,
                mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_IN),listener));
        mFragmentList.add(new StickerAnimationStyleFragment(StickerAnimationPresenter.ANIMATION_TYPE_OUT,
                mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_OUT),listener));
        mFragmentList.add(new StickerAnimationStyleFragment(StickerAnimationPresenter.ANIMATION_TYPE_COMP,
                mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_COMP),listener));
        setAdapter();

        // The titles replace the tabs that setupWithViewPager created. The array needs at least as
        // many entries as there are pages, since onTabSelected uses the tab position to index
        // mFragmentList.
        String[] tabSubModuleArray = getResources().getStringArray(R.array.menu_tab_sub_caption_animation);
        mTabLayout.removeAllTabs();
        for (String tabTitle : tabSubModuleArray) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitle));
        }
    }

    private void setAdapter() {
        // A child fragment manager is used because the pages are nested inside this fragment.
        CommonFragmentAdapter fragmentAdapter = new CommonFragmentAdapter(getChildFragmentManager(),mFragmentList);
        mViewPager.setAdapter(fragmentAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void initListener() {
        mSeekBar.setOnRangeListener(new HorizontalSeekBar.onRangeListener() {

            @Override
            public void onRange(float leftPos, float rightPos) {
                if(mStickerClip == null){
                    return;
                }

                if(mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_COMP) != null){
                    if((int)(leftPos * 1000) <= 100){
                        //还原左滑块最小bar，超过进度条显示范围不处理
                        mSeekBar.setLeftProgress(100,true);
                    }
                }
            }

            @Override
            public void onLeftScrollEnd(float leftPos) {
                // The left thumb drives the combined duration when one exists, and the in duration
                // otherwise. For example, leftPos 0.5 gives 500.
                int leftProgress = (int)(leftPos * 1000);
                if(mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_COMP) != null){
                    mPresenter.handleStickerAnimationDuration(leftProgress,StickerAnimationPresenter.ANIMATION_TYPE_COMP);
                }else {
                    if(mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_IN) != null)
                    mPresenter.handleStickerAnimationDuration(leftProgress,StickerAnimationPresenter.ANIMATION_TYPE_IN);
                }

            }

            @Override
            public void onRightScrollEnd(float rightPos) {
                // The right thumb only ever drives the out duration, and only when an out
                // animation exists.
                long rightProgress = (long)(rightPos * 1000);
                if(mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_OUT) != null){
                    mPresenter.handleStickerAnimationDuration(rightProgress,StickerAnimationPresenter.ANIMATION_TYPE_OUT);
                }

            }
        });

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // On every tab change, the sub-type row and the page's own sub-type go back to the
                // first entry.
                mTabTypeView.setSelected(0);
                if(mStickerClip == null){
                    return;
                }
                //默认选中某一种样式
                StickerAnimationStyleFragment currentFragment = mFragmentList.get(position);
                currentFragment.onSubTypeClicked(0);

                if(position == 0) {
                    StickerAnimation animationBean = mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_IN);
                    if(animationBean != null){
                        //需要根据不同id，来刷新页面；currentFragment.selectedAnimation
                        currentFragment.selectedAnimation(animationBean.getPackageId());
                        //有贴纸动画，点击之后，需要先播一遍
                        mPresenter.play(StickerAnimationPresenter.ANIMATION_TYPE_IN);
                    }else {
                        // When this tab has no animation, the seek bar is redrawn and the preview
                        // for that type is stopped.
                        displayAnimationProgress();
                        mPresenter.stop(StickerAnimationPresenter.ANIMATION_TYPE_IN);
                    }
                }else if(position == 1){
                    // The out tab hides the fast and slow labels before anything else.
                    // displayAnimationProgress may still change them for the other tabs.
                    displayCombineAnimationView(false);

                    StickerAnimation animationBean = mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_OUT);
                    if(animationBean != null){
                        //需要根据不同id，来刷新页面；currentFragment.selectedAnimation
                        currentFragment.selectedAnimation(animationBean.getPackageId());
                        mPresenter.play(StickerAnimationPresenter.ANIMATION_TYPE_OUT);
                    }else {
                        displayAnimationProgress();
                        mPresenter.stop(StickerAnimationPresenter.ANIMATION_TYPE_OUT);
                    }
                }
                else if(position == 2){
                    StickerAnimation animationBean = mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_COMP);
                    if(animationBean != null){
                        //需要根据不同id，来刷新页面；currentFragment.selectedAnimation
                        currentFragment.selectedAnimation(animationBean.getPackageId());
                        mPresenter.play(StickerAnimationPresenter.ANIMATION_TYPE_COMP);
                    }else {
                        displayAnimationProgress();
                        mPresenter.stop(StickerAnimationPresenter.ANIMATION_TYPE_COMP);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mTabTypeView.setItemClickedListener(new AssetsTypeTabView.ItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                // A sub-type click goes to whichever page the pager is showing.
                StickerAnimationStyleFragment currentFragment = mFragmentList.get(mViewPager.getCurrentItem());
                currentFragment.onSubTypeClicked(position);
            }
        });
        mConfirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnEventListener != null){
                    mOnEventListener.onConfirm();
                }
            }
        });
    }

    @Override
    protected void initData() {
        if(mStickerClip != null){
            // The maximum is the clip length divided by 1000. For example, in point 0 and out
            // point 3,000,000 give 3000.
            mSeekBar.setMaxProgress((int)((mStickerClip.getOutPoint() - mStickerClip.getInPoint()) / 1000));
        }
        // The presenter needs the clip before initFragment, because each page is built from the
        // presenter's animations.
        mPresenter.setStickerClip(mStickerClip);
        initFragment();
        // Nothing is drawn until there is a clip.
        showAnimationProgress();
    }

    //需要获取 贴纸动画的出入动画和 持续时间
    private void showAnimationProgress() {
        if(mStickerClip == null){
            return;
        }
        displayAnimationProgress();
    }

    public void updateClip(MeicamStickerClip stickerClip) {
        if(stickerClip != null) {
            mStickerClip = stickerClip;
            mPresenter.setStickerClip(stickerClip);
            updateAnimation();
        }
        if(mSeekBar != null) {
            // This runs even when stickerClip is null, using the maximum the presenter already
            // has.
            mSeekBar.setMaxProgress(mPresenter.getMaxProgress());
        }
    }

    private void updateAnimation() {
        for (int i = 0; i < mFragmentList.size(); i++) {
            StickerAnimationStyleFragment fragment = mFragmentList.get(i);
            // Page i is refreshed with the animation of type i + 1. For example, page 2, the
            // combined tab, gets type 3.
            fragment.updateCaptionClip(mPresenter.getAnimation(i+1));
        }
        displayAnimationProgress();
    }

    /**
     * When there is neither an in nor an out animation, the bar is shown only on the combined tab
     * and only if a combined animation exists. It then has a single round left thumb at the
     * combined duration, with the fast and slow labels. Otherwise the bar is hidden on the
     * combined tab, and the in and out icons are placed at their durations.
     */
    private void displayAnimationProgress() {
        //已经设置好的动画，即选择的item
        StickerAnimation inAnimationBean =  mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_IN);
        StickerAnimation outAnimationBean = mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_OUT);
        StickerAnimation compAnimationBean = mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_COMP);
        //没有选择具体某一个item 就是 出入动画没有，只有comp动画 展示Combine 标记 那个时间轴
        //有某一个出入动画时 就是不展示赋值
        mSeekBar.reset();
        int selectedTabPosition = mTabLayout.getSelectedTabPosition();
        if (inAnimationBean == null && outAnimationBean == null) {
            mSeekBar.setLeftMoveIcon(-1);
            mSeekBar.setRightMoveIcon(-1);

            if (compAnimationBean != null && selectedTabPosition == COMP_TAB_POSITION) {
                mSeekBarLayout.setVisibility(View.VISIBLE);
                displayCombineAnimationView(true);
                // The round thumb is set up only when it is not already the left icon, and it is
                // sized 15x15.
                if (mSeekBar.getLastLeftIconId() != R.mipmap.round_white) {
                    mSeekBar.reset();
                    mSeekBar.setMoveIconSize(15, 15);
                    mSeekBar.setLeftMoveIcon(R.mipmap.round_white);
                }
                mSeekBar.setLeftProgress((int) compAnimationBean.getDuration(), true);
            }else {
                mSeekBarLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            if (selectedTabPosition == COMP_TAB_POSITION) {
                mSeekBarLayout.setVisibility(View.INVISIBLE);
            }else {
                mSeekBarLayout.setVisibility(View.VISIBLE);
            }
            displayCombineAnimationView(false);
            // The in and out thumbs share one size. Each icon is set only when its animation
            // exists, so with only an out animation the left thumb keeps its reset state.
            mSeekBar.setMoveIconSize(23, 37);
            if (inAnimationBean != null) {
                mSeekBar.setMoveIconLowPadding(7);
                mSeekBar.setLeftMoveIcon(R.mipmap.icon_animation_in);
                mSeekBar.setLeftProgress((int) inAnimationBean.getDuration(),false);
            }
            if (outAnimationBean != null) {
                mSeekBar.setMoveIconLowPadding(7);
                mSeekBar.setRightMoveIcon(R.mipmap.icon_animation_out);
                mSeekBar.setRightProgress((int) outAnimationBean.getDuration());
            }
        }
    }

    // combineAnimation we display 'fast and slow' instead animation progress
    private void displayCombineAnimationView(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the labels' space, so the layout does not shift when
        // they toggle.
        int visible = isVisible ? View.VISIBLE : View.INVISIBLE;
        mTvFast.setVisibility(visible);
        mTvSlow.setVisibility(visible);
    }

}
