/*
 * A bottom popup whose SeekBar holds a clip's volume. create stores the starting value and the
 * listener before XPopup builds the view, and onCreate puts the value on the bar. The listener
 * hears only at the end of a drag, so it gets one call per touch rather than one per step.
 */
package com.dranetro.cutsame.pop;

import android.content.Context;
import android.widget.SeekBar;

import com.dranetro.cutsame.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * A clip's volume from 0 to 100; the listener hears the value when the user lets go of the bar.
 */
public class VideoEditVolumePop extends BottomPopupView {
    private int mVolume;
    private VideoVolumeListener mListener;

    public VideoEditVolumePop(Context context) {
        super(context);
    }

    public static VideoEditVolumePop create(Context context, int volume, VideoVolumeListener listener) {
        VideoEditVolumePop pop = new VideoEditVolumePop(context);
        // Set on the instance before asCustom, so onCreate can read them when the popup is built.
        pop.mVolume = volume;
        pop.mListener = listener;
        return (VideoEditVolumePop) new XPopup.Builder(context).asCustom(pop);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.cut_same_video_volume_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        SeekBar seekBar = findViewById(R.id.sb_volume);
        // SeekBar clamps a value outside its range to the nearest end.
        seekBar.setProgress(mVolume);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Stored back so that mVolume always matches the value last reported.
                mVolume = seekBar.getProgress();
                if (mListener != null) {
                    mListener.changeVolume(mVolume);
                }
            }
        });
    }

    public interface VideoVolumeListener {
        void changeVolume(int value);
    }
}
