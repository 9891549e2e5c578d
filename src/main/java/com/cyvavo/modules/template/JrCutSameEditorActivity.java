/*
 * Runs a template-based video editing screen: a preview fragment on top, a tab strip with a pager
 * of editing fragments below, and a play control bar, all working on the timeline shared through
 * EditorController and EditorEngine. initData reads the intent extras, derives the tab variant and
 * draft type from fromType, hands the bundle to the presenter, and removes fragments restored by
 * the FragmentManager; initView then adds the preview fragment, builds the pager tabs from the
 * presenter's audio and caption content, and wires the play bar. Playback callbacks push timeline
 * time into the seek bar, and user drags seek the timeline back. Exiting goes through a draft-save
 * dialog, export starts the compile screen, and "import edit" copies the timeline into a new
 * project for the draft editor, restoring the presenter's timeline when that screen returns.
 */
package com.cyvavo.modules.template;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dranetro.cutsame.bean.TransformData;
import com.dranetro.cutsame.fragment.CaptionEditVideoFragment;
import com.dranetro.cutsame.fragment.adapter.CommonFragmentCustomTabAdapter;
import com.dranetro.cutsame.fragment.interf.CaptionOperationListener;
import com.dranetro.cutsame.fragment.iview.CutSameEditorView;
import com.dranetro.cutsame.pop.DraftConfirmPop;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jr.libbase.extension.CharSequenceKt;
import com.jr.libbase.extension.ContextKt;
import com.jr.libbase.extension.DataStoreKt;
import com.jr.libbase.extension.EventBusKt;
import com.cyvavo.R;
import com.cyvavo.db.JRDraftManager;
import com.cyvavo.modules.template.presenter.JrCutSameEditorPresenter;
import com.cyvavo.utils.AudioPlayer;
import com.cyvavo.utils.TemplateUtil;
import com.cyvavo.utils.UtilsKt;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.base.manager.AppManager;
import com.veltatix.base.model.BaseMvpActivity;
import com.veltatix.base.utils.CommonUtils;
import com.veltatix.base.utils.FormatUtils;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.base.utils.ThreadUtils;
import com.veltatix.base.utils.Utils;
import com.veltatix.base.view.PlayControlView;
import com.veltatix.draft.DraftManager;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.ClipInfo;
import com.veltatix.engine.bean.MeicamCaptionClip;
import com.veltatix.engine.bean.MeicamStickerCaptionTrack;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.bean.template.JrTemplateCaptionDesc;
import com.veltatix.engine.bean.template.JrTemplateVideoDesc;
import com.veltatix.engine.editor.EditorController;
import com.veltatix.engine.interf.VideoFragmentListenerWithClick;
import com.veltatix.engine.local.LTimelineData;
import com.veltatix.myvideo.edit.manager.CommandOperateManager;
import com.veltatix.myvideo.util.VoiceConverHelper;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Acts as the presenter's view, the preview fragment's playback listener, the pager fragments'
 * seek listener and the preview's caption-click listener, so most callbacks below come from those
 * collaborators rather than from Android.
 */
public class JrCutSameEditorActivity extends BaseMvpActivity<JrCutSameEditorPresenter> implements CutSameEditorView,
        VideoFragmentListenerWithClick, JrCutEditorVpFragment.SeekPositionListener, CaptionOperationListener {
    private ViewPager mCutEditorViewPager;
    private TabLayout mTableLayout;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTabTitleList = new ArrayList<>();
    private CaptionEditVideoFragment videoFragment;
    private String tabVideo;
    private String tabAudio;
    private String tabDubbing;
    private String tabText;
    private String tabSignature;
    private String proportion;
    private PlayControlView mPlayControlView;
    /**
     * Seek-bar mode: -1 until first used, 1 once the user starts dragging, 0 whenever playback
     * reports a position or starts playing; onProgressChanged only seeks while it is not 0.
     */
    private int mState = -1;
    /**
     * Timeline position captured in onPause, used to seek back and resume after a child screen
     * returns a result.
     */
    private long mJumpTime = 0;
    /**
     * Read from the launching intent and only passed on to the compile screen in exportVideo.
     */
    private boolean isCompletedDeleteDraft = false;
    private String shareId = "";
    private boolean captionTabisSelected = false;
    /**
     * Local copy of the presenter's timeline made by importEdit; cleared when the draft editor
     * returns with request code 3.
     */
    private LTimelineData lTimelineData = null;
    /**
     * Request code whose result carries trim and crop data for the clip selected in the current
     * tab.
     */
    public static final int INTENT_FLAG = 10;
    /**
     * 是否点击视频item状态
     */
    public static boolean videoItemClick = false;
    /**
     * Selects the screen variant: 4 (the default) and 5 build different tab sets, draft types,
     * labels and toast texts.
     */
    private int fromType = 4;
    /**
     * Draft category passed to the draft managers, derived in initData as "2" for fromType 4 and
     * "3" otherwise.
     */
    private String draftType = "2";

    /**
     * 文字贴纸数据
     */
    private ArrayList<MeicamCaptionClip> meicamCaptionClipList;

    @Override
    protected int bindLayout() {
        return R.layout.jr_activity_cut_same_editor;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Status and navigation bars take the editor's black, and fitsSystemWindows keeps the
        // layout clear of them.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.black_2)
                .navigationBarColor(R.color.black_2)
                .init();
        tabAudio = getResources().getString(R.string.activity_cut_editor_audio);
        tabDubbing = getResources().getString(R.string.activity_cut_editor_dubbing);
        tabText = getResources().getString(R.string.activity_cut_editor_text);
        tabSignature = getResources().getString(R.string.activity_cut_editor_signature);
        proportion = getResources().getString(R.string.activity_cut_editor_proportion);
        // The bundle may be null; the defaults above then stand and the presenter receives null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isCompletedDeleteDraft = bundle.getBoolean("isCompletedDeleteDraft", false);
            if (bundle.containsKey("from_page")) {
                fromType = bundle.getInt("from_page", 4);
            }
            if (bundle.containsKey("shareId")) {
                shareId = bundle.getString("shareId", "");
            }
        }
        // Any fromType other than 4 gets draft type "3", the scene tab label and a cleared
        // template model.
        draftType = fromType == 4 ? "2" : "3";
        if (fromType == 4) {
            tabVideo = getResources().getString(R.string.activity_cut_editor_video);
        } else {
            tabVideo = getResources().getString(R.string.activity_cut_editor_scene);
            TemplateUtil.INSTANCE.setUseTemplateModel(null);
        }
        mPresenter.initData(fromType, bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Fragments restored by the FragmentManager after recreation are removed so the fresh
        // preview and pager fragments added in initView are not stacked on top of stale copies.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (!CommonUtils.isEmpty(fragments)) {
            for (Fragment fragment : fragments) {
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                LogUtils.d("remove fragment:" + fragment);
            }
        }
    }

    @Override
    protected void initView() {
        Log.d("editor_debug", "剪同款编辑页面");
        addVideoFragment();
        // Both buttons go through UtilsKt.isClickable to absorb repeated taps; export additionally
        // checks Utils.isFastClick.
        findViewById(R.id.cut_editor_import).setOnClickListener(view -> {
            if (UtilsKt.isClickable()) {
                exportVideo();
            }

        });
        TextView textView = findViewById(R.id.cut_edit_detail);
        // Variant 5 hides the title and restyles the edit button with its own label and a stroked
        // background.
        if (fromType == 5) {
            findViewById(R.id.tv_title).setVisibility(View.INVISIBLE);
            textView.setText("进入剪辑");
            textView.setBackgroundResource(R.drawable.shape_white_stoke1_radius8);
        }
        textView.setOnClickListener(view -> {
            if (UtilsKt.isClickable()) {
                importEdit();
            }
        });
        mTableLayout = findViewById(R.id.cut_editor_tab);
        mCutEditorViewPager = findViewById(R.id.cut_editor_view_pager);
        initViewPager();
        ImageView closeBtn = findViewById(R.id.cut_editor_close);
        closeBtn.setOnClickListener(view -> showSaveDraftDialog());
        mPlayControlView = findViewById(R.id.cut_editor_play_view);
        initPlayView();
        LogUtils.ix("模板编辑","JrCutSameEditorActivity 模板编辑页加载成功");
    }

    private void initPlayView() {
        // Seek-bar units are timeline time divided by 1000 and truncated: a timeline of 5,250,123
        // gives a max of 5250, and dragging to 5250 seeks to 5,250,000, so precision below 1000 is
        // lost.
        int durationSec = (int) (EditorController.getInstance().getTimelineDuration() / 1000f);
        mPlayControlView.setMax(durationSec);
        String current = FormatUtils.microsecond2Time(EditorController.getInstance().getTimelineDuration());
        mPlayControlView.setStartText("00:00");
        // The current-time label starts out showing the full timeline duration while the start
        // label shows zero.
        mPlayControlView.setCurrentText(current);
        mPlayControlView.setListener(new PlayControlView.OnSeekBarListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Starting a drag stops playback, switches to user mode so later progress changes
                // seek, and drops any caption selection and box.
                EditorController.getInstance().stop();
                mState = 1;
                resetClickFlag();
                unSelectCaptionItem();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                long time = progress * 1000L;
                String current = FormatUtils.microsecond2Time(time);
                mPlayControlView.setStartText(current);
                // Progress changes seek only outside playback mode, so positions pushed by
                // playback are not turned back into seeks; the video tab's item is re-selected
                // either way.
                if (mState != 0) {
                    EditorController.getInstance().seekTimeline(time);
                }
                selectVideoItem(time);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mPlayControlView.setOnPlayClickListener(new PlayControlView.OnPlayClickListener() {
            @Override
            public void onPlayClick() {
                // Toggles playback; starting it also clears the shared video-item click flag.
                boolean isPlay = EditorController.getInstance().isPlaying();
                if (isPlay) {
                    EditorController.getInstance().stop();
                } else {
                    EditorController.getInstance().playNow();
                    resetClickFlag();
                }
            }
        });
    }

    public void resetClickFlag() {
        videoItemClick = false;
    }

    /**
     * 选中视频
     *
     * @param current
     */
    private void selectVideoItem(long current) {
        int currentTabPosition = mTableLayout.getSelectedTabPosition();
        if (currentTabPosition == 0) {
            JrCutEditorVpFragment fragment = (JrCutEditorVpFragment) mFragmentList.get(currentTabPosition);
            fragment.selectVideoItem(current);
        }

    }

    public MeicamTimeline getTimeLine() {
        return mPresenter.getTimeline();
    }

    public int getFromType() {
        return fromType;
    }

    /**
     * 如果当前页面是文字fragment，取消选择的文字item，并且不显示文字编辑框
     */
    private void unSelectCaptionItem() {
        // The cast holds because the text tab, the only one that sets captionTabisSelected, always
        // hosts a JrCutEditorVpFragment.
        int currentTabPosition = mTableLayout.getSelectedTabPosition();
        if (isCaptionTabisSelected()) {
            JrCutEditorVpFragment fragment = (JrCutEditorVpFragment) mFragmentList.get(currentTabPosition);
            fragment.clearSelectOnPlay();
            this.notShowCaptionBox();
        }

    }

    private void initViewPager() {
        // Titles and fragments are appended in the same order under the same conditions, so index
        // i in mTabTitleList always names mFragmentList[i]; the adapter and the tab loop rely on
        // this pairing.
        boolean hasCaption1 = !mPresenter.noCaption();
        boolean hasAudio1 = !mPresenter.noAudio();
        mTabTitleList.clear();
        mTabTitleList.add(tabVideo);
        // Resulting order: video, audio if present, dubbing for variant 5, text for variant 4 with
        // captions, then signature and proportion for variant 5; for example variant 4 with audio
        // and captions gives [video, audio, text].
        if (hasAudio1) {
            // 添加音乐
            mTabTitleList.add(tabAudio);
        }
        if (fromType == 5) {
            mTabTitleList.add(tabDubbing);
        }
        if (hasCaption1 && fromType == 4) {
            mTabTitleList.add(tabText);
        }
        mFragmentList.clear();
        mFragmentList.add(JrCutEditorVpFragment.newInstance("VIDEO", this));
        if (hasAudio1) {
            mFragmentList.add(JrCutEditorVpFragment.newInstance("AUDIO", this));
        }
        if (fromType == 5) {
            mFragmentList.add(JrCutEditorVpFragment.newInstance("dubbing", this));
        }
        if (hasCaption1 && fromType == 4) {
            mFragmentList.add(JrCutEditorVpFragment.newInstance("caption", this));
        }
        if (fromType == 5) {
            // The signature page edits the caption clips taken from the template descriptors, and
            // the same list is later rewritten by changTranslationY when the ratio changes.
            List<JrTemplateCaptionDesc> templateAllCaptionDescs = TemplateUtil.INSTANCE.getTemplateAllCaptionDescs();
            if (templateAllCaptionDescs.size() > 0) {
                meicamCaptionClipList = new ArrayList<>();
                for (JrTemplateCaptionDesc jrTemplateCaptionDesc : templateAllCaptionDescs) {
                    meicamCaptionClipList.add(jrTemplateCaptionDesc.getCaptionClip());
                }
                mTabTitleList.add(tabSignature);
                mFragmentList.add(JrCutCaptionBubbleFlowerFragment.create(30, meicamCaptionClipList));
            }
            mTabTitleList.add(proportion);
            mFragmentList.add(JrCutEditorVpFragment.newInstance("proportion", this));
        }
        // Keeping every page off-screen alive lets the loops over mFragmentList reach fragments
        // whose views stay attached, such as for playback state and activity results.
        mCutEditorViewPager.setOffscreenPageLimit(mFragmentList.size());
        CommonFragmentCustomTabAdapter adapter = new CommonFragmentCustomTabAdapter(getSupportFragmentManager(),
                getApplicationContext(), R.layout.cut_same_tablayout_tab_layout, mFragmentList, mTabTitleList);
        mCutEditorViewPager.setAdapter(adapter);
        mTableLayout.setupWithViewPager(mCutEditorViewPager);

        // Each tab gets its title as tag, which the selection listener later compares against the
        // tab title fields to choose icons.
        for (int i = 0; i < mTableLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTableLayout.getTabAt(i);
            if (tab == null) {
                return;
            }
            String tabTitle = mTabTitleList.get(i);
            tab.setTag(tabTitle);
            tab.setCustomView(adapter.getTabView(i));
            if (tab.getCustomView() == null) {
                return;
            }
            TextView tabTitleTextView = tab.getCustomView().findViewById(R.id.cut_editor_tab_title);
            ImageView tabImg = tab.getCustomView().findViewById(R.id.cut_editor_tab_img);
            tabTitleTextView.setText(tabTitle);
            // The first tab starts in the selected style; other tabs get grey text, and only the
            // text and audio tabs receive an explicit unselected icon.
            if (i == 0) {
                tabTitleTextView.setTextColor(getResources().getColor(R.color.theme_color));
                tabImg.setBackgroundResource(R.drawable.cut_editor_tab_video_select);
            } else {
                tabTitleTextView.setTextColor(getResources().getColor(R.color.gray_999));
                if (tabText.equals(tabTitle)) {
                    tabImg.setBackgroundResource(R.drawable.cut_editor_tab_text_unselect);
                }
                if (tabAudio.equals(tabTitle)) {
                    tabImg.setBackgroundResource(R.drawable.cut_editor_tab_audio_unselect);
                }
            }
        }

        mTableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                // The caption flag is reset on every selection and set again only for the text
                // tab, so it always reflects the current tab.
                captionTabisSelected = false;
                resetClickFlag();
                ImageView tabImgImageView = tab.getCustomView().findViewById(R.id.cut_editor_tab_img);
                String tag = (String) tab.getTag();
                if (tag.equals(tabVideo)) {
                    if (videoFragment != null) {
                        videoFragment.notShowCaptionBox();
                    }
                    tabImgImageView.setBackgroundResource(R.drawable.cut_editor_tab_video_select);
                    // Returning to the video tab re-highlights the clip under the current playback
                    // time.
                    selectVideoItem(EditorController.getInstance().nowTime());
                } else if (tag.equals(tabAudio)) {
                    tabImgImageView.setBackgroundResource(R.drawable.cut_editor_tab_audio_select);
                } else if (tag.equals(tabText)) {
                    captionTabisSelected = true;
                    tabImgImageView.setBackgroundResource(R.drawable.cut_editor_tab_text_select);
                    unSelectCaptionItem();
                }
                TextView tabTitleTextView = tab.getCustomView().findViewById(R.id.cut_editor_tab_title);
                tabTitleTextView.setTextColor(getResources().getColor(R.color.theme_color));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                ImageView tabImgImageView = tab.getCustomView().findViewById(R.id.cut_editor_tab_img);
                String tag = (String) tab.getTag();
                if (tag.equals(tabVideo)) {
                    tabImgImageView.setBackgroundResource(R.drawable.cut_editor_tab_video_unselect);
                } else if (tag.equals(tabAudio)) {
                    tabImgImageView.setBackgroundResource(R.drawable.cut_editor_tab_audio_unselect);
                } else if (tag.equals(tabText)) {
                    tabImgImageView.setBackgroundResource(R.drawable.cut_editor_tab_text_unselect);
                }
                TextView tabTitleTextView = tab.getCustomView().findViewById(R.id.cut_editor_tab_title);
                tabTitleTextView.setTextColor(getResources().getColor(R.color.gray_999));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public boolean isCaptionTabisSelected() {
        return captionTabisSelected;
    }

    private void addVideoFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The preview fragment reports playback and timeline events back here through
        // setVideoFragmentListener.
        videoFragment = CaptionEditVideoFragment.newInstance(false);
        videoFragment.setVideoFragmentListener(this);
        fragmentManager.beginTransaction()
                .add(R.id.cut_editor_fragment_container, videoFragment)
                .commitAllowingStateLoss();
        fragmentManager.beginTransaction().show(videoFragment);
    }

    @Override
    public void playBackEOF(NvsTimeline timeline) {
        if (videoFragment != null) {
            this.notShowCaptionBox();
            long duration = EditorController.getInstance().getTimelineDuration();
            mPlayControlView.setProgress((int) (duration / 1000f));
        }
    }

    @Override
    public void playStopped(NvsTimeline nvsTimeline) {

    }

    @Override
    public void playbackTimelinePosition(NvsTimeline nvsTimeline, long timelineTime) {
        mState = 0;
        mPlayControlView.setProgress((int) (timelineTime / 1000f));
    }

    @Override
    public void onSeekingTimelinePosition(NvsTimeline timeline, long timestamp) {

    }

    @Override
    public void streamingEngineStateChanged(int state) {
        boolean isPlaying = EditorController.getInstance().isPlaying();
        if (videoFragment != null && isPlaying) {
            videoFragment.notShowCaptionBox();
        }
        mPlayControlView.changPlayState(isPlaying);
        if (isPlaying) {
            mState = 0;
            for (Fragment fragment : mFragmentList) {
                if (fragment instanceof JrCutEditorVpFragment) {
                    JrCutEditorVpFragment jrFragment = (JrCutEditorVpFragment) fragment;
                    jrFragment.clearSelectOnPlay();
                    if (TextUtils.equals(jrFragment.getType(), "AUDIO")) {
                        jrFragment.audioChangeState(true);
                    }
                }
            }

        } else {
            for (Fragment fragment : mFragmentList) {
                if (fragment instanceof JrCutEditorVpFragment) {
                    JrCutEditorVpFragment jrFragment = (JrCutEditorVpFragment) fragment;
                    if (TextUtils.equals(jrFragment.getType(), "AUDIO")) {
                        jrFragment.audioChangeState(false);
                    }
                }
            }
        }
    }

    @Override
    public void connectTimelineWithLiveWindow() {
        if (videoFragment != null) {
            videoFragment.setCaptionOperationListener(this);
            ThreadUtils.runOnUiThreadDelayed(() -> {
                boolean isPlaying = EditorController.getInstance().isPlaying();
                if (!isPlaying) {
                    EditorController.getInstance().playNow2(0L);
                    resetClickFlag();
                }

            }, 500L);
        }
    }

    @Override
    public boolean clickPlayButtonByOthers() {
        return false;
    }

    @Override
    public boolean clickLiveWindowByOthers() {
        return false;
    }

    /**
     * Both box helpers assume the preview fragment exists, unlike notShowCaptionBox, which checks
     * for null.
     */
    public void showCaptionBox(List<PointF> points) {
        videoFragment.showCaptionBox(points);
    }

    public void showCompoundCaptionBox(List<PointF> selectCaptionPoints, List<List<PointF>> captionPointsList) {
        videoFragment.showCaptionBox(selectCaptionPoints, captionPointsList);
    }

    public void notShowCaptionBox() {
        if (videoFragment != null) {
            videoFragment.notShowCaptionBox();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mJumpTime = EditorController.getInstance().nowTime();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_FLAG) {
            //返回编辑之后的数据
            if (resultCode == RESULT_OK) {
                mPresenter.updateTimeline();
                long newInPoint = 0;
                if (data != null) {
                    newInPoint = data.getLongExtra("intentTrim", 0);
                }

                //获取裁剪之后的结果
                TransformData rectData = data != null ? data.getParcelableExtra("rectData") : null;
                // The fragment of the currently selected tab is taken as the one that launched the
                // edit and owns the selected clip.
                final JrCutEditorVpFragment jrFragment = (JrCutEditorVpFragment) mFragmentList.get(mTableLayout.getSelectedTabPosition());
                JrTemplateVideoDesc selectedClipInfo = jrFragment.getSelectedClipInfo();
                if (rectData != null) {
                    // The crop is applied using the current timeline resolution and the fragment's
                    // selected video position.
                    mPresenter.changClipRect(rectData, selectedClipInfo, EditorController.getInstance().getNvsTimeline().getVideoResolution(), jrFragment.getVideoPosition());
                }

                jrFragment.changClipTrim(newInPoint);
            } else if (resultCode == RESULT_CANCELED) {
                mPresenter.updateTimeline();
            }
            // Whatever the result code, playback resumes from the position saved in onPause.
            EditorController.getInstance().seekTimeline(mJumpTime);
            setPlayControlViewProgress(mJumpTime);
            continuePlay();

        } else if (requestCode == 3) {
            lTimelineData = null;
            MeicamTimeline timeline = EditorEngine.getInstance().getTimeline();
            if (timeline != null) {
                timeline.release();
            }
            EditorEngine.getInstance().setCurrentTimeline(mPresenter.getTimeline());

        }
        // Every pager fragment also sees each result, including those handled above.
        for (Fragment fragment : mFragmentList) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void continuePlay() {
        // Starts playback only if it is stopped and updates the play button to match.
        boolean playing = EditorController.getInstance().isPlaying();
        if (!playing) {
            EditorController.getInstance().playNow();
            mPlayControlView.changPlayState(true);
            resetClickFlag();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void seekPosition(long currentPosition) {
        setPlayControlViewProgress(currentPosition);
    }

    @Override
    public void reConnectTimelineWithLiveWindow() {
        videoFragment.connectTimelineWithLiveWindow();
    }

    private void setPlayControlViewProgress(long current) {
        mPlayControlView.setProgress((int) (current / 1000f));
    }

    @Override
    public void onCaptionClicked(int captionIndex) {
        if (mFragmentList != null && mFragmentList.size() > 1) {
            int index = mFragmentList.size() - 1;
            if (index < 0) {
                return;
            }
            JrCutEditorVpFragment fragment = (JrCutEditorVpFragment) mFragmentList.get(index);
            fragment.showCaptionEditPop(captionIndex);
        }
    }

    @Override
    public void onBackPressed() {
        showSaveDraftDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止并释放声音播放
        AudioPlayer.Companion.get().stopAndRelease();
        mFragmentList.clear();
        mTabTitleList.clear();
        videoFragment = null;
        // The shared timeline is removed only when no TemplatePieceActivity is still in the
        // activity stack, so that screen can keep using it.
        if (!AppManager.getInstance().hasActivity(TemplatePieceActivity.class)) {
            Log.d("editor_debug", "释放timeline");
            EditorController.getInstance().removeTimeline();
        }
    }

    private void showSaveDraftDialog() {
        // The dialog cannot be dismissed by back or an outside tap, so the user must choose;
        // confirming saves the draft first, and both choices finish the screen.
        DraftConfirmPop pop = (DraftConfirmPop) new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(new DraftConfirmPop(this));
        pop.setEventListener(isSure -> {
            if (isSure) {
                Log.d("editor_debug", "保存草稿");
                saveAndUpdateDraft();
            }
            finish();
        });
        pop.show();
    }


    private void exportVideo() {
        if (Utils.isFastClick()) {
            return;
        }
        if (!DataStoreKt.isLogin()) {
            ContextKt.goLoginPage(this, false, false, false);
            return;
        }
        // The export bundle is built on the IO pool and the compile screen is started back on the
        // UI thread; fromType 4 maps to from_page 1 and anything else to 2.
        ThreadUtils.getIoPool().execute(() -> {
            Bundle bundle = new Bundle();
            try {
                bundle.putString("projectId", mPresenter.getTimeline().getProjectId());
                bundle.putBoolean("isCompletedDeleteDraft", isCompletedDeleteDraft);
                bundle.putString("shareId", shareId);
                bundle.putInt("from_page", (fromType == 4 ? 1 : 2));
                if (!DataStoreKt.isLogin()) {
                    bundle.putBoolean("NO_LOGIN_SAVE", true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ThreadUtils.runOnUiThread(() -> {
                // The compile screen is reached by intent action string rather than by class.
                Intent intent = new Intent("com.veltatix.myvideo.activity.CompileActivity");
                intent.putExtras(bundle);
                startActivity(intent);
            });
        });
    }

    /**
     * 保存更新草稿，用于退出保留草稿
     */
    private void saveAndUpdateDraft() {
        MeicamTimeline meicamTimeline = mPresenter.getTimeline();
        String id = meicamTimeline.getProjectId();
        // Whether to create or update is decided in the callback: no stored draft for this project
        // id means a new draft plus a database entry and an add event; otherwise the existing
        // draft is updated.
        JRDraftManager.Companion.getInstance().getDraft(id, localDraftData -> {
            boolean isNewDraft = localDraftData == null;
            long duration = meicamTimeline.getDuration();
            // The cover is a frame grabbed at time 0 with a 1/2 rational scale.
            Bitmap bitmap = mPresenter.getEngine().grabImageFromTimeline(meicamTimeline, 0L, new NvsRational(1, 2));
            if (isNewDraft) {
                DraftManager.getInstance().saveDraft(EditorController.getInstance().getNvsTimeline(), duration,
                        bitmap, draftType);
                JRDraftManager.Companion.getInstance().addDraftData(id, draftType, () -> {
                    EventBusKt.sendEventMessage("action.database.draft.add", null);
                    return null;
                }, null);
            } else {
                DraftManager.getInstance().updateDraft(EditorController.getInstance().getNvsTimeline(), duration,
                        bitmap, true);
            }
            CharSequenceKt.showToast((fromType == 4 ?
                    "已保存至模版草稿" : "已保存至文案成片草稿"));
            return null;
        });
    }

    /**
     * 导入二次编辑
     */
    private void importEdit() {
        try {
            // The presenter's timeline is serialized to local data and restored into a new
            // timeline of the same resolution.
            lTimelineData = mPresenter.getTimeline().parseToLocalData();
            MeicamTimeline meicamTimeline = mPresenter.getEngine().createSingleClipTimelineExt(mPresenter.getTimeline().getVideoResolution());
            if (meicamTimeline != null) {
                meicamTimeline.recoverFromLocalData(lTimelineData);
                // A fresh upper-case UUID and cleared draft and cover paths make the copy a
                // separate project, so edits made in the draft editor are stored apart from the
                // template draft.
                meicamTimeline.setProjectId(String.valueOf(UUID.randomUUID()).toUpperCase());
                meicamTimeline.setDraftDir("");
                meicamTimeline.setCoverImagePath("");
                meicamTimeline.setCoverDataConfigPath("");
                EditorEngine.getInstance().setCurrentTimeline(meicamTimeline);
                // For variant 5 every caption clip in the copied sticker/caption tracks is marked
                // with AI caption origin 2.
                if (fromType == 5) {
                    List<MeicamStickerCaptionTrack> stickerCaptionTrackList = meicamTimeline.getStickerCaptionTrackList();
                    if (stickerCaptionTrackList != null && stickerCaptionTrackList.size() > 0) {
                        for (int i = 0; i < stickerCaptionTrackList.size(); i++) {
                            MeicamStickerCaptionTrack meicamStickerCaptionTrack = stickerCaptionTrackList.get(i);
                            if (meicamStickerCaptionTrack != null && meicamStickerCaptionTrack.getClipCount() > 0) {
                                for (int j = 0; j < meicamStickerCaptionTrack.getClipCount(); j++) {
                                    ClipInfo captionStickerClip = meicamStickerCaptionTrack.getCaptionStickerClip(j);
                                    if (captionStickerClip != null && captionStickerClip instanceof MeicamCaptionClip) {
                                        ((MeicamCaptionClip) captionStickerClip).setAiCaptionOrigin(2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The draft editor is loaded by class name; if it is missing the exception is only
            // printed and nothing opens, and if the copy could not be created it opens on the
            // engine's unchanged timeline.
            Class cls = Class.forName("com.veltatix.myvideo.activity.DraftEditActivity");
            Intent intent = new Intent(this, cls);
            intent.putExtra("from_page", 4);
            intent.putExtra("shareId", shareId);
            startActivityForResult(intent, 3);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void clickNavigationRatio(int ratio) {
        //首先获取到之前的比例，便于计算偏移量的变化
        NvsVideoResolution videoResolution = EditorEngine.getInstance().getVideoResolution();
        int width = videoResolution.imageWidth;
        int height = videoResolution.imageHeight;
        EditorEngine.getInstance().changeRatio(ratio);
        videoResolution = EditorEngine.getInstance().getVideoResolution();
        int wNew = videoResolution.imageWidth;
        int hNew = videoResolution.imageHeight;   // 更改文字位置

        videoFragment.onChangeSize(ratio);
        float xOffset = 1.0f * wNew / width;
        float yOffset = 1.0f * hNew / height;

        EditorEngine.getInstance().changeCaptionPosition(xOffset, yOffset);
        EditorEngine.getInstance().seekTimeline(0);
        // The ratio change is recorded with CommandOperateManager after seeking to time 0.
        CommandOperateManager.get().addOperate();
        // The per-line character limit comes from the helper with factor 0.6, reduced by 4 for
        // ratio 1 and by 1 otherwise, or 16 when the helper returns 0 or less; for example 20
        // becomes 16 for ratio 1 and 19 for other ratios.
        int maxCountOneLine = VoiceConverHelper.get().getMaxCountOneLine(getTimeLine(), 0.6f);
        if (maxCountOneLine > 0) {
            if (ratio == 1) {
                maxCountOneLine = maxCountOneLine - 4;
            } else {
                maxCountOneLine = maxCountOneLine - 1;
            }
        } else {
            maxCountOneLine = 16;
        }
        if (ratio == 1) {
            changTranslationY(-260, maxCountOneLine);
        } else {
            changTranslationY(-400, maxCountOneLine);
        }
    }

    private void changTranslationY(int transY, int maxLineCount) {
        // Only the signature caption clips built for variant 5 are touched; otherwise the list is
        // null and nothing changes.
        if (meicamCaptionClipList != null) {
            for (MeicamCaptionClip clip : meicamCaptionClipList) {
                clip.setTranslationY(transY);
                String text = clip.getText();
                // Existing line breaks are stripped before reformatting so breaks from a previous
                // ratio change do not pile up with the new ones.
                String newText = text.replaceAll("\\n", "");
                newText = CharSequenceKt.formatCaption(newText, maxLineCount);
                clip.setText(newText);
            }
        }
    }


}
