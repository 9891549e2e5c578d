/*
 * Fetches effect assets and applies them to caption clips and video clips through the editor
 * engine. getAssetDetail requests material metadata, resolves its asset type and hands it to the
 * asset manager's download, reporting success or failure through a callback. The caption methods
 * push numeric parameter codes through EditorEngine.changeCaptionParam, and each caption animation
 * path ends by rebuilding keyframes or re-applying the clip's transform. addMask computes a mask
 * region twice, once at an initial scale and once at a final scale, writes each to the mask fx,
 * and keyframes them at the model's start and end times. The class keeps no state of its own;
 * everything it changes lives in the clips and the engine singletons.
 */
package com.cyvavo.services

import android.graphics.PointF
import android.text.TextUtils
import com.jr.libbase.callback.LoadDataCallBack
import com.jr.libbase.extension.logD
import com.jr.libbase.extension.logE
import com.jr.libbase.extension.logW
import com.jr.libbase.network.requestData
import com.meicam.sdk.NvsStreamingContext
import com.veltatix.base.utils.GsonUtils
import com.veltatix.engine.EditorEngine
import com.veltatix.engine.asset.bean.AssetInfo
import com.veltatix.engine.bean.MeicamCaptionClip
import com.veltatix.engine.bean.MeicamFxParam
import com.veltatix.engine.bean.MeicamMaskRegionInfo
import com.veltatix.engine.bean.MeicamTimeline
import com.veltatix.engine.bean.MeicamVideoClip
import com.veltatix.engine.bean.NvMaskModel
import com.veltatix.engine.bean.Transform
import com.veltatix.engine.command.KeyFrameHolderCommand
import com.veltatix.engine.command.VideoClipCommand
import com.veltatix.engine.command.VideoFxCommand
import com.veltatix.engine.interf.IKeyFrameProcessor
import com.veltatix.player.view.mask.MaskZoomView
import com.veltatix.player.view.mask.NvMaskHelper
import com.jr.libbase.entity.ms.FilterData
import com.jr.libbase.network.ResponseResult
import com.veltatix.engine.asset.AssetsManager
import com.veltatix.engine.asset.bean.AssetList
import com.veltatix.engine.asset.bean.AssetsConstants
import com.veltatix.net.custom.SimpleDownListener
import com.veltatix.net.model.Progress
import com.blankj.utilcode.util.GsonUtils as BlankjGsonUtils
import java.io.File

/**
 * Holds no fields of its own, so all state these methods change lives in the clips passed in and
 * in the EditorEngine and AssetsManager singletons.
 */
class VideoEffectService {

    /**
     * @param packageId  包id 用于获取 AssetDetail
     * @param assetType 页面类型
     */
    fun getAssetDetail(
        packageId: String,
        assetType: Int,
        installedCallback: (Boolean) -> Unit
    ) {
        // The package id is the only request parameter, sent under the key "id" to match the {id}
        // placeholder in the path.
        val params = hashMapOf<String, String>().apply {
            put("id", packageId)
        }
        // Only onSuccess is overridden here, so installedCallback is reached only from a
        // successful response; a null data payload reports false.
        requestData("/jrjj-app/ms/material/{id}", params,
            object : LoadDataCallBack<FilterData.Data>() {
                override fun onSuccess(res: ResponseResult<FilterData.Data?>) {
                    val data = res.data
                    if (data == null) {
                        installedCallback.invoke(false)
                        return
                    }
                    // 包解析完成之后创建 assetInfo
                    val assetInfo = AssetList().createAssetInfo(data)
                    // The server's own type, category and kind are used only when type is nonzero
                    // and both strings are non-empty; otherwise the caller's assetType is
                    // converted to that triple. For example, a response with type 0 falls back to
                    // assetType whatever its category and kind hold.
                    val mResType = if (data.type == 0 || data.category.isNullOrEmpty() || data.kind.isNullOrEmpty()) {
                        // 根据传过来的assetType来赋值
                        val convertAssetType = AssetsConstants.convertAssetType(assetType)
                        AssetsManager.parseTypeFromNewData(
                            convertAssetType.type,
                            convertAssetType.category,
                            convertAssetType.kind
                        )
                    } else {
                        AssetsManager.parseTypeFromNewData(
                            data.type,
                            data.category!!.toInt(),
                            data.kind!!.toInt()
                        )
                    }
                    // The resolved type overwrites whatever createAssetInfo set, before the info
                    // is logged and downloaded.
                    assetInfo.type = mResType
                    val json = BlankjGsonUtils.toJson(assetInfo)
                    logW("----assetInfo: $json")
                    // The current time is passed to the listener's constructor when the download
                    // starts.
                    val currentTimeMillis = System.currentTimeMillis()
                    // The download's end events map onto the callback: onFinish reports true and
                    // onError reports false, while onProgress only logs.
                    AssetsManager.get().downloadAsset(assetInfo, true,
                        object : SimpleDownListener(currentTimeMillis) {

                            override fun onProgress(progress: Progress) {
                                logD("onProgress: ${progress.currentSize}")
                            }

                            override fun onFinish(file: File, progress: Progress) {
                                logW("onFinish")
                                installedCallback.invoke(true)
                            }

                            override fun onError(progress: Progress) {
                                logE("onError")
                                installedCallback.invoke(false)
                            }
                        })
                }
            })
    }


    // 安装包
    fun installPackage(
        assetType: Int,
        packagePath: String,
        licPath: String
    ): Boolean {
        // Returns true only when the install call returns ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR
        // (0); the StringBuilder passed last is not kept afterwards, so any text the engine writes
        // into it is not read.
        return NvsStreamingContext.getInstance().assetPackageManager
            .installAssetPackage(
                packagePath,
                licPath,
                assetType,
                true,
                StringBuilder()
            ) == ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR
    }

    /**
     * 描述：给字幕应用气泡或花字
     *
     * @param packageId 素材包id
     * @param mAssetsType 素材类型
     */
    fun handleBubbleOrFlower(
        packageId: String,
        mCaptionClip: MeicamCaptionClip?,
        mAssetsType: Int
    ) {
        // A null caption clip makes the call a no-op.
        if (mCaptionClip == null) {
            return
        }
        // Type 9 takes the rich-word branch with parameter code 22, and any other type takes the
        // bubble branch with code 23; each branch passes the clip's current uuid alongside
        // packageId.
        if (mAssetsType == 9) {
            val richWordUuid = mCaptionClip.richWordUuid
            EditorEngine.getInstance().changeCaptionParam(
                mCaptionClip, 22,
                richWordUuid, packageId
            )
        } else {
            //设置气泡
            val bubbleUuid = mCaptionClip.bubbleUuid
            EditorEngine.getInstance().changeCaptionParam(
                mCaptionClip, 23,
                bubbleUuid, packageId
            )
            // 有关键帧时重置关键帧
            if (mCaptionClip.keyFrameProcessor().keyFrameCount > 0) {
                KeyFrameHolderCommand.resetKeyFrame(mCaptionClip as IKeyFrameProcessor, false)
            }
        }
    }


    /**
     * 应用字幕动画
     *
     * @param uuid
     * @param mCaptionClip
     */
    fun handleCaptionAnimation(
        uuid: String?,
        mCaptionClip: MeicamCaptionClip?,
        duration: Long? = 500L,
        animationType: Int
    ) {
        // Any animationType other than the three constants is ignored. The default of 500 applies
        // only when the caller omits duration; an explicit null falls through to
        // EditorEngine.IN_OUT_ANIMATION_DEFAULT_DURATION in the handlers.
        when (animationType) {
            EFFECTS_CAPTION_ANIMATION_IN -> handleCaptionAnimationIn(uuid, mCaptionClip, duration)
            EFFECTS_CAPTION_ANIMATION_OUT -> handleCaptionAnimationOut(
                uuid,
                mCaptionClip,
                duration
            )
            EFFECTS_CAPTION_ANIMATION_LOOP -> handleCaptionAnimationCombination(
                uuid,
                mCaptionClip,
                duration
            )
        }
    }


    private fun handleCaptionAnimationIn(
        assetId: String?,
        mCaptionClip: MeicamCaptionClip?,
        duration: Long? = 500L
    ) {
        // Both the clip and the asset id are required; if either is null, the whole change is
        // skipped, including the keyframe reset.
        if (mCaptionClip == null || assetId == null) {
            return
        }
        // 设置进场动画
        EditorEngine.getInstance().changeCaptionParam(
            mCaptionClip,
            26,
            null, assetId
        )
        // The duration is written only when the clip has none yet, so re-applying an in-animation
        // keeps a duration already set. For example, duration 800 gives 800 on a fresh clip but
        // leaves an existing 1200 in place; the Long is narrowed with toInt.
        if (mCaptionClip.marchInAnimationDuration == 0) {
            // 设置默认动画时间
            EditorEngine.getInstance().changeCaptionParam(
                mCaptionClip,
                27,
                null, duration?.toInt() ?: EditorEngine.IN_OUT_ANIMATION_DEFAULT_DURATION
            )
        }
        // Runs after the animation change in every call that passed the null checks.
        resetCaptionKeyFrame(mCaptionClip)

    }

    private fun handleCaptionAnimationOut(
        assetId: String?,
        mCaptionClip: MeicamCaptionClip?,
        duration: Long? = 500L
    ) {
        if (mCaptionClip == null || assetId == null) {
            return
        }
        // 设置出场动画
        EditorEngine.getInstance().changeCaptionParam(
            mCaptionClip,
            28,
            null, assetId
        )
        // As with the in-animation, the out duration is written only while it is still 0.
        if (mCaptionClip.marchOutAnimationDuration == 0) {
            // 设置默认动画时间
            EditorEngine.getInstance().changeCaptionParam(
                mCaptionClip,
                29,
                0, duration?.toInt()?: EditorEngine.IN_OUT_ANIMATION_DEFAULT_DURATION
            )
        }
        resetCaptionKeyFrame(mCaptionClip)
    }


    private fun handleCaptionAnimationCombination(
        assetId: String?,
        mCaptionClip: MeicamCaptionClip?,
        duration: Long? = 500L
    ) {
        if (mCaptionClip == null || assetId == null) {
            return
        }
        // 设置循环动画
        EditorEngine.getInstance().changeCaptionParam(
            mCaptionClip,
            24,
            null, assetId
        )
        // 如果字幕已经存在进场和出场动画，就删除已有的进场和出场动画
        if (!TextUtils.isEmpty(mCaptionClip.marchOutAnimationUuid)) {
            // 删除已有的出场动画
            val marchOutAnimationUuid = mCaptionClip.marchOutAnimationUuid
            // The uuid and duration are read before the clearing calls, which change these fields;
            // the old values go in as the third argument, with "" and 0 as the new ones.
            val marchOutAnimationDuration = mCaptionClip.marchOutAnimationDuration
            EditorEngine.getInstance().changeCaptionParam(
                mCaptionClip,
                28,
                marchOutAnimationUuid, ""
            )
            EditorEngine.getInstance().changeCaptionParam(
                mCaptionClip,
                29,
                marchOutAnimationDuration, 0
            )
        }
        // The in-animation is cleared the same way, so a loop animation is not left alongside in-
        // or out-animations that were set earlier.
        if (!TextUtils.isEmpty(mCaptionClip.marchInAnimationUuid)) {
            // 删除已有的进场动画
            val marchInAnimationUuid = mCaptionClip.marchInAnimationUuid
            val marchInAnimationDuration = mCaptionClip.marchInAnimationDuration
            EditorEngine.getInstance().changeCaptionParam(
                mCaptionClip,
                26,
                marchInAnimationUuid, ""
            )
            EditorEngine.getInstance().changeCaptionParam(
                mCaptionClip,
                27,
                marchInAnimationDuration, 0
            )
        }
        // As in the other handlers, the default duration is written only when the loop duration is
        // still 0.
        if (mCaptionClip.combinationAnimationDuration == 0) {
            // 设置默认动画时间
            EditorEngine.getInstance().changeCaptionParam(
                mCaptionClip, 25, 0,
                duration?.toInt()?: EditorEngine.IN_OUT_ANIMATION_DEFAULT_DURATION
            )
        }
        resetCaptionKeyFrame(mCaptionClip)

    }

    // 有关键帧时重置关键帧，否则挨个重新设置位置、缩放和旋转
    private fun resetCaptionKeyFrame(mCaptionClip: MeicamCaptionClip) {
        // If keyframes are present, the keyframe command rebuilds them, with false passed through.
        // If there are none, the clip's current translationX, translationY, scaleX, scaleY and
        // rotation are each re-applied, under codes 7, 8, 4, 5 and 6 in that order.
        if (mCaptionClip.keyFrameProcessor().keyFrameCount > 0) {
            KeyFrameHolderCommand.resetKeyFrame(mCaptionClip as IKeyFrameProcessor, false)
        } else {
            EditorEngine.getInstance().changeCaptionParam(
                mCaptionClip,
                7, null,
                mCaptionClip.translationX
            )
            EditorEngine.getInstance().changeCaptionParam(
                mCaptionClip,
                8, null,
                mCaptionClip.translationY
            )
            EditorEngine.getInstance().changeCaptionParam(
                mCaptionClip,
                4, null,
                mCaptionClip.scaleX
            )
            EditorEngine.getInstance().changeCaptionParam(
                mCaptionClip,
                5, null,
                mCaptionClip.scaleY
            )
            EditorEngine.getInstance().changeCaptionParam(
                mCaptionClip,
                6, null,
                mCaptionClip.rotation
            )
        }
    }

    /**
     * 设置videoClip动画
     *
     * @param videoClip
     * @param animationType
     * @param packageModel
     */
    fun handleAnimation(
        videoClip: MeicamVideoClip, animationType: Int,
        packageModel: PackageModel
    ) {
        // A fresh AssetInfo carries only the package id, the authorized flag and a type chosen by
        // animationType.
        val mAssetInfo = AssetInfo()
        mAssetInfo.packageId = packageModel.packageId
        mAssetInfo.isAuthorized = true
        val duration = packageModel.duration
        // A null package duration falls back to 500000, and this same value is used for all three
        // kinds.
        val animDuration = duration ?: 500000L
        // animationType 0, 1 and 2 map to asset types 27, 28 and 29; any other value builds the
        // AssetInfo but adds nothing.
        when (animationType) {
            0 -> {
                // 入场动画
                mAssetInfo.type = 27
                EditorEngine.getInstance().addVideoAnimation(videoClip, mAssetInfo, false, animDuration)
            }
            1 -> {
                // 出场动画
                mAssetInfo.type = 28
                EditorEngine.getInstance().addVideoAnimation(videoClip, mAssetInfo, false, animDuration)
            }
            2 -> {
                // 循环动画
                mAssetInfo.type = 29
                EditorEngine.getInstance().addVideoAnimation(videoClip, mAssetInfo, false, animDuration)
            }
        }
    }

    /**
     * 设置VideoClip蒙版
     *
     * @param meicamVideoClip 蒙版目标videoClip
     * @param mMaskModel      蒙版model，包括更改的缩放比例和关键帧起始时间
     */
    fun addMask(
        meicamVideoClip: MeicamVideoClip?,
        mTimeline: MeicamTimeline, mMaskModel: MaskModel
        ) {
        if (meicamVideoClip == null) {
            return
        }
        // An existing mask fx on the clip is reused; a built-in mask fx is appended only when none
        // is found.
        var maskTargetFx = EditorEngine.getInstance().getMaskTargetFx(meicamVideoClip)
        // 没有蒙版，添加蒙版
        if (maskTargetFx == null) {
            maskTargetFx = VideoClipCommand.appendFx(
                meicamVideoClip, "rawBuiltin", "mask",
                "Mask Generator"
            )
        }
        // 设置蒙版参数
        meicamVideoClip.maskModel.maskType = mMaskModel.maskType
        // 设置缩放比例
        meicamVideoClip.maskModel.transform.apply {
            // The initial scale is set first, so the first region computed below describes the
            // start state.
            scaleX = mMaskModel.initialScaleX
            scaleY = mMaskModel.initialScaleY
        }
        // 获取 timeline 尺寸; 图片画布尺寸; 原始分辨率, 不考虑缩放
        val streamWidth = meicamVideoClip.originalWidth
        // Sizes come from the clip's original resolution, and the aspect ratio is width over
        // height; for example, 1920x1080 gives about 1.778.
        val streamHeight = meicamVideoClip.originalHeight
        val assetScale = streamWidth * 1.0f / streamHeight.toFloat()
        // The timeline's image resolution serves as the view space for all of the mask geometry
        // below.
        val liveWindowSize = PointF(
            mTimeline.videoResolution.imageWidth.toFloat(),
            mTimeline.videoResolution.imageHeight.toFloat()
        )
        val assetResolution = PointF(streamWidth.toFloat(), streamHeight.toFloat())
        // 计算素材在画布中的尺寸
        val assetSize = MaskZoomView.assetSizeInBox(liveWindowSize, assetScale)
        // 计算蒙版尺寸
        val regionSize = NvMaskHelper.boxMaskSize(
            meicamVideoClip.maskModel, liveWindowSize, assetResolution,
            assetSize
        )
        // Writes the computed region into maskModel.regionInfo in normalized coordinates, which
        // the fx writes below then read.
        prepareMaskRegionPoints(
            meicamVideoClip.maskModel, regionSize, liveWindowSize,
            assetSize, assetResolution, EditorEngine.getInstance().getNvsTransform(meicamVideoClip)
        )
        // These four fx parameters are written before addMaskKeyFrame runs at startTime, so that
        // keyframe captures the initial region.
        VideoFxCommand.setBooleanVal(maskTargetFx, "Keep RGB", true)
        VideoFxCommand.setObjectVal(
            maskTargetFx, "Region Info",
            meicamVideoClip.maskModel.regionInfo
        )
        VideoFxCommand.setBooleanVal(
            maskTargetFx, "Inverse Region",
            meicamVideoClip.maskModel.inverseRegion
        )
        VideoFxCommand.setFloatVal(
            maskTargetFx, "Feather Width",
            meicamVideoClip.maskModel.feather
        )
        // 在开始时间添加蒙版关键帧
        VideoService.instance.editorEngine?.addMaskKeyFrame(meicamVideoClip, mMaskModel.startTime)
        // 设置缩放比例
        meicamVideoClip.maskModel.transform.apply {
            // The final scale then replaces the initial one, and the region is recomputed from the
            // same window, asset and clip-transform inputs.
            scaleX = mMaskModel.finaleScaleX
            scaleY = mMaskModel.finaleScaleY
        }
        // 计算最终蒙版的path
        val regionSize2 = NvMaskHelper.boxMaskSize(
            meicamVideoClip.maskModel, liveWindowSize, assetResolution,
            assetSize
        )
        prepareMaskRegionPoints(
            meicamVideoClip.maskModel, regionSize2, liveWindowSize,
            assetSize, assetResolution, EditorEngine.getInstance().getNvsTransform(meicamVideoClip)
        )
        // The fx now holds the end-state values, which mergeMaskKeyFrame copies into a keyframe at
        // endTime.
        VideoFxCommand.setBooleanVal(maskTargetFx, "Keep RGB", true)
        VideoFxCommand.setObjectVal(
            maskTargetFx, "Region Info",
            meicamVideoClip.maskModel.regionInfo
        )
        VideoFxCommand.setBooleanVal(
            maskTargetFx, "Inverse Region",
            meicamVideoClip.maskModel.inverseRegion
        )
        VideoFxCommand.setFloatVal(
            maskTargetFx, "Feather Width",
            meicamVideoClip.maskModel.feather
        )
        // This adds the end keyframe only because Region Info already has the start keyframe; it
        // does nothing if endTime already has a keyframe.
        mergeMaskKeyFrame(meicamVideoClip, mMaskModel.endTime)
    }

    /**
     * 根据蒙版的参数计算mask
     *
     * @param maskModel
     * @param regionSize
     * @param liveWindowSize
     * @param assetSize
     * @param assetResolution
     * @param propertyTransform
     */
    private fun prepareMaskRegionPoints(
            maskModel: NvMaskModel, regionSize: PointF?,
            liveWindowSize: PointF, assetSize: PointF,
            assetResolution: PointF, propertyTransform: Transform
    ) {
        // A null region size from boxMaskSize leaves regionInfo unchanged.
        if (regionSize == null) {
            return
        }
        // 蒙版size, 此时还没有考虑缩放
        val maskSize = PointF(regionSize.x, regionSize.y)
        var angle: Float
        // 宽高都按横向缩放比例还原
        val dw = Math.abs(propertyTransform.scaleX)
        // Both dimensions are divided by the absolute horizontal scale of the clip transform. For
        // example, a clip scaled 2x gives a mask half as large on both axes, and a mirrored clip
        // (negative scaleX) is treated the same as an unmirrored one.
        maskSize.x = maskSize.x / dw
        maskSize.y = maskSize.y / dw
        // 设置transform参数
        val center = PointF(liveWindowSize.x * 0.5f, liveWindowSize.y * 0.5f)
        angle = maskModel.transform.rotation
        // When the clip is mirrored horizontally, the rotation and the horizontal offset are
        // negated so the mask follows the flipped image; the vertical offset is always added.
        if (propertyTransform.scaleX < 0) {
            angle *= -1.0f // 翻转angle
            center.x -= maskModel.transform.transformX
        } else {
            center.x += maskModel.transform.transformX
        }
        center.y += maskModel.transform.transformY
        // Types 1 to 6 pick the region builder. Type 1 uses the full window size rather than the
        // mask size, types 5 and 6 use only the width, and any other type keeps the existing
        // regionInfo.
        when (maskModel.maskType) {
            1 -> maskModel.regionInfo = NvMaskHelper.lineRegionInfo(
                center, liveWindowSize,
                angle
            )
            2 -> maskModel.regionInfo = NvMaskHelper.mirrorRegionInfo(
                center, maskSize,
                angle
            )
            3 -> maskModel.regionInfo =
                NvMaskHelper.circleRegionInfo(center, maskSize, assetSize, liveWindowSize, angle)
            4 -> maskModel.regionInfo =
                NvMaskHelper.rectRegionInfo(center, maskSize, maskModel.cornerRadiusRate, angle)
            5 -> maskModel.regionInfo = NvMaskHelper.heartRegionInfo(
                center, maskSize.x, angle
            )
            6 -> maskModel.regionInfo = NvMaskHelper.starRegionInfo(
                center,
                maskSize.x, angle
            )
            else -> {
            }
        }
        // 将区域点坐标从视图坐标转换为归一化坐标
        val regionInfo =
            maskModel.regionInfo.localRegionInfoArray[0] as MeicamMaskRegionInfo.RegionInfo
        // Only the first entry of localRegionInfoArray is handled; each of its points is passed to
        // mapViewToNormalized along with the asset's size in the window, and the return value is
        // not used.
        for (pointF in regionInfo.points) {
            NvMaskHelper.mapViewToNormalized(pointF, liveWindowSize, assetSize)
        }
    }

    /**
     * 产生蒙版关键帧
     *
     * @param videoClip 添加蒙版的video clip
     * @param atTime    在当前videoClip上的时间戳
     */
    fun mergeMaskKeyFrame(videoClip: MeicamVideoClip?, atTime: Long) {
        // A null clip, or a clip without a mask fx, makes the call a no-op.
        if (videoClip == null) {
            return
        }
        // 获取蒙版滤镜
        val fx = EditorEngine.getInstance().getMaskTargetFx(videoClip) ?: return
        // 获取关键帧
        val processor = fx.keyFrameProcessor()
        // Region info
        if (processor.getKeyFrameCount("Region Info") > 0) {
            // 判断当前坐标位置有没有关键帧
            val keyFrame = processor.getKeyFrame("Region Info", atTime)
            // An existing keyframe at atTime is left as it is.
            if (keyFrame == null) {
                val list: MutableList<MeicamFxParam<*>> = ArrayList()
                // Round-tripping the current region through JSON gives the keyframe its own
                // object, separate from the fx's live value.
                val array = GsonUtils.fromJson<MeicamMaskRegionInfo>(
                    GsonUtils.toJson(fx.getObjectVal("Region Info")),
                    MeicamMaskRegionInfo::class.java
                ) as MeicamMaskRegionInfo
                list.add(MeicamFxParam("Object", "Region Info", array))
                // Feather width defaults to 0 when it is unset, and Keep RGB is always written as
                // true, matching addMask.
                val width = fx.getFloatVal("Feather Width", 0f).toFloat()
                list.add(MeicamFxParam("float", "Feather Width", width))
                val reverse = fx.getBooleanVal("Inverse Region")
                list.add(MeicamFxParam("boolean", "Inverse Region", reverse))
                list.add(MeicamFxParam("boolean", "Keep RGB", true))
                // All four params go into one keyframe at atTime, and the final 0 is passed
                // through unchanged.
                KeyFrameHolderCommand.addKeyFrame(fx as IKeyFrameProcessor, list, atTime, 0)
            }
        }
    }

}
