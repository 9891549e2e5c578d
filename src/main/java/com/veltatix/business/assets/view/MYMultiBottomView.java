/*
 * Bottom panel that hosts a list of fragments in a pager with a sliding tab bar, plus confirm,
 * delete and apply-to-all buttons and an optional caption text box. Callers set a FragmentManager,
 * then call one of the show variants. These set button visibility and heights, replace the
 * fragment list, bind a new adapter and select a start page. hide reverses this: it removes every
 * fragment through the manager, clears the list and drops the adapter. The menu type given to show
 * is stored and reported to MultiBottomEventListener on confirm, erase and page change, while
 * OnViewStateListener hears show and hide.
 */
package com.veltatix.business.assets.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.veltatix.base.adapter.CommonFragmentAdapter;
import com.veltatix.base.utils.KeyboardUtils;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.base.utils.SizeUtils;
import com.veltatix.base.view.MViewPager;
import com.veltatix.business.R;
import com.veltatix.third.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 底部多分类选择视图
 */
public class MYMultiBottomView extends LinearLayout {
    /**
     * Menu type values kept in mType; in this class only TYPE_MENU_EFFECT changes behaviour
     * (offscreen limit 0). The others are only passed back to listeners.
     */
    public static final int TYPE_MENU_WATER_MARK = 1;
    public static final int TYPE_MENU_STICKER = 2;
    public static final int TYPE_MENU_CAPTION = 3;
    public static final int TYPE_MENU_BEAUTY = 4;
    public static final int TYPE_MENU_TRANSITION = 5;
    public static final int TYPE_MENU_EFFECT = 7;
    public static final int TYPE_MENU_PROP = 8;
    public static final int TYPE_MENU_VOLUME_FADE = 9;
    //当前菜单类型
    private int mType = 0;
    private MViewPager mViewPager;
    //导航栏
    private SlidingTabLayout mTabLayout;
    /**
     * Shared by the pager adapter built in initTabLayout, getFragment, hide and
     * onDetachedFromWindow; it is cleared and refilled in place on each show rather than
     * reassigned.
     */
    private ArrayList<Fragment> mFragmentList;
    private ImageView mIvConfirm;
    /**
     * Must be set through setFragmentManager before show or hide, because initTabLayout and
     * removeFragmentInternal use it without a null check.
     */
    private FragmentManager mFragmentManager;
    private MultiBottomEventListener mEventListener;
    private ImageView mIvDelete;
    private ImageView mIvBottomConfirm;
    private FrameLayout mFlBottomConfirm;
    private EditText mEtCaptionInput;
    /**
     * False only between setEditText and the next afterTextChanged, so text set by code is not
     * reported as a user edit.
     */
    private boolean addCaption = true;
    private TextView mApplyToAll;
    private LinearLayout mLlTopMenu;
    private OnViewStateListener mOnViewStateListener;
    private TextView mTvContent;

    public MYMultiBottomView(Context context) {
        this(context, null);
    }


    public MYMultiBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MYMultiBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initListener();
    }


    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_multi_bottom_view, this);
        mIvConfirm = inflate.findViewById(R.id.iv_confirm);
        mTabLayout = inflate.findViewById(R.id.tab_layout);
        mViewPager = inflate.findViewById(R.id.viewPager);
        mIvDelete = inflate.findViewById(R.id.iv_delete);
        mFlBottomConfirm = inflate.findViewById(R.id.fl_bottom_confirm);
        mIvBottomConfirm = inflate.findViewById(R.id.iv_bottom_confirm);
        mEtCaptionInput = inflate.findViewById(R.id.et_caption_input);
        mApplyToAll = inflate.findViewById(R.id.tv_apply_to_all);
        mLlTopMenu = inflate.findViewById(R.id.ll_top_menu);
        mTvContent = inflate.findViewById(R.id.tv_content);
        // Default limit; each show call sets it again from the menu type.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setScroll(true);
        mFragmentList = new ArrayList<>();
    }

    private void initListener() {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This listener is attached to the panel itself, so v is the panel and the check
                // holds. Touches delivered here are consumed and do not reach views behind the
                // panel.
                return v.getId() == getId();
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Posted, so the listener runs after this callback returns and reads the current
                // page through getSelectedFragment.
                MYMultiBottomView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mEventListener != null) {
                            mEventListener.onFragmentSelected(getSelectedFragment(), mType);
                        }
                    }
                });
                // Moving off the first page hides the caption box's keyboard.
                if (position > 0) {
                    KeyboardUtils.hideSoftInput(mEtCaptionInput);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Both confirm buttons report mType and then close the panel; displayConfirmView decides
        // which of the two is visible.
        mIvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventListener != null) {
                    mEventListener.onConfirm(mType);
                }
                hide();
            }
        });
        mIvBottomConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventListener != null) {
                    mEventListener.onConfirm(mType);
                }
                hide();
            }
        });
        // Delete only reports the type; the panel stays open.
        mIvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventListener != null) {
                    mEventListener.onErasure(mType);
                }
            }
        });

        //应用到全部
        mApplyToAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the fragment on the current page, or null when that index is outside the
                // fragment list.
                if (mEventListener != null && mViewPager != null) {
                    mEventListener.onApplyToAll(getFragment(mViewPager.getCurrentItem()));
                }
            }
        });

        mEtCaptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changes are forwarded only while the panel is visible and the change did not
                // come from setEditText. hide sets GONE before clearing the text, so that clear is
                // never reported.
                if (isShow() && addCaption) {
                    if (mEventListener != null && s != null) {
                        mEventListener.onEditTextChange(s.toString());
                    }
                }
                // Reset after every change, so setEditText suppresses only the one change it
                // causes.
                addCaption = true;
            }
        });
    }


    /**
     * 初始化分类fragment&&初始化tabLayout
     *
     * @param tabTitles
     */
    private void initTabLayout(String[] tabTitles) {
        // With null or empty titles no adapter is bound, and the pager keeps its current adapter,
        // which after hide is none.
        if (tabTitles == null || tabTitles.length == 0) {
            return;
        }
        CommonFragmentAdapter fragmentAdapter = new CommonFragmentAdapter(mFragmentManager, mFragmentList, Arrays.asList(tabTitles));
        mViewPager.setAdapter(fragmentAdapter);
        mTabLayout.setViewPager(mViewPager);
    }

    /**
     * 默认选择下标
     *
     * @param type
     */
    private void setSelectItem(int type) {
        // The argument here is a page index, not a menu type.
        mViewPager.setCurrentItem(type);
    }

    /**
     * 获取所有的fragmentList
     */
    public ArrayList<Fragment> getFragmentList() {
        return mFragmentList;
    }

    public void setViewPagerOffscreenPageLimit(int offscreenPageLimit) {
        if (mViewPager != null) {
            mViewPager.setOffscreenPageLimit(offscreenPageLimit);
        }
    }

    /**
     * Sets explicit pixel heights on the top menu container and on the pager. Both must carry
     * LinearLayout.LayoutParams, or the casts fail.
     */
    private void changeViewHeight(int topMenuHeight, int contentHeight) {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mLlTopMenu.getLayoutParams();
        linearParams.height = topMenuHeight;
        mLlTopMenu.setLayoutParams(linearParams);

        LinearLayout.LayoutParams viewPageParams = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
        viewPageParams.height = contentHeight;
        mViewPager.setLayoutParams(viewPageParams);
    }

    /**
     * In caption mode only the top confirm icon shows and heights stay as they are. Otherwise
     * showOutVisual picks the bottom confirm bar with 200/162 dp, or the top icon with 261/217 dp.
     */
    private void displayConfirmView(boolean addCaption, boolean showOutVisual) {
        if (!addCaption) {
            if (showOutVisual) {
                mFlBottomConfirm.setVisibility(VISIBLE);
                mIvConfirm.setVisibility(GONE);
                changeViewHeight(SizeUtils.dp2px(200), SizeUtils.dp2px(162));
            } else {
                mFlBottomConfirm.setVisibility(GONE);
                mIvConfirm.setVisibility(VISIBLE);
                changeViewHeight(SizeUtils.dp2px(261), SizeUtils.dp2px(217));
            }
        } else {
            mFlBottomConfirm.setVisibility(GONE);
            mIvConfirm.setVisibility(VISIBLE);
        }
    }

    private void show(String[] categoryNames, List<Fragment> fragment, int type) {
        // Replaces the list from the previous show in place.
        if (mFragmentList.size() != 0) {
            mFragmentList.clear();
        }
        LogUtils.d("show" + "," + "size=" + fragment.size());
        mFragmentList.addAll(fragment);
        // Adapter binding must come before setSelectItem so the index refers to the new pages.
        initTabLayout(categoryNames);
        setSelectItem(type);
        // enter animation
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.view_enter);
        // The animation is attached before visibility changes, so the enter animation plays as the
        // panel appears.
        setAnimation(animation);
        setVisibility(VISIBLE);
        if (mOnViewStateListener != null) {
            mOnViewStateListener.onShow();
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    /**
     * Heights and buttons are set first, and mType is assigned before the inner show, because
     * page-selection callbacks posted during show report mType.
     */
    public void show(String[] categoryNames, List<Fragment> fragment, int type, int viewType, boolean addCaption, boolean showOutVisual, boolean hasRestore) {
        displayConfirmView(addCaption, showOutVisual);
        mEtCaptionInput.setVisibility(addCaption ? VISIBLE : GONE);
        // The keyboard is requested only in caption mode.
        if (addCaption) {
            KeyboardUtils.showSoftInput(mEtCaptionInput, InputMethodManager.SHOW_IMPLICIT);
        }
        if (hasRestore) {
            mIvDelete.setVisibility(VISIBLE);
        } else {
            mIvDelete.setVisibility(GONE);
        }
        mType = viewType;
        // Effect menus use limit 0 and every other type uses 5.
        if (mType == TYPE_MENU_EFFECT) {
            setViewPagerOffscreenPageLimit(0);
        } else {
            setViewPagerOffscreenPageLimit(5);
        }
        show(categoryNames, fragment, type);
    }

    public void show(String[] categoryNames, List<Fragment> fragment, int type, int viewType, boolean addCaption, boolean showOutVisual,
                     boolean hasRestore, int[] dp) {
        show(categoryNames, fragment, type, viewType, addCaption, showOutVisual, hasRestore);
        // Applied after show so these heights override those from displayConfirmView. dp[0] is the
        // pager height and dp[1] the top menu height, in dp, and both must be positive; with {180,
        // 230} the pager gets 180 dp and the menu 230 dp.
        if (dp != null && dp.length == 2) {
            if (dp[0] > 0 && dp[1] > 0) {
                changeViewHeight(SizeUtils.dp2px(dp[1]), SizeUtils.dp2px(dp[0]));
            }
        }
    }

    /**
     * Caption entry point: sizes the panel from the keyboard height, pre-fills content with the
     * cursor at its end, then shows in caption mode without the delete button. The pre-fill
     * reaches onEditTextChange only if the panel is already visible.
     */
    public void show(String[] categoryNames, List<Fragment> fragment, int type, int viewType, String content, int height) {
        if (height > 0) {
            setKeyboardHeight(height);
        }
        if (!TextUtils.isEmpty(content)) {
            mEtCaptionInput.setText(content);
            mEtCaptionInput.setSelection(mEtCaptionInput.getText().length());
        }
        show(categoryNames, fragment, type, viewType, true, false, false);
    }

    public void showDefault(String[] categoryNames, List<Fragment> fragment, int type, int viewType) {
        // Plain mode with the top confirm icon, default heights and no delete button.
        show(categoryNames, fragment, type, viewType, false, false, false);
    }

    public void showWidthSize(String[] categoryNames, List<Fragment> fragment, int type, int viewType, int[] dp) {
        show(categoryNames, fragment, type, viewType, false, false, false, dp);
    }

    public void show(String[] categoryNames, List<Fragment> fragment, int type, int viewType, boolean hasRestore) {
        show(categoryNames, fragment, type, viewType, false, false, hasRestore);
    }

    public void showNoConfirm(String[] categoryNames, List<Fragment> fragment, int type, int viewType, boolean hasRestore) {
        show(categoryNames, fragment, type, viewType, false, false, hasRestore);
        // Hidden after show, because displayConfirmView has just made the top icon visible in this
        // path.
        mIvConfirm.setVisibility(GONE);
    }

    public void showNoConfirm(String[] categoryNames, List<Fragment> fragment, int type, int viewType) {
        show(categoryNames, fragment, type, viewType, false);
        mIvConfirm.setVisibility(GONE);
    }

    /**
     * Content height is at least 250 dp, and the top menu adds 94 dp to it. Where 1 dp is 2 px, a
     * 300 px keyboard gives content 500 px and menu 688 px, while a 700 px keyboard gives 700 and
     * 888.
     */
    public void setKeyboardHeight(int height) {
        int row2DeleteLine = SizeUtils.dp2px(94);
        int defaultHeight = SizeUtils.dp2px(250);
        int contentHeight;
        if (height < defaultHeight) {
            contentHeight = defaultHeight;
        } else {
            contentHeight = height;
        }

        changeViewHeight(row2DeleteLine + contentHeight, contentHeight);
    }

    /**
     * Raises height to at least the sum of three dimension resources, gives it to the top menu,
     * and gives the pager that height minus two other dimension resources.
     */
    public void setBottomViewHeight(int height) {
        int tabsViewHeight = getResources().getDimensionPixelSize(R.dimen.dp_px_210);
        int viewPageMinHeight = getResources().getDimensionPixelSize(R.dimen.dp_px_666);
        int bottomBtnHeight = getResources().getDimensionPixelSize(R.dimen.dp_px_98);
        int minHeight = viewPageMinHeight + tabsViewHeight + bottomBtnHeight;

        //处理最小高度
        if (height < minHeight) {
            height = minHeight;
        }
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mLlTopMenu.getLayoutParams();
        linearParams.height = height;
        mLlTopMenu.setLayoutParams(linearParams);

        int textViewHeight = getResources().getDimensionPixelSize(R.dimen.dp_px_150);
        int dividerHeight = getResources().getDimensionPixelSize(R.dimen.dp_px_114);
        LinearLayout.LayoutParams viewPageParams = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
        viewPageParams.height = height - textViewHeight - dividerHeight;
        mViewPager.setLayoutParams(viewPageParams);
    }

    public void hide() {
        // Returns early when already hidden, so onHide fires once per visible-to-hidden change and
        // fragments are not removed twice.
        if (!isShow()) {
            return;
        }
        //exit animation
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.view_exit);
        setAnimation(animation);
        setVisibility(GONE);
        if (mEtCaptionInput != null) {
            KeyboardUtils.hideSoftInput(mEtCaptionInput);
            mEtCaptionInput.setText("");
        }
        // Each fragment is removed from the FragmentManager before the list is cleared, so none
        // stays attached after the panel closes.
        for (int i = 0; i < mFragmentList.size(); i++) {
            removeFragmentInternal(mFragmentList.get(i));
        }
        mFragmentList.clear();
        // Unbinds the pager so it holds no pages for fragments that were just removed.
        mViewPager.setAdapter(null);
        if (mOnViewStateListener != null) {
            mOnViewStateListener.onHide();
        }
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE ? true : false;
    }

    public int getType() {
        return mType;
    }

    /**
     * commitNowAllowingStateLoss runs the removal synchronously and does not throw after the host
     * has saved its state, so this can run during detach.
     */
    private void removeFragmentInternal(Fragment fragment) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.remove(fragment);
        ft.commitNowAllowingStateLoss();
    }

    //手动设置字幕编辑框内容，不触发字幕添加事件
    public void setEditText(String content) {
        // Makes the next afterTextChanged skip onEditTextChange; that callback then sets the flag
        // back to true.
        addCaption = false;
        mEtCaptionInput.setText(content);
        mEtCaptionInput.setSelection(mEtCaptionInput.getText().length());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Same cleanup as hide when the panel leaves its window, but without animation, keyboard
        // handling or onHide.
        if (mFragmentList != null && mFragmentList.size() > 0) {
            for (int i = 0; i < mFragmentList.size(); i++) {
                removeFragmentInternal(mFragmentList.get(i));
            }
            mFragmentList.clear();
            mViewPager.setAdapter(null);
        }
    }

    public Fragment getSelectedFragment() {
        int selectedIndex = mViewPager.getCurrentItem();
        return getFragment(selectedIndex);
    }

    public Fragment getFragment(int selectIndex) {
        // Returns null for any out-of-range index, including every index once hide has emptied the
        // list.
        if (mFragmentList != null && selectIndex >= 0 && selectIndex < mFragmentList.size()) {
            return mFragmentList.get(selectIndex);
        } else {
            return null;
        }
    }

    public void setMultiBottomEventListener(MultiBottomEventListener eventListener) {
        mEventListener = eventListener;
    }

    public void setOnViewStateListener(OnViewStateListener onViewStateListener) {
        this.mOnViewStateListener = onViewStateListener;
    }

    public interface MultiBottomEventListener {
        void onConfirm(int type);

        void onErasure(int type);

        void onApplyToAll(Fragment fragment);

        void onEditTextChange(String content);

        void onFragmentSelected(Fragment fragment, int type);
    }

    public interface OnViewStateListener {
        void onShow();

        void onHide();
    }
}
