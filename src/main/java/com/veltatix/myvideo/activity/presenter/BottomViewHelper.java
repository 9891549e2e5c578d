/*
 * Drives the editor's bottom panel. Each show method builds a menu view or fragment, seeds its
 * selection or progress from the clip and from BottomViewModel, wires a listener, and gives it to
 * the attached BottomContainer through showView, showPushView, showFragment, showPushFragment or
 * showReplaceFragment. The update and select methods later inspect whatever the container is
 * currently showing. They refresh it either directly or by sending MessageEvent codes 1036 and
 * 1037. attachView must run first: hideIfNeed is the only method that checks the container for
 * null.
 */
package com.veltatix.myvideo.activity.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.veltatix.base.model.BasePresenter;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.base.utils.StringUtils;
import com.veltatix.base.utils.Utils;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.BaseInfo;
import com.veltatix.engine.bean.MeicamAudioClip;
import com.veltatix.engine.bean.MeicamAudioFx;
import com.veltatix.engine.bean.MeicamCompoundCaptionClip;
import com.veltatix.engine.bean.MeicamCompoundCaptionItem;
import com.veltatix.engine.bean.MeicamKeyFrame;
import com.veltatix.engine.bean.MeicamStickerClip;
import com.veltatix.engine.bean.MeicamTimelineVideoFilterAndAdjustClip;
import com.veltatix.engine.bean.MeicamTimelineVideoFxClip;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.bean.MeicamVideoFx;
import com.veltatix.engine.command.CompCaptionCommand;
import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.engine.util.ColorUtil;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.adapter.BaseSelectAdapter;
import com.veltatix.myvideo.bean.CaptionFontInfo;
import com.veltatix.myvideo.bean.ChangeSpeedCurveInfo;
import com.veltatix.myvideo.event.MessageEvent;
import com.veltatix.myvideo.fragment.BeautyFragment;
import com.veltatix.myvideo.fragment.CaptionMouldFragment;
import com.veltatix.myvideo.fragment.CompoundCaptionFragment;
import com.veltatix.myvideo.fragment.StickerAnimationFragment;
import com.veltatix.myvideo.fragment.VideoClipAnimationFragment;
import com.veltatix.myvideo.fragment.WaterEffectFragment;
import com.veltatix.myvideo.fragment.WaterFragment;
import com.veltatix.myvideo.interfaces.BottomEventListener;
import com.veltatix.myvideo.interfaces.PlugsEventListener;
import com.veltatix.myvideo.view.AtomicEditMenuView;
import com.veltatix.myvideo.view.BottomContainer;
import com.veltatix.myvideo.view.MYAdjustMenuView;
import com.veltatix.myvideo.view.MYCanvasBlur;
import com.veltatix.myvideo.view.MYCanvasColor;
import com.veltatix.myvideo.view.MYCanvasStyle;
import com.veltatix.myvideo.view.MYCompoundCaptionEditView;
import com.veltatix.myvideo.view.MYFilterMenuView;
import com.veltatix.myvideo.view.MYMixedModeMenuView;
import com.veltatix.myvideo.view.MYRecordMenuView;
import com.veltatix.myvideo.view.MYSpeedCurveMenu;
import com.veltatix.myvideo.view.MYThemeMenu;
import com.veltatix.myvideo.view.editview.AdjustSeekBarView;
import com.veltatix.myvideo.view.editview.EditAtomicCurveView;
import com.veltatix.myvideo.view.editview.EditChangeSpeedCurveView;
import com.veltatix.myvideo.view.editview.EditChangeSpeedView;
import com.veltatix.myvideo.view.editview.EditChangeTransitionView;
import com.veltatix.myvideo.view.editview.EditChangeVoiceView;
import com.veltatix.myvideo.view.editview.EditKeyFrameCurveView;
import com.veltatix.myvideo.view.editview.EditMaskView;

import java.util.List;

/**
 * Presenter with the container as its view and BottomViewModel as its model. It stores the
 * container in its own field, which getView returns.
 */
public class BottomViewHelper extends BasePresenter<BottomContainer, BottomViewModel> {
    /**
     * Set by attachView and cleared by detachView. Every method except hideIfNeed dereferences it
     * (directly or through getView) without a null check, so those calls throw between detachView
     * and the next attachView.
     */
    private BottomContainer mBottomContainer;

    /**
     * The model goes straight to the BasePresenter constructor. The methods below read option
     * lists, selections and intensities from mModel.
     */
    public BottomViewHelper(BottomViewModel model) {
        super(model);
    }

    @Override
    public void attachView(BottomContainer v) {
        mBottomContainer = v;
    }

    @Override
    public BottomContainer getView() {
        return mBottomContainer;
    }

    @Override
    public void detachView() {
        // After this, getView returns null. hideIfNeed tolerates that and the other methods do
        // not.
        mBottomContainer = null;
    }


    /**
     * 显示画布颜色
     *
     * @param clip
     * @param listener
     */
    public void showCanvasColor(MeicamVideoClip clip, BottomEventListener listener) {
        // Each call builds a fresh palette on the container's context and marks the clip's current
        // canvas colour, as reported by the model, before showing it.
        MYCanvasColor canvasColor = new MYCanvasColor(getView().getContext());
        canvasColor.setListener(listener);
        canvasColor.selectedColor(mModel.getCanvasColor(clip));
        getView().showView(canvasColor);
    }

    /**
     * 更新画布颜色选中效果
     *
     * @param clip
     */
    public void updateCanvasColor(MeicamVideoClip clip) {
        // Assumes the palette from showCanvasColor is still the shown view; any other shown view
        // fails the cast. The model is queried again, so the mark follows the clip's latest
        // colour.
        MYCanvasColor canvasColor = (MYCanvasColor) getView().getShowView();
        canvasColor.selectedColor(mModel.getCanvasColor(clip));
    }

    /**
     * 显示画布样式
     *
     * @param clip
     * @param listener
     */
    public void showCanvasStyle(MeicamVideoClip clip, BottomEventListener listener) {
        // Same pattern as showCanvasColor: new view, caller listener attached directly, current
        // style marked from the model.
        MYCanvasStyle canvasStyle = new MYCanvasStyle(getView().getContext());
        canvasStyle.setListener(listener);
        canvasStyle.selected(mModel.getCanvasStyle(clip));
        getView().showView(canvasStyle);
    }

    /**
     * 更新画布样式
     *
     * @param clip
     */
    public void updateCanvasStyle(MeicamVideoClip clip) {
        // Same precondition as updateCanvasColor, but for the style view created by
        // showCanvasStyle.
        MYCanvasStyle canvasStyle = (MYCanvasStyle) getView().getShowView();
        canvasStyle.selected(mModel.getCanvasStyle(clip));
    }

    /**
     * 显示画布模糊
     *
     * @param clip
     * @param listener
     */
    public void showCanvasBlur(MeicamVideoClip clip, BottomEventListener listener) {
        // Builds the blur picker and marks the clip's current blur level from the model before
        // showing it.
        MYCanvasBlur canvasBlur = new MYCanvasBlur(getView().getContext());
        canvasBlur.setListener(listener);
        canvasBlur.selected(mModel.getCanvasBlur(clip));
        getView().showView(canvasBlur);
    }

    /**
     * 更新画布模糊的选中效果
     *
     * @param clip
     */
    public void updateCanvasBlur(MeicamVideoClip clip) {
        // Only valid while the blur view from showCanvasBlur is the shown view.
        MYCanvasBlur canvasBlur = (MYCanvasBlur) getView().getShowView();
        canvasBlur.selected(mModel.getCanvasBlur(clip));
    }

    /**
     * 显示调节seekbar
     *
     * @param splitProgress
     * @param progress
     * @param name
     * @param flag
     * @param listener
     */
    public void showAdjustSeekBar(int splitProgress, int progress, int name, String flag, BottomEventListener listener) {
        // splitProgress becomes the bar's maximum and progress its starting value. flag is stored
        // as the bar's type; updateSeekBar later refreshes this bar from the clip only when that
        // type equals the opacity menu name string.
        AdjustSeekBarView adjustSeekBarView = new AdjustSeekBarView(getView().getContext());
        adjustSeekBarView.setSeekBarMax(splitProgress);
        adjustSeekBarView.setType(flag);
        adjustSeekBarView.setProgress(progress);
        adjustSeekBarView.setContentText(name);
        // The caller's listener is attached directly, so closing the bar is left to the caller.
        adjustSeekBarView.setListener(listener);
        getView().showView(adjustSeekBarView);
    }

    /**
     * 更新显示的值
     *
     * @param progress
     */
    public void updateAdjustSeekBar(int progress) {
        // Only valid while an AdjustSeekBarView is the shown view, since the cast is unchecked.
        AdjustSeekBarView adjustSeekBarView = (AdjustSeekBarView) getView().getShowView();
        adjustSeekBarView.setProgress(progress);
    }

    /**
     * 显示变速
     *
     * @param clip
     * @param baseInfo
     * @param listener
     */
    public void showCurveSpeed(MeicamVideoClip clip, IBaseInfo baseInfo, EditChangeSpeedCurveView.SpeedCurveListener listener) {
        // A null clip shows nothing. baseInfo must be a ChangeSpeedCurveInfo or null, otherwise
        // the cast below throws.
        if (clip == null) {
            return;
        }
        EditChangeSpeedCurveView changeSpeedCurveView = new EditChangeSpeedCurveView(getView().getContext());
        ChangeSpeedCurveInfo changeSpeedCurveInfo = (ChangeSpeedCurveInfo) baseInfo;
        // Passes three lengths: the clip's span on the timeline (out minus in), its original
        // duration, and its trimmed source length (trimOut minus trimIn). With in 0, out 2000000,
        // trimIn 1000000 and trimOut 5000000, the first is 2000000 and the third 4000000.
        changeSpeedCurveView.updateView(clip.getOutPoint() - clip.getInPoint()
                , clip.getOrgDuration(),
                clip.getTrimOut() - clip.getTrimIn(),
                clip.getCurveSpeedName(), clip.getCurveSpeed(),
                changeSpeedCurveInfo);
        // The caller's listener is wrapped rather than passed through, so that any dismiss,
        // applied or not, also pops this pushed view. A null caller listener is allowed.
        changeSpeedCurveView.setListener(new EditChangeSpeedCurveView.SpeedCurveListener() {
            @Override
            public void onStartPlay(String name, String curve) {
                if (listener != null) {
                    listener.onStartPlay(name, curve);
                }
            }

            @Override
            public void onSeekPosition(long time) {
                if (listener != null) {
                    listener.onSeekPosition(time);
                }
            }

            @Override
            public void onDismiss(boolean apply) {
                if (listener != null) {
                    listener.onDismiss(apply);
                }
                // The pop happens only after the caller's onDismiss has returned.
                mBottomContainer.dismissPopView();
            }
        });
        // Pushed rather than shown with showView, so dismissPopView in the wrapper is the matching
        // close.
        mBottomContainer.showPushView(changeSpeedCurveView);
    }

    /**
     * 显示单点曲线选择器
     *
     * @param curveName
     * @param listener
     */
    public void showAtomicCurve(String curveName, EditAtomicCurveView.AtomicCurveListener listener) {
        // Starts with curveName preselected. As in showCurveSpeed, the wrapper forwards curve
        // changes and pops the pushed view on every dismiss.
        EditAtomicCurveView atomicCurveView = new EditAtomicCurveView(getView().getContext());
        atomicCurveView.updateView(curveName);
        atomicCurveView.setListener(new EditAtomicCurveView.AtomicCurveListener() {
            @Override
            public void onCurveChanged(String curveName) {
                if (listener != null) {
                    listener.onCurveChanged(curveName);
                }
            }

            @Override
            public void onDismiss(boolean apply) {
                if (listener != null) {
                    listener.onDismiss(apply);
                }
                mBottomContainer.dismissPopView();
            }
        });
        mBottomContainer.showPushView(atomicCurveView);
    }

    /**
     * 显示普通变速
     *
     * @param percent
     * @param toCurve
     * @param listener
     */
    public void showNormalSpeed(float percent, boolean toCurve, EditChangeSpeedView.ChangeSpeedListener listener) {
        // percent and toCurve go to the view unchanged. This view replaces the shown view instead
        // of being pushed, and the caller's listener is attached without a wrapper.
        EditChangeSpeedView changeSpeedView = new EditChangeSpeedView(getView().getContext());
        changeSpeedView.setSpeed(percent, toCurve);
        changeSpeedView.setListener(listener);
        getView().showView(changeSpeedView);
    }

    /**
     * 显示蒙版
     *
     * @param maskType
     * @param listener
     */
    public void showMasking(int maskType, BottomEventListener listener) {
        EditMaskView maskView = new EditMaskView(getView().getContext());
        // The mask options come from the model and maskType marks the current one. updateSelection
        // later resyncs that mark from the clip's maskModel.
        maskView.setData(mModel.getMaskData(), maskType);
        maskView.setListener(listener);
        getView().showView(maskView);
    }

    /**
     * 显示动效视图
     *
     * @param name
     * @param clip
     * @param listener
     */
    public void showAnimationView(String name, MeicamVideoClip clip, VideoClipAnimationFragment.OnEventListener listener) {
        // A null clip is logged and nothing is shown.
        if (clip == null) {
            LogUtils.e("videoClip clip is null ");
            return;
        }
        VideoClipAnimationFragment videoClipAnimationFragment = VideoClipAnimationFragment.create(clip);
        videoClipAnimationFragment.setOnEventListener(new VideoClipAnimationFragment.OnEventListener() {
            @Override
            public void onConfirm() {
                // On confirm the container's view is dismissed first, then the caller is notified.
                mBottomContainer.dismissView();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        mBottomContainer.showPushFragment(videoClipAnimationFragment);
        // Page selection is posted to the container's message queue, so it runs on a later pass of
        // the UI thread after showPushFragment has returned.
        mBottomContainer.post(new Runnable() {
            @Override
            public void run() {
                // 页面：0 入场，1 出场，2 组合
                if (Utils.getApp().getString(R.string.sub_menu_animation_in).equals(name)) {
                    videoClipAnimationFragment.setCurrPage(0);
                } else if (Utils.getApp().getString(R.string.sub_menu_animation_out).equals(name)) {
                    videoClipAnimationFragment.setCurrPage(1);
                } else {
                    // Any name that matches neither label, including null, opens the combination
                    // page.
                    videoClipAnimationFragment.setCurrPage(2);
                }
            }
        });
    }

    /**
     * 更新动画界面显示
     *
     * @param videoClip
     */
    public void updateAnimationView(MeicamVideoClip videoClip) {
        // Does nothing for a null clip, or when the shown fragment is not the animation fragment,
        // so it can be called after any clip change whatever is shown.
        if (videoClip == null) {
            return;
        }
        if (mBottomContainer.getShowFragment() instanceof VideoClipAnimationFragment) {
            ((VideoClipAnimationFragment) mBottomContainer.getShowFragment()).updateClip(videoClip);
        }
    }

    /**
     * 显示录制
     *
     * @param listener
     */
    public void showRecordView(MYRecordMenuView.OnRecordListener listener) {
        // The listener is attached directly; nothing here closes the view.
        MYRecordMenuView recordMenuView = new MYRecordMenuView(getView().getContext());
        recordMenuView.setListener(listener);
        getView().showView(recordMenuView);
    }

    /**
     * 显示转场
     *
     * @param clip
     * @param listener
     */
    public void showTransitionView(MeicamAudioClip clip, EditChangeTransitionView.TransitionChangeListener listener) {
        // A null clip shows nothing.
        if (clip == null) {
            return;
        }
        EditChangeTransitionView transitionView = new EditChangeTransitionView(getView().getContext());
        // The bar maximum is the trimmed length divided by 1000 and truncated to int: trimIn 0 and
        // trimOut 3500000 give 3500. The fade-in and fade-out durations are then passed as the two
        // starting values.
        transitionView.setSeekBarMax((int) ((clip.getTrimOut() - clip.getTrimIn()) / 1000L));
        transitionView.setProgress(clip.getFadeInDuration(), clip.getFadeOutDuration());
        transitionView.setListener(listener);
        getView().showView(transitionView);
    }

    /**
     * 显示美颜
     *
     * @param clip
     * @param listener
     */
    public void showBeautyView(MeicamVideoClip clip, BottomEventListener listener) {
        // Confirm dismisses the fragment and always reports onDismiss(true) to the caller; this
        // fragment has no cancel path here.
        BeautyFragment beautyFragment = new BeautyFragment(new BeautyFragment.BeautyEventListener() {
            @Override
            public void onConfirm() {
                mBottomContainer.dismissFragment();
                if (listener != null) {
                    listener.onDismiss(true);
                }
            }
        });
        Bundle args = new Bundle();
        // The clip travels as a Serializable argument under the key videoClip; a null clip is
        // stored as null.
        args.putSerializable("videoClip", clip);
        beautyFragment.setArguments(args);
        getView().showFragment(beautyFragment);
    }

    /**
     * 显示变声
     *
     * @param clip
     * @param listener
     */
    public void showChangeVoiceView(MeicamAudioClip clip, BottomEventListener listener) {
        EditChangeVoiceView changeVoiceView = new EditChangeVoiceView(getView().getContext());
        // Voice options come from the model. The current choice is matched by the description of
        // the clip's first audio effect.
        changeVoiceView.setData(mModel.getAudioChangeVoiceList());
        if (clip != null) {
            // With no audio effects an empty description is passed. If the clip is null, or its
            // first effect is null, no selection is set and the view keeps its default.
            if (clip.getAudioFxCount() == 0) {
                changeVoiceView.setSelectedPosition("");
            } else {
                MeicamAudioFx audioFx = clip.getAudioFx(0);
                if (audioFx != null) {
                    changeVoiceView.setSelectedPosition(audioFx.getDesc());
                }
            }
        }
        changeVoiceView.setListener(listener);
        getView().showView(changeVoiceView);
    }

    /**
     * 显示视频变声
     *
     * @param clip
     * @param listener
     */
    public void showVideoChangeVoiceView(MeicamVideoClip clip, BottomEventListener listener) {
        // Same selection logic as showChangeVoiceView, applied to a video clip's audio effects.
        EditChangeVoiceView voiceView = new EditChangeVoiceView(getView().getContext());
        voiceView.setData(mModel.getAudioChangeVoiceList());
        if (clip != null) {
            if (clip.getAudioFxCount() == 0) {
                voiceView.setSelectedPosition("");
            } else {
                MeicamAudioFx audioFx = clip.getAudioFx(0);
                if (audioFx != null) {
                    voiceView.setSelectedPosition(audioFx.getDesc());
                }
            }
        }
        voiceView.setListener(listener);
        getView().showView(voiceView);
    }

    /**
     * 显示字幕模板
     *
     * @param listener
     */
    public void showCaptionMouldView(BottomEventListener listener) {
        // Gets the fragment through getInstance and shows it as a fragment. The caller's listener
        // receives its events directly.
        CaptionMouldFragment captionMouldFragment = CaptionMouldFragment.getInstance();
        captionMouldFragment.setEventListener(listener);
        getView().showFragment(captionMouldFragment);
    }

    /**
     * 显示多样式字幕编辑
     *
     * @param captionClip
     * @param index
     * @param listener
     */
    public void showCompoundCaptionEdit(MeicamCompoundCaptionClip captionClip, int index, MYCompoundCaptionEditView.CompoundCaptionListener listener) {
        CompoundCaptionFragment captionMenuView = null;
        // A compound caption fragment that is currently shown is remembered so that onDismiss can
        // show it again. The shown fragment is dismissed either way.
        if (mBottomContainer.getShowFragment() instanceof CompoundCaptionFragment) {
            captionMenuView = (CompoundCaptionFragment) mBottomContainer.getShowFragment();
        }
        mBottomContainer.dismissFragment();
        // Snapshot of the selected caption item, taken before any edit; onDismiss uses it to roll
        // back text, colour and font on cancel. captionClip must be non-null and have a valid
        // selected index.
        MeicamCompoundCaptionItem copyCaptionItem = captionClip.getCaptionItem(captionClip.getItemSelectedIndex()).copy();
        MYCompoundCaptionEditView captionEditView = new MYCompoundCaptionEditView(getView().getContext());
        // The font list comes from the model, and index is handed to the editor view as its
        // initial state.
        captionEditView.setData(captionClip, mModel.getCaptionFontList(getView().getContext()), index);
        CompoundCaptionFragment finalCaptionMenuView = captionMenuView;
        captionEditView.setListener(new MYCompoundCaptionEditView.CompoundCaptionListener() {
            @Override
            public void onColorChange(String color) {
                // Edits apply live to the currently selected item, and each one is followed by
                // seekTimeline so the preview shows it.
                CompCaptionCommand.setTextColor(captionClip, captionClip.getItemSelectedIndex(), color);
                EditorEngine.getInstance().seekTimeline();
            }

            @Override
            public void onCaptionTextChange(String content) {
                CompCaptionCommand.setText(captionClip, captionClip.getItemSelectedIndex(), content);
                EditorEngine.getInstance().seekTimeline();
            }

            @Override
            public void onDismiss(boolean apply) {
                // On cancel, the snapshot values are written back to whichever item is selected at
                // dismissal. The stored float colour is converted to the engine colour form and
                // then to a hex string, which is the form setTextColor takes here.
                if (!apply) {
                    int index = captionClip.getItemSelectedIndex();
                    CompCaptionCommand.setText(captionClip, index, copyCaptionItem.getText());
                    CompCaptionCommand.setTextColor(captionClip, index, ColorUtil.nvsColorToHexString(ColorUtil.colorFloatToNvsColor(copyCaptionItem.getTextColor())));
                    captionClip.setFontFamily(index, copyCaptionItem.getFont());
                    EditorEngine.getInstance().seekTimeline();
                }
                // The caller is notified after the rollback, then the remembered caption fragment,
                // if any, is shown again.
                if (listener != null) {
                    listener.onDismiss(apply);
                }
                if (finalCaptionMenuView != null) {
                    getView().showFragment(finalCaptionMenuView);
                }
            }

            @Override
            public void onItemClick(IBaseInfo info, boolean apply) {
                // Only font entries are handled, through EditorEngine; the apply flag is ignored
                // and other info types do nothing.
                if (info instanceof CaptionFontInfo) {
                    EditorEngine.getInstance().setCompoundCaptionFont(captionClip, captionClip.getItemSelectedIndex(), ((CaptionFontInfo) info).getFontFamily());
                }
            }
        });
        getView().showView(captionEditView);
    }

    /**
     * 显示调节菜单
     *
     * @param videoClip
     * @param timelineVideoFilterAndAdjustClip
     * @param listener
     */
    public void showAdjustMenu(MeicamVideoClip videoClip, MeicamTimelineVideoFilterAndAdjustClip timelineVideoFilterAndAdjustClip, BottomEventListener listener) {
        // The model supplies the adjust items, then handleAdjustData fills them from the clip or
        // from the timeline adjust clip before the view receives them.
        List<IBaseInfo> data = mModel.getAdjustData(getView().getContext());
        mModel.handleAdjustData(data, videoClip, timelineVideoFilterAndAdjustClip);
        MYAdjustMenuView adjustMenuView = new MYAdjustMenuView(getView().getContext());
        // The apply option appears only for a clip-level adjustment, that is, when videoClip is
        // non-null.
        adjustMenuView.setNeedShowApply(videoClip != null);
        adjustMenuView.updateView(data);
        adjustMenuView.setEventListener(new BottomEventListener() {
            @Override
            public void onDismiss(boolean apply) {
                // The wrapper closes the shown view before forwarding the dismiss; the mixed-mode
                // and filter menus below follow the same order.
                mBottomContainer.dismissView();
                if (listener != null) {
                    listener.onDismiss(apply);
                }
            }
        });
        getView().showView(adjustMenuView);
    }

    /**
     * 显示混合模式菜单
     *
     * @param videoClip
     * @param listener
     */
    public void showMixedModeMenu(MeicamVideoClip videoClip, BottomEventListener listener) {
        // A clip is required because the blending mode and opacity preselected below come from it.
        if (videoClip == null) {
            return;
        }
        List<IBaseInfo> data = mModel.getMixedModeData(getView().getContext());
        MYMixedModeMenuView mixedModeMenuView = new MYMixedModeMenuView(getView().getContext());
        mixedModeMenuView.updateView(data);
        mixedModeMenuView.setSelectedAndSeekBarProgress(videoClip.getBlendingMode(), videoClip.getOpacity());
        mixedModeMenuView.setEventListener(new BottomEventListener() {
            @Override
            public void onDismiss(boolean apply) {
                mBottomContainer.dismissView();
                if (listener != null) {
                    listener.onDismiss(apply);
                }
            }
        });
        getView().showView(mixedModeMenuView);
    }

    /**
     * 显示滤镜菜单
     *
     * @param videoClip
     * @param timelineVideoFilterAndAdjustClip
     * @param listener
     */
    public void showFilterMenu(MeicamVideoClip videoClip, MeicamTimelineVideoFilterAndAdjustClip timelineVideoFilterAndAdjustClip, BottomEventListener listener) {
        MYFilterMenuView filterMenuView = new MYFilterMenuView(getView().getContext());
        filterMenuView.setNeedShowApply(videoClip != null);
        filterMenuView.setEventListener(new BottomEventListener() {
            @Override
            public void onDismiss(boolean apply) {
                mBottomContainer.dismissView();
                if (listener != null) {
                    listener.onDismiss(apply);
                }
            }
        });
        // Both start empty, so when no filter is found the menu selects an empty description.
        // Because clipType is then not builtin, package mode is chosen.
        String desc = "";
        String clipType = "";
        // Without a clip, the timeline fx stored under timelineFilter is read with getClipType.
        // With a clip, its clipFilter fx is read with getType.
        if (videoClip == null) {
            if (timelineVideoFilterAndAdjustClip != null) {
                MeicamTimelineVideoFxClip filterFx = timelineVideoFilterAndAdjustClip.getAdjustTimelineFx("timelineFilter");
                if (filterFx != null) {
                    desc = filterFx.getDesc();
                    clipType = filterFx.getClipType();
                }
            }
        } else {
            MeicamVideoFx filterFx = videoClip.getVideoFxByType("clipFilter");
            if (filterFx != null) {
                desc = filterFx.getDesc();
                clipType = filterFx.getType();
            }
        }
        filterMenuView.selected(desc, "builtin".equals(clipType) ? BaseInfo.EFFECT_MODE_BUILTIN : BaseInfo.EFFECT_MODE_PACKAGE);
        // Intensity comes from the model, given both sources; the model decides which one it
        // reads.
        filterMenuView.setProgress(mModel.getFilterIntensity(videoClip, timelineVideoFilterAndAdjustClip));
        getView().showView(filterMenuView);
    }

    /**
     * 如果已经显示了，设置时间线选中的滤镜
     *
     * @param filterMenuView
     * @param timelineVideoFilterAndAdjustClip
     */
    public void setTimelineFilterSelected(MYFilterMenuView filterMenuView, MeicamTimelineVideoFilterAndAdjustClip timelineVideoFilterAndAdjustClip) {
        // Refreshes a filter menu already on screen. With no timeline clip, or no timelineFilter
        // fx, it clears the selection in builtin mode and leaves the progress as it was.
        if (timelineVideoFilterAndAdjustClip != null) {
            MeicamTimelineVideoFxClip filterFx = timelineVideoFilterAndAdjustClip.getAdjustTimelineFx("timelineFilter");
            if (filterFx != null) {
                filterMenuView.selected(filterFx.getDesc(), "builtin".equals(filterFx.getClipType()) ? BaseInfo.EFFECT_MODE_BUILTIN : BaseInfo.EFFECT_MODE_PACKAGE);
                filterMenuView.setProgress(mModel.getFilterIntensity(null, timelineVideoFilterAndAdjustClip));
            } else {
                filterMenuView.selected(null, BaseInfo.EFFECT_MODE_BUILTIN);
            }
        } else {
            filterMenuView.selected(null, BaseInfo.EFFECT_MODE_BUILTIN);
        }
    }

    /**
     * 显示变速曲线菜单
     *
     * @param videoClip
     * @param listener
     */
    public void showSpeedCurveMenu(MeicamVideoClip videoClip, BottomEventListener listener) {
        // The selected index is computed before the menu is built, and the menu's own seek bar is
        // hidden.
        List<IBaseInfo> data = mModel.getSpeedCurveData(getView().getContext());
        int index = mModel.getCurveSpeedSelectPosition(data, videoClip);
        MYSpeedCurveMenu speedCurveMenu = new MYSpeedCurveMenu(getView().getContext());
        speedCurveMenu.setNeedShowSeekBar(false);
        speedCurveMenu.updateView(data);
        speedCurveMenu.setEventListener(listener);
        // Pushed rather than shown. The selection is then broadcast as an event instead of being
        // set on the view.
        getView().showPushView(speedCurveMenu);
        // 1037：更新选中位置
        MessageEvent.sendEvent(index, 1037);
    }

    public void showPlugsMenu(Activity activity, MeicamVideoClip clip, MeicamTimelineVideoFxClip fxClip, PlugsEventListener listener) {
        // An atomic edit menu that is already shown is updated in place with the new activity,
        // clip and fx clip. The listener argument is attached only to a newly created menu, so a
        // reused menu keeps its earlier listener.
        if (getView().getShowView() instanceof AtomicEditMenuView) {
            ((AtomicEditMenuView) getView().getShowView()).updateView(activity, clip, fxClip);
        } else {
            AtomicEditMenuView atomicEditMenuView = new AtomicEditMenuView(getView().getContext());
            atomicEditMenuView.updateView(activity, clip, fxClip);
            atomicEditMenuView.setListener(listener);
            getView().showView(atomicEditMenuView);
        }
    }

    /**
     * 显示主题菜单
     */
    public void showThemeMenu() {
        // No apply option, and dismissing only closes the view; no caller listener is involved.
        MYThemeMenu themeMenu = new MYThemeMenu(getView().getContext());
        themeMenu.setNeedShowApply(false);
        themeMenu.setEventListener(new BottomEventListener() {
            @Override
            public void onDismiss(boolean apply) {
                mBottomContainer.dismissView();
            }
        });
        getView().showView(themeMenu);
    }

    /**
     * 更新当前seekBar的值
     *
     * @param videoClip
     * @param timelineVideoFilterAndAdjustClip
     */
    public void updateSeekBar(MeicamVideoClip videoClip, MeicamTimelineVideoFilterAndAdjustClip timelineVideoFilterAndAdjustClip) {
        // Only the shown view matters. The branches are tried in order and at most one of them
        // acts.
        View view = getView().getShowView();
        // 1036：更新seekBar进度
        if (view instanceof MYFilterMenuView) {
            // Filter menus receive the model's intensity as event 1036 rather than through a
            // direct setter.
            MessageEvent.sendEvent(mModel.getFilterIntensity(videoClip, timelineVideoFilterAndAdjustClip), 1036);
        } else if (view instanceof MYAdjustMenuView) {
            MYAdjustMenuView adjustMenuView = (MYAdjustMenuView) view;
            IBaseInfo selectedItem = adjustMenuView.getSelectedItem();
            // With no selected adjust item, no event is sent.
            if (selectedItem != null) {
                MessageEvent.sendEvent(mModel.getAdjustStrength(selectedItem, videoClip, timelineVideoFilterAndAdjustClip), 1036);
            }
        } else if (videoClip != null) {
            // Other views need a clip, and only an AdjustSeekBarView whose type is the opacity
            // menu name is refreshed.
            if (view instanceof AdjustSeekBarView) {
                AdjustSeekBarView adjustSeekBarView = (AdjustSeekBarView) view;
                String string = StringUtils.getString(R.string.sub_menu_name_edit_opacity);
                if (string.equals(adjustSeekBarView.getType())) {
                    // Opacity is scaled to a percentage and truncated: 0.756 gives 75.
                    adjustSeekBarView.setProgress((int) (videoClip.getOpacity() * 100));
                }
            }
        }
    }

    /**
     * 如果需要，隐藏当前显示的视图
     */
    public void hideIfNeed() {
        // This is the only method that tolerates a detached container. Only the filter, adjust,
        // theme and speed curve menus are closed; any other view stays.
        BottomContainer bottomContainer = getView();
        if (bottomContainer != null) {
            View view = bottomContainer.getShowView();
            if (view instanceof MYFilterMenuView
                    || view instanceof MYAdjustMenuView
                    || view instanceof MYThemeMenu
                    || view instanceof MYSpeedCurveMenu) {
                bottomContainer.dismissView();
            }
        }

    }

    /**
     * 更新选中的位置
     *
     * @param videoClip
     */
    public void updateSelection(MeicamVideoClip videoClip) {
        // A null clip skips every branch, including the theme branch, whose lookup does not use
        // the clip.
        if (videoClip == null) {
            return;
        }
        View view = getView().getShowView();
        if (view instanceof MYFilterMenuView) {

            // List-based menus recompute the index against the adapter's current data and
            // broadcast it as event 1037.
            BaseSelectAdapter<IBaseInfo> adapter = ((MYFilterMenuView) view).getAdapter();
            List<IBaseInfo> data = adapter.getData();
            int filterSelection = mModel.getFilterSelection(data, videoClip);
            MessageEvent.sendEvent(filterSelection, 1037);
        } else if (view instanceof MYThemeMenu) {
            BaseSelectAdapter<IBaseInfo> adapter = ((MYThemeMenu) view).getAdapter();
            int themeSelection = mModel.getThemeSelection(adapter.getData());
            MessageEvent.sendEvent(themeSelection, 1037);
        } else if (view instanceof MYSpeedCurveMenu) {
            BaseSelectAdapter<IBaseInfo> adapter = ((MYSpeedCurveMenu) view).getAdapter();
            int selection = mModel.getCurveSpeedSelectPosition(adapter.getData(), videoClip);
            MessageEvent.sendEvent(selection, 1037);
        }  else if (view instanceof EditMaskView) {
            // The mask view is set directly from the clip's maskModel rather than by event.
            int maskType = videoClip.maskModel.maskType;
            ((EditMaskView) view).setSelection(maskType);
        }
    }


    /**
     * 显示关键帧曲线
     *
     * @param data
     * @param listener
     */
    public void showKeyFrameCurveView(Pair<MeicamKeyFrame, MeicamKeyFrame> data, EditKeyFrameCurveView.OnEventListener listener) {
        // data is a pair of keyframes, from which the model derives the curve index and control
        // points. A null pair only logs an error and shows nothing.
        if (data != null) {
            EditKeyFrameCurveView curveView = new EditKeyFrameCurveView(getView().getContext());
            curveView.setSelection(mModel.getKeyFrameCurveIndex(data));
            curveView.setPointsInView(mModel.getKeyFrameControlPoints(data));
            curveView.setListener(listener);
            getView().showPushView(curveView);
        } else {
            LogUtils.e(" there is no key frame in this time!");
        }
    }

    /**
     * 显示贴纸动画视图
     *
     * @param clip     贴纸clip
     * @param listener
     */
    public void showStickerAnimationView(MeicamStickerClip clip, StickerAnimationFragment.OnEventListener listener) {
        // Mirrors showAnimationView, except that no particular page is opened afterwards.
        if (clip == null) {
            LogUtils.e("sticker clip is null ");
            return;
        }
        StickerAnimationFragment stickerAnimationFragment = StickerAnimationFragment.create(clip);
        stickerAnimationFragment.setOnEventListener(new StickerAnimationFragment.OnEventListener() {
            @Override
            public void onConfirm() {
                // Confirm dismisses the container's view before the caller is notified.
                mBottomContainer.dismissView();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        getView().showPushFragment(stickerAnimationFragment);
    }

    /**
     * 显示水印视图
     */
    public void showWaterView(BottomEventListener eventListener) {
        // Watermark fragments go through showReplaceFragment, not showFragment, and getInstance
        // receives the caller's listener directly.
        Fragment showFragment = WaterFragment.getInstance(eventListener);
        mBottomContainer.showReplaceFragment(showFragment);
    }

    /**
     * 显示水印特效视图
     */
    public void showWaterEffectView(BottomEventListener eventListener) {
        // Same replace path as showWaterView, for the effect fragment.
        Fragment showFragment = WaterEffectFragment.getInstance(eventListener);
        mBottomContainer.showReplaceFragment(showFragment);
    }

    /**
     * 更新水印选中
     * @return true代表当前的fragment是水印的fragment
     */
    public boolean updateWatermarkSelected() {
        // The return value tells the caller whether the shown fragment was the watermark fragment
        // and was refreshed, so the caller can react when it was not.
        Fragment fragment = getView().getShowFragment();
        if(fragment instanceof WaterFragment){
            WaterFragment waterFragment = (WaterFragment) fragment;
            waterFragment.updateSelected();
            return true;
        }
        return false;
    }

    /**
     * 添加水印生效
     * @param filePath
     */
    public void addWatermark(String filePath) {
        // Ignored unless the watermark fragment is shown; filePath is passed to it unchanged.
        Fragment fragment = getView().getShowFragment();
        if(fragment instanceof WaterFragment){
            WaterFragment waterFragment = (WaterFragment) fragment;
            waterFragment.addWaterMark(filePath);
        }
    }

    /**
     * 更新水印特效选中
     * @return true代表当前的fragment是水印特效的fragment
     */
    public boolean updateWatermarkEffectSelected() {
        // Returns true only when the effect fragment was shown and refreshed, like
        // updateWatermarkSelected.
        Fragment fragment = getView().getShowFragment();
        if(fragment instanceof WaterEffectFragment){
            WaterEffectFragment waterEffectFragment = (WaterEffectFragment) fragment;
            waterEffectFragment.updateSelected();
            return true;
        }
        return false;
    }

    /**
     * 取消水印特效或者水印的选中
     */
    public void unselectedAboutWatermark(){
        // Only the one of the two fragments that is shown gets cleared; with neither shown,
        // nothing happens.
        Fragment fragment = getView().getShowFragment();
        if(fragment instanceof WaterFragment){
            WaterFragment waterFragment = (WaterFragment) fragment;
            waterFragment.unselected();
            return;
        }else if(fragment instanceof WaterEffectFragment){
            WaterEffectFragment waterEffectFragment = (WaterEffectFragment) fragment;
            waterEffectFragment.unSelected();
            return;
        }
    }
}
