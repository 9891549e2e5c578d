package com.dranetro.cutsame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.base.model.BaseActivity;
import com.veltatix.base.utils.FormatUtils;

/**
 * Chooses which part of a video fills a template slot: the slot's length ("videoLimit") is fixed
 * and the user moves its start along the file. Sure returns the new start as "intentTrim"; back
 * returns nothing. A picture ("videoType" 1) has no start to move.
 */
public class TailorActivity extends BaseActivity {
    private String mVideoPath;
    private long mVideoLimit;
    private long mStartTrim;
    private long mFileDuration;
    private int mVideoType;
    private ImageView mFrame;
    private TextView mRangeText;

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
        }
        NvsAVFileInfo info = mVideoPath == null ? null : NvsStreamingContext.getInstance().getAVFileInfo(mVideoPath);
        mFileDuration = info == null ? mVideoLimit : Math.max(info.getDuration(), mVideoLimit);
    }

    @Override
    protected void initView() {
        findViewById(R.id.activity_tailor_back).setOnClickListener(v -> finish());
        mFrame = findViewById(R.id.iv_tailor_frame);
        mRangeText = findViewById(R.id.tv_tailor_range);
        ((TextView) findViewById(R.id.activity_tailor_text_limit)).setText(mVideoLimit / 1000000 + "S");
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
                showFrame();
            }
        });
        findViewById(R.id.activity_tailor_sure).setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("intentTrim", mStartTrim);
            setResult(RESULT_OK, data);
            finish();
        });
        showStart();
        showFrame();
    }

    private void showStart() {
        mRangeText.setText(FormatUtils.microsecond2Time(mStartTrim) + " - "
                + FormatUtils.microsecond2Time(mStartTrim + mVideoLimit));
    }

    /** Shows the file's frame at the chosen start, where the platform can read one. */
    private void showFrame() {
        if (mVideoPath == null) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mVideoPath);
            Bitmap frame = retriever.getFrameAtTime(mStartTrim);
            if (frame != null) {
                mFrame.setImageBitmap(frame);
            }
        } catch (RuntimeException e) {
            mFrame.setImageDrawable(null);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
