package com.veltatix.myvideo.interfaces;

import com.veltatix.engine.bean.Plug;
import com.veltatix.engine.bean.PlugDetail;

/**
 * Hears the plug menu: plugs and their parameters picked and changed, key frames, and the list's navigation.
 */
public abstract class PlugsEventListener extends BottomEventListener {
    public void dismiss() {
    }

    public void onShowPlugList() {
    }

    public void onJumpPlugList() {
    }

    public void onDisplayAddPlug() {
    }

    public void onPlugItemClick(Plug plug) {
    }

    public void onParamItemClick(Plug plug, PlugDetail.Param param) {
    }

    public void onParamValueChangeStart(Plug plug, PlugDetail.Param param) {
    }

    public void onParamValueChange(Plug plug, PlugDetail.Param param) {
    }

    public void onParamValueChangeFinish(Plug plug, PlugDetail.Param param) {
    }

    /**
     * Adds (add true) or deletes the key frame of the parameter; true when it was done.
     */
    public boolean onKeyFrameClick(Plug plug, PlugDetail.Param param, boolean add) {
        return false;
    }

    public void onKeyFrameCurveClick(Plug plug, PlugDetail.Param param) {
    }
}
