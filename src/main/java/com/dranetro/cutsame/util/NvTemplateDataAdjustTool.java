package com.dranetro.cutsame.util;

import com.dranetro.cutsame.bean.TransformData;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.bean.MeicamVideoFx;

/**
 * Crop data of template clips: reads back the crop transform that CropperService.addCutEffect
 * writes on a clip (the raw effect "cropper_transform").
 */
public class NvTemplateDataAdjustTool {

    /** The clip's crop transform; scale 1 and no move or turn when the clip has no crop yet. */
    public static TransformData getInitCutData(MeicamVideoClip videoClip) {
        TransformData data = new TransformData();
        MeicamVideoFx fx = videoClip == null ? null : videoClip.getVideoFxByType("rawBuiltin", "cropper_transform");
        if (fx != null) {
            data.setTransX(fx.getFloatVal("Trans X"));
            data.setTransY(fx.getFloatVal("Trans Y"));
            data.setScale(fx.getFloatVal("Scale X"));
            data.setRotation(fx.getFloatVal("Rotation"));
        }
        return data;
    }
}
