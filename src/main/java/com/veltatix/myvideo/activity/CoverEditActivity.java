/*
 * Runs the cover editor: the user picks a timeline frame or imports a picture as the cover, places
 * plain or compound captions over the preview, and then saves, resets or leaves through the
 * presenter. Touches on the VideoFragment preview are hit-tested against the bounding vertices of
 * cover captions, and the chosen clip is stored in mCurrSelectedCaptionStickClip and
 * mCurrSelectedClipId, which every preview, bottom-panel and event callback reads and clears. A
 * template picked from the template list page is downloaded as a zip, unzipped and checked, and
 * its asset packages are installed before the presenter applies it. Export runs the other way: the
 * cover timeline is written to a file, uploaded, and the returned URL is registered with a title,
 * all behind one loading dialog.
 */
package com.veltatix.myvideo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jr.libbase.callback.CustomDialogListener;
import com.jr.libbase.callback.LoadDataCallBack;
import com.jr.libbase.entity.FileUploadResultData;
import com.jr.libbase.entity.ms.CoverTemplateData;
import com.jr.libbase.entity.ms.ExportTemplatePrivilegeData;
import com.jr.libbase.entity.ms.FilterData;
import com.jr.libbase.entity.ms.PackageData;
import com.jr.libbase.extension.CharSequenceKt;
import com.jr.libbase.extension.ContextKt;
import com.jr.libbase.extension.DataStoreKt;
import com.jr.libbase.extension.GlobalKt;
import com.jr.libbase.extension.LogKt;
import com.jr.libbase.network.NetWorkHelperKt;
import com.jr.libbase.network.ResponseResult;
import com.jr.libbase.network.api.TemplateList;
import com.jr.libbase.services.RouterService;
import com.jr.libbase.utils.DownloadFileUitlsKt;
import com.jr.libbase.utils.DownloadStatusListener;
import com.veltatix.base.adapter.CommonFragmentAdapter;
import com.veltatix.base.interfaces.ExportCoverTemplateListener;
import com.veltatix.base.manager.AppManager;
import com.veltatix.base.model.BaseMvpActivity;
import com.veltatix.base.utils.BarUtils;
import com.veltatix.base.utils.CommonUtils;
import com.veltatix.base.utils.FileIOUtils;
import com.veltatix.base.utils.FileUtils;
import com.veltatix.base.utils.GsonUtils;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.base.utils.StringUtils;
import com.veltatix.base.utils.ThreadUtils;
import com.veltatix.base.utils.Utils;
import com.veltatix.base.utils.ZipUtils;
import com.veltatix.base.view.MViewPager;
import com.veltatix.business.assets.view.MYMultiBottomView;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.asset.AssetsManager;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.asset.bean.AssetList;
import com.veltatix.engine.asset.bean.AssetsConstants;
import com.veltatix.engine.bean.ClipInfo;
import com.veltatix.engine.bean.MeicamCaptionClip;
import com.veltatix.engine.bean.MeicamCompoundCaptionClip;
import com.veltatix.engine.bean.MeicamStickerCaptionTrack;
import com.veltatix.engine.bean.MeicamStickerClip;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.db.DbManager;
import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.engine.util.PathUtils;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.activity.iview.CoverEditView;
import com.veltatix.myvideo.activity.presenter.BottomViewHelper;
import com.veltatix.myvideo.activity.presenter.BottomViewModel;
import com.veltatix.myvideo.activity.presenter.CoverEditPresenter;
import com.veltatix.myvideo.activity.presenter.MultiBottomHelper;
import com.veltatix.myvideo.event.MessageEvent;
import com.veltatix.myvideo.fragment.CaptionAnimationFragment;
import com.veltatix.myvideo.fragment.CaptionBubbleFlowerFragment;
import com.veltatix.myvideo.fragment.CoverEditImportFragment;
import com.veltatix.myvideo.fragment.CoverEditSelectFrameFragment;
import com.veltatix.myvideo.fragment.JrCaptionFragment;
import com.veltatix.myvideo.interfaces.BottomEventListener;
import com.veltatix.myvideo.view.BottomContainer;
import com.veltatix.myvideo.view.MYCompoundCaptionEditView;
import com.veltatix.net.custom.SimpleDownListener;
import com.veltatix.net.model.Progress;
import com.veltatix.player.fragment.VideoFragment;
import com.veltatix.player.view.bean.TransformData;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description： 封面编辑
 */
public class CoverEditActivity extends BaseMvpActivity<CoverEditPresenter> implements CoverEditView, View.OnClickListener {

    /**
     * Request code for the media picker that opens when the import tab is touched before the
     * presenter has a file; onActivityResult reads its path and crop data.
     */
    private static final int REQUEST_CODE_SELECT_FILE = 1;
    private static final int REQUEST_CODE_CUT_RECT_FILE = 2;
    /**
     * Request code for the template list page; its result carries a TemplateList.TemplateItem
     * under the "data" extra, and that item starts downloadZip.
     */
    private static final int REQUEST_CODE_COVER_TEMPLATE = 3;

    private TabLayout mTabLayout;
    /**
     * viewPager
     */
    private MViewPager mViewPager;

    private VideoFragment mVideoFragment;
    /**
     * Bottom panel for caption text and style. The code checks isShow() together with getType() ==
     * 3 before it forwards selection changes and keyboard height to this panel.
     */
    private MYMultiBottomView mMultiBottomView;
    /**
     * 多项目底部控制器
     */
    private MultiBottomHelper mMultiHelper;
    private BottomContainer mBottomViewContainer;
    private BottomViewHelper mBottomViewHelper;
    /**
     * fragment
     */
    private List<Fragment> mFragmentList;
    /**
     * 当前选中的字幕或贴纸
     */
    private ClipInfo<?> mCurrSelectedCaptionStickClip;
    /**
     * 当前选中的uuid
     */
    private String mCurrSelectedClipId;
    /**
     * Soft keyboard height in pixels, measured by the global layout listener when the keyboard
     * first appears; it stays 0 until then and is passed to every caption editor that is opened.
     */
    private int mKeyboardHeight;
    private View mDecorView;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = null;
    /**
     * Stays true until the first keyboard measurement. After that the layout listener returns
     * early, so the height is measured only once.
     */
    private boolean mFirstGetKeyboardHeight = true;
    /**
     * Keyboard visibility seen on the previous layout pass. It lets the listener react only when
     * the keyboard goes from hidden to shown, not on every layout while it stays open.
     */
    private boolean mIsVisibleForLast = false;
    private String noConfirmBubbleUuid = "";
    /**
     * Export button; it is made visible only when the privilege request reports that template
     * export is allowed.
     */
    private LinearLayoutCompat llCaptionExport;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration here pairs with the unregister in onDestroy, so onMessageEvent only
        // receives events while the activity exists.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).navigationBarColor(R.color.color_ff242424).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {


    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_cover_edit;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The timeline is reattached to the live window on every resume, since another screen may
        // have used the engine, and the preview is then seeked to position 0.
        mVideoFragment.connectTimelineWithLiveWindow();
        EditorEngine.getInstance().seekTimeline(0);
    }

    @Override
    protected void initView() {
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        mMultiBottomView = findViewById(R.id.edit_add_sticker);
        mMultiHelper = new MultiBottomHelper(mMultiBottomView);
        mMultiBottomView.setFragmentManager(getSupportFragmentManager());
        BottomViewModel bottomViewModel = new BottomViewModel();
        mBottomViewHelper = new BottomViewHelper(bottomViewModel);
        mBottomViewContainer = findViewById(R.id.fl_bottom_container);
        mBottomViewContainer.setFragmentManager(getSupportFragmentManager());
        mBottomViewHelper.attachView(mBottomViewContainer);
        llCaptionExport = findViewById(R.id.ll_caption_export);
        initCaptionFragment();
        initVideoFragment();
        initListener();
        if (DataStoreKt.isLogin()) {
            getExportCoverTemplatePrivilege();
        }

    }

    private void initListener() {
        findViewById(R.id.iv_back_pressed).setOnClickListener(this);
        findViewById(R.id.tv_reset).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.ll_new_caption).setOnClickListener(this);
        findViewById(R.id.ll_caption_mould).setOnClickListener(this);
        llCaptionExport.setOnClickListener(this);
        addOnSoftKeyBoardVisibleListener();
        // Tab 1 matches CoverEditImportFragment, the second entry in mFragmentList. While the
        // presenter has no file, ACTION_DOWN opens the picker (media type 2, "gif" in the filter
        // list) and returns true, so the tab is not selected. Once a file exists the touch is
        // passed on and the tab switches normally.
        TabLayout.Tab tab = mTabLayout.getTabAt(1);
        if (tab != null) {
            tab.view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (!mPresenter.haveFile()) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("media.type", 2);
                            bundle.putInt("fromType", 1);
                            ArrayList<String> strings = new ArrayList<>();
                            strings.add("gif");
                            bundle.putStringArrayList("media.filter", strings);
                            bundle.putString("select_title", "下一步");
                            AppManager.getInstance().jumpActivityForResult(CoverEditActivity.this, MaterialSingleSelectActivity.class, bundle, REQUEST_CODE_SELECT_FILE);
                            return true;
                        }
                    }

                    return false;
                }
            });
        }
        // Each tab has its own timeline in the presenter. After the swap, the selection is looked
        // up again by id in the now-current timeline, and the operation box reopens on it: edit
        // mode 5 for a compound caption, 0 for a plain caption. If nothing matches, no box is
        // opened.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mPresenter.swapTimeline(tab.getPosition());
                mCurrSelectedCaptionStickClip = findSelectedClip();
                if (mCurrSelectedCaptionStickClip instanceof MeicamCompoundCaptionClip) {
                    mVideoFragment.openFxEditMode(5, mCurrSelectedCaptionStickClip, true);
                } else if (mCurrSelectedCaptionStickClip instanceof MeicamCaptionClip) {
                    mVideoFragment.openFxEditMode(0, mCurrSelectedCaptionStickClip, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mVideoFragment.setFxEditListener(new VideoFragment.FxEditListener() {
            @Override
            public void onCheckSelected(PointF touchPoint, boolean isEnterCrop) {
                // Hit test on a tap: all caption and sticker clips at the current playhead are
                // fetched, and the first one that has a cover-caption attachment and whose
                // bounding vertices contain the touch point becomes the selection. Clips without
                // the attachment are never selectable here.
                long selectedTimelinePosition = EditorEngine.getInstance().getCurrentTimeline().getCurrentPosition();
                List<ClipInfo> clipInfoList = mPresenter.findAllCaptionStickByTimelinePosition(selectedTimelinePosition);
                if (CommonUtils.isEmpty(clipInfoList)) {
                    return;
                }
                for (ClipInfo clipInfo : clipInfoList) {
                    // The attachment value also serves as the clip id kept in mCurrSelectedClipId,
                    // which findSelectedClip later uses to find the same clip after a timeline
                    // swap.
                    Object clipId = clipInfo.getAttachment("attachment_key_is_cover_caption");
                    if (clipId == null) {
                        continue;
                    }
                    List<PointF> boundingRectangles = null;
                    if (clipInfo instanceof MeicamCaptionClip) {
                        boundingRectangles = ((MeicamCaptionClip) clipInfo).getBoundingRectangleVertices();
                    } else if (clipInfo instanceof MeicamStickerClip) {
                        boundingRectangles = ((MeicamStickerClip) clipInfo).getBoundingRectangleVertices();
                    } else if (clipInfo instanceof MeicamCompoundCaptionClip) {
                        boundingRectangles = ((MeicamCompoundCaptionClip) clipInfo).getCompoundBoundingVertices(1);
                    }
                    // The selection fields are set before the equality check, so tapping the clip
                    // already being edited keeps it selected and returns without reopening any
                    // panel.
                    if (mVideoFragment.insideOperationBox(boundingRectangles, (int) touchPoint.x, (int) touchPoint.y)) {
                        mCurrSelectedCaptionStickClip = clipInfo;
                        mCurrSelectedClipId = (String) clipId;
                        if (mCurrSelectedCaptionStickClip.equals(mVideoFragment.getEditFx())) {
                            return;
                        }
                        if (mCurrSelectedCaptionStickClip instanceof MeicamCaptionClip) {
                            // When the caption panel is already open in type 3, it is refreshed in
                            // place for the newly tapped caption, including its bubble/flower and
                            // animation tabs. Otherwise every bottom panel is closed before the
                            // box moves.
                            if (mMultiBottomView.isShow() && mMultiBottomView.getType() == 3) {
                                mMultiHelper.updateCaptionView(mCurrSelectedCaptionStickClip);
                                if (mMultiBottomView.getSelectedFragment() instanceof CaptionBubbleFlowerFragment) {
                                    ((CaptionBubbleFlowerFragment) mMultiBottomView.getSelectedFragment()).setSelected();
                                }
                                if (mMultiBottomView.getSelectedFragment() instanceof CaptionAnimationFragment) {
                                    ((CaptionAnimationFragment) mMultiBottomView.getSelectedFragment()).updateSelectedAnimation();
                                }
                            } else {
                                if (mMultiBottomView.isShow()) {
                                    mMultiBottomView.hide();
                                }
                                mBottomViewContainer.dismissAll();
                            }
                            // Clearing currentTag means the next double click on this caption
                            // opens its editor again, because onDoubleClickBox compares against
                            // this tag.
                            currentTag = "";
                            mVideoFragment.openFxEditMode(0, mCurrSelectedCaptionStickClip, true);
                        } else if (mCurrSelectedCaptionStickClip instanceof MeicamCompoundCaptionClip) {
                            // A compound caption is edited through the separate compound editor,
                            // so the caption panel and any other bottom views are closed before
                            // edit mode 5 opens on it.
                            if (mMultiBottomView.isShow()) {
                                mMultiBottomView.hide();
                            }
                            mBottomViewContainer.dismissAll();
                            mVideoFragment.openFxEditMode(5, mCurrSelectedCaptionStickClip, true);
                        }
                        return;
                    }
                }
            }

            @Override
            public void onDelete(int position) {
                // Deletion acts on the stored selection, not on the position argument, and it also
                // closes the caption panel and, if it is showing, the compound caption editor.
                mPresenter.deleteCaptionSicker(mCurrSelectedCaptionStickClip);
                mMultiBottomView.hide();
                if (mBottomViewContainer.getShowView() instanceof MYCompoundCaptionEditView) {
                    mBottomViewContainer.dismissView();
                }
            }

            @Override
            public void onTranslate(int position) {
                // The translate, rotate/scale and alignment callbacks pass the currently selected
                // clip to the presenter, so they depend on onCheckSelected or another path having
                // set it first.
                mPresenter.translateCaption(mCurrSelectedCaptionStickClip);
            }

            @Override
            public void onRotationAndScale(int position) {
                mPresenter.rotationAndScaleCaption(mCurrSelectedCaptionStickClip);
            }

            @Override
            public void onChanged(int index, int oldType) {
                mPresenter.setTextAlignment(mCurrSelectedCaptionStickClip);
            }
        });
        mVideoFragment.setTouchEventListener(new VideoFragment.TouchEventListener() {
            @Override
            public void onLiveWindowClick(int position) {
                clickOutSide();
            }

            @Override
            public void onClickBox(int position, int editType) {
                // Only edit type 5 (compound caption) is handled. The tapped item index is checked
                // against the item count; for example, with 3 items, positions 0 to 2 pass and 3
                // is logged and ignored.
                if (editType == 5) {
                    if (!(mVideoFragment.getEditFx() instanceof MeicamCompoundCaptionClip)) {
                        LogUtils.e("the edit fx is not NvsTrackCompoundCaption");
                        return;
                    }

                    MeicamCompoundCaptionClip timelineCompoundCaption = (MeicamCompoundCaptionClip) mVideoFragment.getEditFx();
                    int captionCount = timelineCompoundCaption.getCaptionItemCount();
                    if (position < 0 || position >= captionCount) {
                        LogUtils.e("the NvsTrackCompoundCaption is error! captionIndex: " + position + "  captionCount: " + captionCount);
                        return;
                    }
                    if (!(mCurrSelectedCaptionStickClip instanceof MeicamCompoundCaptionClip)) {
                        return;
                    }
                    MeicamCompoundCaptionClip clip = (MeicamCompoundCaptionClip) mCurrSelectedCaptionStickClip;
                    clip.setItemSelectedIndex(position);
                    // If the compound editor is already open, it gets the newly selected item's
                    // data and no second editor is stacked on top.
                    if (mBottomViewContainer.getShowView() instanceof MYCompoundCaptionEditView) {
                        ((MYCompoundCaptionEditView) mBottomViewContainer.getShowView()).setData(clip, null, -1);
                        return;
                    }
                    mBottomViewHelper.showCompoundCaptionEdit(clip, mKeyboardHeight, new MYCompoundCaptionEditView.CompoundCaptionListener() {
                        @Override
                        public void onDismiss(boolean isNeedUpdate) {
                            // The edit box is reset only when the editor reports a change, but the
                            // presenter always receives changeParam before the view is dismissed.
                            if (isNeedUpdate) {
                                mVideoFragment.resetFxEditMode();
                            }
                            mPresenter.changeParam(mCurrSelectedCaptionStickClip);
                            mBottomViewContainer.dismissView();
                        }
                    });

                }
            }

            @Override
            public void onClickBoxOutside(int position) {
                clickOutSide();
            }

            @Override
            public void onTouchBoxUp(PointF touchPoint, int editType, boolean isTouching) {
                super.onTouchBoxUp(touchPoint, editType, isTouching);
            }

            @Override
            public void onDoubleClickBox(int position, int type) {
                // A double click on a plain caption (type 0) opens the editor only once per
                // createTag. For example, after the editor opened for tag "A", more double clicks
                // on "A" do nothing until onCheckSelected clears currentTag. Nothing opens unless
                // the operation box is visible.
                if (type == 0) {
                    String tga = mCurrSelectedCaptionStickClip.getCreateTag();
                    if (!currentTag.equals(tga)) {
                        currentTag = mCurrSelectedCaptionStickClip.getCreateTag();
                        //开启了操作框 因此执行
                        if (mVideoFragment.operationBoxIsVisible()) {
                            showCaptionView();
                        }
                    }
                }
            }
        });
        mMultiBottomView.setMultiBottomEventListener(new MYMultiBottomView.MultiBottomEventListener() {
            @Override
            public void onFragmentSelected(Fragment fragment, int viewType) {
                // Switching panel tabs refreshes the new tab with the selected clip's current
                // values.
                mMultiHelper.updateCaptionView(mCurrSelectedCaptionStickClip);
            }

            @Override
            public void onEditTextChange(String content) {
                // Typed text is applied to the clip currently being edited in the preview, then
                // edit mode is reopened on the selection so the operation box is drawn again for
                // the changed text.
                mPresenter.changeCaptionText(mVideoFragment.getEditFx(), content, null, false);
                mVideoFragment.openFxEditMode(0, mCurrSelectedCaptionStickClip, true);
            }

            @Override
            public void onConfirm(int textCount) {
                // On confirm the presenter finalises the caption and records its parameters, and
                // only then is the preview's edit mode reset.
                mPresenter.onConfirm(mCurrSelectedCaptionStickClip);
                mPresenter.changeParam(mCurrSelectedCaptionStickClip);
                mVideoFragment.resetFxEditMode();
            }

            @Override
            public void onApplyToAll(Fragment fragment) {

            }

            @Override
            public void onErasure(int textCount) {

            }
        });

    }

    /**
     * Looks for the selected clip in the last sticker/caption track of the current timeline,
     * comparing each clip's cover-caption attachment with mCurrSelectedClipId. It returns null
     * when no id is stored, the track is missing or no clip matches.
     */
    private ClipInfo<?> findSelectedClip() {
        if (TextUtils.isEmpty(mCurrSelectedClipId)) {
            return null;
        }
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        MeicamStickerCaptionTrack track = timeline.findStickCaptionTrack(timeline.getStickerCaptionTrackCount() - 1);
        if (track == null) {
            return null;
        }
        int count = track.getClipCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                ClipInfo captionStickerClip = track.getCaptionStickerClip(i);
                Object clipId = captionStickerClip.getAttachment("attachment_key_is_cover_caption");
                if (mCurrSelectedClipId.equals(clipId)) {
                    return captionStickerClip;
                }
            }
        }
        return null;
    }

    /**
     * 点击外部
     */
    private void clickOutSide() {
        // Tapping empty space or outside the box drops the transform target, hides the box, clears
        // both selection fields and closes any bottom panel, so later callbacks see no selection.
        mVideoFragment.updateTransformFx(null);
        mVideoFragment.hideOperationBox();
        mCurrSelectedCaptionStickClip = null;
        mCurrSelectedClipId = null;
        hideBottomView();
    }

    /**
     * Closes whatever the bottom view helper shows and the caption panel if it is open; the null
     * check covers calls made before initView has set the panel.
     */
    private void hideBottomView() {
        mBottomViewHelper.hideIfNeed();
        if (mMultiBottomView != null && mMultiBottomView.isShow()) {
            mMultiBottomView.hide();
        }
    }

    /**
     * 初始化字幕fragment
     */
    private void initCaptionFragment() {
        // The order of mFragmentList matters: other methods cast get(0) to the frame fragment and
        // get(1) to the import fragment. Scrolling the frame strip seeks the preview and records
        // that position as the cover point in the presenter.
        mFragmentList = new ArrayList<>();
        CoverEditSelectFrameFragment frameFragment = CoverEditSelectFrameFragment.create();
        frameFragment.setOnTimelineScrollListener(coverPoint -> {
            mVideoFragment.seekTimeline(coverPoint, 2);
            mPresenter.setCoverPoint(coverPoint);
        });
        mFragmentList.add(frameFragment);
        //相册截图
        mFragmentList.add(CoverEditImportFragment.create(1));
        //adapter
        CommonFragmentAdapter mFragmentAdapter = new CommonFragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mFragmentAdapter);
        mViewPager.setScroll(true);
        mTabLayout.setupWithViewPager(mViewPager);
        // The tabs created by setupWithViewPager are replaced with titles from
        // R.array.menu_tab_cover_edit, so the tab texts come from resources rather than from the
        // adapter.
        String[] titles = getResources().getStringArray(R.array.menu_tab_cover_edit);
        mTabLayout.removeAllTabs();
        for (String tab : titles) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tab));
        }
    }

    private void initVideoFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The preview fragment is created with mode 2 and added to edit_preview_view;
        // commitAllowingStateLoss lets the add go through even after state has been saved.
        mVideoFragment = VideoFragment.create(2);
        fragmentManager.beginTransaction().add(R.id.edit_preview_view, mVideoFragment).commitAllowingStateLoss();
        fragmentManager.beginTransaction().show(mVideoFragment);
        mVideoFragment.setLifeCycleListener(new VideoFragment.LifeCycleListener() {
            @Override
            public void onPresenterCreate() {
                // Preparation waits for the fragment's own presenter to be created instead of
                // running in initView, and the edit mode is reset right after the presenter has
                // prepared the cover data.
                mPresenter.prepare();
                mVideoFragment.resetFxEditMode();
            }
        });
    }

    /**
     * Returns the first plain caption on the last sticker/caption track whose getAiCaptionOrigin()
     * is 1. The code treats such a caption as the template caption that can only be restyled, or
     * null if there is none.
     */
    private MeicamCaptionClip findCoverMouldClip() {
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        MeicamStickerCaptionTrack track = timeline.findStickCaptionTrack(timeline.getStickerCaptionTrackCount() - 1);
        if (track == null) {
            return null;
        }
        int count = track.getClipCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                ClipInfo captionStickerClip = track.getCaptionStickerClip(i);
                if (captionStickerClip instanceof MeicamCaptionClip && ((MeicamCaptionClip) captionStickerClip).getAiCaptionOrigin() == 1) {
                    return (MeicamCaptionClip) captionStickerClip;
                }
            }
        }
        return null;
    }

    /**
     * 编辑普通字幕
     */
    public void editNormalCaption() {
        if (mCurrSelectedCaptionStickClip != null && mCurrSelectedCaptionStickClip instanceof MeicamCaptionClip) {
            mVideoFragment.resetFxEditMode();
            mCurrSelectedCaptionStickClip = null;
            mCurrSelectedClipId = null;
        }
        showCaptionView();
    }

    /**
     * 编辑模板字幕
     */
    public void editMouldCaption() {
        // Opens the compound template picker. Choosing an item adds a compound caption for its
        // package id. Dismissing resets edit mode, and when the picker reports a change it also
        // clears the selection so stale clip references are not reused.
        mBottomViewHelper.showCaptionMouldView(new BottomEventListener() {
            @Override
            public void onDismiss(boolean isNeedUpdate) {
                if (isNeedUpdate) {
                    mCurrSelectedCaptionStickClip = null;
                    mCurrSelectedClipId = null;
                }
                mVideoFragment.resetFxEditMode();
                mBottomViewContainer.dismissFragment();
            }

            @Override
            public void onItemClick(IBaseInfo baseInfo, boolean isApplyToAll) {
                mPresenter.addCompoundCaption(baseInfo.getPackageId());
            }
        });
    }

    private void showCaptionView() {
        // A compound selection cannot be edited in the plain caption view, so it is dropped first.
        if (mCurrSelectedCaptionStickClip != null && mCurrSelectedCaptionStickClip instanceof MeicamCompoundCaptionClip) {
            mVideoFragment.resetFxEditMode();
            mCurrSelectedCaptionStickClip = null;
            mCurrSelectedClipId = null;
        }
        String text = "";
        // If the preview is editing a plain caption, that clip becomes the selection and its text
        // and id seed the editor; otherwise text stays empty and the selection may be null, which
        // starts a new caption.
        if (mVideoFragment.getEditFx() instanceof MeicamCaptionClip) {
            MeicamCaptionClip captionClip = (MeicamCaptionClip) mVideoFragment.getEditFx();
            if (captionClip != null) {
                text = captionClip.getText();
            }
            mCurrSelectedCaptionStickClip = captionClip;
            mCurrSelectedClipId = (String) captionClip.getAttachment("attachment_key_is_cover_caption");
        }
        if (mBottomViewContainer != null) {
            mBottomViewContainer.dismissFragment();
        }
        if (mCurrSelectedCaptionStickClip != null && mCurrSelectedCaptionStickClip instanceof MeicamCaptionClip) {
            // Template-origin captions (origin 1) get the style-only view, so their text cannot be
            // changed, and the method returns before the full caption dialog.
            if (((MeicamCaptionClip) mCurrSelectedCaptionStickClip).getAiCaptionOrigin() == 1) {
                // When the panel closes, the callback reopens the box only if a clip is still
                // selected, since clickOutSide or a delete may have cleared it meanwhile.
                mMultiHelper.showCaptionViewOnlyChangeStyle(mCurrSelectedCaptionStickClip, mKeyboardHeight, text, 0, () -> {
                    if (mCurrSelectedCaptionStickClip == null) {
                        return;
                    }
                    mVideoFragment.openFxEditMode(0, mCurrSelectedCaptionStickClip, true);
                });
                return;
            }
        }
        showCaptionDialog(mCurrSelectedCaptionStickClip, text);
    }

    private void showCaptionDialog(ClipInfo<?> clipInfo, String text) {
        // Opens the full caption panel for the given clip, or for a new caption when clipInfo is
        // null, with the measured keyboard height. Its close callback behaves like the one in
        // showCaptionView.
        mMultiHelper.showCaptionView(clipInfo, mKeyboardHeight, text, 0, 1, () -> {
            if (mCurrSelectedCaptionStickClip == null) {
                return;
            }
            mVideoFragment.openFxEditMode(0, mCurrSelectedCaptionStickClip, true);
        });
    }


    /**
     * 监听软键盘
     */
    private void addOnSoftKeyBoardVisibleListener() {
        // The listener is installed only while no height is known. It stays on the decor view
        // afterwards but returns early once a height has been measured.
        if (mKeyboardHeight > 0) {
            return;
        }
        mDecorView = getWindow().getDecorView();
        mOnGlobalLayoutListener = () -> {
            if (!mFirstGetKeyboardHeight && mKeyboardHeight > 0) {
                return;
            }
            Rect rect = new Rect();
            mDecorView.getWindowVisibleDisplayFrame(rect);
            int visiableHeight = rect.bottom - rect.top;
            int totalHeight = mDecorView.getHeight();
            // The keyboard counts as open when the visible frame is under 80% of the decor height;
            // for example, 1500 of 2400 px gives 0.625, which counts as open.
            boolean isVisible = (double) visiableHeight / totalHeight < 0.8;
            if (isVisible && !mIsVisibleForLast) {
                // The height is what the frame lost minus the system bars; for example, 2400 -
                // 1500 - 80 (status bar) - 120 (navigation bar) = 700 px.
                mKeyboardHeight = totalHeight - visiableHeight - BarUtils.getStatusBarHeight() - BarUtils.getNavBarHeight(Utils.getApp());
                mFirstGetKeyboardHeight = false;
                // Open editors get the new height right away, because they may have been shown
                // before the first measurement, when mKeyboardHeight was still 0.
                if (mMultiBottomView.isShow() && mMultiBottomView.getType() == 3) {
                    mMultiBottomView.setKeyboardHeight(mKeyboardHeight);
                }
                if (mBottomViewContainer.getShowView() instanceof MYCompoundCaptionEditView) {
                    ((MYCompoundCaptionEditView) mBottomViewContainer.getShowView()).setKeyboardHeight(mKeyboardHeight);
                }
            }
            mIsVisibleForLast = isVisible;
        };
        mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }


    public CoverEditPresenter getCoverPresenter() {
        return mPresenter;
    }

    @Override
    public boolean isActive() {
        // True only while the activity is not finishing and is the top activity tracked by
        // AppManager; onMessageEvent uses the same test.
        return !isFinishing() && equals(AppManager.getInstance().currentActivity());
    }

    @Override
    public void imageGrabbedArrived(Bitmap bitmap) {
        // A grabbed bitmap is shown by the import fragment, which relies on it staying at index 1
        // of mFragmentList.
        CoverEditImportFragment fragment = (CoverEditImportFragment) mFragmentList.get(1);
        fragment.setCover(bitmap);
    }

    @Override
    public void notifyTimelineChanged() {
        mVideoFragment.notifyTimelineChanged();
    }

    @Override
    public void onAddStickerCaptionPicFx(Object object) {
        if (object instanceof MeicamCaptionClip) {
            mCurrSelectedCaptionStickClip = (ClipInfo<?>) object;
            mVideoFragment.openFxEditMode(0, mCurrSelectedCaptionStickClip, true);
        } else if (object instanceof MeicamCompoundCaptionClip) {
            mCurrSelectedCaptionStickClip = (ClipInfo<?>) object;
            mVideoFragment.openFxEditMode(5, mCurrSelectedCaptionStickClip, true);
        }
        mMultiHelper.updateCaptionView(mCurrSelectedCaptionStickClip);
    }

    @Override
    public void saveCoverFinish() {
        // The presenter resets the timeline before the activity finishes with RESULT_OK, so the
        // caller gets the engine back in its reset state.
        mPresenter.resetTimeline();
        setResult(RESULT_OK);
        AppManager.getInstance().finishActivity();
    }

    @Override
    public void onPrepare(boolean isImportCover, long coverPoint) {
        // Page 1 is shown for an imported cover and page 0 for a frame cover. For a frame cover,
        // the strip is scrolled to the saved point through delayToDealOnUiThread rather than
        // immediately.
        mViewPager.setCurrentItem(isImportCover ? 1 : 0);
        if (!isImportCover) {
            delayToDealOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CoverEditSelectFrameFragment fragment = (CoverEditSelectFrameFragment) mFragmentList.get(0);
                    fragment.smoothScrollTo(coverPoint);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mPresenter.resetTimeline();
        setResult(RESULT_CANCELED);
        AppManager.getInstance().finishActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_FILE) {
            if (data != null) {
                String path = data.getStringExtra("videoPath");
                TransformData cutData = data.getParcelableExtra("rectData");
                // Both the tab and the page are switched to import before the presenter builds the
                // cover from the picked path and crop rectangle, and the import fragment then
                // shows that path.
                mTabLayout.selectTab(mTabLayout.getTabAt(1));
                mViewPager.setCurrentItem(1);
                mPresenter.createCover(path, cutData);
                CoverEditImportFragment fragment = (CoverEditImportFragment) mFragmentList.get(1);
                fragment.setCover(path);
            }
        } else if (requestCode == REQUEST_CODE_COVER_TEMPLATE) {
            if (data != null) {
                // Only a TemplateList.TemplateItem starts a template download; any other payload
                // is ignored.
                Serializable serializable = data.getSerializableExtra("data");
                if (serializable instanceof TemplateList.TemplateItem) {
                    TemplateList.TemplateItem templateData = (TemplateList.TemplateItem) serializable;
                    downloadZip(templateData);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (isFinishing() || !equals(AppManager.getInstance().currentActivity())) {
            return;
        }
        if (event.getEventType() == 1105) {
            mVideoFragment.openFxEditMode(0, mCurrSelectedCaptionStickClip, true);
        }else if (event.getEventType() == 1108){
            IBaseInfo baseInfo = event.getBaseInfo();
            if (baseInfo instanceof AssetInfo) {
                AssetInfo assetInfo = (AssetInfo) baseInfo;
                LogKt.logW(GsonUtils.toJson(assetInfo));
                MeicamCaptionClip coverMouldClip = findCoverMouldClip();
                // The existing template caption is kept when its bubble uuid equals the asset's
                // package id. When they differ it is deleted and a new one is added; for example,
                // "X" with asset "Y" deletes X and adds Y. With no existing caption the new one is
                // added directly.
                if (coverMouldClip != null && coverMouldClip.getBubbleUuid().equals(assetInfo.getPackageId())) {
                    return;
                }else if (coverMouldClip != null && !coverMouldClip.getBubbleUuid().equals(assetInfo.getPackageId())){
                    mPresenter.deleteCaptionSicker(coverMouldClip);
                }
                mPresenter.addCoverMouldCaption(assetInfo, false);
            }
        }
    }

    /**
     * Create tag of the caption whose editor was last opened by a double click; an empty string
     * means none. onCheckSelected resets it.
     */
    private String currentTag = "";

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back_pressed) {
            onBackPressed();
        } else if (id == R.id.tv_reset) {
            // After the presenter resets, a non-first tab is switched to tab 0, and onTabSelected
            // then swaps the timeline. On tab 0 the preview is seeked to 0 and the frame strip
            // scrolled to 0 directly, since selecting the same tab again would not fire.
            mPresenter.reset();
            int position = mTabLayout.getSelectedTabPosition();
            if (position != 0) {
                mTabLayout.selectTab(mTabLayout.getTabAt(0));
            } else {
                EditorEngine.getInstance().seekTimeline(0, 0);
                CoverEditSelectFrameFragment fragment = (CoverEditSelectFrameFragment) mFragmentList.get(0);
                fragment.smoothScrollTo(0);
            }
            mVideoFragment.resetFxEditMode();
        } else if (id == R.id.tv_save) {
            mPresenter.saveCover();
        } else if (id == R.id.ll_new_caption) {
            editNormalCaption();
        } else if (id == R.id.ll_caption_mould) {
            // The current template's package id is passed to the list page only when the presenter
            // reports a cover caption and a non-empty id. Otherwise the stored id is cleared and
            // an empty string is sent.
            String coverPackageId = "";
            if(mPresenter.isExitsCoverCaption() && !TextUtils.isEmpty(mPresenter.getCoverPackageId())){
                coverPackageId = mPresenter.getCoverPackageId();
            }else{
                mPresenter.setCoverPackageId("");
            }
            HashMap<String ,Object> paramMap= new HashMap<>();
            paramMap.put("coverPackageId",coverPackageId);
            RouterService.Companion.goToPage(CoverEditActivity.this,"http://therouter.com/coverTemplateList",paramMap,false,REQUEST_CODE_COVER_TEMPLATE);

        } else if (id == R.id.ll_caption_export) {
            // Export requires login. Without it the login page opens; with it, the title typed in
            // the input dialog starts the export chain.
            if (!DataStoreKt.isLogin()) {
                ContextKt.goLoginPage(CoverEditActivity.this, false, false, false);
                return;
            }
            ContextKt.showInputDialog(CoverEditActivity.this, "封面模版", "", "请输入封面模版标题", new CustomDialogListener() {
                @Override
                public void onSure(String value) {
                    clickExportTemplate(value);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * 获取操作权限
     */
    private void getExportCoverTemplatePrivilege() {
        // The export button stays in its layout state unless the response has code 0, non-null
        // data and getExportTemplate() true; failures change nothing on screen.
        Map<String, Object> params = new HashMap<>();
        NetWorkHelperKt.requestData("/jrjj-app/account/privilegeList", params, new LoadDataCallBack<ExportTemplatePrivilegeData>() {
            @Override
            public void onSuccess(ResponseResult<ExportTemplatePrivilegeData> bean) {
                if (bean != null && bean.getCode() == 0 && bean.getData() != null && bean.getData().getExportTemplate()) {
                    llCaptionExport.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void clickExportTemplate(String title) {
        // The export chain is export file → upload → register, with the loading dialog shown here
        // and hidden with a message at each failure or at the end. Without a cover timeline
        // nothing happens and no dialog is shown.
        if (mPresenter.getCoverTimeline() != null) {
            GlobalKt.showCustomLoading(CoverEditActivity.this, "封面模版导出中");
            LogKt.logW("----------captionClipMap: " + GsonUtils.toJson(mPresenter.getCoverData().getCaptionClipMap()));
            Map coverCaption = mPresenter.getEditTimeline().getCoverCaption();
            mPresenter.getCoverTimeline().exportCoverTemplate(coverCaption, new ExportCoverTemplateListener() {
                @Override
                public void onSuccess(String path) {
                    LogKt.logW("------------onSuccess: " + path);
                    uploadFile(path, title);
                }

                @Override
                public void onError() {
                    GlobalKt.hideCustomLoading("导出失败");
                }
            });
        }

    }

    private void uploadFile(String path, String title) {
        Map<String, Object> params = new HashMap<>();
        // The whole exported file is read into memory as bytes and sent under the "coverTemplate"
        // folder. A missing body or empty URL counts as failure, just like a network error.
        params.put("file", FileIOUtils.readFile2BytesByStream(path));
        params.put("folder", "coverTemplate");
        NetWorkHelperKt.requestData("/file/f/upload", params, new LoadDataCallBack<FileUploadResultData>() {
            @Override
            public void onSuccess(ResponseResult<FileUploadResultData> bean) {
                if (bean.getData() != null) {
                    String fileUrl = bean.getData().getFileUrl();
                    if (!TextUtils.isEmpty(fileUrl)) {
                        exportTemplate(fileUrl, title);
                    } else {
                        GlobalKt.hideCustomLoading("封面模版导出失败");
                    }
                } else {
                    GlobalKt.hideCustomLoading("封面模版导出失败");
                }
            }

            @Override
            public void onError(int code, String msg) {
                GlobalKt.hideCustomLoading("封面模版导出失败");
            }
        });

    }

    private void exportTemplate(String fileUrl, String title) {
        Map<String, Object> params = new HashMap<>();
        // The uploaded URL is registered with classType "2" and the user's title; only code 0
        // counts as success.
        params.put("androidUrl", fileUrl);
        params.put("classType", "2");
        params.put("title", title);
        NetWorkHelperKt.requestData("/jrjj-app/template/export", params, new LoadDataCallBack<Object>() {
            @Override
            public void onSuccess(ResponseResult<Object> bean) {
                if (bean.getCode() == 0) {
                    GlobalKt.hideCustomLoading("封面模版导出成功");
                } else {
                    GlobalKt.hideCustomLoading("封面模版导出失败");
                }
            }

            @Override
            public void onError(int code, String msg) {
                GlobalKt.hideCustomLoading("封面模版导出失败");
            }
        });
    }

    private void downloadZip(TemplateList.TemplateItem templateData) {
        // Each template gets its own folder named by its id. data.json stores the template item
        // and is written only after a successful unzip; Android holds the unpacked resources.
        String filePath = PathUtils.getFolderDirPath(PathUtils.COVER_TEMPLATE) + File.separator + templateData.getId();
        String androidFilePath = filePath + File.separator + "Android";
        String dataJsonPath = filePath + File.separator + "data.json";
        File file = new File(filePath);
        // A new folder means no local copy exists, so it is created and the zip is downloaded
        // below.
        if (!file.exists()) {
            isShowProgress(true);
            file.mkdirs();
        } else {
            isShowProgress(true);
            // For an existing folder, the data.json check runs on the IO pool. When
            // CharSequenceKt.isDownloadTemplate returns true for the stored item and the
            // template's time, the folder is deleted and downloadZip runs again on the UI thread,
            // where it now takes the download path. Otherwise the local copy is loaded.
            ThreadUtils.getIoPool().execute(() -> {
                if (CharSequenceKt.isDownloadTemplate(dataJsonPath, templateData.getTime())) {
                    FileUtils.delete(file);
                    ThreadUtils.runOnUiThread(() -> downloadZip(templateData));
                } else {
                    loadPackageResource(androidFilePath, templateData);
                }
            });
            return;
        }
        File downloadFile = new File(filePath + File.separator + templateData.getId() + ".zip");
        DownloadFileUitlsKt.downloadFileByJavaModule(templateData.getAndroidUrl(), downloadFile, new DownloadStatusListener() {
            @Override
            public void onDone() {
                // The download counts as failed if the zip file is missing, even when onDone
                // fires.
                if (!downloadFile.exists()) {
                    isShowProgress(false);
                    CharSequenceKt.showToast("模版加载失败");
                    return;
                }
                ThreadUtils.getIoPool().execute(() -> {
                    try {
                        // Unzipping runs on the IO pool. Success requires an Android folder.
                        // data.json is written only then, so a failed unzip leaves no record that
                        // would make the local copy be used next time. Without that folder the
                        // loading dialog just closes with no message.
                        ZipUtils.unzipFile(downloadFile, new File(filePath));
                        if (new File(androidFilePath).exists()) {
                            FileIOUtils.writeFileFromString(dataJsonPath, GsonUtils.toJson(templateData));
                            downloadFile.delete();
                            loadPackageResource(androidFilePath, templateData);
                        } else {
                            isShowProgress(false);
                        }
                    } catch (Exception unzipException) {
                        isShowProgress(false);
                        CharSequenceKt.showToast("模版加载失败");
                        unzipException.printStackTrace();
                    }
                });
            }

            @Override
            public void onError() {
                isShowProgress(false);
                CharSequenceKt.showToast("模版加载失败");
            }
        });
    }

    private void loadPackageResource(String androidFilePath, TemplateList.TemplateItem templateData) {
        try {
            // Reads Android/template.json. A parse result of null, or any exception, ends with the
            // template load failure toast and the dialog closed.
            String fileStr = CharSequenceKt.readLocalJsonFile(androidFilePath + File.separator + "template.json");
            CoverTemplateData jrTemplateModel = GsonUtils.fromJson(fileStr, CoverTemplateData.class);
            if (jrTemplateModel != null) {
                List<PackageData> packageList = jrTemplateModel.getPackageList();
                if (packageList != null && packageList.size() > 0) {
                    // atomicInteger counts packages that are finished, whether they succeed or
                    // fail. importTemplateResource runs once it equals the package count. For
                    // example, with 3 packages and one already installed, the counter starts at 1
                    // and reaches 3 after both downloads finish.
                    AtomicInteger atomicInteger = new AtomicInteger();
                    // Stays at 0 until the first package failure, so the resource failure toast
                    // and dialog close happen only once, no matter how many packages fail.
                    AtomicInteger errorAtomicInteger = new AtomicInteger();
                    JrCaptionFragment.DownloadInstalledCallback callback;
                    for (int i = 0; i < packageList.size(); i++) {
                        PackageData packageData = packageList.get(i);
                        // Packages already in the local asset database count as done at once; only
                        // missing ones are fetched and downloaded.
                        if (DbManager.get().getAssetDao().getAsset(packageData.getPackageId()) == null) {
                            callback = new JrCaptionFragment.DownloadInstalledCallback() {
                                @Override
                                public void onSuccess() {
                                    if (atomicInteger.addAndGet(1) == packageList.size()) {
                                        importTemplateResource(templateData, jrTemplateModel);
                                    }
                                }

                                @Override
                                public void onError() {
                                    // A failed package still counts toward completion, so the
                                    // template is applied after the last callback even though some
                                    // resources are missing.
                                    int done = atomicInteger.addAndGet(1);
                                    if (errorAtomicInteger.get() == 0) {
                                        errorAtomicInteger.addAndGet(1);
                                        isShowProgress(false);
                                        CharSequenceKt.showToast("资源加载失败");
                                    }
                                    if (done == packageList.size()) {
                                        importTemplateResource(templateData, jrTemplateModel);
                                    }
                                }
                            };
                            getAssetDetail(packageData.getPackageId(), packageData.getAssetType(), callback);
                        } else {
                            if (atomicInteger.addAndGet(1) == packageList.size()) {
                                importTemplateResource(templateData, jrTemplateModel);
                            }
                        }
                    }
                } else {
                    // A template with no package list is applied immediately.
                    importTemplateResource(templateData, jrTemplateModel);
                }
            } else {
                isShowProgress(false);
                CharSequenceKt.showToast("模版加载失败");
            }
        } catch (Exception e) {
            isShowProgress(false);
            CharSequenceKt.showToast("模版加载失败");
            e.printStackTrace();
        }
    }

    /**
     * Fetches a material's details by package id, builds an AssetInfo and downloads it. The
     * callback gets exactly one onSuccess or onError for each request, whether the request fails,
     * the data is missing, or the download finishes or fails.
     */
    private void getAssetDetail(String packageId, int assetType, JrCaptionFragment.DownloadInstalledCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", packageId);
        NetWorkHelperKt.requestData("/jrjj-app/ms/material/{id}", params, new LoadDataCallBack<FilterData.Data>() {
            @Override
            public void onSuccess(ResponseResult<FilterData.Data> bean) {
                FilterData.Data data = bean.getData();
                if (data == null) {
                    if (callback != null) {
                        callback.onError();
                    }
                    return;
                }
                AssetInfo assetInfo = new AssetList().createAssetInfo(data);
                int type = -1;
                // When the server type is 0 or category or kind is empty, the type is worked out
                // from the package's local asset type through AssetsConstants.convertAssetType.
                // Otherwise category and kind are parsed as integers from the response.
                if (data.getType() == 0 || StringUtils.isEmpty(data.getCategory()) || StringUtils.isEmpty(data.getKind())) {
                    //返回的 type 不完整时按本地资源类型换算
                    AssetsConstants.AssetsTypeData typeDetail = AssetsConstants.convertAssetType(assetType);
                    type = AssetsManager.get().parseTypeFromNewData(typeDetail.type, typeDetail.category, typeDetail.kind);
                } else {
                    type = AssetsManager.get().parseTypeFromNewData(data.getType(), Integer.parseInt(data.getCategory()), Integer.parseInt(data.getKind()));
                }
                assetInfo.setType(type);
                LogKt.logW("----assetInfo: " + GsonUtils.toJson(assetInfo));
                // The download is started with true as its second argument and a listener stamped
                // with the current time; progress is only logged.
                AssetsManager.get().downloadAsset(assetInfo, true, new SimpleDownListener(System.currentTimeMillis()) {
                    @Override
                    public void onProgress(Progress progress) {
                        LogKt.logD("onProgress: " + progress.currentSize);
                    }

                    @Override
                    public void onFinish(File file, Progress progress) {
                        LogKt.logW("onFinish");
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Progress progress) {
                        LogKt.logE("onError");
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    private void importTemplateResource(TemplateList.TemplateItem templateData, CoverTemplateData jrTemplateModel) {
        // The callers run on IO or network callback threads, so the timeline change is posted to
        // the UI thread. The old template caption is deleted first, then the new one is added and
        // the template id is stored as the cover package id that onClick later passes to the list
        // page.
        ThreadUtils.runOnUiThread(() -> {
            mPresenter.deleterMouldCaption();
            mPresenter.addCoverMouldCaptionNew(jrTemplateModel, false);
            mPresenter.setCoverPackageId(templateData.getId());
            isShowProgress(false);
        });
    }

    /**
     * Wraps the shared loading dialog: true shows it without text, false hides it without a
     * message.
     */
    private void isShowProgress(boolean isShow) {
        if (isShow) {
            GlobalKt.showCustomLoading(CoverEditActivity.this);
        } else {
            GlobalKt.hideCustomLoading();
        }
    }


}
