/*
 * Shows two MusicFragment tabs in a ViewPager and lets the user pick one track, preview it through
 * the shared AudioPlayer singleton, trim it with a CutMusicView and return it to the caller.
 * Fragment callbacks set mMusicInfo and isPlaying, then dealMusicPlay shows or hides the
 * selected-music panel and starts or stops playback. Drag callbacks write the trim points back
 * into mMusicInfo, and the player's position callback moves the cut view's indicator and updates
 * the time label. Lifecycle methods pause and resume playback from isPlaying and release the
 * player on destroy.
 */
package com.veltatix.myvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.veltatix.base.adapter.CommonFragmentAdapter;
import com.veltatix.base.model.BaseActivity;
import com.veltatix.base.utils.FormatUtils;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.bean.MusicInfo;
import com.veltatix.myvideo.fragment.MusicFragment;
import com.jr.libbase.utils.AudioPlayer;
import com.veltatix.myvideo.view.CutMusicView;
import com.veltatix.third.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectMusicActivity extends BaseActivity {
    private RelativeLayout mRlSelectedMusic;
    private TextView mTvSelectedMusicName;
    private TextView mTvAuthor;
    private TextView mTvMusicTime;
    private CutMusicView mCutMusicView;
    private Button mBtUseMusic;
    private ImageView mIvBack;
    /**
     * 选中的音乐信息
     */
    private MusicInfo mMusicInfo;
    /**
     * True while the selected track should be playing; it stays true across onStop so that
     * onResume can restart the same track.
     */
    private boolean isPlaying;
    private List<Fragment> mFragmentList;
    /**
     * Both fragments share this listener and the isDubbing flag is ignored, so either tab drives
     * the same selection and playback.
     */
    private MusicFragment.EventListener mListener = new MusicFragment.EventListener() {
        @Override
        public void onMusicSelected(MusicInfo musicInfo, boolean isDubbing) {
            mMusicInfo = musicInfo;
            isPlaying = true;
            dealMusicPlay();
        }

        @Override
        public void onMusicUnselected(boolean isDubbing) {
            isPlaying = false;
            dealMusicPlay();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only if a track was chosen and not unselected, mirroring the condition used to
        // stop it in onStop.
        if (mMusicInfo != null && isPlaying) {
            AudioPlayer.getInstance().startPlay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mMusicInfo != null && isPlaying) {
            AudioPlayer.getInstance().stopPlay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is cleared before the player is destroyed, so the player no longer holds
        // the callback that touches this activity's views.
        AudioPlayer.getInstance().setPlayListener(null);
        AudioPlayer.getInstance().destroyPlayer();
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_select_music;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mFragmentList = new ArrayList<>(3);
        // The first tab gets false and the second true for the isDubbing flag; tab titles come
        // from the music_fragment_title array in the same order.
        mFragmentList.add(MusicFragment.create(false, mListener));
        mFragmentList.add(MusicFragment.create(true, mListener));
    }

    @Override
    protected void initView() {
        SlidingTabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.select_music_viewpager);
        mRlSelectedMusic = findViewById(R.id.rl_selected_music_parent);
        mTvSelectedMusicName = findViewById(R.id.tv_music_name);
        mTvAuthor = findViewById(R.id.tv_music_author);
        mTvMusicTime = findViewById(R.id.tv_music_time);
        mCutMusicView = findViewById(R.id.select_music_cut_view);
        mBtUseMusic = findViewById(R.id.bt_use_music);
        mIvBack = findViewById(R.id.iv_back);
        viewPager.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), mFragmentList));
        tabLayout.setViewPager(viewPager, Arrays.asList(getResources().getStringArray(R.array.music_fragment_title)));
        initListener();
    }

    private void initListener() {
        mBtUseMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Without a selection the result is still RESULT_OK, but the intent has no
                // bundle.data extra, so the caller must handle its absence; when present, the
                // MusicInfo carries the trim points set in onUpTouched.
                if (null != mMusicInfo) {
                    intent.putExtra("bundle.data", mMusicInfo);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        mCutMusicView.setOnSeekBarChangedListener(new CutMusicView.OnSeekBarChanged() {
            @Override
            public void onLeftValueChange(long value) {
                if (mMusicInfo != null) {
                    // While the left handle moves, the label shows the live in value against the
                    // stored out point; the right-handle callback does the reverse.
                    String time = FormatUtils.microsecond2Time(value) + "/" + FormatUtils.microsecond2Time(mMusicInfo.getTrimOut());
                    mTvMusicTime.setText(time);
                }
            }

            @Override
            public void onRightValueChange(long value) {
                if (mMusicInfo != null) {
                    String time = FormatUtils.microsecond2Time(mMusicInfo.getTrimIn()) + "/" + FormatUtils.microsecond2Time(value);
                    mTvMusicTime.setText(time);
                }
            }

            @Override
            public void onCenterTouched(long inTouchPoint, long outTouchPoint) {

            }

            @Override
            public void onUpTouched(boolean isLeftMove, long inMovePoint, long outMovePoint) {
                if (mMusicInfo != null) {
                    // Trim points are only committed on release, so the values shown in the label
                    // during a drag are not yet stored.
                    mMusicInfo.setTrimIn(inMovePoint);
                    mMusicInfo.setTrimOut(outMovePoint);

                    // Only a left-handle move seeks, since the new in point becomes the playback
                    // start; moving the right handle leaves the current position alone.
                    if (isLeftMove) {
                        if (isPlaying) {
                            AudioPlayer.getInstance().seekPosition(inMovePoint);
                        }
                        mCutMusicView.setIndicator(inMovePoint);
                    }
                }
            }
        });
        AudioPlayer.getInstance().setPlayListener(new AudioPlayer.OnPlayListener() {
            @Override
            public void onMusicPlay() {
            }

            @Override
            public void onGetCurrentPos(int pos) {
                // The int position is widened to long to match the cut view's indicator and the
                // time formatter.
                long currentPos = pos;
                mCutMusicView.setIndicator(currentPos);
                if (mMusicInfo == null) {
                    return;
                }
                mTvMusicTime.setText(String.format("%s/%s", FormatUtils.microsecond2Time(currentPos), FormatUtils.microsecond2Time(mMusicInfo.getTrimOut())));
            }

            @Override
            public void onMusicStop() {
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 音乐播放逻辑
     */
    public void dealMusicPlay() {
        // Nothing happens until a track has been selected, so an unselect before any selection
        // neither hides the panel nor stops the player.
        if (null == mMusicInfo) {
            return;
        }
        if (isPlaying) {
            if (mRlSelectedMusic.getVisibility() != View.VISIBLE) {
                mRlSelectedMusic.setVisibility(View.VISIBLE);
            }
            mTvSelectedMusicName.setText(mMusicInfo.getTitle());
            mTvAuthor.setText(mMusicInfo.getArtist());
            // The cut range is reset to the whole track on each selection: minimum span 1000000,
            // no dragging of the center, in point 0 and out point the track duration.
            mCutMusicView.setMinDuration(1000_000);
            mCutMusicView.setCanTouchCenterMove(false);
            mCutMusicView.setMaxDuration(mMusicInfo.getDuration());
            mCutMusicView.setInPoint(0);
            mCutMusicView.setOutPoint(mMusicInfo.getDuration());

            // The width is read after a 100 ms delay so the panel just made visible has been laid
            // out; read at once, getWidth could still return 0.
            mCutMusicView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCutMusicView.setCutLayoutWidth(mCutMusicView.getWidth());
                    mCutMusicView.reLayout();
                }
            }, 100);

            // Trim is reset to the full track before it is handed to the player, so any earlier
            // trim of this MusicInfo is dropped.
            mMusicInfo.setTrimIn(0);
            mMusicInfo.setTrimOut(mMusicInfo.getDuration());
            AudioPlayer.getInstance().setCurrentMusic(mMusicInfo, true);
            AudioPlayer.getInstance().startPlay();
        } else {
            if (mRlSelectedMusic.getVisibility() == View.VISIBLE) {
                mRlSelectedMusic.setVisibility(View.GONE);
            }
            AudioPlayer.getInstance().stopPlay();
        }

    }
}
