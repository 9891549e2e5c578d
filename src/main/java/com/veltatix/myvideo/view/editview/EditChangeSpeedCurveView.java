package com.veltatix.myvideo.view.editview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veltatix.base.utils.FormatUtils;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.bean.ChangeSpeedCurveInfo;
import com.veltatix.myvideo.interfaces.BottomEventListener;

/**
 * Edits a clip's curve speed: shows the curve's name and the clip's length, plays the clip with
 * the curve, seeks in it, and closes with apply or cancel.
 */
public class EditChangeSpeedCurveView extends LinearLayout {
    private final TextView mTvName;
    private final SeekBar mSeekBar;
    private String mName;
    private String mCurve;
    private SpeedCurveListener mListener;

    public EditChangeSpeedCurveView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mTvName = new TextView(context);
        addView(mTvName);
        mSeekBar = new SeekBar(context);
        addView(mSeekBar);
        LinearLayout buttons = new LinearLayout(context);
        addButton(buttons, android.R.string.cancel, () -> mListener.onDismiss(false));
        addButton(buttons, R.string.menu_play, () -> mListener.onStartPlay(mName, mCurve));
        addButton(buttons, android.R.string.ok, () -> mListener.onDismiss(true));
        addView(buttons);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mListener != null) {
                    mListener.onSeekPosition(progress * 1000L);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void addButton(LinearLayout parent, int text, Runnable action) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            if (mListener != null) {
                action.run();
            }
        });
        parent.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * duration is the clip's length on the timeline, orgDuration its file's and trimDuration its
     * trimmed part's (microseconds). A chosen curve info, when given, replaces the clip's curve.
     */
    public void updateView(long duration, long orgDuration, long trimDuration, String curveName, String curve, ChangeSpeedCurveInfo info) {
        mName = info != null ? info.getName() : curveName;
        mCurve = info != null ? info.getEffectId() : curve;
        mTvName.setText(mName + " " + FormatUtils.microsecond2Time(duration));
        mSeekBar.setMax((int) (duration / 1000));
    }

    public void setListener(SpeedCurveListener listener) {
        mListener = listener;
    }

    public abstract static class SpeedCurveListener extends BottomEventListener {
        /** Plays the clip with the curve named name. */
        public abstract void onStartPlay(String name, String curve);

        /** Shows the clip's frame at time (microseconds from its start). */
        public abstract void onSeekPosition(long time);
    }
}
