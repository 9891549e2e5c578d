/*
 * A bottom popup anchored at a clip view that offers replace, crop and volume actions to an
 * EventListener. mVolumeVisible remembers the volume row's state, so setVolumeVisible can be
 * called before the views exist, and onCreate applies it after inflation.
 */
package com.dranetro.cutsame.pop;

import android.content.Context;
import android.view.View;

import com.dranetro.cutsame.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * The actions on a clip of the cut-same editor: replace it, crop it, or change its volume (offered
 * for video clips only).
 */
public class VideoEditPop extends BottomPopupView {
    private EventListener mEventListener;
    /**
     * Defaults to true. Before onCreate, findViewById finds nothing, so setVolumeVisible only
     * records the flag.
     */
    private boolean mVolumeVisible = true;

    public VideoEditPop(Context context) {
        super(context);
    }

    /** The popup for the clip item view. */
    public static VideoEditPop create(View view, Context context) {
        return (VideoEditPop) new XPopup.Builder(context).atView(view).asCustom(new VideoEditPop(context));
    }

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    public void setVolumeVisible(boolean visible) {
        mVolumeVisible = visible;
        View volume = findViewById(R.id.tv_volume);
        if (volume != null) {
            volume.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.cut_same_video_edit_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setVolumeVisible(mVolumeVisible);
        // Replace leaves the popup open. Crop and volume dismiss it before calling the listener.
        findViewById(R.id.tv_replace).setOnClickListener(v -> {
            if (mEventListener != null) {
                mEventListener.onReplace();
            }
        });
        findViewById(R.id.tv_cut).setOnClickListener(v -> {
            dismiss();
            if (mEventListener != null) {
                mEventListener.onCut();
            }
        });
        findViewById(R.id.tv_volume).setOnClickListener(v -> {
            dismiss();
            if (mEventListener != null) {
                mEventListener.onVolume();
            }
        });
    }

    public interface EventListener {
        void onReplace();

        void onCut();

        void onVolume();
    }
}
