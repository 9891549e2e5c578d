/*
 * Shows a bottom popup where the user trims a music clip and sets its volume while the clip plays.
 * The caller passes the listener, starting volume and music info through create, and the popup
 * keeps a clone of that info. onCreate loads the trim range into the trim view, starts playback on
 * the shared AudioPlayer and loops it between the current start and end. Each drag of the trim
 * handles stops playback and restarts a 100 ms timer, and only when that timer finishes are the
 * new bounds written and playback resumed from the start. Confirm reports the range to the
 * listener, and dismissing cancels the timer and destroys the player.
 */
package com.dranetro.cutsame.pop;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.dranetro.cutsame.R;
import com.jr.libbase.entity.MusicInfo;
import com.jr.libbase.utils.AudioPlayer;
import com.jr.libbase.widgets.AudioTailorView;
import com.veltatix.base.view.SeekBarTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * Description : 音频编辑弹窗
 */
public class AudioEditPop extends BottomPopupView {
    private AudioEditListener mListener;
    private Context mContext;
    private MusicInfo mMusicInfo;
    private AudioTailorView atvCut;
    //当前进度(调音量)
    private int currProgress = 0;
    //是否播放
    private Boolean isPlaying = false;

    public AudioEditPop(Context context) {
        super(context);
        mContext = context;
    }
    /**
     * The listener, volume and music info are set before the popup is built, because onCreate
     * reads mMusicInfo at once; musicInfo must be non-null, since clone is called on it.
     */
    public static AudioEditPop create(Context context, int progress, MusicInfo musicInfo, AudioEditListener listener) {

        return (AudioEditPop) new XPopup.Builder(context)
                .asCustom(new AudioEditPop(context)
                        .setVideoVolumeListener(listener, progress, musicInfo));

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.cut_layout_audio_edit_bottom_view;
    }


    /**
     * currentStartTime and currentEndTime hold the latest trim bounds, in the same units as the
     * MusicInfo trim values; confirm and the timer read them.
     */
    private long duration = 0;
    private long currentStartTime = 0;
    private long currentEndTime = 0;
    @Override
    protected void onCreate() {
        super.onCreate();
        atvCut = findViewById(R.id.atv_cut);
        atvCut.initData(mMusicInfo.getTrimIn(),mMusicInfo.getTrimOut(),mMusicInfo.getTotalDuration());
        // Every range change stops playback and restarts the timer, so a burst of drags less than
        // 100 ms apart leads to only one seek, after the last one.
        atvCut.setAudioStateCallback((startTime, endTime) -> {

            currentStartTime = startTime;
            currentEndTime = endTime;

            if (isPlaying) {
                isPlaying = false;
                AudioPlayer.getInstance().stopPlay();
            }
            scrollCountTimer.cancel();
            scrollCountTimer.start();
        });

        duration = mMusicInfo.getDuration();
        currentStartTime = mMusicInfo.getTrimIn();
        currentEndTime = mMusicInfo.getTrimOut();
        AudioPlayer.getInstance().setPlayListener(new AudioPlayer.OnPlayListener() {
            @Override
            public void onMusicPlay() {

            }

            @Override
            public void onGetCurrentPos(int position) {
                // Reaching the end bound seeks back to the start bound, so playback loops inside
                // the trimmed range.
                if (position >= currentEndTime) {
                    AudioPlayer.getInstance().seekPosition(currentStartTime);
                }
                // Offset from the start bound as a percentage of the whole duration: position
                // 3000, start 1000 and duration 10000 give 2000 * 100 / 10000 = 20.
                int progress = (int) ((float) ((position - currentStartTime) * 100L) / duration);
                atvCut.setSeekBarProgress(progress);
            }

            @Override
            public void onMusicStop() {

            }
        });
        // The flag is set first because dealMusicPlay starts playback only when isPlaying is true.
        isPlaying = true;
        dealMusicPlay();

        SeekBarTextView seekBarTextView = findViewById(R.id.seek_bar_textview);
        ImageView confirm = findViewById(R.id.iv_confirm);
        seekBarTextView.setInitData(500,currProgress);
        seekBarTextView.setProgressTextMargin((int)mContext.getResources().getDimension( R.dimen.dp_px_33));
        seekBarTextView.setProgressTextVisible(currProgress);
        seekBarTextView.setListener(new SeekBarTextView.OnSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Volume goes to the listener only when the finger lifts, not on each change of
            // progress.
            @Override
            public void onStopTrackingTouch(int progress) {
                if (mListener != null){
                    mListener.changeVolume(progress);
                }
            }
        });

        // The listener gets the last range the trim view reported, even if the timer has not yet
        // finished.
        confirm.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.audioClip(currentStartTime,currentEndTime);
            }
            dismiss();
        });
    }


    /**
     * The play listener is cleared before the player is destroyed, so no position callbacks reach
     * this popup after it closes.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (scrollCountTimer != null) {
            scrollCountTimer.cancel();
        }
        //关闭时停止播放
        AudioPlayer.getInstance().setPlayListener(null);
        AudioPlayer.getInstance().destroyPlayer();
    }

    /**
     * 播放音频
     */
    private void dealMusicPlay() {
        // Without music info this returns without starting or stopping anything.
        if (mMusicInfo == null) {
            return;
        }
        if (isPlaying) {
            AudioPlayer.getInstance().setCurrentMusic(mMusicInfo, true);
            AudioPlayer.getInstance().startPlay();
        } else {
            AudioPlayer.getInstance().stopPlay();
        }
    }

    public AudioEditPop setVideoVolumeListener(AudioEditListener listener, int progress, MusicInfo musicInfo) {
        mListener = listener;
        currProgress = progress;
        mMusicInfo = musicInfo.clone();
        return this;
    }
    /**
     * Created when the popup is constructed, so it already exists when the trim callback first
     * fires. When it finishes, the bounds go into the cloned info, playback seeks to the start,
     * and it starts again if it was stopped.
     */
    private CountDownTimer scrollCountTimer = new CountDownTimer(100, 1) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            mMusicInfo.setTrimIn(currentStartTime);
            mMusicInfo.setTrimOut(currentEndTime);
            AudioPlayer.getInstance().seekPosition(currentStartTime);
            if (!isPlaying) {
                isPlaying = true;
                AudioPlayer.getInstance().startPlay();
            }
        }
    };
    public interface AudioEditListener {
        void changeVolume (int volume);
        void audioClip (long startTime,long endTime);
    }
}
