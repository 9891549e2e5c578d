package com.dranetro.cutsame;

import android.content.Intent;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dranetro.cutsame.bean.TransformData;
import com.dranetro.cutsame.fragment.RectSelectVideoFragment;
import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.base.model.BaseActivity;
import com.veltatix.base.utils.FormatUtils;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.editor.EditorController;

/**
 * Chooses which part of a video fills a template slot and the frame it shows: the slot's length
 * ("videoLimit") is fixed and the user moves its start along the file, and, given the slot's ratio
 * ("raw_ratio") and last crop ("transform_data"), moves and scales the picture under the crop box.
 * The file plays in the controller as a timeline of its own. Sure returns the new start as
 * "intentTrim" and the crop as "rectData"; back returns nothing. A picture ("videoType" 1) has no
 * start to move.
 */
public class TailorActivity extends BaseActivity {
    private String mVideoPath;
    private long mVideoLimit;
    private long mStartTrim;
    private long mFileDuration;
    private int mVideoType;
    private float mRawRatio;
    private TransformData mTransformData;
    private TextView mRangeText;
    private RectSelectVideoFragment mVideoFragment;

    @Override
    protected int bindLayout() {
        return R.layout.activity_cut_tailor;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mVideoPath = extras.getString("videoPath");
            mVideoLimit = extras.getLong("videoLimit");
            mStartTrim = extras.getLong("startTrim");
            mVideoType = extras.getInt("videoType");
            mRawRatio = extras.getFloat("raw_ratio");
            mTransformData = extras.getParcelable("transform_data");
        }
        NvsAVFileInfo info = mVideoPath == null ? null : NvsStreamingContext.getInstance().getAVFileInfo(mVideoPath);
        mFileDuration = info == null ? mVideoLimit : Math.max(info.getDuration(), mVideoLimit);
        MeicamTimeline timeline = mVideoPath == null ? null : EditorEngine.getInstance().createSingleClipTimelineExt(mVideoPath);
        if (timeline != null) {
            EditorController.getInstance().setMeicamTimeNoEngine(timeline);
        }
    }

    @Override
    protected void initView() {
        findViewById(R.id.activity_tailor_back).setOnClickListener(v -> finish());
        mRangeText = findViewById(R.id.tv_tailor_range);
        ((TextView) findViewById(R.id.activity_tailor_text_limit)).setText(mVideoLimit / 1000000 + "S");
        mVideoFragment = RectSelectVideoFragment.newInstance(true);
        if (mRawRatio != 0) {
            mVideoFragment.showRectSelectView(mRawRatio, mTransformData == null ? new TransformData() : mTransformData);
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.activity_tailor_fragment_container, mVideoFragment)
                .commitNow();
        SeekBar seekBar = findViewById(R.id.sb_tailor_start);
        long movable = mVideoType == 0 ? mFileDuration - mVideoLimit : 0;
        seekBar.setMax((int) (movable / 1000));
        seekBar.setProgress((int) (Math.min(mStartTrim, movable) / 1000));
        seekBar.setEnabled(movable > 0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                mStartTrim = progress * 1000L;
                showStart();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                EditorController.getInstance().seekTimeline(mStartTrim);
            }
        });
        findViewById(R.id.activity_tailor_sure).setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("intentTrim", mStartTrim);
            data.putExtra("rectData", mVideoFragment.getTransFromDataInFile());
            setResult(RESULT_OK, data);
            finish();
        });
        showStart();
        EditorController.getInstance().seekTimeline(mStartTrim);
    }

    private void showStart() {
        mRangeText.setText(FormatUtils.microsecond2Time(mStartTrim) + " - "
                + FormatUtils.microsecond2Time(mStartTrim + mVideoLimit));
    }
}
