package com.veltatix.myvideo.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvavo.db.JRDraftManager;
import com.jr.libbase.callback.LoadDataCallBack;
import com.jr.libbase.entity.ms.ExportTemplatePrivilegeData;
import com.jr.libbase.extension.CharSequenceKt;
import com.jr.libbase.extension.ContextKt;
import com.jr.libbase.extension.DataStoreKt;
import com.jr.libbase.extension.EventBusKt;
import com.jr.libbase.network.NetWorkHelperKt;
import com.jr.libbase.network.ResponseResult;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsRational;
import com.veltatix.base.bean.MediaData;
import com.veltatix.base.model.BaseActivity;
import com.veltatix.base.utils.FormatUtils;
import com.veltatix.draft.DraftManager;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.ClipInfo;
import com.veltatix.engine.bean.MeicamCompoundCaptionClip;
import com.veltatix.engine.bean.MeicamStickerCaptionTrack;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.bean.MeicamVideoTrack;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.activity.presenter.BottomViewHelper;
import com.veltatix.myvideo.activity.presenter.BottomViewModel;
import com.veltatix.myvideo.ui.trackview.SpanView;
import com.veltatix.myvideo.ui.trackview.bean.VideoClipProxy;
import com.veltatix.myvideo.view.BottomContainer;
import com.veltatix.myvideo.view.MYCompoundCaptionEditView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The free editor: the timeline in the player, its clips on the main track, the trimmed end of
 * the chosen clip and its span whose handles trim either end, captions over it, saving the draft
 * and exporting through CompileActivity.
 * A click on the player opens the bottom panel's editor of the compound caption shown there; the
 * animation (in, out) and beauty entries open the chosen clip's panels there.
 * The cover view shows the draft's cover and opens the cover editor; "导出模板", offered only with
 * the exportTemplate privilege, has the home screen export the edit as a video template.
 * The timeline is made from the picked media ("bundle.data") or is the engine's current one (a
 * reopened draft, or the cut-same editor's "import").
 */
public class DraftEditActivity extends BaseActivity {
    private static final int REQUEST_CODE_COVER = 1;
    private MeicamTimeline mTimeline;
    private int mFromPage;
    private String mShareId;
    private boolean mCompletedDeleteDraft;
    private int mSelectedIndex;
    private LinearLayout mTrack;
    private TextView mDuration;
    private SeekBar mTrimBar;
    private SpanView mSpanView;
    private NvsLiveWindow mLiveWindow;
    private BottomContainer mBottomViewContainer;
    private BottomViewHelper mBottomViewHelper;
    private ImageView mCover;

    @Override
    protected int bindLayout() {
        return R.layout.activity_draft_edit;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mFromPage = intent.getIntExtra("from_page", 0);
        mShareId = intent.getStringExtra("shareId");
        mCompletedDeleteDraft = intent.getBooleanExtra("isCompletedDeleteDraft", false);
        ArrayList<MediaData> media = intent.getParcelableArrayListExtra("bundle.data");
        if (media != null && !media.isEmpty()) {
            MeicamTimeline timeline = EditorEngine.getInstance().createTimeline(media);
            if (timeline != null) {
                EditorEngine.getInstance().setCurrentTimeline(timeline);
            }
        }
        mTimeline = EditorEngine.getInstance().getCurrentTimeline();
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_draft_back).setOnClickListener(v -> finish());
        if (mTimeline == null || mTimeline.getVideoTrackCount() == 0) {
            finish();
            return;
        }
        mTrack = findViewById(R.id.ll_track);
        mDuration = findViewById(R.id.tv_draft_duration);
        mTrimBar = findViewById(R.id.sb_clip_trim);
        mLiveWindow = findViewById(R.id.live_window);
        EditorEngine.getInstance().setLiveWindrowSize(mLiveWindow);
        mTimeline.connectToLiveWindow(EditorEngine.getInstance().getStreamingContext(), mLiveWindow);
        mTrimBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                trimSelectedClip(seekBar.getProgress() * 1000L);
            }
        });
        mSpanView = findViewById(R.id.span_view);
        mSpanView.setOnHandleChangeListener(new SpanView.OnHandleChangeListener() {
            @Override
            public void onHandleDown(boolean isLeft) {
            }

            /** The handle's move on the track, at the clip's speed, moves the trim in or out of its file. */
            @Override
            public void onHandleMove(float dX, boolean isLeft, boolean isLeftToRight, boolean isMoveFromAdsorb) {
                VideoClipProxy clip = (VideoClipProxy) mSpanView.getTrackClip();
                long change = (long) (dX * 1_000_000 / mSpanView.durationToLength(1_000_000) * clip.getSpeed());
                if (isLeft) {
                    clip.setTrimIn(clip.getTrimIn() + change);
                } else {
                    clip.setTrimOut(clip.getTrimOut() + change);
                }
                refreshTrack();
            }

            @Override
            public void onHandleUp(boolean isLeft) {
            }

            @Override
            public void onNeedScroll(float dx, boolean isLeftHandle, boolean isToLeft) {
            }
        });
        findViewById(R.id.btn_add_caption).setOnClickListener(v -> {
            EditText input = findViewById(R.id.et_caption);
            if (addCaption(input.getText().toString())) {
                input.setText("");
            }
        });
        mBottomViewHelper = new BottomViewHelper(new BottomViewModel());
        mBottomViewContainer = findViewById(R.id.fl_bottom_container);
        mBottomViewContainer.setFragmentManager(getSupportFragmentManager());
        mBottomViewHelper.attachView(mBottomViewContainer);
        mLiveWindow.setOnClickListener(v -> editCompoundCaption());
        findViewById(R.id.tv_animation_in).setOnClickListener(this::showAnimation);
        findViewById(R.id.tv_animation_out).setOnClickListener(this::showAnimation);
        findViewById(R.id.tv_beauty).setOnClickListener(v -> mBottomViewHelper.showBeautyView(selectedClip(), null));
        findViewById(R.id.btn_save_draft).setOnClickListener(v -> saveDraft());
        findViewById(R.id.btn_export).setOnClickListener(v -> exportVideo());
        mCover = findViewById(R.id.iv_cover);
        findViewById(R.id.ll_cover).setOnClickListener(v ->
                startActivityForResult(new Intent(this, CoverEditActivity.class), REQUEST_CODE_COVER));
        setCover(mTimeline.getCoverImagePath());
        findViewById(R.id.tv_export_template).setOnClickListener(v ->
                EventBusKt.sendEventMessage("action.video.export", mTimeline.getProjectId()));
        if (DataStoreKt.isLogin()) {
            getExportTemplatePrivilege();
        }
        refreshTrack();
        EditorEngine.getInstance().seekTimeline(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_COVER) {
            // The cover editor played the timeline in its own window.
            mTimeline.connectToLiveWindow(EditorEngine.getInstance().getStreamingContext(), mLiveWindow);
            if (resultCode == RESULT_OK) {
                setCover(mTimeline.getCoverImagePath());
            }
        }
    }

    /** Shows the cover picture; the placeholder stays while there is none. */
    public void setCover(String coverImage) {
        if (!TextUtils.isEmpty(coverImage) && new File(coverImage).isFile()) {
            mCover.setImageBitmap(BitmapFactory.decodeFile(coverImage));
        }
    }

    /** The template export entry shows only when the privilege list grants exportTemplate. */
    private void getExportTemplatePrivilege() {
        NetWorkHelperKt.requestData("/jrjj-app/account/privilegeList", new HashMap<>(), new LoadDataCallBack<ExportTemplatePrivilegeData>() {
            @Override
            public void onSuccess(ResponseResult<ExportTemplatePrivilegeData> bean) {
                if (bean != null && bean.getCode() == 0 && bean.getData() != null && bean.getData().getExportTemplate()) {
                    findViewById(R.id.tv_export_template).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private MeicamVideoTrack mainTrack() {
        return mTimeline.getVideoTrack(0);
    }

    /** One cell per clip of the main track, showing its length; the chosen one is marked. */
    private void refreshTrack() {
        mTrack.removeAllViews();
        MeicamVideoTrack track = mainTrack();
        for (int i = 0; i < track.getClipCount(); i++) {
            MeicamVideoClip clip = track.getVideoClipList().get(i);
            TextView cell = new TextView(this);
            cell.setGravity(Gravity.CENTER);
            cell.setText(new File(clip.getFilePath()).getName() + "\n"
                    + FormatUtils.duration2Text2(clip.getOutPoint() - clip.getInPoint()));
            cell.setBackgroundColor(i == mSelectedIndex ? Color.DKGRAY : Color.LTGRAY);
            final int index = i;
            cell.setOnClickListener(v -> selectClip(index));
            mTrack.addView(cell, new LinearLayout.LayoutParams((int) (96 * getResources().getDisplayMetrics().density),
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        MeicamVideoClip selected = selectedClip();
        mTrimBar.setMax((int) (Math.max(selected.getOrgDuration(), selected.getTrimOut()) / 1000));
        mTrimBar.setProgress((int) (selected.getTrimOut() / 1000));
        VideoClipProxy proxy = new VideoClipProxy(selected, 0);
        proxy.setOriginalDuration(selected.getOrgDuration());
        mSpanView.setTrackClip(proxy, true);
        mDuration.setText(FormatUtils.microsecond2Time(mTimeline.getDuration()));
    }

    private MeicamVideoClip selectedClip() {
        return mainTrack().getVideoClipList().get(mSelectedIndex);
    }

    /** Chooses a clip of the main track and shows its start in the player. */
    public void selectClip(int index) {
        mSelectedIndex = index;
        refreshTrack();
        mBottomViewHelper.updateAnimationView(selectedClip());
        EditorEngine.getInstance().seekTimeline(selectedClip().getInPoint());
    }

    /** Opens the animations of the chosen clip at the page the entry's label names. */
    private void showAnimation(View entry) {
        mBottomViewHelper.showAnimationView(((TextView) entry).getText().toString(), selectedClip(), null);
    }

    /** Ends the chosen clip at that point of its file; the clips after it move up. */
    public void trimSelectedClip(long trimOut) {
        selectedClip().setTrimOut(trimOut, true);
        refreshTrack();
    }

    /** Adds a caption over the chosen clip on the first caption track free there. */
    public boolean addCaption(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        MeicamVideoClip clip = selectedClip();
        int index = EditorEngine.getTrackIndex(mTimeline, clip.getInPoint(), clip.getOutPoint());
        MeicamStickerCaptionTrack track = mTimeline.findStickCaptionTrack(index);
        if (track == null) {
            track = mTimeline.addStickCaptionTrack(index);
        }
        return track.addNormalCaption(text, clip.getInPoint(), clip.getOutPoint()) != null;
    }

    /** Opens the editor of the compound caption at the player's position, if one is there. */
    private void editCompoundCaption() {
        long position = EditorEngine.getInstance().getCurrentTimelinePosition();
        for (MeicamStickerCaptionTrack track : mTimeline.getStickerCaptionTrackList()) {
            for (ClipInfo<?> clip : track.getClipInfoList()) {
                if (clip instanceof MeicamCompoundCaptionClip && clip.getInPoint() <= position && position < clip.getOutPoint()) {
                    mBottomViewHelper.showCompoundCaptionEdit((MeicamCompoundCaptionClip) clip, 0, new MYCompoundCaptionEditView.CompoundCaptionListener() {
                        @Override
                        public void onDismiss(boolean apply) {
                            mBottomViewContainer.dismissView();
                        }
                    });
                    return;
                }
            }
        }
    }

    /**
     * Writes the draft (its cover the first frame, unless the cover editor saved one). A new one is
     * listed among the user's free drafts (titled with its time) and the drafts page told at once, as
     * the cut-same editor does; a listed one is brought up to date.
     */
    private void saveDraft() {
        DraftManager.getInstance().updateDraft(mTimeline, mTimeline.getDuration(), mTimeline.hasCoverData() ? null
                : EditorEngine.getInstance().grabImageFromTimeline(mTimeline, 0, new NvsRational(1, 2)), true);
        String projectId = mTimeline.getProjectId();
        JRDraftManager drafts = JRDraftManager.Companion.getInstance();
        drafts.getDraft(projectId, listed -> {
            if (listed == null) {
                drafts.addDraftData(projectId, "1", () -> {
                    EventBusKt.sendEventMessage("action.database.draft.add", null);
                    return null;
                }, null);
            } else {
                drafts.updateDraft(projectId, true, false, () -> {
                    EventBusKt.sendEventMessage("action.database.draft.update", null);
                    return null;
                });
            }
            return null;
        });
        CharSequenceKt.showToast(getString(R.string.draft_saved));
    }

    /** Logged-out users go to login; otherwise the compile screen exports the timeline. */
    private void exportVideo() {
        if (!DataStoreKt.isLogin()) {
            ContextKt.goLoginPage(this, false, false, false);
            return;
        }
        Intent intent = new Intent("com.veltatix.myvideo.activity.CompileActivity");
        intent.putExtra("projectId", mTimeline.getProjectId());
        intent.putExtra("isCompletedDeleteDraft", mCompletedDeleteDraft);
        intent.putExtra("shareId", mShareId);
        intent.putExtra("from_page", mFromPage);
        startActivity(intent);
    }
}
