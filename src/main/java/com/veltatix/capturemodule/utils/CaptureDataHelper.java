/*
 * Builds the default item lists for the capture beauty panel: skin items, face-shape items,
 * fine-tuning items and makeup items. Each item is a BeautyShapeDataItem with a display name,
 * drawable, id, current and default strength and an effectType number. The skin, shape and
 * fine-tuning lists are fixed in code. The makeup list is read from a JSON record in the app
 * assets, and while it is built, each makeup package it references is installed through
 * NvsStreamingContext's asset package manager. No state is kept between calls, so every call
 * builds new lists.
 */
package com.veltatix.capturemodule.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.base.utils.FileIOUtils;
import com.veltatix.base.utils.GsonUtils;
import com.veltatix.capturemodule.R;
import com.veltatix.capturemodule.bean.BeautyShapeDataItem;
import com.veltatix.capturemodule.makeup.Makeup;
import com.veltatix.capturemodule.makeup.MakeupArgs;
import com.veltatix.capturemodule.makeup.MakeupEffectContent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CaptureDataHelper {

    /**
     * Base assets folder: joined with ASSETS_MAKEUP_RECORD_NAME it gives beauty/makeup/info.json,
     * and joined with File.separator and a makeup URL it gives that package's assets path.
     */
    public static final String ASSETS_MAKEUP_PATH = "beauty/makeup";
    private static final String ASSETS_MAKEUP_RECORD_NAME = "/info.json";
    //assets美妆合成包目录
    private static final String ASSETS_MAKEUP_COMPOSE_PATH = "beauty/makeup/compose";
    //assets自定义美妆合成包目录
    private static final String ASSETS_MAKEUP_COSTOM_PATH = "beauty/makeup/custom";
    //assets 240化妆合成包名称
    private static final String ASSETS_MAKEUP_COMPOSE_PATH_240 = "beauty/makeup/compose240";
    //assets 240化妆定制包名称
    private static final String ASSETS_MAKEUP_COSTOM_PATH_240 = "beauty/makeup/custom240";
    //SD card的美妆合成包目录
    private static final String SD_MAKEUP_COMPOSE_PATH = "makeup/compose";
    //SD card的自定义美妆合成包目录
    private static final String SD_MAKEUP_COSTOM_PATH = "makeup/custom";

    /**
     * 锐化 默认强度
     */
    public static final float DEFAULT_SHARPEN = 0.33f;
    /**
     * 美型 默认强度
     */
    private static final float DEFAULT_FACE_LENGTH_DEGREE = 0.2f;
    /**
     * Defaults used by getShapeDataList: eye 0.5, nose width 0.4, face size 0.4, plus face length
     * 0.2 above.
     */
    private static final float DEFAULT_EYE_SIZE_DEGREE = 0.5f;
    private static final float DEFAULT_NOSE_WIDTH_DEGREE = 0.4f;
    private static final float DEFAULT_FACE_SIZE_DEGREE = 0.4f;
    /**
     * 微整形 默认强度
     */
    private static final float DEFAULT_BRIGHTEN_EYES = 0.6f; //提亮眼睛

    private static final float DEFAULT_DARK_CIRCLES = 1.0f; //去黑眼圈

    private static final float DEFAULT_NASOLABIAL_FOLDS = 1.0f; //祛法令纹

    private static final float DEFAULT_WHITEN_TEETH = 0.6f; //美牙
    /**
     * 标清、高清
     */
    private static final float DEFAULT_DEFINITION = 0.0f;
    /**
     * Shared starting strength of the three skin items (Strength, Whitening, Reddening).
     */
    private static final float DEFAULT_INTENSITY_STRENGTH = 0.6f;

    /**
     * 美妆强度
     */
    public static final float DEFAULT_MARKUP = 0.6f;
    /**
     * 默认美肤列表
     *
     * @return 美肤列表
     */

    public ArrayList<BeautyShapeDataItem> getBeautyDataListByType(Context context) {

        // Returns five items in fixed order: Strength, Whitening and Reddening with effectType 0
        // at 0.6, then the LUT item (effectType 6) and the sharpness item (effectType 4), both at
        // 0.33. The context is only used to load names, and the Whitening and Reddening names are
        // literal strings, not resources.
        ArrayList<BeautyShapeDataItem> beautyShapeDataItems = new ArrayList<>();

        BeautyShapeDataItem strengthItem = new BeautyShapeDataItem();
        strengthItem.name = context.getResources().getString(R.string.strength);
        strengthItem.resId = R.drawable.beauty_buffing_selector;
        strengthItem.beautyShapeId = "Strength";
        // strength and defaultStrength start equal, so every item begins at its default value.
        strengthItem.strength = DEFAULT_INTENSITY_STRENGTH;
        strengthItem.defaultStrength = DEFAULT_INTENSITY_STRENGTH;
        strengthItem.effectType = 0;
        beautyShapeDataItems.add(strengthItem);

        BeautyShapeDataItem whiteItem = new BeautyShapeDataItem();
        whiteItem.name = "美白";
        whiteItem.resId = R.drawable.beauty_white_selector;
        whiteItem.beautyShapeId = "Whitening";
        whiteItem.strength = DEFAULT_INTENSITY_STRENGTH;
        whiteItem.defaultStrength = DEFAULT_INTENSITY_STRENGTH;
        whiteItem.effectType = 0;
        beautyShapeDataItems.add(whiteItem);

        BeautyShapeDataItem ruddyItem = new BeautyShapeDataItem();
        ruddyItem.name = "红润";
        ruddyItem.resId = R.drawable.beauty_strength_selector;
        ruddyItem.beautyShapeId = "Reddening";
        ruddyItem.strength = DEFAULT_INTENSITY_STRENGTH;
        ruddyItem.defaultStrength = DEFAULT_INTENSITY_STRENGTH;
        ruddyItem.effectType = 0;
        beautyShapeDataItems.add(ruddyItem);

        //LUT滤镜
        BeautyShapeDataItem clarityItem = new BeautyShapeDataItem();
        clarityItem.name = context.getResources().getString(R.string.lut);
        clarityItem.resId = R.drawable.beauty_sharpen_selector;
        // The LUT item reuses the sharpen default 0.33 and the same drawable as the sharpness item
        // below.
        clarityItem.effectType = 6;
        clarityItem.strength = DEFAULT_SHARPEN;
        clarityItem.defaultStrength = DEFAULT_SHARPEN;
        // For the LUT and sharpness items beautyShapeId holds a fixed identifier string, not a
        // readable key like the skin items.
        clarityItem.beautyShapeId = "B2577545-A610-4152-97AF-FC1B4BDE31D8";
        beautyShapeDataItems.add(clarityItem);

        //锐化滤镜
        BeautyShapeDataItem sharpnessItem = new BeautyShapeDataItem();
        sharpnessItem.name = context.getResources().getString(R.string.sharpness);
        sharpnessItem.resId = R.drawable.beauty_sharpen_selector;
        sharpnessItem.effectType = 4;
        sharpnessItem.strength = DEFAULT_SHARPEN;
        sharpnessItem.defaultStrength = DEFAULT_SHARPEN;
        sharpnessItem.beautyShapeId = "30F3B427-D69D-45BA-97E6-EF4E086665FF";
        beautyShapeDataItems.add(sharpnessItem);
        return beautyShapeDataItems;
    }

    /**
     * 美型列表
     */
    public static ArrayList<BeautyShapeDataItem> getShapeDataList(Context context) {
        //默认美型列表
        //美型列表列表
        ArrayList<BeautyShapeDataItem> shapeDataItems = new ArrayList<>();
        // Four items, all effectType 1, in order eye, face size, nose width, face length. Each
        // sets faceMeshId to its "Custom Package Id" key, and both faceDegree and beautyShapeId to
        // the same "Degree" key.
        BeautyShapeDataItem eyeSizeDataItem = new BeautyShapeDataItem();
        eyeSizeDataItem.name = context.getResources().getString(R.string.eye_enlarging);
        eyeSizeDataItem.resId = R.drawable.beauty_big_eye_selector;
        eyeSizeDataItem.faceMeshId = "Face Mesh Eye Size Custom Package Id";
        eyeSizeDataItem.faceDegree = "Face Mesh Eye Size Degree";
        // Only the eye item sets type; the other three leave it as BeautyShapeDataItem initializes
        // it.
        eyeSizeDataItem.type = "Default";
        eyeSizeDataItem.beautyShapeId = "Face Mesh Eye Size Degree";
        eyeSizeDataItem.strength = DEFAULT_EYE_SIZE_DEGREE;
        eyeSizeDataItem.defaultStrength = DEFAULT_EYE_SIZE_DEGREE;
        eyeSizeDataItem.effectType = 1;
        shapeDataItems.add(eyeSizeDataItem);

        BeautyShapeDataItem faceSizeDataItem = new BeautyShapeDataItem();
        faceSizeDataItem.name = context.getResources().getString(R.string.cheek_thinning);
        faceSizeDataItem.resId = R.drawable.beauty_thin_face_selector;
        faceSizeDataItem.faceMeshId = "Face Mesh Face Size Custom Package Id";
        faceSizeDataItem.faceDegree = "Face Mesh Face Size Degree";
        faceSizeDataItem.beautyShapeId = "Face Mesh Face Size Degree";
        faceSizeDataItem.strength = DEFAULT_FACE_SIZE_DEGREE;
        faceSizeDataItem.defaultStrength = DEFAULT_FACE_SIZE_DEGREE;
        faceSizeDataItem.effectType = 1;
        shapeDataItems.add(faceSizeDataItem);

        BeautyShapeDataItem noseWidthItem = new BeautyShapeDataItem();
        noseWidthItem.name = context.getResources().getString(R.string.intensity_nose);
        noseWidthItem.resId = R.drawable.beauty_thin_nose_selector;
        noseWidthItem.faceMeshId = "Face Mesh Nose Width Custom Package Id";
        noseWidthItem.faceDegree = "Face Mesh Nose Width Degree";
        noseWidthItem.beautyShapeId = "Face Mesh Nose Width Degree";
        noseWidthItem.strength = DEFAULT_NOSE_WIDTH_DEGREE;
        noseWidthItem.defaultStrength = DEFAULT_NOSE_WIDTH_DEGREE;
        noseWidthItem.effectType = 1;
        shapeDataItems.add(noseWidthItem);

        BeautyShapeDataItem faceLengthItem = new BeautyShapeDataItem();
        faceLengthItem.name = context.getResources().getString(R.string.face_small);
        faceLengthItem.resId = R.drawable.beauty_little_face_selector;
        faceLengthItem.faceMeshId = "Face Mesh Face Length Custom Package Id";
        faceLengthItem.faceDegree = "Face Mesh Face Length Degree";
        faceLengthItem.beautyShapeId = "Face Mesh Face Length Degree";
        faceLengthItem.strength = DEFAULT_FACE_LENGTH_DEGREE;
        faceLengthItem.defaultStrength = DEFAULT_FACE_LENGTH_DEGREE;
        faceLengthItem.effectType = 1;
        shapeDataItems.add(faceLengthItem);
        return shapeDataItems;
    }

    /**
     * 读取assets中的美妆列表并安装美妆包
     */
    public ArrayList<BeautyShapeDataItem> getMakeupDataListFromAssets(Context context) {
        // Returns null when beauty/makeup/info.json cannot be opened or its text is empty; a
        // parsed record with no usable makeup gives an empty list instead.
        InputStream is = null;
        try {
            is = context.getAssets().open(ASSETS_MAKEUP_PATH + ASSETS_MAKEUP_RECORD_NAME);
        } catch (IOException e) {
            // 读取失败时 is 保持为 null
        }
        if (is == null) {
            return null;
        }
        // The record is decoded as UTF-8.
        String jsonString = FileIOUtils.readFile2String(is, "utf-8");
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        ArrayList<BeautyShapeDataItem> beautyShapeDataItems = new ArrayList<>();
        // The TypeToken keeps the List<Makeup> element type so Gson builds Makeup objects; the
        // result is then cast to ArrayList.
        Type type = new TypeToken<List<Makeup>>() {
        }.getType();
        ArrayList<Makeup> makeups = (ArrayList<Makeup>) GsonUtils.fromJson(jsonString, type);

        for (Makeup makeup : makeups) {
            BeautyShapeDataItem makeupItem = new BeautyShapeDataItem();
            // All makeup items share one drawable, effectType 2 and strength 0.6.
            makeupItem.resId = R.drawable.beauty_stereo_selector;
            makeupItem.name = makeup.getName();
            makeupItem.strength = DEFAULT_MARKUP;
            makeupItem.defaultStrength = DEFAULT_MARKUP;
            makeupItem.effectType = 2;
            makeupItem.setMakeup(makeup);

            MakeupEffectContent effectContent = makeup.getEffectContent();
            // Makeups with no effect content, or with an empty args list, are left out, so the
            // returned list can be shorter than the JSON array.
            if (effectContent == null) {
                continue;
            }
            List<MakeupArgs> makeupArgs = effectContent.getMakeupArgs();
            if (makeupArgs.isEmpty()) {
                continue;
            }
            // Null args and args with an empty URL are skipped. The makeup is still added even
            // when every entry here is skipped, as long as the args list itself was not empty.
            for (MakeupArgs args : makeupArgs) {
                if (args == null || TextUtils.isEmpty(args.getMakeupUrl())) {
                    continue;
                }
                // E.g. a URL of x/y.zip becomes beauty/makeup/x/y.zip, and with the prefix below,
                // assets:/beauty/makeup/x/y.zip on Android where the separator is "/". The licence
                // path is built the same way from getLicPath.
                String assetsCompostPath = ASSETS_MAKEUP_PATH + File.separator + args.getMakeupUrl();
                String assetsLicPath = ASSETS_MAKEUP_PATH + File.separator + args.getLicPath();
                // Installation happens inside list building, so each call of this method calls
                // installAssetPackage again for every package.
                installMakeupPkg("assets:" + File.separator + assetsCompostPath, "assets:" + File.separator + assetsLicPath);
            }
            beautyShapeDataItems.add(makeupItem);
        }
        return beautyShapeDataItems;
    }

    /**
     * 微整形数据列表
     *
     * @return 微整形数据列表
     */
    public List<BeautyShapeDataItem> getSmallShapeDataList(Context context) {
        // Four items, all effectType 3: brighten eyes 0.6, dark circles 1.0, nasolabial folds 1.0,
        // whiten teeth 0.6. Each beautyShapeId is an "Advanced Beauty ... Intensity" key.
        List<BeautyShapeDataItem> smallShapeDataItems = new ArrayList<>();
        BeautyShapeDataItem brightenEye = new BeautyShapeDataItem();
        brightenEye.name = context.getResources().getString(R.string.beauty_brighten_eye);
        brightenEye.resId = R.drawable.beauty_bright_eye_selector;
        brightenEye.beautyShapeId = "Advanced Beauty Brighten Eyes Intensity";
        brightenEye.strength = DEFAULT_BRIGHTEN_EYES;
        brightenEye.defaultStrength = DEFAULT_BRIGHTEN_EYES;
        brightenEye.effectType = 3;
        smallShapeDataItems.add(brightenEye);

        BeautyShapeDataItem removeDarkCircles = new BeautyShapeDataItem();
        removeDarkCircles.name = context.getResources().getString(R.string.beauty_dark_circles);
        removeDarkCircles.resId = R.drawable.beauty_dark_circles_selector;
        removeDarkCircles.beautyShapeId = "Advanced Beauty Remove Dark Circles Intensity";
        removeDarkCircles.strength = DEFAULT_DARK_CIRCLES;
        removeDarkCircles.defaultStrength = DEFAULT_DARK_CIRCLES;
        removeDarkCircles.effectType = 3;
        smallShapeDataItems.add(removeDarkCircles);

        BeautyShapeDataItem nasolabial = new BeautyShapeDataItem();
        nasolabial.name = context.getResources().getString(R.string.beauty_nasolabial);
        nasolabial.resId = R.drawable.beauty_nasolabial_selector;
        nasolabial.beautyShapeId = "Advanced Beauty Remove Nasolabial Folds Intensity";
        nasolabial.strength = DEFAULT_NASOLABIAL_FOLDS;
        nasolabial.defaultStrength = DEFAULT_NASOLABIAL_FOLDS;
        nasolabial.effectType = 3;
        smallShapeDataItems.add(nasolabial);

        BeautyShapeDataItem white = new BeautyShapeDataItem();
        white.name = context.getResources().getString(R.string.beauty_tooth);
        white.resId = R.drawable.beauty_tooth_selector;
        white.strength = DEFAULT_WHITEN_TEETH;
        white.defaultStrength = DEFAULT_WHITEN_TEETH;
        white.effectType = 3;
        white.beautyShapeId = "Advanced Beauty Whiten Teeth Intensity";
        smallShapeDataItems.add(white);
        return smallShapeDataItems;
    }

    /**
     * Installs one package from a path and its licence path. Neither the return value nor the
     * StringBuilder passed in is read afterwards, so the caller learns nothing of the outcome.
     */
    private void installMakeupPkg(String pkgPath, String licPath) {
        // Only pkgPath is checked. The shown caller always passes a path starting with "assets:",
        // so from there this return is never taken.
        if (TextUtils.isEmpty(pkgPath)) {
            return;
        }
        // 19: 美妆包类型
        NvsStreamingContext.getInstance().getAssetPackageManager().installAssetPackage(pkgPath,
                licPath, 19, true, new StringBuilder());
    }
}
