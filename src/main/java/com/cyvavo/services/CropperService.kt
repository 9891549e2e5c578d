/*
 * Crops a video clip on a timeline by setting up three raw built-in effects: a 2D transform that
 * positions the source, a crop effect that bounds a region, and a second 2D transform that scales
 * the cropped area to fill a target box. setCropper checks its inputs, records the clip's pixel
 * size and ratio on the clip, gets transform data and passes it to addCutEffect. Each effect is
 * inserted only when a lookup by its name returns null, so later calls update the existing values.
 * assetSizeInBox does the aspect-ratio fitting used for the final scale.
 */
package com.cyvavo.services

import android.graphics.PointF
import com.dranetro.cutsame.bean.TransformData
import com.dranetro.cutsame.util.NvTemplateDataAdjustTool
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsVideoResolution
import com.veltatix.base.utils.LogUtils
import com.veltatix.engine.bean.MeicamTimeline
import com.veltatix.engine.bean.MeicamVideoClip
import kotlin.math.abs
import kotlin.math.min

class CropperService {
    /**
     * Each early return only logs and leaves the clip's effects untouched; the ratio is read from
     * resourceModel before the null checks.
     */
    fun setCropper(context: NvsStreamingContext?, nvsTimeline: MeicamTimeline?, nvsVideoClip: MeicamVideoClip?, resourceModel: ResourceModel) {
        val ratio = resourceModel.cropperRatio
        if (context == null || nvsTimeline == null || nvsVideoClip == null) {
            LogUtils.e("parameter is error")
            return
        }
        if (nvsTimeline.isVariantImageSize) {
            LogUtils.d("小图模式不支持属性特技和raw特技")
            return
        }
        val selectedMaterialFrame = NvTemplateDataAdjustTool.getClipPixelSize(nvsVideoClip.filePath,context)
        if (selectedMaterialFrame == null) {
            LogUtils.e("Error getting selected material frame")
            return
        }
        // These fields must be set before addCutEffect, which derives its half sizes and crop
        // bounds from them; a later zero-ratio return still leaves them written.
        nvsVideoClip.originalWidth = selectedMaterialFrame.x.toInt()
        nvsVideoClip.originalHeight = selectedMaterialFrame.y.toInt()
        val videoResolution = nvsTimeline.videoResolution
        if (ratio == 0.0f) {
            LogUtils.e("Error getting original material frame")
            return
        }
        nvsVideoClip.setAttachment("attachment_key_video_ratio", ratio / 1f)
        val transformData = NvTemplateDataAdjustTool.calculateTransForm(
            nvsVideoClip,
            selectedMaterialFrame,
            ratio,
            1f
        )
        addCutEffect(nvsVideoClip, transformData, videoResolution,resourceModel)
    }

     fun addCutEffect(videoClip: MeicamVideoClip, transformData: TransformData, resolution: NvsVideoResolution,resourceModel: ResourceModel?=null) {
        val rawVideoFx = "rawBuiltin"
        val transformFxName = "cropper_transform"
        var videoFx = videoClip.getVideoFxByType(rawVideoFx, transformFxName)
        var index = videoClip.rawFxCount
        // A new position transform goes at rawFxCount or slot 2, whichever is smaller, and a new
        // crop at the next slot, so with five raw effects they land at 2 and 3.
        index = min(index, 2)
        if (videoFx == null) {
            videoFx = videoClip.insertVideoFx(rawVideoFx, transformFxName, "Transform 2D", index, true)
            videoFx.setBooleanVal("Is Normalized Coord", true)
            videoFx.setBooleanVal("Force Identical Position", true)
        }
        videoClip.enableRawSourceMode(true)
        // Runs before transX, transY, scale and rotation are read from transformData below.
        NvTemplateDataAdjustTool.parseTransToTimeline(resolution.imageWidth, resolution.imageHeight, videoClip.filePath, transformData.rectViewSize, transformData)
        videoFx.setFloatVal("Trans X", transformData.transX)
        videoFx.setFloatVal("Trans Y", transformData.transY)
        videoFx.setFloatVal("Scale X", transformData.scale)
        videoFx.setFloatVal("Scale Y", transformData.scale)
        videoFx.setFloatVal("Rotation", transformData.rotation)
        val cropperFxName = "cropper_ext"
        var cropperFx = videoClip.getVideoFxByType(rawVideoFx, cropperFxName)
        if (cropperFx == null) {
            cropperFx = videoClip.insertVideoFx(rawVideoFx, cropperFxName, "Crop", index + 1, true)
            videoClip.enableRawSourceMode(true)
        }
        if (cropperFx == null) {
            LogUtils.e("PropertyVideoFx is null")
            return
        }
        cropperFx.setFloatVal("cropperAssetAspectRatio", transformData.rectRatio)
        val region = transformData.region
        // Region edges are multiplied by half the clip size; for a clip 1920 pixels wide,
        // halfWidth is 960, so a region.left of -0.5 gives a left bound of -480.
        val halfWidth = videoClip.originalWidth / 2f
        val halfHeight = videoClip.originalHeight / 2f
        val tLeft = region.left * halfWidth
        val tTop = region.top * halfHeight
        val tRight = region.right * halfWidth
        val tBottom = region.bottom * halfHeight
        cropperFx.setFloatVal("Bounding Left", tLeft)
        cropperFx.setFloatVal("Bounding Top", tTop)
        cropperFx.setFloatVal("Bounding Right", tRight)
        cropperFx.setFloatVal("Bounding Bottom", tBottom)
        val transformFxName2 = "post_cropper_transform"
        var transformFx2 = videoClip.getVideoFxByType("rawBuiltin", transformFxName2)
        if (transformFx2 == null) {
            transformFx2 = videoClip.appendFx("rawBuiltin", transformFxName2, "Transform 2D")
        }
        // Five pixels come off the width only; bounds of -480 and 480 give a cW of 955.
        val cW = abs(tRight - tLeft) - 5
        val cH = abs(tBottom - tTop)
        videoClip.setRectWidth(cW)
        videoClip.setRectHeight(cH)

        // The target box is the timeline resolution unless resourceModel asks for a cropper size.
        var sizeToth = PointF(resolution.imageWidth.toFloat(), resolution.imageHeight.toFloat())
        if (resourceModel!=null && resourceModel.needCropper){
            sizeToth = PointF(resourceModel.cropperWidth.toFloat(), resourceModel.cropperHeight.toFloat())
        }
        // Fits the box to the clip's aspect; for a 1080x1920 box and a 1920x1080 clip, image is
        // 1080x607.5 and scaleW is 1080 / 1920 = 0.5625.
        val image = assetSizeInBox(sizeToth, halfWidth / halfHeight)
        val scaleW = image.x / halfWidth / 2f
        // These are the crop rectangle's sizes mapped into the fitted image's scale.
        val width1 = cW / (halfWidth * 2) * image.x
        val height1 = cH / (halfHeight * 2) * image.y
        val scaleH: Float
        var resSize = assetSizeInBox(sizeToth, cW / cH)
        // Uses the height ratio when the resSize width is no more than 0.1% above width1,
        // including any case where it is smaller; otherwise it uses the width ratio.
        if ((resSize.x / width1).toDouble() - 1 < 0.001) {
            scaleH = resSize.y / height1
        } else {
            scaleH = resSize.x / width1
        }
        val scale = scaleW * scaleH
        transformFx2.setFloatVal("Scale X", scale)
        transformFx2.setFloatVal("Scale Y", scale)
        // Without a resourceModel, the translation of the post transform is left as it was.
        if (resourceModel!=null) {
            transformFx2.setFloatVal("Trans X", resourceModel.transformX)
        }
        if (resourceModel!=null) {
            transformFx2.setFloatVal("Trans Y", resourceModel.transformY)
        }
    }

    /**
     * Returns the largest size with the given aspect ratio that fits inside boxSize; a 1080x1920
     * box with ratio 1 gives 1080x1080.
     */
    private fun assetSizeInBox(boxSize: PointF, assetAspectRatio: Float): PointF {
        val resultSize = PointF()

        if (boxSize.x / boxSize.y > assetAspectRatio) {
            // If the box's aspect ratio is wider than the asset's aspect ratio, fit by height
            resultSize.y = boxSize.y
            resultSize.x = resultSize.y * assetAspectRatio
        } else {
            // If the box's aspect ratio is narrower or equal to the asset's aspect ratio, fit by width
            resultSize.x = boxSize.x
            resultSize.y = resultSize.x / assetAspectRatio
        }

        return resultSize
    }

}
