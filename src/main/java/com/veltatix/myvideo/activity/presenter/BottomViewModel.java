/*
 * Turns the editing state of clips, the current timeline and app assets into the values the bottom
 * editing menus show: canvas settings read from a clip's property effect, selection positions for
 * the filter, speed-curve and theme lists, adjustment slider strengths, and keyframe curve data.
 * Fixed menu lists come from assets, resource arrays or MenuDataManager. Adjustment values take
 * one path: getFxNameByEffectName finds the effect that owns a parameter, the raw value is read
 * from a clip or a timeline adjust clip, and the private getAdjustStrength(Float, String) maps it
 * onto the slider scale. The class keeps no mutable state.
 */
package com.veltatix.myvideo.activity.presenter;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.veltatix.base.model.BaseModel;
import com.veltatix.base.utils.CommonUtils;
import com.veltatix.base.utils.FileUtils;
import com.veltatix.base.utils.GsonUtils;
import com.veltatix.base.utils.ResourceUtils;
import com.veltatix.base.utils.Utils;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.BaseInfo;
import com.veltatix.engine.bean.MaskInfoData;
import com.veltatix.engine.bean.MeicamAdjustData;
import com.veltatix.engine.bean.MeicamKeyFrame;
import com.veltatix.engine.bean.MeicamKeyframeControlPoints;
import com.veltatix.engine.bean.MeicamTheme;
import com.veltatix.engine.bean.MeicamTimelineVideoFilterAndAdjustClip;
import com.veltatix.engine.bean.MeicamTimelineVideoFxClip;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.bean.MeicamVideoFx;
import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.bean.CanvasStyleInfo;
import com.veltatix.myvideo.bean.EditAdjustInfo;
import com.veltatix.myvideo.edit.record.AudioFxInfo;
import com.veltatix.myvideo.manager.MenuDataManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BottomViewModel extends BaseModel {
    /**
     * Asset folder listed for canvas images; the same string also forms each entry's android_asset
     * URI.
     */
    private static final String IMAGE_ASSETS_PATH = "background/image";

    /**
     * @param videoClip 视频片段
     * @return 获取画布颜色
     */
    public String getCanvasColor(MeicamVideoClip videoClip) {
        // Only the "Color Solid" background mode yields a colour. A null clip, a missing property
        // effect or any other mode gives an empty string, whereas getCanvasStyle gives null in
        // those cases.
        if (null != videoClip) {
            MeicamVideoFx fx = videoClip.findPropertyVideoFx();
            if (null != fx) {
                if ("Color Solid".equals(fx.getMenuVal("Background Mode"))) {
                    return fx.getStringVal("Background Color");
                }
            }
        }
        return "";
    }

    /**
     * @param videoClip 视频片段
     * @return 获取画布填充样式
     */
    public String getCanvasStyle(MeicamVideoClip videoClip) {
        // Three outcomes: null when there is no clip or property effect or the mode is not "Image
        // File"; an empty string when in image mode but no usable path or name exists; otherwise
        // the file name cut at its first dot.
        if (null == videoClip) {
            return null;
        }
        MeicamVideoFx fx = videoClip.findPropertyVideoFx();
        if (null == fx) {
            return null;
        }
        String mode = fx.getMenuVal("Background Mode");
        if ("Image File".equals(mode)) {
            String path = fx.getStringVal("Background Image");
            if (!TextUtils.isEmpty(path)) {
                String name = FileUtils.getFileName(path);
                if (!TextUtils.isEmpty(name)) {
                    // Everything from the first dot on is dropped, so a name "style1.png" gives
                    // "style1" and "a.b.png" gives "a". The asset entries built in
                    // getCanvasStyleList keep the extension, so the two forms differ.
                    return name.split("\\.")[0];
                }
            }
            return "";
        }
        return null;
    }

    /**
     * @return 获取画布填充样式列表
     */
    public List<IBaseInfo> getCanvasStyleList() {
        AssetManager assets = Utils.getApp().getAssets();
        String[] list;
        try {
            list = assets.list(IMAGE_ASSETS_PATH);
            // An empty or missing asset folder gives null rather than a list holding only the two
            // fixed entries.
            if (null == list || list.length <= 0) {
                return null;
            }
            List<IBaseInfo> styleList = new ArrayList<>();
            // Position 0 is the add-resource entry and position 1 the no-style entry; neither has
            // an asset path. Asset images start at position 2.
            IBaseInfo addResource = new CanvasStyleInfo();
            addResource.setCoverPath(ResourceUtils.getMipmapToUri(R.mipmap.ic_canvas_add_resource));
            styleList.add(addResource);
            IBaseInfo noStyle = new BaseInfo();
            noStyle.setCoverPath(ResourceUtils.getMipmapToUri(R.mipmap.ic_canvas_style_no));
            styleList.add(noStyle);
            for (String path : list) {
                IBaseInfo canvasStyleInfo = new CanvasStyleInfo();
                // The android_asset file URI lets an image loader read the picture straight from
                // the APK's assets. The asset path keeps only the bare file name inside
                // IMAGE_ASSETS_PATH.
                canvasStyleInfo.setCoverPath("file:///android_asset/" + IMAGE_ASSETS_PATH + "/" + path);
                canvasStyleInfo.setAssetPath(path);
                styleList.add(canvasStyleInfo);
            }
            return styleList;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param videoClip 视频片段
     * @return 获取画布模糊的程度
     */
    public float getCanvasBlur(MeicamVideoClip videoClip) {
        if (null != videoClip) {
            MeicamVideoFx fx = videoClip.findPropertyVideoFx();
            if (null != fx) {
                String mode = fx.getMenuVal("Background Mode");
                if ("Blur".equals(mode)) {
                    return fx.getFloatVal("Background Blur Radius");
                }
            }
        }
        // -1 marks "not in blur mode" so callers can tell it apart from a real radius of 0.
        return -1;
    }

    /**
     * @return 获取蒙版数据集合
     */
    public List<MaskInfoData> getMaskData() {
        // Icons and names are parallel resource arrays matched by index. The loop is bounded by
        // the name array, and getResourceId returns -1 for an index with no icon.
        TypedArray mask_menu_icons = Utils.getApp().getResources().obtainTypedArray(R.array.sub_edit_mask_menu_icon);
        String[] mask_menu_name = Utils.getApp().getResources().getStringArray(R.array.sub_edit_mask_menu_name);
        List<MaskInfoData> maskInfoData = new ArrayList<>();
        for (int i = 0; i < mask_menu_name.length; i++) {
            MaskInfoData info = new MaskInfoData();
            info.setCoverId(mask_menu_icons.getResourceId(i, -1));
            info.setName(mask_menu_name[i]);
            // The mask type is simply the list position, so the order of the resource arrays
            // defines the type numbers.
            info.setMaskType(i);
            maskInfoData.add(info);
        }
        // The TypedArray must be recycled once its ids have been copied out; the ids remain valid
        // afterwards.
        mask_menu_icons.recycle();
        return maskInfoData;
    }

    /**
     * @return 获取录音变声数据集合
     */
    public List<AudioFxInfo> getAudioChangeVoiceList() {
        // The Chinese or English record JSON asset is chosen by locale. The anonymous TypeToken
        // keeps the generic list type so Gson builds AudioFxInfo elements.
        String s = ResourceUtils.readAssets2String(Utils.isZh() ? "record/record.json" : "record/record_en.json", "UTF-8");
        return GsonUtils.fromJson(s, new TypeToken<List<AudioFxInfo>>() {
        }.getType());
    }

    /**
     * @param context 上下文
     * @return 获取字幕字体数据集合
     */
    public List<IBaseInfo> getCaptionFontList(Context context) {
        return MenuDataManager.getCaptionFontList(context);
    }

    /**
     * @param context 上下文
     * @return 获取调节中使用的数据集合
     */
    public List<IBaseInfo> getAdjustData(Context context) {
        return MenuDataManager.getAdjustMenuData(context.getApplicationContext());
    }

    /**
     * @param context 上下文
     * @return 获取合成模式的数据集合
     */
    public List<IBaseInfo> getMixedModeData(Context context) {
        return MenuDataManager.getMixedModeMenuData(context.getApplicationContext());
    }

    /**
     * 处理来自项目的调节数据
     *
     * @param info
     * @param videoClip
     */
    public void handleAdjustData(List<IBaseInfo> info, MeicamVideoClip videoClip, MeicamTimelineVideoFilterAndAdjustClip vfAdjust) {
        // Writes a slider value into every item of the list in place. The clip is the source when
        // present; the timeline adjust clip is used only when the clip is null. With neither
        // source the value stays null and gets the null default.
        if (CommonUtils.isEmpty(info)) {
            return;
        }
        for (IBaseInfo adjustBean : info) {
            String effectName = adjustBean.getEffectId();
            Float strength = null;
            String fxName = getFxNameByEffectName(effectName);
            if (videoClip != null) {
                // The returned Float is unboxed by the comparison below. A stored 0 is then
                // swapped for the per-effect default.
                strength = videoClip.getAdjustItemValue(fxName, effectName);
                if (strength == 0) {
                    strength = getDefaultStrengthParam(effectName);
                }
            } else if (vfAdjust != null) {
                MeicamTimelineVideoFxClip adjustFx = vfAdjust.getAdjustTimelineFx(fxName);
                if (adjustFx != null) {
                    // The default from getDefaultStrengthParam is the fallback when the timeline
                    // effect lacks this parameter.
                    strength = adjustFx.getFloatVal(effectName, getDefaultStrengthParam(effectName));
                }
            }
            // Converts the raw engine value to the slider scale, e.g. a Contrast raw value of -0.4
            // gives 30.
            adjustBean.setEffectStrength(getAdjustStrength(strength, effectName));
        }

    }

    /**
     * Single-item form of handleAdjustData that returns the value instead of storing it. A null
     * bean gives 0. When videoClip is null, vfAdjust is dereferenced directly and so must be
     * non-null.
     */
    public float getAdjustStrength(IBaseInfo adjustBean, MeicamVideoClip videoClip, MeicamTimelineVideoFilterAndAdjustClip vfAdjust) {
        if (adjustBean == null) {
            return 0;
        }
        Float strength = null;
        String effectId = adjustBean.getEffectId();
        String fxName = getFxNameByEffectName(effectId);
        if (videoClip != null) {
            strength = videoClip.getAdjustItemValue(fxName, effectId);
            if (strength == 0) {
                strength = getDefaultStrengthParam(effectId);
            }
        } else {
            MeicamTimelineVideoFxClip adjustFx = vfAdjust.getAdjustTimelineFx(fxName);
            if (adjustFx != null) {
                strength = adjustFx.getFloatVal(effectId, getDefaultStrengthParam(effectId));
            }
        }
        return getAdjustStrength(strength, effectId);
    }

    /**
     * Maps the fields of a MeicamAdjustData to slider values. The bean must be an EditAdjustInfo
     * because of the cast. Null data gives 0 for Blackpoint, Degree and Amount and the midpoint 50
     * for the rest.
     */
    private float getAdjustStrength(MeicamAdjustData data, IBaseInfo adjustBean) {
        if (adjustBean == null) {
            return 0;
        }
        float strength = 0;
        String effectName = ((EditAdjustInfo) adjustBean).getEffectId();
        if (data == null) {
            if ("Blackpoint".equals(effectName) || "Degree".equals(effectName) || "Amount".equals(effectName)) {
                return 0;
            } else {
                return 50;
            }
        }
        if ("Amount".equals(effectName)) {
            // Amount, Degree and Blackpoint scale a 0..1 value to 0..100, e.g. 0.35 gives 35.
            strength = data.getAmount() * 100;
        } else if ("Degree".equals(effectName)) {
            strength = data.getDegree() * 100;
        } else if ("Blackpoint".equals(effectName)) {
            strength = data.getBlackPoint() * 100;
        } else if ("Brightness".equals(effectName)) {
            // The two-sided parameters map -1..1 onto 0..100 through (v + 1) * 50, e.g. a
            // Brightness of 0.2 gives 60. Unknown names fall to 50.
            strength = (data.getBrightness() + 1) * 50;
        } else if ("Contrast".equals(effectName)) {
            strength = (data.getContrast() + 1) * 50;
        } else if ("Saturation".equals(effectName)) {
            strength = (data.getSaturation() + 1) * 50;
        } else if ("Highlight".equals(effectName)) {
            strength = (data.getHighlight() + 1) * 50;
        } else if ("Shadow".equals(effectName)) {
            strength = (data.getShadow() + 1) * 50;
        } else if ("Temperature".equals(effectName)) {
            strength = (data.getTemperature() + 1) * 50;
        } else if ("Tint".equals(effectName)) {
            strength = (data.getTint() + 1) * 50;
        } else {
            strength = 50;
        }
        return strength;
    }

    /**
     * Core raw-to-slider conversion used by handleAdjustData and the public getAdjustStrength. An
     * empty effect id gives 0. A null raw value means no source was found and picks the neutral
     * slider position below.
     */
    private float getAdjustStrength(Float fx, String effectId) {
        if (TextUtils.isEmpty(effectId)) {
            return 0;
        }
        float value = fx == null ? 0 : fx;

        if (null == fx) {
            //根据不同效果设置不同默认值
            if ("Blackpoint".equals(effectId) || "Degree".equals(effectId) || "Amount".equals(effectId)) {
                return 0;
            } else {
                return 50;
            }
        }
        float strength = 0;
        if ("Amount".equals(effectId) || "Degree".equals(effectId)) {
            // Sharpen amount and vignette degree are one-sided: for example 0.35 gives 35.
            strength = value * 100;
        } else if ("Blackpoint".equals(effectId)) {
            //目前黑点取相反数取值范围0 到 10
            strength = value * -10;
        } else {
            // Every other parameter is two-sided: raw 0 sits at 50, -1 at 0 and 1 at 100.
            strength = (value + 1) * 50;
        }
        return strength;
    }

    /**
     * 获取默认参数
     *
     * @return
     */
    private float getDefaultStrengthParam(String effectName) {
        // Every listed name and every unlisted one yields 0, so the substitution in the callers
        // always supplies 0.
        float defaultValue = 0;
        if ("Sharpen".equals(effectName)) {
            defaultValue = 0;
        } else if ("Vignette".equals(effectName)) {
            defaultValue = 0;
        } else if ("Blackpoint".equals(effectName)) {
            defaultValue = 0;
        } else if ("Tint".equals(effectName)) {
            defaultValue = 0;
        } else if ("Temperature".equals(effectName)) {
            defaultValue = 0;
        } else if ("Highlight".equals(effectName) || "Saturation".equals(effectName)
                || "Contrast".equals(effectName) || "Shadow".equals(effectName)) {
            defaultValue = 0;
        }
        return defaultValue;
    }

    //根据效果Id 获取特效名字
    private String getFxNameByEffectName(String effectName) {
        // Maps a parameter id to the effect that holds it: Amount to Sharpen, Degree to Vignette,
        // Tint and Temperature to Tint, and Blackpoint with the basic tone parameters to
        // BasicImageAdjust. An empty or unknown id gives null, which is still passed on to the
        // clip or timeline lookup.
        if (TextUtils.isEmpty(effectName)) {
            return null;
        } else if ("Amount".equals(effectName)) {
            return "Sharpen";
        } else if ("Degree".equals(effectName)) {
            return "Vignette";
        } else if ("Blackpoint".equals(effectName)) {
            return "BasicImageAdjust";
        } else if ("Tint".equals(effectName)) {
            return "Tint";
        } else if ("Temperature".equals(effectName)) {
            //目前色温应该是使用 tint 这个fx
            return "Tint";
        } else if ("Shadow".equals(effectName) || "Highlight".equals(effectName) || "Saturation".equals(effectName)
                || "Contrast".equals(effectName) || "Brightness".equals(effectName)) {
            //亮度通过联合效果调好
            return "BasicImageAdjust";
        } else {
            return null;
        }
    }

    /**
     * @param filterList 根据滤镜列表和videoClip查找选择的滤镜
     * @param clip       被调节的对象clip
     * @return 获取选择的滤镜index
     */
    public int getFilterSelection(List<IBaseInfo> filterList, MeicamVideoClip clip) {
        // Position 0 is the fallback for no clip, no clip filter or no match, so the first list
        // item ends up selected.
        int selection = 0;
        if (clip == null) {
            return selection;
        }
        MeicamVideoFx videoFx = clip.getVideoFxByType("clipFilter");
        if (videoFx == null) {
            return selection;
        }
        String desc = videoFx.getDesc();
        // The effect's description holds the identifier: builtin filters are matched by effect id,
        // packaged ones by package id. The first match wins.
        boolean isTypeBuiltin = "builtin".equals(videoFx.getType());
        for (int i = 0; i < filterList.size(); i++) {
            IBaseInfo adapterData = filterList.get(i);
            String pid;
            if (isTypeBuiltin) {
                pid = adapterData.getEffectId();
            } else {
                pid = adapterData.getPackageId();
            }
            if (desc != null && desc.equals(pid)) {
                selection = i;
                break;
            }
        }
        return selection;
    }

    /**
     * 获取滤镜强度
     *
     * @param videoClip 视频片段videoClip 被调节的对象clip
     * @return 滤镜强度
     */
    public float getFilterIntensity(MeicamVideoClip videoClip, MeicamTimelineVideoFilterAndAdjustClip vfAdjust) {
        // The clip's own filter takes precedence; the timeline filter is read only when no clip is
        // given. 0 is returned when neither has a filter.
        float strength = 0;
        if (videoClip == null) {
            if (vfAdjust != null) {
                MeicamTimelineVideoFxClip filterFx = vfAdjust.getAdjustTimelineFx("timelineFilter");
                if (filterFx != null) {
                    strength = filterFx.getIntensity();
                }
            }
        } else {
            MeicamVideoFx videoFx = videoClip.getVideoFxByType("clipFilter");
            if (videoFx != null) {
                strength = videoFx.getIntensity();
            }
        }
        return strength;
    }

    /**
     * @param context 上下文
     * @return 获取变速的曲线数据集合
     */
    public List<IBaseInfo> getSpeedCurveData(Context context) {
        return MenuDataManager.getChangeSpeedCurve(context.getApplicationContext());
    }

    /**
     * @param speedCurveData 变速的曲线数据集合
     * @param videoClip      视频片段
     * @return 获取曲线变速选中的 position
     */
    public int getCurveSpeedSelectPosition(List<IBaseInfo> speedCurveData, MeicamVideoClip videoClip) {
        int selectedPosition = 0;
        // The clip stores the curve's display name, so entries are matched against getName. A clip
        // with no curve, or no match, gives position 0.
        if (videoClip == null || TextUtils.isEmpty(videoClip.getCurveSpeedName())) {
            return selectedPosition;
        }
        for (int i = 0; i < speedCurveData.size(); i++) {
            IBaseInfo baseInfo = speedCurveData.get(i);
            if (videoClip.getCurveSpeedName().equals(baseInfo.getName())) {
                selectedPosition = i;
                break;
            }
        }
        return selectedPosition;
    }

    /**
     * @return 获取当前选择的主题的position
     */
    public int getThemeSelection(List<IBaseInfo> defaultResourceData) {
        // Unlike the other selectors, the fallback is position 1. That holds with no theme, an
        // empty package id or no match.
        int curSelectedTheme = 1;
        // The engine singleton's current timeline is dereferenced directly, so a timeline must be
        // open before this is called.
        MeicamTheme theme = (EditorEngine.getInstance().getCurrentTimeline()).getMeicamTheme();
        if (theme == null) {
            return curSelectedTheme;
        }
        String pkgId = theme.getThemePackageId();
        if (TextUtils.isEmpty(pkgId)) {
            return curSelectedTheme;
        }
        for (int i = 0; i < defaultResourceData.size(); i++) {
            IBaseInfo adapterData = defaultResourceData.get(i);
            if (pkgId.equals(adapterData.getPackageId())) {
                curSelectedTheme = i;
                break;
            }
        }
        return curSelectedTheme;
    }

    /**
     * @param pair 前后两个关键帧
     * @return 关键帧曲线的索引，默认为 1
     */
    public int getKeyFrameCurveIndex(Pair<MeicamKeyFrame, MeicamKeyFrame> pair) {
        // Returns the shared curve index of two adjacent keyframes, with 1 as the default for any
        // missing frame or control-point set.
        if (pair == null || pair.first == null || pair.second == null) {
            return 1;
        }
        MeicamKeyFrame frontFrame = pair.first;
        MeicamKeyFrame backFrame = pair.second;
        MeicamKeyframeControlPoints frontControlPoints = frontFrame.getControlPoints();
        MeicamKeyframeControlPoints backControlPoints = backFrame.getControlPoints();
        if (frontControlPoints == null || backControlPoints == null) {
            return 1;
        }
        // The curve counts only when the back frame's back point id equals the front frame's
        // getFontPointId and both facing control points exist. For example, ids 3 and 3 with both
        // points set return 3.
        if (backControlPoints.getBackPointId() == frontControlPoints.getFontPointId() &&
                backControlPoints.getBackwardControlPoint() != null && frontControlPoints.getForwardControlPoint() != null) {
            return frontControlPoints.getFontPointId();
        }
        return 1;
    }

    /**
     * @param pair 获取关键帧曲线的控制点
     * @return 返回前后控制点
     */
    public Pair<PointF, PointF> getKeyFrameControlPoints(Pair<MeicamKeyFrame, MeicamKeyFrame> pair) {
        // Gives the front frame's forward point and the back frame's backward point, the two
        // handles of the segment between them. Null is returned when either frame or control-point
        // set is missing or flagged invalid. The points themselves are not null-checked here.
        if (pair != null && pair.first != null && pair.second != null) {
            MeicamKeyframeControlPoints frontControlPoints = pair.first.getControlPoints();
            if (frontControlPoints != null && !frontControlPoints.isInvalid()) {
                MeicamKeyframeControlPoints backControlPoints = pair.second.getControlPoints();
                if (backControlPoints != null && !backControlPoints.isInvalid()) {
                    return new Pair<>(frontControlPoints.getForwardControlPoint(), backControlPoints.getBackwardControlPoint());
                }
            }
        }
        return null;
    }
}
