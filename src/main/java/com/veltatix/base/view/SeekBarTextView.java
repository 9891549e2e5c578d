/*
 * Every progress change, from code or a drag, rewrites the text and shifts it over the thumb
 * through showProgressText before the listener hears it. setInitData and setProgressTextVisible
 * also call showProgressText themselves. The stop callback hands over only the final progress, not
 * the bar.
 */
package com.veltatix.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A seek bar with its progress shown as text above the thumb; the listener hears changes, the
 * start of a drag and, when the finger lifts, the progress it stopped at.
 */
public class SeekBarTextView extends LinearLayout {
    private final TextView progressText;
    private final SeekBar seekBar;
    private OnSeekBarListener listener;

    public interface OnSeekBarListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(int progress);
    }

    public SeekBarTextView(Context context) {
        this(context, null);
    }

    public SeekBarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        progressText = new TextView(context);
        progressText.setGravity(Gravity.START);
        seekBar = new SeekBar(context);
        addView(progressText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                showProgressText(progress);
                if (listener != null) {
                    listener.onProgressChanged(bar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(bar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(bar.getProgress());
                }
            }
        });
    }

    /** Sets the bar's maximum and its progress. */
    public void setInitData(int max, int progress) {
        seekBar.setMax(max);
        seekBar.setProgress(progress);
        // The text is set directly, not only through the change callback, so it also shows when
        // the bar reports no change.
        showProgressText(progress);
    }

    /** The gap between the text and the bar. */
    public void setProgressTextMargin(int margin) {
        // The cast holds because the text was added with this LinearLayout's LayoutParams; the
        // bottom margin is the gap because the text sits above the bar.
        LayoutParams params = (LayoutParams) progressText.getLayoutParams();
        params.bottomMargin = margin;
        progressText.setLayoutParams(params);
    }

    /** Shows the text with the given progress. */
    public void setProgressTextVisible(int progress) {
        progressText.setVisibility(VISIBLE);
        showProgressText(progress);
    }

    private void showProgressText(int progress) {
        progressText.setText(String.valueOf(progress));
        // A floor of 1 keeps a zero maximum from dividing by zero.
        int max = Math.max(1, seekBar.getMax());
        // Track width without the bar's padding.
        int width = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        // Centres the text on the thumb's share of the track: width 520, padding 10 on each side,
        // max 100 and progress 40 give 10 + 200 minus half the text's width. Widths are read as
        // they are now, so before layout they are 0.
        progressText.setTranslationX(seekBar.getPaddingLeft() + width * progress / (float) max - progressText.getWidth() / 2f);
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public void setListener(OnSeekBarListener listener) {
        this.listener = listener;
    }
}
