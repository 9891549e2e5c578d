/*
 * Builds its four children in code and forwards their events. Button clicks go to the play
 * listener, and the seek bar's three callbacks pass unchanged to the seek listener, each only when
 * one is set. Callers push state in through setMax, setProgress, the two texts and changPlayState;
 * nothing here updates the texts from the bar.
 */
package com.veltatix.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The player's control row: a play/pause button, the time reached, a seek bar and the total time.
 * The bar's units are the caller's (the callers use milliseconds).
 */
public class PlayControlView extends LinearLayout {
    private final ImageView playButton;
    private final TextView startText;
    private final SeekBar seekBar;
    private final TextView currentText;
    private OnSeekBarListener listener;
    private OnPlayClickListener playClickListener;

    public interface OnSeekBarListener {
        void onStartTrackingTouch(SeekBar seekBar);

        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    public interface OnPlayClickListener {
        void onPlayClick();
    }

    public PlayControlView(Context context) {
        this(context, null);
    }

    public PlayControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The button is a 32 dp square; the texts wrap their content.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        playButton = new ImageView(context);
        // Starts with the play icon, the same one changPlayState(false) shows.
        playButton.setImageResource(android.R.drawable.ic_media_play);
        startText = new TextView(context);
        seekBar = new SeekBar(context);
        currentText = new TextView(context);
        addView(playButton, new LayoutParams(size, size));
        addView(startText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 gives the seek bar all the space left between the two texts.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(currentText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The play listener is read at click time, so setOnPlayClickListener works whenever it is
        // called.
        playButton.setOnClickListener(v -> {
            if (playClickListener != null) {
                playClickListener.onPlayClick();
            }
        });
        // This wrapper is set once; the listener it forwards to is read on each callback, so
        // setListener can replace it at any time.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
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
                    listener.onStopTrackingTouch(bar);
                }
            }
        });
    }

    public void setMax(int max) {
        seekBar.setMax(max);
    }

    public void setProgress(int progress) {
        // SeekBar reports a changed value from this call to its change listener with fromUser
        // false, so the seek listener hears code updates too and can tell them from drags by that
        // flag.
        seekBar.setProgress(progress);
    }

    public void setStartText(String text) {
        startText.setText(text);
    }

    public void setCurrentText(String text) {
        currentText.setText(text);
    }

    /** Shows the pause icon while playing and the play icon when stopped. */
    public void changPlayState(boolean isPlaying) {
        playButton.setImageResource(isPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public void setListener(OnSeekBarListener listener) {
        this.listener = listener;
    }

    public void setOnPlayClickListener(OnPlayClickListener listener) {
        playClickListener = listener;
    }
}
