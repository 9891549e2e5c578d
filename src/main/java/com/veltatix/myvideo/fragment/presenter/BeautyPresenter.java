/*
 * Every read and write finds the clip's effect by type and subtype. Writes, openShapeVideoFx and
 * applyAllClip create a missing effect; reads, checks, resets and closeShapeVideoFx never add one.
 * A parameter counts as a face-shape one when it matches a shape menu item's effect id, and as
 * skin beauty otherwise. applyAllClip copies one effect's values onto the other clips of the
 * current timeline.
 */
package com.veltatix.myvideo.fragment.presenter;

import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.bean.MeicamVideoFx;
import com.veltatix.engine.bean.MeicamVideoTrack;
import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.myvideo.fragment.iview.BeautyView;
import com.veltatix.myvideo.manager.MenuDataManager;
import com.veltatix.base.model.Presenter;
import com.veltatix.base.utils.Utils;

import java.util.List;

/**
 * Beauty of a video clip. One builtin "Beauty" effect on the clip holds the skin strengths of
 * smoothing (Strength), whitening, reddening, the look (Lut) and sharpening, each from 0 to 1.
 * A "Face Mesh" effect holds the face shape: a strength from -1 to 1 under each shape item's
 * effect id and the item's package id under its id; it is on while its intensity is 1.
 * A strength reads as -1000 while the clip has no such effect.
 */
public class BeautyPresenter extends Presenter<BeautyView> {
    /**
     * Both effects share this type, and only the subtype tells them apart.
     */
    private static final String FX_TYPE = "rawBuiltin";
    private static final String FX_SUB_TYPE = "beauty";
    private static final String FX_NAME = "Beauty";
    private static final String SHAPE_SUB_TYPE = "shape";
    private static final String SHAPE_NAME = "Face Mesh";
    private static final String LUT = "Lut";
    private static final String SHARPEN = "Sharpen";
    private static final String[] SKIN_PARAMS = {"Strength", "Whitening", "Reddening", LUT, SHARPEN};
    /**
     * Lies outside both strength ranges, so a caller can tell "no effect" from a real value.
     */
    private static final double NO_EFFECT = -1000.0;
    /**
     * Null until initVideoFx; with no clip, videoFx returns null, so writes do nothing, strengths
     * read -1000 and the checks report untouched.
     */
    private MeicamVideoClip mVideoClip;

    public void initVideoFx(MeicamVideoClip videoClip) {
        mVideoClip = videoClip;
    }

    private MeicamVideoFx beautyFx(MeicamVideoClip clip, boolean create) {
        return videoFx(clip, FX_SUB_TYPE, FX_NAME, create);
    }

    private MeicamVideoFx shapeFx(MeicamVideoClip clip, boolean create) {
        return videoFx(clip, SHAPE_SUB_TYPE, SHAPE_NAME, create);
    }

    /**
     * With create true, a missing effect is inserted at the index equal to the list size, which
     * places it after the clip's existing effects.
     */
    private static MeicamVideoFx videoFx(MeicamVideoClip clip, String subType, String name, boolean create) {
        if (clip == null) {
            return null;
        }
        MeicamVideoFx fx = clip.getVideoFxByType(FX_TYPE, subType);
        if (fx == null && create) {
            fx = clip.insertVideoFx(FX_TYPE, subType, name, clip.getVideoFxList().size());
        }
        return fx;
    }

    /**
     * The menu list is fetched again on each call, so shape checks always follow the current menu
     * data.
     */
    private static List<IBaseInfo> shapeItems() {
        return MenuDataManager.getBeautyShapeDataList(Utils.getApp());
    }

    /**
     * A linear scan over the menu items: "Whitening" matches no shape effect id, so it is treated
     * as a beauty parameter.
     */
    private static boolean isShapeParam(String param) {
        for (IBaseInfo item : shapeItems()) {
            if (item.getEffectId().equals(param)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first write adds the beauty effect to the clip.
     */
    public void applyBeautyVideoFx(String param, float value) {
        MeicamVideoFx fx = beautyFx(mVideoClip, true);
        if (fx != null) {
            fx.setFloatVal(param, value);
        }
    }

    public void applyLutVideoFx(float value) {
        applyBeautyVideoFx(LUT, value);
    }

    public void applySharpingVideoFx(float value) {
        applyBeautyVideoFx(SHARPEN, value);
    }

    /**
     * A shape parameter is read only from the shape effect, so it reads -1000 when the clip has a
     * beauty effect but no shape effect.
     */
    public double getVideoFxStrength(String param) {
        MeicamVideoFx fx = isShapeParam(param) ? shapeFx(mVideoClip, false) : beautyFx(mVideoClip, false);
        return fx == null ? NO_EFFECT : fx.getFloatVal(param);
    }

    public double getVideoLutStrength() {
        return getVideoFxStrength(LUT);
    }

    public double getSharpeningStrength() {
        return getVideoFxStrength(SHARPEN);
    }

    /**
     * True when the clip's skin is untouched: no beauty effect, or every strength at 0.
     */
    public boolean checkBeautySkinStatus() {
        MeicamVideoFx fx = beautyFx(mVideoClip, false);
        if (fx != null) {
            for (String param : SKIN_PARAMS) {
                // The comparison is exact, so any tiny non-zero strength counts as touched.
                if (fx.getFloatVal(param) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The effect stays on the clip with zeroed strengths, so checkBeautySkinStatus then returns
     * true.
     */
    public void resetBeautyFx() {
        MeicamVideoFx fx = beautyFx(mVideoClip, false);
        if (fx != null) {
            for (String param : SKIN_PARAMS) {
                fx.setFloatVal(param, 0);
            }
        }
    }

    public void openShapeVideoFx() {
        MeicamVideoFx fx = shapeFx(mVideoClip, true);
        if (fx != null) {
            fx.setIntensity(1);
        }
    }

    /**
     * Only the intensity changes, so the shape values survive and openShapeVideoFx brings them
     * back.
     */
    public void closeShapeVideoFx() {
        MeicamVideoFx fx = shapeFx(mVideoClip, false);
        if (fx != null) {
            fx.setIntensity(0);
        }
    }

    public boolean checkShapeStatus() {
        MeicamVideoFx fx = shapeFx(mVideoClip, false);
        // Any positive intensity counts as on, not just 1.
        return fx != null && fx.getIntensity() > 0;
    }

    public void applyShapeVideoFx(String id, String packageId, String effectId, double value) {
        MeicamVideoFx fx = shapeFx(mVideoClip, true);
        if (fx != null) {
            // The item id stores the package id as a string; the effect id holds the strength,
            // which is narrowed from double to float.
            fx.setStringVal(id, packageId);
            fx.setFloatVal(effectId, (float) value);
        }
    }

    /**
     * True when the face is unchanged: no shape effect, or every shape strength at 0.
     */
    public boolean checkBeautyShapeStatus() {
        MeicamVideoFx fx = shapeFx(mVideoClip, false);
        if (fx != null) {
            for (IBaseInfo item : shapeItems()) {
                if (fx.getFloatVal(item.getEffectId()) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Leaves the package ids and the intensity as they are.
     */
    public void resetShapeFx() {
        MeicamVideoFx fx = shapeFx(mVideoClip, false);
        if (fx != null) {
            for (IBaseInfo item : shapeItems()) {
                fx.setFloatVal(item.getEffectId(), 0);
            }
        }
    }

    /**
     * Gives every other clip of the current timeline's video tracks this clip's face shape
     * (isShape) or skin beauty.
     */
    public void applyAllClip(boolean isShape) {
        // The source is looked up without creating it, so nothing happens when the current clip
        // lacks that effect.
        MeicamVideoFx source = isShape ? shapeFx(mVideoClip, false) : beautyFx(mVideoClip, false);
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        if (source == null || timeline == null) {
            return;
        }
        for (int t = 0; t < timeline.getVideoTrackCount(); t++) {
            MeicamVideoTrack track = timeline.getVideoTrack(t);
            for (int i = 0; i < track.getClipCount(); i++) {
                MeicamVideoClip clip = track.getVideoClip(i);
                // The comparison is by reference, so only this exact clip object is skipped.
                if (clip == mVideoClip) {
                    continue;
                }
                if (isShape) {
                    MeicamVideoFx fx = shapeFx(clip, true);
                    // Copying the intensity keeps a switched-off shape switched off on the target
                    // clips.
                    fx.setIntensity(source.getIntensity());
                    for (IBaseInfo item : shapeItems()) {
                        fx.setStringVal(item.getId(), source.getStringVal(item.getId()));
                        fx.setFloatVal(item.getEffectId(), source.getFloatVal(item.getEffectId()));
                    }
                } else {
                    MeicamVideoFx fx = beautyFx(clip, true);
                    // Only the five skin parameters are copied; any other value on the target
                    // effect is left as it was.
                    for (String param : SKIN_PARAMS) {
                        fx.setFloatVal(param, source.getFloatVal(param));
                    }
                }
            }
        }
    }
}
