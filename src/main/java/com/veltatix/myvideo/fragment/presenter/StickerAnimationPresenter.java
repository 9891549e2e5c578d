package com.veltatix.myvideo.fragment.presenter;

import android.text.TextUtils;

import com.veltatix.base.model.Presenter;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.MeicamStickerClip;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.bean.StickerAnimation;
import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.myvideo.fragment.iview.StickerAnimationView;

/**
 * The animations of a sticker: an in and an out animation, or one combined animation over the
 * whole sticker instead of both. Durations are in milliseconds; in and out together fit in the
 * sticker.
 */
public class StickerAnimationPresenter extends Presenter<StickerAnimationView> {
    public static final int ANIMATION_TYPE_IN = 1;
    public static final int ANIMATION_TYPE_OUT = 2;
    public static final int ANIMATION_TYPE_COMP = 3;
    private static final long DEFAULT_DURATION = 500;
    private MeicamStickerClip mStickerClip;

    public void setStickerClip(MeicamStickerClip stickerClip) {
        mStickerClip = stickerClip;
    }

    public StickerAnimation getAnimation(int type) {
        return mStickerClip == null ? null : mStickerClip.getAnimation(type);
    }

    /** The sticker's length in milliseconds. */
    public int getMaxProgress() {
        return mStickerClip == null ? 0 : (int) ((mStickerClip.getOutPoint() - mStickerClip.getInPoint()) / 1000);
    }

    /**
     * Puts the picked animation of the type on the sticker and plays it; an entry without a package
     * takes that type's animation off. A combined one replaces the in and out ones and either of
     * them the combined one. In and out keep their length or start at half a second (at most half
     * the sticker); the combined one spans the sticker.
     */
    public void handleStickerAnimation(IBaseInfo info, int type) {
        if (mStickerClip == null || info == null) {
            return;
        }
        if (TextUtils.isEmpty(info.getPackageId())) {
            mStickerClip.setAnimation(type, null);
            stop(type);
            return;
        }
        long duration;
        if (type == ANIMATION_TYPE_COMP) {
            mStickerClip.setAnimation(ANIMATION_TYPE_IN, null);
            mStickerClip.setAnimation(ANIMATION_TYPE_OUT, null);
            duration = getMaxProgress();
        } else {
            mStickerClip.setAnimation(ANIMATION_TYPE_COMP, null);
            StickerAnimation old = getAnimation(type);
            duration = old != null ? old.getDuration() : Math.min(DEFAULT_DURATION, getMaxProgress() / 2);
        }
        mStickerClip.setAnimation(type, new StickerAnimation(info.getPackageId(), duration));
        play(type);
    }

    /**
     * Sets the length of the type's animation, if it has one, within the sticker less the other of
     * in and out, and plays it.
     */
    public void handleStickerAnimationDuration(long duration, int type) {
        StickerAnimation animation = getAnimation(type);
        if (animation == null) {
            return;
        }
        long max = getMaxProgress();
        StickerAnimation other = type == ANIMATION_TYPE_COMP ? null : getAnimation(type == ANIMATION_TYPE_IN ? ANIMATION_TYPE_OUT : ANIMATION_TYPE_IN);
        if (other != null) {
            max -= other.getDuration();
        }
        mStickerClip.setAnimation(type, new StickerAnimation(animation.getPackageId(), Math.max(0, Math.min(duration, max))));
        play(type);
    }

    /** Plays the part of the sticker that the type's animation covers. */
    public void play(int type) {
        StickerAnimation animation = getAnimation(type);
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        if (animation == null || timeline == null) {
            return;
        }
        long start = mStickerClip.getInPoint();
        long end = mStickerClip.getOutPoint();
        if (type == ANIMATION_TYPE_IN) {
            end = start + animation.getDuration() * 1000;
        } else if (type == ANIMATION_TYPE_OUT) {
            start = end - animation.getDuration() * 1000;
        }
        timeline.playBack(EditorEngine.getInstance().getStreamingContext(), start, end);
    }

    /** Stops playing and shows the sticker's start. */
    public void stop(int type) {
        EditorEngine.getInstance().stop();
        if (mStickerClip != null) {
            EditorEngine.getInstance().seekTimeline(mStickerClip.getInPoint());
        }
    }
}
