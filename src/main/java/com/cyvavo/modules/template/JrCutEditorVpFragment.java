/*
 * Shows one panel of a template video editor, picked by a type string from the fragment arguments:
 * aspect-ratio buttons for "proportion", a horizontal strip of template video clips for "VIDEO",
 * caption thumbnails for "caption", a background-music row for "AUDIO", and a voice list when the
 * presenter delivers dubbing data. initData reads the type, toggles the views and asks the
 * presenter for data; the presenter answers through getVideoData, getCaptionData, getAudioData or
 * getDubbing, which install adapters and click handlers. Every edit is written straight into the
 * timeline owned by the host JrCutSameEditorActivity, then playback is refreshed through the
 * EditorController singleton. Material and music pickers report back through onActivityResult,
 * which rebuilds the chosen video clip or the music clip. The selected video clip, its descriptor
 * and the adapters' select/before-select indices are shared state read by the tap handlers,
 * timeline-driven selection and the edit pops.
 */
package com.cyvavo.modules.template;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.dranetro.cutsame.TailorActivity;
import com.dranetro.cutsame.bean.TransformData;
import com.dranetro.cutsame.fragment.iview.JrCutEditorVpView;
import com.dranetro.cutsame.pop.AudioEditPop;
import com.dranetro.cutsame.pop.VideoEditPop;
import com.dranetro.cutsame.pop.VideoEditVolumePop;
import com.dranetro.cutsame.util.NvTemplateDataAdjustTool;
import com.jr.libbase.callback.LoadDataCallBack;
import com.jr.libbase.entity.MeidaClip;
import com.jr.libbase.entity.MusicInfo;
import com.jr.libbase.entity.ai.DubbingData;
import com.jr.libbase.extension.CharSequenceKt;
import com.jr.libbase.extension.GlobalKt;
import com.jr.libbase.extension.LogKt;
import com.jr.libbase.network.NetWorkHelperKt;
import com.jr.libbase.network.ResponseResult;
import com.jr.libbase.services.RouterService;
import com.jr.libbase.utils.DownloadFileUitlsKt;
import com.jr.libbase.utils.DownloadStatusListener;
import com.cyvavo.R;
import com.cyvavo.adapter.piece.DubbingAdapter;
import com.cyvavo.adapter.template.JrCutCaptionAdapter;
import com.cyvavo.adapter.template.JrCutVideoAdapter;
import com.cyvavo.dialog.DubbingEditDialog;
import com.cyvavo.modules.template.presenter.JrCutEditorVpPresenter;
import com.cyvavo.services.CropperService;
import com.cyvavo.services.JRTemplateModel;
import com.cyvavo.services.ResourceModel;
import com.cyvavo.utils.TemplateUtil;
import com.cyvavo.widgets.JrCaptionEditPop;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.base.manager.AppManager;
import com.veltatix.base.manager.LinearLayoutManagerWrapper;
import com.veltatix.base.model.BaseMvpFragment;
import com.veltatix.base.utils.FileUtils;
import com.veltatix.base.utils.GsonUtils;
import com.veltatix.base.utils.ImageLoader;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.base.utils.SizeUtils;
import com.veltatix.base.utils.ToastUtils;
import com.veltatix.base.utils.Utils;
import com.veltatix.base.view.decoration.ItemDecoration;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.MeicamAudioClip;
import com.veltatix.engine.bean.MeicamAudioTrack;
import com.veltatix.engine.bean.MeicamCaptionClip;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.bean.MeicamVideoTrack;
import com.veltatix.engine.bean.template.JrTemplateCaptionDesc;
import com.veltatix.engine.bean.template.JrTemplateVideoDesc;
import com.veltatix.engine.editor.EditorController;
import com.veltatix.engine.util.PathUtils;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The presenter supplies the data and calls back the JrCutEditorVpView methods below; most methods
 * also cast the host activity to JrCutSameEditorActivity, so the fragment expects to live inside
 * it.
 */
public class JrCutEditorVpFragment extends BaseMvpFragment<JrCutEditorVpPresenter> implements JrCutEditorVpView {

    /**
     * Argument key under which newInstance stores the panel type that initData reads back.
     */
    private static final String TYPE = "type";
    /**
     * Request code passed when opening the music picker and matched in onActivityResult to replace
     * the music clip.
     */
    private static final int SELECT_MUSIC = 113;
    private static final int REQUEST_CLIP_REPLACE = 114;

    /**
     * 创建一个新的实例
     */
    public static JrCutEditorVpFragment newInstance(String type, SeekPositionListener mSeekPositionListener) {
        // The type goes into the arguments bundle while the listener only lives in a field, so a
        // fragment rebuilt through the no-arg constructor keeps its type but has no listener, and
        // every seek notification is then skipped by the null checks.
        JrCutEditorVpFragment fragment = new JrCutEditorVpFragment(mSeekPositionListener);
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    private RecyclerView mFragmentRecyclerView;
    private ConstraintLayout rlAudio;
    private LinearLayout llProportion;
    /**
     * Aspect buttons shown only on the "proportion" panel; changeView highlights one of them.
     */
    private LinearLayout llLandscape, llVertical;//横竖屏

    private View rootView;
    private String mType;

    //字幕
    private JrCutCaptionAdapter mCutCaptionAdapter;
    private JrCaptionEditPop mCaptionEditPop;
    /**
     * Told about every timeline position this fragment seeks to, from clip taps and from presenter
     * caption seeks.
     */
    private SeekPositionListener mSeekPositionListener;
    private JrCutVideoAdapter mCutVideoAdapter;

    private VideoEditPop mVideoEditPop;
    private VideoEditVolumePop mVideoEditVolumePop;
    private AudioEditPop mAudioEditPop;
    private boolean isAudioPlaying;
    // 当前选择的VideoClip
    private MeicamVideoClip mSelectedVideoClip;
    /**
     * Descriptor of the highlighted video clip, set by setVideoItemClick and selectVideoItem and
     * passed to the presenter by changClipTrim and to the crop screen in onCut.
     */
    private JrTemplateVideoDesc selectedClipInfo;
    /**
     * Cached trim state for the music clip: built lazily by showAudioEditPop from the current
     * clip, or filled from the music picker result; AudioEditPop reads its trims and the callbacks
     * update them.
     */
    private MusicInfo mMusicInfo;
    private ImageView ivAudioCover;
    private TextView tvAudioName;
    private ImageView ivAudioPause;
    private ImageView ivAudioReplace;
    private ImageView ivAudioEdit;


    /**
     * Constructor the framework uses when it recreates the fragment; mSeekPositionListener stays
     * null here.
     */
    public JrCutEditorVpFragment() {
        mVideoEditVolumePop = null;
        mAudioEditPop = null;
        isAudioPlaying = false;
    }

    public JrCutEditorVpFragment(SeekPositionListener mSeekPositionListener) {
        this.mSeekPositionListener = mSeekPositionListener;
    }

    @Override
    protected int bindLayout() {
        return R.layout.jr_fragment_cut_editor;
    }

    /**
     * Only the caption panel reacts, and only after getCaptionData has created the caption
     * adapter, so a lazy load before the data arrives does nothing.
     */
    @Override
    protected void onLazyLoad() {
        //刷新字幕数据
        if (mCutCaptionAdapter != null) {
            if ("caption".equals(mType)) {
                refreshVideoFrame();
            }
        }
    }

    @Override
    protected void initView(View view) {
        // Runs before initData, so the music row (initAudioView) is filled from the timeline
        // before the panel type is known.
        rootView = view;
        mFragmentRecyclerView = view.findViewById(R.id.fragment_recycler_view);
        rlAudio = rootView.findViewById(R.id.rl_audio);
        llProportion = rootView.findViewById(R.id.ll_proportion);
        llLandscape = rootView.findViewById(R.id.ll_landscape);
        llVertical = rootView.findViewById(R.id.ll_vertical);
        initAudioView(view);
        initDubbing(view);
    }

    //配音布局
    private RecyclerView dubbingRecycler;
    private DubbingAdapter dubbingAdapter;

    /**
     * Fills the music row from clip 0 of audio track 0; the title attachment sets the name, and a
     * non-empty cover attachment is loaded as an image, otherwise a frame grabbed from the
     * timeline at time 0 is shown instead. With no music clip the row keeps its layout defaults.
     */
    private void initAudioView(View rootView) {
        ivAudioCover = rootView.findViewById(R.id.iv_audio_cover);
        ivAudioPause = rootView.findViewById(R.id.iv_audio_pause);
        tvAudioName = rootView.findViewById(R.id.tv_audio_name);
        ivAudioReplace = rootView.findViewById(R.id.iv_audio_replace);
        ivAudioEdit = rootView.findViewById(R.id.iv_audio_edit);

        MeicamAudioClip musicClip = getMusicClip();
        if (musicClip != null) {
            Object cover = musicClip.getAttachment("cover");
            Object title = musicClip.getAttachment("title");
            if (title != null) {
                tvAudioName.setText(title.toString());
            }
            if (null != cover && !cover.toString().isEmpty()) {
                //http
                ImageLoader.loadUrl(getContext(),
                        cover,
                        ivAudioCover,
                        new ImageLoader.Options().setRoundImage(SizeUtils.dp2px(3)));

            } else {
                // Fallback cover when the clip carries no cover attachment or an empty one.
                Bitmap bitmap = EditorEngine.getInstance().grabImageFromTimeline(getTimeLine(), 0,
                        new NvsRational(1, 3));
                //本地
                ImageLoader.loadUrl(getContext(),
                        bitmap,
                        ivAudioCover,
                        new ImageLoader.Options().setRoundImage(SizeUtils.dp2px(3)));
            }
        }
    }

    private DubbingAdapter dubbingTypeAdapter;

    /**
     * Only looks the dubbing list up; getDubbing shows voices in mFragmentRecyclerView instead.
     */
    private void initDubbing(View rootView) {
        dubbingRecycler = rootView.findViewById(R.id.recycler_dubbing_type);
    }

    /**
     * For "proportion" the list and music row are hidden and the presenter is never asked for
     * data; any other type shows the list, applies the per-type visibility and calls onDataReady,
     * whose answer arrives in one of the get* callbacks. The ratio highlight is then synced with
     * the current editor resolution on every entry.
     */
    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getString(TYPE);
        }
        if (TextUtils.equals(mType, "proportion")) {
            //选择比例
            llProportion.setVisibility(View.VISIBLE);
            mFragmentRecyclerView.setVisibility(View.GONE);
            rlAudio.setVisibility(View.GONE);
        } else {
            //选择器按钮
            llProportion.setVisibility(View.GONE);
            mFragmentRecyclerView.setVisibility(View.VISIBLE);
            rlAudio.setVisibility(View.VISIBLE);
            //设置RecycleView显示
            if (TextUtils.equals(mType, "VIDEO")) {
                //视频显隐藏
                showViewByType(false);
            } else if (TextUtils.equals(mType, "caption")) {
                showViewByType(false);
            } else if (TextUtils.equals(mType, "AUDIO")) {
                showViewByType(true);
            }
            initRecycleView();
            mPresenter.onDataReady(mType);
        }
        initListener();
        //每次进入到Fragment默认选中横屏或竖屏
        NvsVideoResolution videoEditRes = EditorEngine.getInstance().getVideoResolution();
        // A taller-than-wide resolution selects the vertical button: 1080x1920 gives 1, 1920x1080
        // gives 0, and a square resolution counts as landscape.
        changeView(videoEditRes.imageHeight > videoEditRes.imageWidth ? 1 : 0);
    }

    /**
     * Both buttons share clickTime, so a tap on either one within 1000 ms of the last accepted tap
     * is ignored; landscape asks the activity for ratio option 1 and vertical for option 4, and
     * nothing happens when the host is another activity.
     */
    private void initListener() {
        llLandscape.setOnClickListener(v -> {
            //横屏
            FragmentActivity activity = getActivity();
            if (activity instanceof JrCutSameEditorActivity) {
                // clickTime only advances on accepted taps: taps at 5000, 5600 and 6100 ms accept
                // the first and third, since 5600 - 5000 < 1000 but 6100 - 5000 >= 1000.
                if (System.currentTimeMillis() - clickTime < 1000) {
                    return;
                }
                clickTime = System.currentTimeMillis();
                changeView(0);
                ((JrCutSameEditorActivity) activity).clickNavigationRatio(1);
            }
        });
        llVertical.setOnClickListener(v -> {
            FragmentActivity activity = getActivity();
            if (activity instanceof JrCutSameEditorActivity) {
                if (System.currentTimeMillis() - clickTime < 1000) {
                    return;
                }
                clickTime = System.currentTimeMillis();
                changeView(1);
                ((JrCutSameEditorActivity) activity).clickNavigationRatio(4);
            }
        });
    }

    /**
     * Starts at 0, so the first tap always passes the 1000 ms check.
     */
    private long clickTime;

    /**
     * 0 highlights landscape; any other value highlights vertical, and the other button gets the
     * plain background.
     */
    public void changeView(int type) {
        llLandscape.setBackgroundResource(type == 0 ? R.drawable.shape_00f1f5_radius_4_transparent : R.drawable.shape_black_3_radius8);
        llVertical.setBackgroundResource(type == 0 ? R.drawable.shape_black_3_radius8 : R.drawable.shape_00f1f5_radius_4_transparent);
    }

    /**
     * The music row and the list are exclusive: true shows only the music row, false only the
     * list.
     */
    private void showViewByType(Boolean isAudio) {
        mFragmentRecyclerView.setVisibility(isAudio ? View.GONE : View.VISIBLE);
        rlAudio.setVisibility(isAudio ? View.VISIBLE : View.GONE);
    }

    /**
     * Horizontal layout with spacing decoration; getDubbing later swaps in its own layout manager
     * on the same view.
     */
    private void initRecycleView() {
        LinearLayoutManagerWrapper wrapper = new LinearLayoutManagerWrapper(getContext(), RecyclerView.HORIZONTAL, false);
        mFragmentRecyclerView.setLayoutManager(wrapper);
        ItemDecoration itemDecoration = new ItemDecoration(18, 18);
        mFragmentRecyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Applies the new trim to the clip last selected in the strip and then redraws its thumbnail
     * and the caption bitmaps; without a presenter nothing changes.
     */
    public void changClipTrim(long trim) {
        if (mPresenter != null) {
            mPresenter.changClipTrim(trim, selectedClipInfo);
            refreshVideoFrame();
        }
    }

    public JrTemplateVideoDesc getSelectedClipInfo() {
        return selectedClipInfo;
    }

    /**
     * A new adapter is built on every delivery. A tap first sets the select index and compares it
     * with the before-select index, so the first tap on a row seeks to its caption and the next
     * tap on the same row opens the editor; tapping row 2 twice gives seek (before is not 2, then
     * set to 2), then edit (2 equals 2).
     */
    @Override
    public void getCaptionData(List<JrTemplateCaptionDesc> captionList) {
        mCutCaptionAdapter = new JrCutCaptionAdapter();
        mCutCaptionAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (Utils.isFastClick()) {
                return;
            }
            mCutCaptionAdapter.setSelectIndex(position);
            JrTemplateCaptionDesc mJrTemplateCaptionDesc = captionList.get(position);
            // Equal indices mean this row was already the last tapped one, so the tap edits
            // instead of seeking.
            if (mCutCaptionAdapter.getSelectIndex() == mCutCaptionAdapter.getBeforeSelectIndex()) {
                showCaptionEditPop(mJrTemplateCaptionDesc, position, 0);
            } else {
                mPresenter.seekToCaptionStartTime(mJrTemplateCaptionDesc);
            }
            mCutCaptionAdapter.setBeforeSelectIndex(position);
        });
        mFragmentRecyclerView.setAdapter(mCutCaptionAdapter);
        mCutCaptionAdapter.setNewData(captionList);
    }

    /**
     * Redraws only the selected video cell, then has the presenter re-render caption bitmaps
     * starting at index 0; the presenter reports each finished index through getCaptionBitmap.
     */
    public void refreshVideoFrame() {
        if (mCutVideoAdapter != null) {//刷新视频的背景
            mCutVideoAdapter.notifyItemChanged(mCutVideoAdapter.getSelectIndex());
        }
        if (mCutCaptionAdapter != null && mCutCaptionAdapter.getData().size() > 0) {//刷新字幕
            mPresenter.getCaptionBitmap(mCutCaptionAdapter.getData(), 0);
        }
    }

    /**
     * The pop is built once and reused, but its listener is replaced on each call so a confirmed
     * text goes to this caption. A plain caption gets the text on the clip, in the adapter row at
     * newIndex and in the engine; a compound caption only shows a toast. Either way the timeline
     * then seeks to the caption's start.
     */
    public void showCaptionEditPop(final JrTemplateCaptionDesc captionClip, final int newIndex, int index) {
        if (mCaptionEditPop == null) {
            mCaptionEditPop = (JrCaptionEditPop) new XPopup.Builder(getActivity())
                    .dismissOnTouchOutside(true)
                    .hasShadowBg(true)
                    .asCustom(new JrCaptionEditPop(getActivity()));
        }
        mCaptionEditPop.setActivity(getActivity());
        mCaptionEditPop.setEventListener(text -> {
            Log.d("CutEditor", "字幕编辑确定");
            if (captionClip.isCaption()) {
                MeicamCaptionClip nvsTimelineCaption = captionClip.getCaptionClip();
                if (nvsTimelineCaption == null) {
                    LogUtils.e("changeCaptionText: nvsTimelineCaption is NULL! ");
                    return;
                }
                nvsTimelineCaption.setText(text);
                mCutCaptionAdapter.refreshTextByIndex(text, newIndex);
                EditorEngine.getInstance().changeCaptionText(nvsTimelineCaption, text);
            } else if (captionClip.isCompoundCaption()) {
                ToastUtils.showShort("组合字幕");
                Log.w("CutEditor", "暂未处理");
            }
            mPresenter.seekToCaptionStartTime(captionClip);
        });
        // Compound captions open the editor with an empty text.
        String value = "";
        if (captionClip.isCaption()) {
            value = captionClip.getCaptionClip().getText();
        } else if (captionClip.isCompoundCaption()) {
            value = "";
        }
        mCaptionEditPop.setCaptionText(value);
        mCaptionEditPop.show();
    }

    /**
     * Reopens the editor for the caption tapped last; a negative before-select index, such as the
     * -2 set by clearSelectOnPlay, means none is selected and nothing opens. type is forwarded
     * only for non-plain captions, plain ones always get 0.
     */
    public void showCaptionEditPop(int type) {
        if (mCutCaptionAdapter != null) {
            int prePosition = mCutCaptionAdapter.getBeforeSelectIndex();
            if (prePosition < 0) {
                return;
            }
            JrTemplateCaptionDesc jrTemplateCaptionDesc = mCutCaptionAdapter.getItem(prePosition);
            showCaptionEditPop(jrTemplateCaptionDesc, prePosition, jrTemplateCaptionDesc.isCaption() ? 0 : type);
        }
    }

    /**
     * Presenter callback after one caption bitmap is ready; only that row is redrawn.
     */
    @Override
    public void getCaptionBitmap(int index) {
        if (mCutCaptionAdapter != null) {
            mCutCaptionAdapter.notifyItemChanged(index);
        }
    }

    /**
     * Tapping stops playback and sets the activity's static videoItemClick flag, which makes
     * selectVideoItem stop moving the selection. A tap on the already selected row with a known
     * clip opens the edit pop after 100 ms; any other tap selects the row and seeks to it.
     */
    @Override
    public void getVideoData(List<JrTemplateVideoDesc> videoList) {
        mCutVideoAdapter = new JrCutVideoAdapter();
        mCutVideoAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (Utils.isFastClick()) {
                return;
            }
            JrCutSameEditorActivity.videoItemClick = true;
            if (EditorController.getInstance().isPlaying()) {
                EditorController.getInstance().stop();
            }
            // The pop needs both the descriptor and the clip; if either is null the tap is treated
            // as a fresh selection.
            if (mCutVideoAdapter.getSelectIndex() == position && selectedClipInfo != null && mSelectedVideoClip != null) {
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showVideoEditPop(view, mSelectedVideoClip);
                    }
                }, 100);
            } else {
                //点击在TimeLine上需要到达对应的视频位置
                setVideoItemClick(videoList, position);
            }
        });
        mFragmentRecyclerView.setAdapter(mCutVideoAdapter);
        mCutVideoAdapter.setNewData(videoList);
    }

    /**
     * Highlights the row before the null checks, so a row without a descriptor or clip stays
     * highlighted without a seek. The seek target skips past the longer of the clip's transition
     * and animation: inPoint 2,000,000 with transition 500,000 and animation 300,000 seeks to
     * 2,500,000.
     */
    private void setVideoItemClick(List<JrTemplateVideoDesc> videoList, int position) {
        Log.d("CutEditor", "item onClick  position=" + position);
        mCutVideoAdapter.setSelectIndex(position);
        JrTemplateVideoDesc videoInfo = videoList.get(position);
        selectedClipInfo = videoInfo;
        if (selectedClipInfo == null) {
            return;
        }
        mSelectedVideoClip = selectedClipInfo.getVideoClip();
        if (mSelectedVideoClip == null) {
            LogUtils.e("videoClip==null");
            return;
        }
        long transitionDuration = mPresenter.getTransitionDuration(position);
        long animationDuration = mPresenter.getAnimationDuration(mSelectedVideoClip);
        long transDuration = Math.max(transitionDuration, animationDuration);
        // Adding the longer duration puts the playhead after both effects at the clip's start.
        long newPlayPosition = mSelectedVideoClip.getInPoint() + transDuration;

        EditorController.getInstance().seekTimeline(newPlayPosition);
        if (mSeekPositionListener != null) {
            mSeekPositionListener.seekPosition(newPlayPosition);
        }

        mFragmentRecyclerView.scrollToPosition(position);
        mCutVideoAdapter.setBeforeSelectIndex(position);
    }

    /*
     *移到到其他视频素材上，记录位置。
     */
    public void selectVideoItem(long nvTime) {
        List<JrTemplateVideoDesc> adapterData = mCutVideoAdapter.getData();
        if (adapterData != null && adapterData.size() > 0) {
            for (int i = 0; i < adapterData.size(); i++) {
                JrTemplateVideoDesc desc = adapterData.get(i);
                MeicamVideoClip nvsVideoClip = desc.getVideoClip();
                if (nvsVideoClip == null) {
                    continue;
                }
                if (mCutVideoAdapter.getSelectIndex() == i) {
                    continue;
                }
                if (nvTime > nvsVideoClip.getInPoint() && nvTime <= nvsVideoClip.getOutPoint()) {
                    if (JrCutSameEditorActivity.videoItemClick) {
                        continue;
                    }
                    Log.d("CutEditor", "item move  i=" + i);
                    mCutVideoAdapter.setSelectIndex(i);
                    selectedClipInfo = desc;
                    mSelectedVideoClip = nvsVideoClip;
                    mFragmentRecyclerView.scrollToPosition(i);
                    mCutVideoAdapter.setBeforeSelectIndex(i);
                }
            }
        } else {
            Log.d("CutEditor", "VideoAdapter data is null");
        }
    }

    /**
     * A new pop is created on each call. The volume entry is shown only when the selected clip's
     * type is 0. Each action returns early on fast repeated taps.
     */
    private void showVideoEditPop(View view, MeicamVideoClip videoClip) {
        if (getContext() == null) {
            return;
        }
        mVideoEditPop = VideoEditPop.create(view, getContext());
        if (mSelectedVideoClip != null) {
            mVideoEditPop.setVolumeVisible(mSelectedVideoClip.getNvsVideoType() == 0);
        }
        mVideoEditPop.setEventListener(new VideoEditPop.EventListener() {
            @Override
            public void onReplace() {
                if (Utils.isFastClick()) {
                    return;
                }
                // Saves the timeline before the picker opens; onActivityResult restores it with
                // recoverOriginTimeline before applying the replacement.
                if (getActivity() instanceof JrCutSameEditorActivity) {
                    mPresenter.saveOriginTimeLine();
                    long trimIn = videoClip.getTrimIn();
                    long trimOut = videoClip.getTrimOut();
                    // Trimmed length passed as minDuration: trimIn 1,000,000 and trimOut 4,000,000
                    // give 3,000,000.
                    long durations = trimOut - trimIn;
                    HashMap<String, Object> extras = new HashMap<>();
                    extras.put("selected.type", 3);
                    extras.put("from_page", 5);
                    extras.put("selectedMaxNum", 1);
                    extras.put("minDuration", durations);

                    // Request code 1 brings the picked material back to the first branch of
                    // onActivityResult.
                    RouterService.Companion.goToPage(getActivity(), "http://therouter.com/jRMaterial", extras,
                            false, 1);
                }
            }

            @Override
            public void onCut() {
                if (Utils.isFastClick()) {
                    return;
                }
                // Builds the crop screen's input: file path, source ratio, previous crop data, the
                // trimmed length as videoLimit, the video type and the trim start.
                Bundle bundle = new Bundle();
                String filePath = videoClip.getFilePath();
                bundle.putString("videoPath", filePath);
                // The ratio attachment may hold a Float or a Double; a Double goes through its
                // string form to a float, and a missing or other value falls back to 1.7f.
                Object ratio = videoClip.getAttachment("attachment_key_video_ratio");
                if (ratio instanceof Float) {
                    bundle.putFloat("raw_ratio", (float) ratio);
                } else if (ratio instanceof Double) {
                    bundle.putFloat("raw_ratio", Float.parseFloat(String.valueOf(ratio)));
                } else {
                    bundle.putFloat("raw_ratio", 1.7f);
                }
                //获取上一次裁剪的参数
                TransformData initCutData = NvTemplateDataAdjustTool.getInitCutData(selectedClipInfo.getVideoClip());
                LogKt.logW("------transformData: " + GsonUtils.toJson(initCutData));
                bundle.putParcelable("transform_data", initCutData);

                //最大裁剪时长
                bundle.putLong("videoLimit", videoClip.getTrimOut() - videoClip.getTrimIn());
                long startTrim = videoClip.getTrimIn();
                int videoType = videoClip.getNvsVideoType();
                // Any non-zero clip type is sent as 1 with a start trim of 0; type 0 keeps its own
                // trimIn.
                if (videoType != 0) {
                    videoType = 1;
                    startTrim = 0L;
                }
                bundle.putInt("videoType", videoType);
                bundle.putLong("startTrim", startTrim);
                AppManager.getInstance().jumpActivityForResult(getActivity(), TailorActivity.class, bundle, 10);
            }

            @Override
            public void onVolume() {
                if (Utils.isFastClick()) {
                    return;
                }
                if (getContext() == null) return;
                showVideoEditVolumePop();
            }
        });
        mVideoEditPop.show();
    }

    /**
     * Maps the clip volume to a slider value as volume * 500 / 5, i.e. volume * 100 cut to an int:
     * 0.8 gives 80, and the callback maps 80 back to 5 * 80 / 500 = 0.8. Playback restarts after
     * every change so it can be heard.
     */
    private void showVideoEditVolumePop() {
        if (mSelectedVideoClip == null) {
            return;
        }
        float volume = mSelectedVideoClip.getVolume() * 500f;
        int curVolume = (int) ((volume) / 5);
        mVideoEditVolumePop = VideoEditVolumePop.create(getContext(), curVolume, new VideoEditVolumePop.VideoVolumeListener() {
            @Override
            public void changeVolume(int value) {
                mSelectedVideoClip.setVolume((float) 5 * value / 500);
                EditorController.getInstance().playNow();
            }
        });
        mVideoEditVolumePop.show();
    }

    /**
     * Reads the music file length once with a MediaPlayer and caches it in mMusicInfo; later calls
     * reuse the cache. MediaPlayer reports milliseconds and the timeline uses microseconds, so
     * 30,000 ms becomes 30,000,000. Any exception, such as an unreadable file, ends in the same
     * failure toast as a missing clip.
     */
    private void showAudioEditPop() {
        try {
            //初始化数据
            MeicamAudioClip audioClip = getMusicClip();
            if (audioClip == null) {
                CharSequenceKt.showToast("音频资源获取失败！");
                return;
            }
            if (mMusicInfo == null) {
                //处理播放器获取音频信息
                // 初始化MediaPlayer
                MediaPlayer player = new MediaPlayer();
                // 设置数据源
                player.setDataSource(audioClip.getFilePath());
                player.prepare();
                mMusicInfo = new MusicInfo();
                // 获取音频时长
                long duration = player.getDuration();
                LogKt.logW("--------获取本地音频时长： " + duration);
                // 释放资源
                player.release();
                //ms->us
                mMusicInfo.setTotalDuration(duration * 1000);
                // The cached duration and trims come from the clip's current trim range, not from
                // the whole file.
                mMusicInfo.setDuration(audioClip.getTrimOut() - audioClip.getTrimIn());
                mMusicInfo.setTrimIn(audioClip.getTrimIn());
                mMusicInfo.setTrimOut(audioClip.getTrimOut());
                mMusicInfo.setFilePath(audioClip.getFilePath());
                mMusicInfo.setIsHttpMusic(false);
            }

            float volume = audioClip.getVolume() * 500f;
            int curVolume = (int) (volume / 5);
            // The pop gets the volume on the same 0..100 scale as the video volume pop.
            mAudioEditPop = AudioEditPop.create(getContext(), curVolume, mMusicInfo, new AudioEditPop.AudioEditListener() {
                @Override
                public void audioClip(long trimIn, long trimOut) {
                    //替换音频，按时间线重新调整
                    Object cover = audioClip.getAttachment("cover");
                    Object title = audioClip.getAttachment("title");
                    Object duration = audioClip.getAttachment("duration");
                    float volume = audioClip.getVolume();
                    MeicamAudioTrack audioTrack = removeAndAddMusicClip();
                    // The new clip starts at timeline position 0 with the trim range picked in the
                    // pop.
                    MeicamAudioClip addAudioClip = audioTrack.addAudioClip(mMusicInfo.getFilePath(), 0, trimIn, trimOut);
                    addAudioClip.setAttachment("cover",cover);
                    addAudioClip.setAttachment("title",title);
                    addAudioClip.setAttachment("duration",duration);
                    addAudioClip.setVolume(volume);
                    if (title != null) {
                        addAudioClip.setDrawText(title.toString());
                    }
                    mMusicInfo.setTrimIn(trimIn);
                    mMusicInfo.setTrimOut(trimOut);
                    // Playback restarts from 0 so the new trim is heard from the start.
                    EditorController.getInstance().playNow2(0);
                }

                @Override
                public void changeVolume(int value) {
                    audioClip.setVolume((float) 5 * value / 500);
                }
            });
            mAudioEditPop.show();
        } catch (Exception e) {
            e.printStackTrace();
            CharSequenceKt.showToast("音频资源获取失败！");
        }
    }

    /**
     * Any result other than RESULT_OK is ignored. Request 1 is handled only on the video panel and
     * SELECT_MUSIC only on the music panel; other codes fall through.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            if ("VIDEO".equals(mType)) {
                mVideoEditPop.dismiss();
                // Restores the timeline saved in onReplace before the new material is applied to
                // it.
                mPresenter.recoverOriginTimeline();
                if (data != null) {
                    String resData = data.getStringExtra("bundle.data");
                    if (TextUtils.isEmpty(resData)) {
                        return;
                    }
                    // The picker returns the chosen material as JSON; an empty extra ends handling
                    // with the pop already dismissed.
                    MeidaClip meidaClip = GsonUtils.fromJson(resData, MeidaClip.class);
                    String filePath = meidaClip.getFilePath();
                    Log.d("CutEditor", "Fragment替换的资料路径：" + filePath);
                    // The new path goes to the selected clip through the adapter, which returns
                    // the clip to adjust below.
                    MeicamVideoClip meicamVideoClip = mCutVideoAdapter.updateResourcePath(filePath, 0, meidaClip.getDuration());
                    if (getActivity() instanceof JrCutSameEditorActivity) {
                        // Only a fromType of 4 gets the presenter's extra replace step; the
                        // timeline update and preview reconnect run for any host of this type.
                        if (((JrCutSameEditorActivity) getActivity()).getFromType() == 4) {
                            mPresenter.dealVideoReplace(meicamVideoClip);
                        }
                        mPresenter.updateTimeline();
                        ((JrCutSameEditorActivity) getActivity()).reConnectTimelineWithLiveWindow();
                    }
                    // The template in use comes from TemplateUtil, falling back to a presenter
                    // lookup by id.
                    JRTemplateModel useTemplateModel = TemplateUtil.INSTANCE.getUseTemplateModel();
                    if (useTemplateModel == null) {
                        useTemplateModel = mPresenter.getTemplateModelById(getContext());
                    }
                    if (useTemplateModel != null) {
                        ArrayList<ResourceModel> resourceList = useTemplateModel.getResourceList();
                        int videoPosition = getVideoPosition();
                        // The selected strip index picks the template resource whose crop is
                        // applied; with 3 resources an index of 3 or more skips the crop.
                        if (resourceList.size() > 0 && videoPosition < resourceList.size()) {//对于变换需要做适配
                            CropperService cropperService = new CropperService();
                            cropperService.setCropper(EditorController.getInstance().getStreamingContext(), EditorController.getInstance().getNvsTimeline(), meicamVideoClip, resourceList.get(videoPosition));
                        }
                    }
                    refreshVideoFrame();
                    if (getActivity() instanceof JrCutSameEditorActivity) {
                        ((JrCutSameEditorActivity) getActivity()).continuePlay();
                    }
                }
            }
        } else if (requestCode == SELECT_MUSIC) {
            if ("AUDIO".equals(mType)) {
                if (data == null) {
                    return;
                }
                //替换音乐
                com.veltatix.myvideo.bean.MusicInfo musicInfo = (com.veltatix.myvideo.bean.MusicInfo) data.getSerializableExtra("bundle.data");
                String cover = data.getStringExtra("cover");
                String title = data.getStringExtra("title");
                if (musicInfo != null) {
                    if (mMusicInfo == null) {
                        mMusicInfo = new MusicInfo();
                    }
                    long trimIn = musicInfo.getTrimIn();
                    long trimOut = musicInfo.getTrimOut();
                    long clipDuration;
                    MeicamAudioClip musicClip = getMusicClip();
                    if (musicClip == null) {
                        CharSequenceKt.showToast("音频资源获取失败！");
                        return;
                    }

                    // The slot length prefers a Long "duration" attachment on the current clip,
                    // otherwise the clip's trim length.
                    Object attachment = musicClip.getAttachment("duration");
                    if (attachment != null && attachment instanceof Long) {
                        clipDuration = (long) attachment;
                    } else {
                        clipDuration = musicClip.getTrimOut() - musicClip.getTrimIn();
                    }
                    mMusicInfo.setTotalDuration(musicInfo.getDuration());
                    mMusicInfo.setDuration(clipDuration);//片段的时长
                    // A picked range at least as long as the slot is cut to the slot: slot
                    // 15,000,000 with a pick of 5,000,000..25,000,000 gives 5,000,000..20,000,000.
                    // A shorter pick, say 0..10,000,000, stores 0..15,000,000 in mMusicInfo while
                    // the new clip below is added with the picked 0..10,000,000.
                    if (trimOut - trimIn >= clipDuration) {
                        trimOut = trimIn + clipDuration;
                        mMusicInfo.setTrimIn(trimIn);
                        mMusicInfo.setTrimOut(trimOut);
                    } else {
                        mMusicInfo.setTrimIn(0);
                        mMusicInfo.setTrimOut(clipDuration);
                    }
                    mMusicInfo.setFilePath(musicInfo.getFilePath());
                    mMusicInfo.setIsHttpMusic(false);
                    // Read before removal, because removeAndAddMusicClip deletes the clip this
                    // value comes from.
                    float volume = musicClip.getVolume();
                    MeicamAudioTrack audioTrack = removeAndAddMusicClip();
                    MeicamAudioClip addAudioClip = audioTrack.addAudioClip(musicInfo.getFilePath(), 0, trimIn, trimOut);
                    // The cover updates both the row image and the new clip's attachment; an empty
                    // cover leaves both unchanged.
                    if (cover != null && !cover.isEmpty()) {
                        ImageLoader.loadUrl(getContext(),
                                cover,
                                ivAudioCover,
                                new ImageLoader.Options().setRoundImage(SizeUtils.dp2px(3)));
                        addAudioClip.setAttachment("cover", cover);
                    }
                    if (title != null) {
                        addAudioClip.setAttachment("title", title);
                        tvAudioName.setText(title);
                        addAudioClip.setDrawText(title);
                    }
                    // The slot length is stored on the new clip so the next replacement uses the
                    // same length.
                    addAudioClip.setAttachment("duration", clipDuration);
                    addAudioClip.setVolume(volume);
                    EditorController.getInstance().playNow2(0);
                }
            }
        }
    }

    /**
     * Casts the host without a check, so any other host throws ClassCastException here.
     */
    private MeicamTimeline getTimeLine() {
        return ((JrCutSameEditorActivity) getActivity()).getTimeLine();
    }

    /**
     * The music clip is clip 0 of audio track 0. Missing tracks or clips give null, and so does
     * any exception, including a host that is not JrCutSameEditorActivity.
     */
    private MeicamAudioClip getMusicClip() {

        // 音乐音轨的位置是0
        try {
            List<MeicamAudioTrack> audioTrackList = getTimeLine().getAudioTrackList();
            if (audioTrackList != null && audioTrackList.size() > 0) {
                List<MeicamAudioClip> audioClips = audioTrackList.get(0).getAudioClipList();
                if (audioClips != null && audioClips.size() > 0) {
                    return audioClips.get(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only removes clip 0 from audio track 0 and returns that track; each caller adds the
     * replacement clip itself.
     */
    private MeicamAudioTrack removeAndAddMusicClip() {
        // 音乐音轨的位置是0
        MeicamAudioTrack timelineMusicTrack = getTimeLine().getAudioTrack(0);
        // 先删除音乐，音乐音轨的片段index是0
        timelineMusicTrack.removeAudioClip(0, false);

        return timelineMusicTrack;
    }

    /**
     * 选择推动字幕
     */
    @Override
    public void needSeekPosition(long position, List<PointF> point) {
        if (mSeekPositionListener != null) {
            mSeekPositionListener.seekPosition(position);
        }
        String typeCaption = "caption";
        if (typeCaption.equals(mType)) {
            if (getActivity() instanceof JrCutSameEditorActivity) {
                JrCutSameEditorActivity castActivity = (JrCutSameEditorActivity) getActivity();
                if (castActivity.isCaptionTabisSelected()) {
                    castActivity.showCaptionBox(point);
                }
            }
        }
    }

    @Override
    public void needSeekCompoundPosition(long position, List<PointF> compoundPoint, List<List<PointF>> childCaptionPoint) {
        if (mSeekPositionListener != null) {
            mSeekPositionListener.seekPosition(position);
        }
        String typeCaption = "caption";
        if (typeCaption.equals(mType)) {
            if (getActivity() instanceof JrCutSameEditorActivity) {
                JrCutSameEditorActivity castActivity = (JrCutSameEditorActivity) getActivity();
                castActivity.showCompoundCaptionBox(compoundPoint, childCaptionPoint);
            }
        }
    }

    @Override
    public void getDubbing(ArrayList<DubbingData> data) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFragmentRecyclerView.setLayoutManager(linearLayoutManager);
        dubbingAdapter = new DubbingAdapter(R.layout.jr_fragment_cut_editor_item);
        mFragmentRecyclerView.setAdapter(dubbingAdapter);

        //数据处理回显
        if (data != null && data.size() > 0) {
            MeicamAudioTrack dubbingTrack = getDubbingTrack();
            Object vcn = dubbingTrack != null ? dubbingTrack.getAttachment("vcn") : null;
            if (vcn != null) {
                String type = vcn.toString();
                for (int i = 0; i < data.size(); i++) {
                    DubbingData item = data.get(i);
                    if (item.getEncoding().equals(type)) {
                        item.setSelected(true);
                        break;
                    }
                }
            }
        }

        dubbingAdapter.setList(data);
        dubbingAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (Utils.isFastClick()) {
                return;
            }
            List<DubbingData> data1 = (List<DubbingData>) adapter.getData();
            DubbingData item = data1.get(position);
            if (item.isSelected()) {
                //二次点击出来调音控制界面
                showDubbingEditDialog();
            } else {
                textToVoice(item.getEncoding(), data1, position);
            }
        });
    }

    @Override
    public void getAudioData() {
        //音乐按钮播放事件
        ivAudioCover.setOnClickListener(v -> {
            if (Utils.isFastClick()) {
                return;
            }
            if (EditorController.getInstance().isPlaying()) {
                EditorController.getInstance().stop();
            } else {
                EditorController.getInstance().playNow();
            }
        });

        //音乐替换
        ivAudioReplace.setOnClickListener(v -> {
            Log.d("CutEditor", "音频替换");
            RouterService.Companion.goToPage(getContext(), "http://therouter.com/addMusic", null, false, SELECT_MUSIC);
        });

        //音乐编辑
        ivAudioEdit.setOnClickListener(v -> {
            Log.d("CutEditor", "音乐编辑");
            //进入编辑界面要停止播放
            if (EditorController.getInstance().isPlaying()) {
                EditorController.getInstance().stop();
            }
            showAudioEditPop();
        });
    }

    /**
     * 清除选中的字幕
     */
    public void clearSelectOnPlay() {
        if (mCutCaptionAdapter != null) {
            mCutCaptionAdapter.setSelectIndex(-1);
            mCutCaptionAdapter.setBeforeSelectIndex(-2);
        }
    }

    /**
     * Shows the play image while playing and the pause image otherwise.
     */
    public void audioChangeState(boolean isPlay) {
        if (isPlay) {
            ImageLoader.loadUrl(getContext(), R.mipmap.music_play, ivAudioPause);
        } else {
            ivAudioPause.setImageResource(R.mipmap.ic_my_music_pause);
        }
    }

    public String getType() {
        return mType;
    }

    /**
     * Index of the selected video row; needs getVideoData to have created the adapter.
     */
    public int getVideoPosition() {
        return mCutVideoAdapter.getSelectIndex();
    }

    /**
     * Receives timeline positions in the same units as clip in and out points.
     */
    public interface SeekPositionListener {
        void seekPosition(long position);
    }

    /**
     * Drops the selected clip when the view goes; selectedClipInfo is kept.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSelectedVideoClip = null;
    }

    //=================配音===============
    //配音文字，用于配音的参考
    private String text = "";

    //获取配音轨道数据
    private MeicamAudioTrack getDubbingTrack() {
        List<MeicamAudioTrack> audioTrackList = getTimeLine().getAudioTrackList();
        for (int i = 0; i < audioTrackList.size(); i++) {
            MeicamAudioTrack track = audioTrackList.get(i);
            Object attachment = track.getAttachment("voiceType");
            if (attachment != null &&
                    attachment.toString().equals("dubbing")) {
                return track;
            }
        }
        return null;
    }

    //调整配音音量
    private void showDubbingEditDialog() {
        //获取配音轨道数据
        MeicamAudioTrack audioTrack = getDubbingTrack();
        if (audioTrack == null) {
            return;
        }
        boolean hasClip = audioTrack.getAudioClipList().size() > 0;
        if (hasClip) {
            //修改音量
            MeicamAudioClip meicamAudioClip = audioTrack.getAudioClip(0);
            float volume = meicamAudioClip.getVolume() * 500;
            int curVolume = (int) (volume / 5);
            new com.lxj.xpopup.XPopup.Builder(getContext())
                    .isDestroyOnDismiss(true)
                    .navigationBarColor(ColorUtils.getColor(R.color.black_70))
                    .asCustom(new DubbingEditDialog(getContext(), curVolume, value -> {
                        audioTrack.getAudioClip(0).setVolume((float) 5 * value / 500);
                        return null;
                    }))
                    .show();
        }
    }

    /**
     * Shows a loading indicator, posts text, voice code vcn and format "mp3" to the speech
     * endpoint, then downloads the returned audio URL into the PathUtils.WORD_TO_VIDEO folder
     * under the URL's file name. An empty reply or a download error hides the loading indicator
     * and shows a toast with the old selection kept.
     */
    private void textToVoice(String vcn, List<DubbingData> data, int position) {

        GlobalKt.showCustomLoading(getContext(), "配音切换中");
        if (text.isEmpty()) {
            MeicamVideoTrack videoTrack = getTimeLine().getVideoTrack(0);
            if (videoTrack != null) {
                Object attachment = videoTrack.getAttachment("text");
                if (attachment != null) {
                    text = attachment.toString();
                }
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("format", "mp3");
        map.put("text", text);
        map.put("vcn", vcn);

        NetWorkHelperKt.requestData("/jrjj-app/video/textToVoice", map, new LoadDataCallBack<String>() {
            @Override
            public void onSuccess(ResponseResult<String> response) {
                if (response.getData() != null && !response.getData().isEmpty()) {
                    //下载地址
                    String url = response.getData();
                    String folderName = PathUtils.WORD_TO_VIDEO;
                    String audioFolderDirName = PathUtils.getFolderDirPath(folderName);//目录
                    File toMusicFile = new File(audioFolderDirName + File.separator + FileUtils.getFileName(url));//缓存音乐路径
                    DownloadFileUitlsKt.downloadFileByJavaModule(url, toMusicFile, new DownloadStatusListener() {
                        @Override
                        public void onError() {
                            GlobalKt.hideCustomLoading();
                            CharSequenceKt.showToast("切换配音失败");
                        }

                        @Override
                        public void onDone() {
                            GlobalKt.hideCustomLoading();
                            //调整UI
                            for (int i = 0; i < data.size(); i++) {
                                DubbingData dubbingData = data.get(i);
                                dubbingData.setSelected(position == i);
                            }
                            dubbingAdapter.notifyDataSetChanged();
                            //添加到配音轨道
                            List<MeicamAudioTrack> allAudioTracks = getTimeLine().getAudioTrackList();
                            // Every track tagged "dubbing" gets the new audio, not just the first
                            // one.
                            for (int i = 0; i < allAudioTracks.size(); i++) {
                                MeicamAudioTrack audioTrack = allAudioTracks.get(i);
                                Object attachment = audioTrack.getAttachment("voiceType");
                                if (attachment != null && attachment.toString().equals("dubbing")) {
                                    //替换或者新增
                                    List<MeicamAudioClip> audioClipList = audioTrack.getAudioClipList();
                                    Map<String, Object> preAttachments = new HashMap<>();
                                    //先删除前一个音频，并保存信息
                                    boolean hasPre = audioClipList.size() > 0;
                                    if (hasPre) {
                                        MeicamAudioClip audioClip = audioClipList.get(0);
                                        Map<String, Object> attachmentMap = audioClip.getAttachmentMap();
                                        if (attachmentMap.size() > 0) {
                                            preAttachments.putAll(attachmentMap);
                                        }
                                        audioTrack.removeAudioClip(0, false);
                                    }
                                    // The voice code goes on the track, where getDubbing reads it
                                    // back to mark the selected voice.
                                    audioTrack.setAttachment("vcn", vcn);
                                    // The new clip starts at 0 with a trim from 0 to the full
                                    // timeline duration.
                                    MeicamAudioClip audioClip = audioTrack.addAudioClip(toMusicFile.getAbsolutePath(), 0, 0, getTimeLine().getDuration());
                                    audioClip.setAttachmentAll(preAttachments);//恢复之前的附加数据
                                    // Playback restarts from 0 so the new voice is heard.
                                    EditorController.getInstance().playNow2(0);//刷新视频播放
                                }
                            }
                        }
                    });
                } else {
                    GlobalKt.hideCustomLoading();
                    CharSequenceKt.showToast("切换配音失败");
                }
            }
        });
    }
}
