package com.dranetro.cutsame.util;

import android.graphics.PointF;
import android.graphics.RectF;

import com.cyvavo.services.CropperService;
import com.dranetro.cutsame.bean.TransformData;
import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsSize;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.bean.MeicamVideoFx;

/**
 * Crop data of template clips: the picture size of a clip's file, the crop of a given aspect that
 * starts a clip's edit, its move from the crop view's pixels to the timeline's, and reading back
 * the crop transform that CropperService.addCutEffect writes on a clip (the raw effect
 * "cropper_transform").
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

    /** The file's picture size in pixels (turned for rotated video); null when the file has none. */
    public static PointF getClipPixelSize(String filePath, NvsStreamingContext streamingContext) {
        NvsAVFileInfo info = streamingContext == null ? null : streamingContext.getAVFileInfo(filePath);
        if (info == null) {
            return null;
        }
        NvsSize size = info.getVideoStreamDimension(0);
        if (size == null || size.width <= 0 || size.height <= 0) {
            return null;
        }
        boolean turned = info.getVideoStreamRotation(0) % 2 == 1;
        return turned ? new PointF(size.height, size.width) : new PointF(size.width, size.height);
    }

    /**
     * The largest crop of aspect ratio (width / height) centred in a picture of pixelSize, as a
     * region of the picture's half sizes (y up), at the given scale with no move or turn.
     */
    public static TransformData calculateTransForm(MeicamVideoClip videoClip, PointF pixelSize, float ratio, float scale) {
        TransformData data = new TransformData();
        float pictureRatio = pixelSize.x / pixelSize.y;
        float halfWidth = pictureRatio > ratio ? ratio / pictureRatio : 1;
        float halfHeight = pictureRatio > ratio ? 1 : pictureRatio / ratio;
        data.setRegion(new RectF(-halfWidth, halfHeight, halfWidth, -halfHeight));
        data.setRectRatio(ratio);
        data.setRectSize(new PointF(pixelSize.x * halfWidth, pixelSize.y * halfHeight));
        data.setScale(scale);
        return data;
    }

    /**
     * Turns the crop's move from pixels of the crop view (rectViewSize, which shows what fills the
     * timeline) into timeline pixels, y up; a crop view without a size leaves it.
     */
    public static void parseTransToTimeline(int timelineWidth, int timelineHeight, String filePath, PointF rectViewSize, TransformData data) {
        if (rectViewSize == null || rectViewSize.x <= 0 || rectViewSize.y <= 0) {
            return;
        }
        data.setTransX(data.getTransX() * timelineWidth / rectViewSize.x);
        data.setTransY(-data.getTransY() * timelineHeight / rectViewSize.y);
    }

    /** Crops the clip as CropperService does for a clip of no template resource. */
    public static void addCutEffect_new(MeicamVideoClip videoClip, TransformData data, NvsVideoResolution resolution) {
        new CropperService().addCutEffect(videoClip, data, resolution, null);
    }
}
