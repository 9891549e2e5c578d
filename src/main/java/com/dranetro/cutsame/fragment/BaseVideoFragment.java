package com.dranetro.cutsame.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranetro.cutsame.R;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.base.model.BaseFragment;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.editor.EditorController;

/**
 * The cut-same player base: the controller's timeline in a live window fitted to the timeline's
 * ratio inside the player layout, and a play button (shown with the "showButton" argument) that
 * starts and stops playback. Subclasses hear when the live window has its size.
 */
public abstract class BaseVideoFragment extends BaseFragment {
    protected RelativeLayout mPlayerLayout;
    protected NvsLiveWindow mNvsLiveWindow;
    private ImageView mPlayButton;
    private boolean mShowButton;

    @Override
    protected void initView(View root) {
        Bundle arguments = getArguments();
        mShowButton = arguments != null && arguments.getBoolean("showButton");
        mPlayerLayout = root.findViewById(R.id.fragment_base_parent);
        mNvsLiveWindow = root.findViewById(R.id.fragment_base_live_window);
        mPlayButton = root.findViewById(R.id.fragment_base_play);
        mPlayButton.setOnClickListener(v -> clickPlayButton());
        changePlayButtonState(true);
        MeicamTimeline timeline = EditorController.getInstance().getNvsTimeline();
        if (timeline != null) {
            timeline.connectToLiveWindow(EditorController.getInstance().getStreamingContext(), mNvsLiveWindow);
        }
        mPlayerLayout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                fitLiveWindow(right - left, bottom - top);
            }
        });
        mNvsLiveWindow.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (right - left > 0 && (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)) {
                onLiveWindowSizeChanged();
            }
        });
    }

    @Override
    protected void initData() {
    }

    /** The largest size of the timeline's ratio that the player layout holds. */
    private void fitLiveWindow(int width, int height) {
        MeicamTimeline timeline = EditorController.getInstance().getNvsTimeline();
        NvsVideoResolution resolution = timeline == null ? null : timeline.getVideoResolution();
        if (resolution == null || width <= 0 || height <= 0) {
            return;
        }
        float ratio = (float) resolution.imageWidth / resolution.imageHeight;
        ViewGroup.LayoutParams params = mNvsLiveWindow.getLayoutParams();
        if (ratio > (float) width / height) {
            params.width = width;
            params.height = (int) (width / ratio);
        } else {
            params.width = (int) (height * ratio);
            params.height = height;
        }
        mNvsLiveWindow.post(() -> mNvsLiveWindow.setLayoutParams(params));
    }

    /** Called once the live window has been laid out at a new size. */
    protected void onLiveWindowSizeChanged() {
    }

    /** Starts playback from where the timeline stands, or stops it. */
    protected void clickPlayButton() {
        EditorController controller = EditorController.getInstance();
        if (controller.isPlaying()) {
            controller.stop();
            changePlayButtonState(true);
        } else {
            controller.playNow();
            changePlayButtonState(false);
        }
    }

    /** Shows the play button (playback stopped) or hides it. */
    protected void changePlayButtonState(boolean show) {
        mPlayButton.setVisibility(mShowButton && show ? View.VISIBLE : View.GONE);
    }
}
