/*
 * Shows a bottom editing panel for plugin effects. The effects come either from one video clip or
 * from the timeline's built effect clips. updateView decides which source applies, fills the plug
 * list and chooses between the plug list and a parameter menu. Tapping a plug builds its parameter
 * menu through showMenu. Tapping a parameter opens one editor (tabs, scale wheel or color bar)
 * through showView. Every edit is written into selectedParam.valueDefault and passed to the
 * PlugsEventListener. mSelectedPlug, selectedParam and the clip fields are shared by all the
 * listeners, so setListener and updateView must run before the user interacts with the panel.
 */
package com.veltatix.myvideo.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.google.android.material.tabs.TabLayout;
import com.veltatix.base.manager.LinearLayoutManagerWrapper;
import com.veltatix.base.utils.BarUtils;
import com.veltatix.base.utils.ScreenUtils;
import com.veltatix.base.view.ScaleView;
import com.veltatix.base.view.decoration.ItemDecoration;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.bean.MeicamTimelineVideoFxClip;
import com.veltatix.engine.bean.MeicamTimelineVideoFxTrack;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.bean.MeicamVideoFx;
import com.veltatix.engine.bean.Plug;
import com.veltatix.engine.bean.PlugDetail;
import com.veltatix.engine.bean.bridges.AtomicFxBridge;
import com.veltatix.engine.util.ColorUtil;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.activity.DraftEditActivity;
import com.veltatix.myvideo.adapter.BaseSelectAdapter;
import com.veltatix.myvideo.adapter.PlugAdapter;
import com.veltatix.myvideo.adapter.PlugMenuAdapter;
import com.veltatix.myvideo.interfaces.BottomEventListener;
import com.veltatix.myvideo.interfaces.PlugsEventListener;
import com.veltatix.myvideo.view.interf.IBottomView;
import com.veltatix.myvideo.view.pop.PlugMenuDialog;
import com.veltatix.third.adpater.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Acts as one IBottomView: the host hands it a listener through setListener and drives it through
 * updateView, showKeyFrameView, changeKeyFrameCurveState and setNowIndex.
 */
public class AtomicEditMenuView extends FrameLayout implements IBottomView {
    private ScaleView mScaleView;
    private ColorSeekBar mColorSeekBar;
    private RecyclerView mMenuRecyclerview;
    private PlugMenuDialog mMenuDialog;
    private RecyclerView mPlugRecyclerview;
    private TabLayout mTabLayout;
    private RelativeLayout mAdjustLayout;
    private RelativeLayout mCoronaLayout;
    private TextView mTvCorona;
    private ImageView mIvAddKeyFrame;
    private ImageView mIvAddKeyFrameCurve;
    private ImageView mIvBack;
    private ImageView mImageAddPlug;
    private TextView mTvAddPlugDesc;

    /**
     * mMenuAdapter holds the selected plug's parameters, plus edit actions in timeline mode.
     * mPlugAdapter holds the plug list.
     */
    protected BaseSelectAdapter<PlugDetail.Param> mMenuAdapter;
    protected BaseSelectAdapter<Plug> mPlugAdapter;
    /**
     * Replaced on every updateView call. Click positions from the plug adapter index into this
     * list, so it must match the list given to mPlugAdapter.
     */
    private List<Plug> plugs = new ArrayList<>();
    private PlugsEventListener mEventListener;
    /**
     * The clip-level effect of the selected plug, looked up again on each plug click or long
     * press, and only when a video clip is set.
     */
    private MeicamVideoFx meicamVideoFx;
    private Activity mActivity;
    private Plug mSelectedPlug;
    private final Context mContext;
    /**
     * Reported by isShowKeyFrameView(). It is true only while the editor is the scale wheel or an
     * "IC" tab row, the two editors that show key frame buttons.
     */
    private boolean isShowKeyFrameView = false;
    /**
     * The parameter being edited. Every editor listener writes into its valueDefault. The back
     * button resets it to null.
     */
    private PlugDetail.Param selectedParam = null;
    /**
     * Opens a floating action menu for a clip-level plug. displayMenuLayout attaches it only in
     * clip mode, and the guard below repeats that check.
     */
    private final BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener = new BaseQuickAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            if (!clipPlugsVisible) {
                return true;
            }
            mSelectedPlug = plugs.get(position);
            if (meicamVideoClip != null && mSelectedPlug != null) {
                // Finds the clip effect by subtype "plugFx", the plug name and the plug's stored
                // clip index.
                meicamVideoFx = meicamVideoClip.getVideoFx("plugFx", mSelectedPlug.plugName, mSelectedPlug.getClipIndex());
            }

            // The dialog is built on the first long press only, so its position is computed once
            // and kept afterward. For example, a 1080 px wide screen and a 630 px dialog give x =
            // 225.
            if (mMenuDialog == null) {
                int x = (int) ((ScreenUtils.getScreenWidth() - mContext.getResources().getDimension(R.dimen.dp_px_630)) / 2);
                int y;
                // y places the dialog above the bottom of the screen by the dp_px_354 dimension,
                // less the status bar. When the navigation bar is visible, its height is taken off
                // as well.
                if (BarUtils.isNavBarVisible(mActivity)) {
                    y = (int) (ScreenUtils.getScreenHeight() - BarUtils.getNavBarHeight(getContext()) - ScreenUtils.getStatusBarHeight() - mContext.getResources().getDimension(R.dimen.dp_px_354));
                } else {
                    y = (int) (ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight() - mContext.getResources().getDimension(R.dimen.dp_px_354));
                }
                mMenuDialog = PlugMenuDialog.create(mContext, x, y, param -> {
                    // The hide entry is flipped before the listener is called, so the listener
                    // receives the new visibility value.
                    if (mContext.getString(R.string.plug_menu_hide).equals(param.paramName)) {
                        changePlugVisible(param);
                    }
                    if (mEventListener != null) {
                        mEventListener.onParamItemClick(mSelectedPlug, param);
                    }
                });
            }
            // The menu is rebuilt on every show so the hide entry's label and value match the
            // plug's current display state.
            mMenuDialog.setNewData(getEditMenu());
            mMenuDialog.show();
            return true;
        }
    };
    /**
     * After updateView, at most one of meicamVideoClip and meicamTimelineVideoFxClip is non-null.
     * Which one is set decides clip mode or timeline mode in showMenu, getEditMenu and
     * getPlugDetailByPlug.
     */
    private MeicamVideoClip meicamVideoClip;
    private MeicamTimelineVideoFxClip meicamTimelineVideoFxClip;
    /**
     * Recomputed in displayMenuLayout. It is true only when a video clip is set and it has at
     * least one plug.
     */
    private boolean clipPlugsVisible;
    /**
     * Holds the key frame state at the playhead. It is flipped only after the listener accepts a
     * key frame click.
     */
    private boolean addKeyFrame;
    /**
     * The span of the scale wheel's index range, for example 100 for 0..100 or 200 for -100..100.
     * initScaleViewData sets it.
     */
    private int scaleViewDuration = 100;

    public AtomicEditMenuView(Context context) {
        this(context, null);
    }

    public AtomicEditMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AtomicEditMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflates with this view as the parent, so the layout's children are attached directly
        // under this FrameLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_plug_edit, this);
        mCoronaLayout = view.findViewById(R.id.corona_layout);
        mTvCorona = view.findViewById(R.id.tv_corona);
        mAdjustLayout = view.findViewById(R.id.root_adjust);

        mIvAddKeyFrameCurve = view.findViewById(R.id.iv_add_key_frame_curve);
        mIvAddKeyFrame = view.findViewById(R.id.iv_add_key_frame);
        mColorSeekBar = view.findViewById(R.id.corlor_seekbar);
        mIvBack = view.findViewById(R.id.iv_back);
        mTvAddPlugDesc = view.findViewById(R.id.tv_add_plug_desc);
        mImageAddPlug = view.findViewById(R.id.image_add_plug_menu);
        mMenuRecyclerview = view.findViewById(R.id.recyclerview);
        mScaleView = view.findViewById(R.id.scaleview);
        mTabLayout = view.findViewById(R.id.tab_layout);
        mPlugRecyclerview = view.findViewById(R.id.plug_recyclerview);

        mMenuAdapter = new PlugMenuAdapter(mContext);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getContext(), RecyclerView.HORIZONTAL, false);
        mMenuRecyclerview.setLayoutManager(layoutManager);
        mMenuRecyclerview.setAdapter(mMenuAdapter);
        ItemDecoration itemDecoration = new ItemDecoration((int) getResources().getDimension(R.dimen.dp18), (int) getResources().getDimension(R.dimen.dp18));
        mMenuRecyclerview.addItemDecoration(itemDecoration);

        mPlugAdapter = new PlugAdapter(mContext);
        LinearLayoutManagerWrapper plugLayoutManager = new LinearLayoutManagerWrapper(getContext(), RecyclerView.HORIZONTAL, false);
        mPlugRecyclerview.setLayoutManager(plugLayoutManager);
        mPlugRecyclerview.setAdapter(mPlugAdapter);
        ItemDecoration plugItemDecoration = new ItemDecoration((int) getResources().getDimension(R.dimen.dp10), (int) getResources().getDimension(R.dimen.dp10));
        mPlugRecyclerview.addItemDecoration(plugItemDecoration);

        initListener();
    }

    private void initListener() {
        // showMenu sets mSelectedPlug to the tapped plug first, so the effect lookup below uses
        // that plug.
        mPlugAdapter.setOnItemClickListener((adapter, view, position) -> {
            Plug plug = plugs.get(position);
            showMenu(plug);

            if (meicamVideoClip != null && mSelectedPlug != null) {
                meicamVideoFx = meicamVideoClip.getVideoFx("plugFx", mSelectedPlug.plugName, mSelectedPlug.getClipIndex());
            }

            if (mEventListener != null) {
                mEventListener.onPlugItemClick(plug);
            }
        });

        // Parameters are sent to a handler by paramName. The edit actions from getEditMenu carry
        // the localized names that are compared here.
        mMenuAdapter.setOnItemClickListener((adapter, view, position) -> {
            mMenuAdapter.setSelectPosition(position);
            PlugDetail.Param param = mMenuAdapter.getData().get(position);
            if (mContext.getString(R.string.plug_menu_delete).equals(param.paramName)) {
                // 删除
                if (mEventListener != null) {
                    mEventListener.onParamItemClick(mSelectedPlug, param);
                }
                // In menu mode the add button is INVISIBLE, so this click takes the back branch:
                // it clears the selection and returns to the plug list after the delete.
                mIvBack.performClick();
            } else if (mContext.getString(R.string.plug_menu_copy).equals(param.paramName) || mContext.getString(R.string.plug_menu_bedspread).equals(param.paramName)) {
                // 复制或者铺满
                if (mEventListener != null) {
                    mEventListener.onParamItemClick(mSelectedPlug, param);
                }
            } else if (mContext.getString(R.string.plug_menu_hide).equals(param.paramName)) {
                // 显示或隐藏
                showView(-1);
                // The editor area is hidden, then the visibility flag is flipped. The listener
                // then receives the parameter with its new value.
                changePlugVisible(param);

                if (mEventListener != null) {
                    mEventListener.onParamItemClick(mSelectedPlug, param);
                }
            } else {
                // Any other entry is a real effect parameter. Its editor is chosen by modeList if
                // present, otherwise by valueType.
                selectedParam = mMenuAdapter.getData().get(position);
                String mode = selectedParam.valueType;
                String valueDefault = selectedParam.valueDefault;
                List<PlugDetail.Param.Type> modeList = selectedParam.modeList;
                // Enumerated modes become tabs. The tab whose paramValue equals the current value
                // is selected. If none matches, the first tab is selected.
                if (modeList != null && selectedParam.modeList.size() != 0) {
                    showView(0);
                    List<PlugDetail.Param.Type> list = selectedParam.modeList;
                    int selectIndex = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (selectedParam.valueDefault.equals(list.get(i).paramValue)) {
                            selectIndex = i;
                            break;
                        }
                    }
                    // Old tabs are cleared first. Without this, tabs from the previously selected
                    // parameter would pile up.
                    mTabLayout.removeAllTabs();
                    for (PlugDetail.Param.Type type : list) {
                        addTab(type.getName());
                    }

                    TabLayout.Tab tab = mTabLayout.getTabAt(selectIndex);
                    mTabLayout.selectTab(tab);
                } else {
                    // 类型为bool，默认设置反值
                    if ("B".equals(mode)) {
                        showView(-1);
                        boolean valueDefaultBool = Boolean.parseBoolean(valueDefault);
                        selectedParam.valueDefault = String.valueOf(!valueDefaultBool);
                        if (mEventListener != null) {
                            mEventListener.onParamValueChange(mSelectedPlug, selectedParam);
                        }
                        // 浮点型滚轮
                    } else if ("F".equals(mode) || "POSITION2D_X".equals(mode) || "POSITION2D_Y".equals(mode)) {
                        // Float values and 2D position axes share the scale wheel.
                        // initScaleViewData maps the current value onto it.
                        showView(1);
                        initScaleViewData(valueDefault);
                    } else if ("IC".equals(mode)) {
                        // 模式列表
                        showView(0);
                        // Integer choices become one tab per value from valueMin to valueMax. Tab
                        // index = value − valueMin. For example, min 1, max 4, default "3" gives
                        // tabs 1..4 with index 2 selected. If no value matches, the first tab is
                        // used.
                        int selectIndex = (int) selectedParam.valueMin;
                        for (int i = (int) selectedParam.valueMin; i <= selectedParam.valueMax; i++) {
                            // 初始化默认选中
                            if (selectedParam.valueDefault.equals(String.valueOf(i))) {
                                selectIndex = i;
                                break;
                            }
                        }
                        mTabLayout.removeAllTabs();
                        for (int i = (int) selectedParam.valueMin; i <= selectedParam.valueMax; i++) {
                            addTab(String.valueOf(i));
                        }
                        TabLayout.Tab tab = mTabLayout.getTabAt((int) (selectIndex - selectedParam.valueMin));
                        mTabLayout.selectTab(tab);
                        // 颜色选择
                    } else if ("CO".equals(mode)) {
                        showView(2);
                    } else if ("C".equals(mode)) {
                        showView(-1);
                    }
                }
                // Sent for every real parameter after its editor is set up. Booleans also got
                // onParamValueChange above.
                if (mEventListener != null) {
                    mEventListener.onParamItemClick(mSelectedPlug, selectedParam);
                }
            }
            // Refreshes the list so the selection highlight from setSelectPosition is drawn.
            adapter.notifyDataSetChanged();
        });

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (mEventListener != null) {
                    if (selectedParam.modeList != null && selectedParam.modeList.size() != 0) {
                        selectedParam.valueDefault = selectedParam.modeList.get(tab.getPosition()).paramValue;
                    } else {
                        selectedParam.valueDefault = Objects.requireNonNull(tab.getText()).toString();
                    }
                    mEventListener.onParamValueChange(mSelectedPlug, selectedParam);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // In plug-list mode the add button is visible and back closes the whole panel. In menu
        // mode, back clears the selection and returns to the plug list.
        mIvBack.setOnClickListener(v -> {
            if (mImageAddPlug.getVisibility() == View.VISIBLE) {
                if (mEventListener != null) {
                    mEventListener.dismiss();
                }
            } else {
                selectedParam = null;
                mSelectedPlug = null;
                showView(-1);
                if (mEventListener != null) {
                    mEventListener.onDisplayAddPlug();
                }
                displayMenuLayout(false);
            }
        });

        mImageAddPlug.setOnClickListener(v -> {
            if (mEventListener != null) {
                mEventListener.onJumpPlugList();
            }
        });
        mScaleView.setOnScaleChangeListener(new ScaleView.OnScaleChangeListener() {
            @Override
            public void OnChange(double v, boolean isUserTouch) {
                if (selectedParam == null) {
                    return;
                }
                // The label shows the rounded wheel index, not the converted parameter value.
                String progress = String.valueOf(Math.round(v));
                mTvCorona.setText(progress);
                if (mEventListener != null && isUserTouch) {
                    // Maps the wheel index to the parameter range, reversing initScaleViewData.
                    // For example, range -1..1 with wheel -100..100 and v = -50 gives -50/200·2 =
                    // -0.5. Range 10..20 with v = 50 gives 5, and valueMin is added back to give
                    // 15.
                    double value = v / (mScaleView.getMaxIndex() - mScaleView.getMinIndex()) * (selectedParam.valueMax - selectedParam.valueMin);
                    selectedParam.valueDefault = String.valueOf(selectedParam.valueMin > 0 ? selectedParam.valueMin + value : value);
                    mEventListener.onParamValueChange(mSelectedPlug, selectedParam);
                }
            }

            @Override
            public void OnChangeStart() {
                if (mEventListener != null) {
                    mEventListener.onParamValueChangeStart(mSelectedPlug, selectedParam);
                }
            }

            @Override
            public void OnChangeFinish() {
                if (mEventListener != null) {
                    mEventListener.onParamValueChangeFinish(mSelectedPlug, selectedParam);
                }
            }
        });

        mColorSeekBar.setOnColorChangedListener(new ColorSeekBar.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                // Colors are stored as hex strings made by ColorUtil, the same text form that
                // valueDefault holds for "CO" parameters.
                selectedParam.valueDefault = ColorUtil.intColorToHexString(color);
                if (mEventListener != null) {
                    mEventListener.onParamValueChange(mSelectedPlug, selectedParam);
                }
            }

            @Override
            public void onColorChangeStart(int color) {
                selectedParam.valueDefault = ColorUtil.intColorToHexString(color);
                if (mEventListener != null) {
                    mEventListener.onParamValueChangeStart(mSelectedPlug, selectedParam);
                }
            }

            @Override
            public void onColorChangeFinish() {
                if (mEventListener != null) {
                    mEventListener.onParamValueChangeFinish(mSelectedPlug, selectedParam);
                }
            }
        });

        // The listener receives the current state and decides whether to add or remove a key
        // frame. The state and icon change only if it returns true.
        mIvAddKeyFrame.setOnClickListener(v -> {
            // 插入或删除关键帧
            if (mEventListener.onKeyFrameClick(mSelectedPlug, selectedParam, addKeyFrame)) {
                addKeyFrame = !addKeyFrame;
                //根据关键帧状态显示视图
                showKeyFrameView(addKeyFrame);
            }
        });
        mIvAddKeyFrameCurve.setOnClickListener(v -> {
            // changeKeyFrameCurveState controls enabled, so clicks do nothing while no curve
            // applies.
            if (mIvAddKeyFrameCurve.isEnabled()) {
                mEventListener.onKeyFrameCurveClick(mSelectedPlug, selectedParam);
            }
        });
    }

    /**
     * Sets up the wheel range for the selected parameter and moves the wheel to its value. It does
     * nothing when no parameter is selected. valueDefault must parse as a float.
     */
    public void initScaleViewData(String valueDefault) {
        if (selectedParam == null) {
            return;
        }
        float v = Float.parseFloat(valueDefault);
        int maxIndex;
        int minIndex;
        // Angles use ±360 steps and other values use ±100. The negative half is used only when the
        // parameter can go below zero.
        if (selectedParam.isAngel()) {
            maxIndex = 360;
            minIndex = 0;
            if (selectedParam.valueMin < 0) {
                minIndex = -360;
            }
        } else {
            maxIndex = 100;
            minIndex = 0;
            if (selectedParam.valueMin < 0) {
                minIndex = -100;
            }
        }
        mScaleView.setMaxIndex(maxIndex);
        mScaleView.setMinIndex(minIndex);
        scaleViewDuration = maxIndex - minIndex;
        // 根据实际值换算成ScaleView的值
        float nowIndex = (selectedParam.valueMin > 0 ? v - selectedParam.valueMin : v) / (selectedParam.valueMax - selectedParam.valueMin) * scaleViewDuration;
        mScaleView.setNowIndex(Math.round(nowIndex));
    }

    /**
     * Acts only while the wheel is shown. index is scaled by scaleViewDuration over the parameter
     * span, with no valueMin offset. For example, span 2, duration 200, index 0.5 gives 50.
     */
    public void setNowIndex(float index) {
        if (mScaleView != null && mScaleView.getVisibility() == View.VISIBLE) {
            // 根据实际值换算成ScaleView的值
            float nowIndex = index / (selectedParam.valueMax - selectedParam.valueMin) * scaleViewDuration;
            mScaleView.setNowIndex(Math.round(nowIndex));
        }
    }

    /**
     * Flips the "true"/"false" text, sets the plug's display to match and relabels the entry. It
     * then redraws the plug list so it shows the new state. mSelectedPlug must be set.
     */
    private void changePlugVisible(PlugDetail.Param param) {
        boolean valueDefaultBool = Boolean.parseBoolean(param.valueDefault);
        param.valueDefault = String.valueOf(!valueDefaultBool);
        mSelectedPlug.setDisplay(!valueDefaultBool);
        param.setName(mSelectedPlug.isDisplay() ? getContext().getString(R.string.plug_visible) : getContext().getString(R.string.plug_hide));
        mPlugAdapter.notifyDataSetChanged();
    }

    private void addTab(String name) {
        TabLayout.Tab newTab = mTabLayout.newTab();
        newTab.setText(name);
        mTabLayout.addTab(newTab);
    }

    /**
     * There are three modes. A clip without a timeline effect gives that clip's plugs in list
     * view. A timeline effect gives all timeline plugs and opens the matching one's menu. Neither
     * gives all timeline plugs in list view.
     */
    public void updateView(Activity activity, MeicamVideoClip currentClip, MeicamTimelineVideoFxClip timelineFx) {
        mActivity = activity;
        if (currentClip != null && timelineFx == null) {
            meicamVideoClip = currentClip;
            meicamTimelineVideoFxClip = null;
            plugs = getPlugsByMeicamVideoClip(currentClip);
            displayMenuLayout(false);
        } else if (timelineFx != null) {
            meicamTimelineVideoFxClip = timelineFx;
            meicamVideoClip = null;
            plugs = getPlugsByMeicamTimeline();
            for (Plug plug : plugs) {
                // A plug matches when both its track index and its clip index equal the timeline
                // effect's. If none matches, the menu layout is still shown below, with the old
                // menu data.
                if (plug.getTrackIndex() == timelineFx.getTrackIndex() && plug.getClipIndex() == timelineFx.getIndex()) {
                    showMenu(plug);
                    break;
                }
            }
            displayMenuLayout(true);
        } else {
            meicamVideoClip = null;
            meicamTimelineVideoFxClip = null;
            plugs = getPlugsByMeicamTimeline();
            displayMenuLayout(false);
        }

        if (plugs != null) {
            if (mPlugAdapter != null) {
                mPlugAdapter.setNewData(plugs);
            }
        }
        if (mMenuRecyclerview != null) {
            mMenuRecyclerview.scrollToPosition(0);
        }

        // 自动弹出插件列表
        if (plugs != null && plugs.size() != 0 && clipPlugsVisible) {
            if (mEventListener != null) {
                mEventListener.onShowPlugList();
            }
        }
    }

    /**
     * Type 0 shows tabs, 1 the scale wheel, 2 the color bar, and any other value hides the editor
     * area. Type 0 reads selectedParam, so it must be set first.
     */
    public void showView(int type) {
        if (type == 0) {
            mAdjustLayout.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.VISIBLE);
            mCoronaLayout.setVisibility(View.INVISIBLE);
            mColorSeekBar.setVisibility(View.INVISIBLE);
            if ("IC".equals(selectedParam.valueType)) {
                isShowKeyFrameView = true;
                showKeyFrameView();
            } else {
                isShowKeyFrameView = false;
                notShowKeyFrameView();
            }
        } else if (type == 1) {
            mAdjustLayout.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.INVISIBLE);
            mCoronaLayout.setVisibility(View.VISIBLE);
            mColorSeekBar.setVisibility(View.INVISIBLE);
            isShowKeyFrameView = true;
            showKeyFrameView();
        } else if (type == 2) {
            mAdjustLayout.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.INVISIBLE);
            mCoronaLayout.setVisibility(View.INVISIBLE);
            mColorSeekBar.setVisibility(View.VISIBLE);
            isShowKeyFrameView = false;
            notShowKeyFrameView();
        } else {
            mAdjustLayout.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.INVISIBLE);
            mCoronaLayout.setVisibility(View.INVISIBLE);
            mColorSeekBar.setVisibility(View.INVISIBLE);
            isShowKeyFrameView = false;
            notShowKeyFrameView();
        }
    }

    public void displayMenuLayout(boolean showMenu) {
        // 是否存在剪辑级插件
        clipPlugsVisible = meicamVideoClip != null && plugs != null && plugs.size() != 0;
        boolean hasPlugs = plugs != null && plugs.size() != 0;
        // showMenu true 显示编辑菜单、false 显示插件列表

        mAdjustLayout.setVisibility(View.GONE);
        if (showMenu) {
            mPlugRecyclerview.setVisibility(View.INVISIBLE);
            mMenuRecyclerview.setVisibility(View.VISIBLE);
            mImageAddPlug.setVisibility(View.INVISIBLE);
            mTvAddPlugDesc.setVisibility(View.INVISIBLE);
        } else {
            if (clipPlugsVisible) {
                // Long press opens the action dialog only for clip plugs. Timeline plugs get their
                // actions in the menu list instead.
                mPlugAdapter.setOnItemLongClickListener(onItemLongClickListener);
            } else {
                mPlugAdapter.setOnItemLongClickListener(null);
            }
            // With no plugs, the description text takes the list's place.
            mPlugRecyclerview.setVisibility((!clipPlugsVisible && !hasPlugs) ? View.INVISIBLE : View.VISIBLE);
            mTvAddPlugDesc.setVisibility((!clipPlugsVisible && !hasPlugs) ? View.VISIBLE : View.INVISIBLE);
            mMenuRecyclerview.setVisibility(View.INVISIBLE);
            mImageAddPlug.setVisibility(View.VISIBLE);
        }
    }

    private void showMenu(Plug plug) {
        // Set even when no detail is found. In that case the layout stays unchanged.
        mSelectedPlug = plug;
        PlugDetail plugDetail = getPlugDetailByPlug(plug);
        if (plugDetail != null) {
            List<PlugDetail.Param> paramList = plugDetail.paramList;
            if (paramList == null) {
                paramList = new ArrayList<>();
            }

            // Parameters without a cover image are removed from the list before display.
            Iterator<PlugDetail.Param> iterator = paramList.iterator();
            while (iterator.hasNext()) {
                PlugDetail.Param param = iterator.next();
                if (TextUtils.isEmpty(param.coverPath)) {
                    iterator.remove();
                }
            }

            // In timeline mode the edit actions are added to the menu. In clip mode they come from
            // the long-press dialog instead.
            if (meicamVideoClip == null) {
                paramList.addAll(getEditMenu());
            }
            // -1 clears any highlight left from the previous plug.
            mMenuAdapter.setSelectPosition(-1);
            mMenuAdapter.setNewData(paramList);
            displayMenuLayout(true);
        }
    }

    /**
     * Builds the action entries. Hide is included only when a plug is selected, and its value
     * holds the plug's display state so it can be flipped. Copy and delete are always included.
     * Bedspread is included only in timeline effect mode.
     */
    private List<PlugDetail.Param> getEditMenu() {
        List<PlugDetail.Param> menu = new ArrayList<>();
        // 显示
        PlugDetail.Param param = new PlugDetail.Param("plug_hide", getContext().getString(R.string.plug_menu_hide));
        if (mSelectedPlug != null) {
            if (mSelectedPlug.isDisplay()) {
                param.setName(getContext().getString(R.string.plug_visible));
            } else {
                param.setName(getContext().getString(R.string.plug_hide));
            }
            param.valueDefault = String.valueOf(mSelectedPlug.isDisplay());
            param.valueType = "B";
            menu.add(param);
        }

        // 复制
        menu.add(new PlugDetail.Param("复制", "copy", "plug_copy", mContext.getString(R.string.plug_menu_copy)));

        if (meicamTimelineVideoFxClip != null) {
            // 铺满
            PlugDetail.Param bedspreadParam = new PlugDetail.Param(mContext.getString(R.string.sub_menu_edit_bedspread),
                    mContext.getString(R.string.sub_menu_edit_bedspread),
                    "sub_menu_icon_edit_bedspread",
                    mContext.getString(R.string.plug_menu_bedspread));
            bedspreadParam.valueType = "B";
            menu.add(bedspreadParam);
        }

        // 删除
        menu.add(new PlugDetail.Param("删除", "delete", "plug_delete", mContext.getString(R.string.plug_menu_delete)));
        return menu;
    }

    /**
     * Loads the plug's parameter description and fills in the current values, from the clip effect
     * in clip mode or from the timeline effect clip.
     */
    private PlugDetail getPlugDetailByPlug(Plug plug) {
        if (plug == null) {
            return null;
        }
        PlugDetail plugDetail = AtomicFxBridge.getPlugDetail(plug.effectPath);
        if (plugDetail == null) {
            return null;
        }
        if (meicamVideoClip != null) {
            MeicamVideoFx meicamVideoFx = meicamVideoClip.getVideoFx("plugFx", plug.plugName, plug.getClipIndex());
            plugDetail.setPlugDetail(meicamVideoFx);
        }
        if (meicamTimelineVideoFxClip != null) {
            plugDetail.setPlugDetail(meicamTimelineVideoFxClip);
        }
        return plugDetail;
    }

    /**
     * Collects one plug for each built effect clip on every timeline effect track that maps to a
     * known plug. Track index, clip index and display state are recorded.
     */
    private List<Plug> getPlugsByMeicamTimeline() {
        MeicamTimeline currentTimeline = EditorEngine.getInstance().getCurrentTimeline();
        List<Plug> plugs = new ArrayList<>();
        for (int i = 0; i < currentTimeline.getTimelineFxTrackCount(); i++) {
            MeicamTimelineVideoFxTrack timelineFxTrack = currentTimeline.getTimelineFxTrack(i);
            for (int j = 0; j < timelineFxTrack.getClipCount(); j++) {
                MeicamTimelineVideoFxClip clip = timelineFxTrack.getClip(j);
                if (clip.isBuildFx()) {
                    Plug plug = AtomicFxBridge.getPlugByEffectID(clip.getDesc());
                    if (plug != null) {
                        plug.setTrackIndex(clip.getTrackIndex());
                        plug.setClipIndex(clip.getIndex());
                        // Intensity 1 counts as visible. Any other intensity counts as hidden.
                        plug.setDisplay(clip.getIntensity() == 1);
                        plugs.add(plug);
                    }
                }
            }
        }
        return plugs;
    }

    /**
     * Collects plugs from the clip's effects whose subtype is "plugFx". The effect's index is
     * stored as the clip index for later getVideoFx lookups.
     */
    public List<Plug> getPlugsByMeicamVideoClip(MeicamVideoClip clip) {
        List<Plug> plugs = new ArrayList<>();
        for (int i = 0; i < clip.getVideoFxCount(); i++) {
            MeicamVideoFx videoFx = clip.getVideoFx(i);
            if ("plugFx".equals(videoFx.getSubType())) {
                Plug plug = AtomicFxBridge.getPlugByEffectID(videoFx.getDesc());
                if (plug != null) {
                    plug.setClipIndex(videoFx.getIndex());
                    plug.setDisplay(videoFx.getIntensity() == 1);
                    plugs.add(plug);
                }
            }
        }
        return plugs;
    }

    public MeicamVideoFx getMeicamVideoFx() {
        return meicamVideoFx;
    }

    public Plug getSelectedPlug() {
        return mSelectedPlug;
    }

    public PlugDetail.Param getSelectedParam() {
        return selectedParam;
    }

    /**
     * Also stores the state. true shows the add icon and false shows the delete icon.
     */
    public void showKeyFrameView(boolean removeFrameCurve) {
        addKeyFrame = removeFrameCurve;
        showKeyFrameView();
        mIvAddKeyFrame.setImageResource(removeFrameCurve ? R.mipmap.icon_add_key_frame : R.mipmap.icon_delete_key_frame);
    }

    /**
     * The curve button's enabled state decides whether its click listener does anything.
     */
    public void changeKeyFrameCurveState(boolean isExist) {
        mIvAddKeyFrameCurve.setImageResource(isExist ? R.mipmap.icon_add_key_frame_curve_select :R.mipmap.icon_add_key_frame_curve_unselect);
        mIvAddKeyFrameCurve.setEnabled(isExist);
    }

    public void notShowKeyFrameView() {
        mIvAddKeyFrame.setVisibility(View.GONE);
        mIvAddKeyFrameCurve.setVisibility(View.GONE);
    }

    public void showKeyFrameView() {
        mIvAddKeyFrame.setVisibility(View.VISIBLE);
        mIvAddKeyFrameCurve.setVisibility(View.VISIBLE);
    }

    public boolean isShowKeyFrameView() {
        return isShowKeyFrameView;
    }

    /**
     * Posted so the guide runs after the plug list has been laid out and has bounds to highlight.
     */
    public void showTip(DraftEditActivity activity) {
        mPlugRecyclerview.post(() -> {
            NewbieGuide.with(activity)
                    .setLabel("plug_guide")
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(mPlugRecyclerview)
                            .setLayoutRes(R.layout.guide_view_plug))
                    .show();
        });
    }

    @Override
    public void setListener(BottomEventListener listener) {
        // The cast throws ClassCastException if the listener is not a PlugsEventListener.
        mEventListener = (PlugsEventListener) listener;
    }

    @Override
    public BottomEventListener getListener() {
        return mEventListener;
    }
}
