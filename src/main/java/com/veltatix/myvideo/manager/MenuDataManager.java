/*
 * Builds the option lists that feed the editor's menus: built-in transitions, adjustment and
 * blend-mode entries, caption fonts, curve-speed presets, face-shape presets and navigation menu
 * trees. Each method is static, keeps no state, and creates new objects on every call from
 * resource arrays, bundled asset JSON, the font directory or literal tables. Most lists pair
 * several parallel arrays by index, so the arrays in each group must stay in the same order and
 * have compatible lengths. Listing caption fonts also registers every font with the
 * NvsStreamingContext singleton as a side effect.
 */
package com.veltatix.myvideo.manager;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.base.bean.Navigation;
import com.veltatix.base.utils.FileUtils;
import com.veltatix.base.utils.GsonUtils;
import com.veltatix.base.utils.ResourceUtils;
import com.veltatix.base.utils.Utils;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.bean.BaseInfo;
import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.engine.util.PathUtils;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.bean.BeautyShapeInfo;
import com.veltatix.myvideo.bean.CaptionFontInfo;
import com.veltatix.myvideo.bean.ChangeSpeedCurveInfo;
import com.veltatix.myvideo.bean.EditAdjustInfo;
import com.veltatix.myvideo.bean.EditMixedModeInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Static factory holder with no fields; callers get a fresh, independently mutable list on each
 * call.
 */
public class MenuDataManager {
    /**
     * 转场list
     */
    public static List<AssetInfo> getTransition(Context context) {
        // The context is only used to read string resources here and is not kept after the method
        // returns.
        context = context.getApplicationContext();
        List<AssetInfo> assetInfoList = new ArrayList<>();

        // The icon, name and effect-id arrays are read in step by position i, so entry k in each
        // describes the same transition.
        int id[] = {R.mipmap.ic_transition_fade,
                R.mipmap.ic_transition_turning,
                R.mipmap.ic_transition_swap,
                R.mipmap.ic_transition_stretch_in,
                R.mipmap.ic_transition_page_curl,
                R.mipmap.ic_transition_lens_flare,
                R.mipmap.ic_transition_star,
                R.mipmap.ic_transition_dip_to_black,
                R.mipmap.ic_transition_dip_to_white,
                R.mipmap.ic_transition_push_to_right,
                R.mipmap.ic_transition_push_to_left,
                R.mipmap.ic_transition_upper_left_into
        };

        String name[] = { context.getResources().getString(R.string.trans_fade),
                context.getResources().getString(R.string.trans_turning),
                context.getResources().getString(R.string.trans_swap),
                context.getResources().getString(R.string.trans_stretch_in),
                context.getResources().getString(R.string.trans_page_curl),
                context.getResources().getString(R.string.trans_lens_flare),
                context.getResources().getString(R.string.trans_star),
                context.getResources().getString(R.string.trans_dip_to_black),
                context.getResources().getString(R.string.trans_dip_to_white),
                context.getResources().getString(R.string.trans_push_to_right),
                context.getResources().getString(R.string.trans_push_to_left),
                context.getResources().getString(R.string.trans_upper_left_into)
        };

        // These strings become the effect id of each built-in entry, so the engine can identify
        // the transition without a package file.
        String filePath[] = { "Fade",
                "Turning",
                "Swap",
                "Stretch In",
                "Page Curl",
                "Lens Flare",
                "Star",
                "Dip To Black",
                "Dip To White",
                "Push To Right",
                "Push To Top",
                "Upper Left Into"
        };

        // The loop runs to name.length, so the id and filePath arrays must have at least as many
        // entries as name.
        for (int i = 0; i < name.length; i++) {
            AssetInfo TransInfo = new AssetInfo();
            TransInfo.setName(name[i]);
            TransInfo.setCoverId(id[i]);
            TransInfo.setEffectMode(BaseInfo.EFFECT_MODE_BUILTIN);
            TransInfo.setType(5);
            TransInfo.setEffectId(filePath[i]);
            // Built-in effects ship with the app, so they are flagged as downloaded and need no
            // download step.
            TransInfo.setHadDownloaded(true);
            assetInfoList.add(TransInfo);
        }
        return assetInfoList;
    }

    /**
     * 调节菜单栏列表数据
     */
    public static List<IBaseInfo> getAdjustMenuData ( Context context) {
        // Three resource arrays are read in parallel by index: icons, display titles and the
        // effect names used as effect ids.
        TypedArray tArray = context.getResources().obtainTypedArray(R.array.sub_adjust_menu_icon);
        String[] subMenuAdjustTitleArray = context.getResources().getStringArray(R.array.sub_adjust_menu_name);
        String[] subMenuAdjustFxTypeArray = context.getResources().getStringArray(R.array.sub_adjust_fx_name);
        List<IBaseInfo> list = new ArrayList<>();
        // The loop runs to the length of the title array, so the icon and effect-name arrays must
        // be at least that long.
        for (int i = 0; i <subMenuAdjustTitleArray.length ; i++) {
            EditAdjustInfo adjustInfo = new EditAdjustInfo();
            adjustInfo.setName(subMenuAdjustTitleArray[i]);
            // getResourceId returns -1 when the icon entry at i is not a resource reference, so
            // the cover id is -1 in that case.
            adjustInfo.setCoverId(tArray.getResourceId(i,-1));
            adjustInfo.setEffectId(subMenuAdjustFxTypeArray[i]);
            list.add(adjustInfo);
        }
        // The TypedArray is recycled only after the last read; reading from it after recycle is
        // not allowed.
        tArray.recycle();
        return list;
    }

    /**
     * 叠加模式菜单栏数据
     */
    public static List<IBaseInfo> getMixedModeMenuData ( Context context) {
        // The blend-mode names come from a resource array, while the mode values below come from a
        // literal table.
        TypedArray tArray = context.getResources().obtainTypedArray(R.array.sub_mixed_mode_menu_icon);
        String[] subMenuMixedNameArray = context.getResources().getStringArray(R.array.sub_mixed_mode_menu_name);
        // 混合模式值，与菜单名称按下标一一对应
        int[] mixedModeTypeArray = {0, 6, 3, 11, 1, 9, 13, 12, 8, 7, 10, 2, 5, 4, 14, 15, 16, 17, 18};
        List<IBaseInfo> list = new ArrayList<>();
        // The loop runs to the number of names, so the resource array must hold at most 19 names
        // or mixedModeTypeArray[i] throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i <subMenuMixedNameArray.length ; i++) {
            EditMixedModeInfo adjustInfo = new EditMixedModeInfo();
            adjustInfo.setName(subMenuMixedNameArray[i]);
            adjustInfo.setCoverId(tArray.getResourceId(i,-1));
            // Entry i stores the value at that position, for example the second name gets mode 6
            // and the third gets mode 3.
            adjustInfo.setMixedMode(mixedModeTypeArray[i]);
            list.add(adjustInfo);
        }
        tArray.recycle();
        return list;
    }

    /**
     * Returns the bundled fonts described in font/font.json first, then one entry per file in the
     * user font directory, each registered with the engine as it is listed.
     */
    public static List<IBaseInfo> getCaptionFontList (Context context) {
        List<IBaseInfo> list = new ArrayList<>();
        // Non-Chinese locales switch each bundled font name to its English name further down.
        boolean isZn = Utils.isZh();
        String fontJson = ResourceUtils.readAssets2String("font/font.json", "UTF-8");
        // A null parse result skips the bundled block entirely, and the directory fonts are still
        // listed.
        List<CaptionFontInfo> fonts = GsonUtils.fromJson(fontJson, new TypeToken<List<CaptionFontInfo>>() {
        }.getType());
        if (fonts != null) {
            for (CaptionFontInfo fontIface : fonts) {
                // The JSON holds paths relative to the assets folder; the "assets:/" prefix makes
                // them loadable through registerFontByFilePath, and the prefixed path is written
                // back into the same object.
                String path = "assets:/" + fontIface.getAssetPath();
                fontIface.setAssetPath(path);
                String fontFamily = NvsStreamingContext.getInstance().registerFontByFilePath(path);
                if (!isZn) {
                    fontIface.setName(fontIface.getEnName());
                }
                // When registration yields an empty family name, the font family already parsed
                // from JSON (or the default) is kept.
                if (!TextUtils.isEmpty(fontFamily)) {
                    fontIface.setFontFamily(fontFamily);
                }
                list.add(fontIface);
            }
        }
        //列出文件夹下面的字体
        List<File> files = FileUtils.listFilesInDir(PathUtils.getFontFilePath());
        // Counter for generated names, starting at 0 and increasing once per file in listing
        // order; if the resource string is "Font", names run Font0, Font1, Font2.
        int i = 0;
        for (File file : files) {
            CaptionFontInfo iface = new CaptionFontInfo();
            String name = context.getResources().getString(R.string.font);
            iface.setName(name + i++);
            String path = file.getAbsolutePath();
            iface.setAssetPath(path);
            // The absolute file path is registered directly, with no assets prefix, since these
            // files live on disk.
            String fontFamily = NvsStreamingContext.getInstance().registerFontByFilePath(path);
            if (!TextUtils.isEmpty(fontFamily)) {
                iface.setFontFamily(fontFamily);
            }
            list.add(iface);
        }
        return list;
    }

    /**
     * Builds the same 19 menus in the same order as getNavigationList, but uses the _simple arrays
     * for the main, video edit, picture edit, first filter and audio edit menus.
     */
    public static List<Navigation> getNavigationListSimple(Context context) {
        List<Navigation> list = new ArrayList<>();
        list.add(createNavigation(context, R.array.navigation_main0_icon_simple, R.array.navigation_main0_text_simple));
        list.add(createNavigation(context, R.array.navigation_video_edit1_icon_simple, R.array.navigation_video_edit1_text_simple));
        list.add(createNavigation(context, R.array.navigation_picture_edit1_icon_simple, R.array.navigation_picture_edit1_text_simple));
        list.add(createNavigation(context, R.array.navigation_speed1_icon, R.array.navigation_speed1_text));
        list.add(createNavigation(context, R.array.navigation_animate2_icon, R.array.navigation_animate2_text));
        list.add(createNavigation(context, R.array.navigation_filter1_icon_simple, R.array.navigation_filter1_text_simple));
        list.add(createNavigation(context, R.array.navigation_effect1_icon, R.array.navigation_effect1_text));
        list.add(createNavigation(context, R.array.navigation_effect_edit2_icon, R.array.navigation_effect_edit2_text));
        list.add(createNavigation(context, R.array.navigation_sticker1_icon, R.array.navigation_sticker1_text));
        list.add(createNavigation(context, R.array.navigation_sticker_edit2_icon, R.array.navigation_sticker_edit2_text));
        list.add(createNavigation(context, R.array.navigation_caption_edit2_icon, R.array.navigation_caption_edit2_text));
        list.add(createNavigation(context, R.array.navigation_combined_caption_edit2_icon, R.array.navigation_combined_caption_edit2_text));
        list.add(createNavigation(context, R.array.navigation_water_mark1_icon_to_b, R.array.navigation_water_mark1_text_to_b));
        list.add(createNavigation(context, R.array.navigation_audio1_icon, R.array.navigation_audio1_text));
        list.add(createNavigation(context, R.array.navigation_audio_edit2_icon_simple, R.array.navigation_audio_edit2_text_simple));
        list.add(createNavigation(context, R.array.navigation_pip1_icon, R.array.navigation_pip1_text));
        list.add(createNavigation(context, R.array.navigation_background1_icon, R.array.navigation_background1_text));
        list.add(createNavigation(context, R.array.navigation_filter2_icon, R.array.navigation_filter2_text));
        list.add(createNavigation(context, R.array.navigation_adjust2_icon, R.array.navigation_adjust2_text));
        return list;
    }

    /**
     * Returns 19 menu descriptors in a fixed order, each built from a pair of icon and text
     * resource arrays by createNavigation.
     */
    public static List<Navigation> getNavigationList(Context context) {
        List<Navigation> list = new ArrayList<>();
        //主界面导航
        list.add(createNavigation(context, R.array.navigation_main0_icon, R.array.navigation_main0_text));
        //视频编辑1
        list.add(createNavigation(context, R.array.navigation_video_edit1_icon, R.array.navigation_video_edit1_text));
        //图片编辑1
        list.add(createNavigation(context, R.array.navigation_picture_edit1_icon, R.array.navigation_picture_edit1_text));
        //曲线变速1
        list.add(createNavigation(context, R.array.navigation_speed1_icon, R.array.navigation_speed1_text));
        //动画2
        list.add(createNavigation(context, R.array.navigation_animate2_icon, R.array.navigation_animate2_text));
        //滤镜1
        list.add(createNavigation(context, R.array.navigation_filter1_icon, R.array.navigation_filter1_text));
        //特效1
        list.add(createNavigation(context, R.array.navigation_effect1_icon, R.array.navigation_effect1_text));
        //特效编辑时的菜单
        list.add(createNavigation(context, R.array.navigation_effect_edit2_icon, R.array.navigation_effect_edit2_text));
        //贴纸1
        list.add(createNavigation(context, R.array.navigation_sticker1_icon, R.array.navigation_sticker1_text));
        //贴纸编辑时的菜单2
        list.add(createNavigation(context, R.array.navigation_sticker_edit2_icon, R.array.navigation_sticker_edit2_text));
        //字幕编辑时的菜单2
        list.add(createNavigation(context, R.array.navigation_caption_edit2_icon, R.array.navigation_caption_edit2_text));
        //花字1
        list.add(createNavigation(context, R.array.navigation_combined_caption_edit2_icon, R.array.navigation_combined_caption_edit2_text));
        //水印1
        list.add(createNavigation(context, R.array.navigation_water_mark1_icon_to_b, R.array.navigation_water_mark1_text_to_b));
        //音乐1
        list.add(createNavigation(context, R.array.navigation_audio1_icon, R.array.navigation_audio1_text));
        //音乐编辑2
        list.add(createNavigation(context, R.array.navigation_audio_edit2_icon, R.array.navigation_audio_edit2_text));
        //画中画1
        list.add(createNavigation(context, R.array.navigation_pip1_icon, R.array.navigation_pip1_text));
        //背景1
        list.add(createNavigation(context, R.array.navigation_background1_icon, R.array.navigation_background1_text));
        //滤镜选择2
        list.add(createNavigation(context, R.array.navigation_filter2_icon, R.array.navigation_filter2_text));
        //调节2
        list.add(createNavigation(context, R.array.navigation_adjust2_icon, R.array.navigation_adjust2_text));
        return list;
    }

    /**
     * Reads one menu from two typed arrays: the text array starts with the menu name, its parent
     * name and its level, then holds a title and next-menu name for every icon.
     */
    private static Navigation createNavigation(Context context, int iconId, int textId) {
        Navigation result = new Navigation();
        TypedArray icons = context.getResources().obtainTypedArray(iconId);
        TypedArray texts = context.getResources().obtainTypedArray(textId);
        // The item count follows the icon array, so the text array needs 3 + 2 entries per icon to
        // supply every item.
        List<Navigation.Item> items = new ArrayList<>(icons.length());
        // Index 0 is this menu's name, index 1 the previous menu's name, and index 2 an integer
        // level that defaults to 1 when missing.
        result.setName(texts.getResourceId(0, -1))
                .setPreName(texts.getResourceId(1, -1))
                .setLevel(texts.getInt(2, 1))
                .setItems(items);
        // 文字数组从下标3起，每项依次为标题和下一级名称
        for (int i = 0, index = 3; i < icons.length(); i++, ++index) {
            // index advances twice per item, once inside setNextName and once in the loop header,
            // so item i reads its title at 3 + 2i and its next name at 4 + 2i; for i = 0 that is 3
            // and 4, for i = 1 it is 5 and 6.
            items.add(new Navigation.Item().setIconId(icons.getResourceId(i, -1)).setTitleId(texts.getResourceId(index, -1))
                    .setNextName(texts.getResourceId(++index, -1)));
        }
        // Both arrays are recycled only after all items are built, because the items copy plain
        // ids rather than keep the arrays.
        icons.recycle();
        texts.recycle();
        return result;
    }

    /**
     * Returns an "original" entry first, followed by the curve presets parsed from
     * curve_speed/speed.json in file order.
     */
    public static List<IBaseInfo> getChangeSpeedCurve(Context context) {
        List<IBaseInfo> infoList = new ArrayList<>();
        // The first entry is built locally with only a name and cover, so list position 0 is
        // always this entry.
        IBaseInfo original = new ChangeSpeedCurveInfo();
        original.setName(context.getResources().getString(R.string.original));
        original.setCoverId(R.mipmap.icon_original);
        infoList.add(original);
        boolean isZn = Utils.isZh();
        // Outside Chinese locales each preset's name is replaced with its English name from the
        // same JSON record.
        String fontJson = ResourceUtils.readAssets2String("curve_speed/speed.json", "UTF-8");
        List<ChangeSpeedCurveInfo> fonts = GsonUtils.fromJson(fontJson, new TypeToken<List<ChangeSpeedCurveInfo>>() {
        }.getType());
        for (ChangeSpeedCurveInfo fontIface : fonts) {
            if (!isZn) {
                fontIface.setName(fontIface.getEnName());
            }
        }
        // The parsed objects are added directly, so the names changed in the loop above are what
        // callers see.
        infoList.addAll(fonts);
        return infoList;
    }

    /**
     * Returns six face-shape presets in fixed order: cheek, eyes, chin, forehead, nose and mouth.
     */
    public static List<IBaseInfo> getBeautyShapeDataList(Context context) {
        ArrayList<IBaseInfo> list = new ArrayList<>();
        //瘦脸效果
        IBaseInfo pic1 = new BeautyShapeInfo();
        pic1.setName(context.getResources().getString(R.string.cheek_thinning));
        pic1.setCoverId(R.mipmap.ic_cheek_thinning);
        // Each preset carries three strings used by the engine: the effect id, the package id and
        // the id.
        pic1.setEffectId("Face Mesh Face Size Degree");
        pic1.setPackageId("63BD3F32-D01B-4755-92D5-0DE361E4045A");
        pic1.setId("Face Mesh Face Size Custom Package Id");
        // A starting strength is set here; the chin and mouth presets set none and keep whatever
        // default BeautyShapeInfo has.
        pic1.setEffectStrength(-0.6f);
        list.add(pic1);
        //大眼效果
        IBaseInfo pic2 = new BeautyShapeInfo();
        pic2.setName(context.getResources().getString(R.string.eye_enlarging));
        pic2.setCoverId(R.mipmap.ic_eye_enlarging);
        pic2.setEffectId("Face Mesh Eye Size Degree");
        pic2.setPackageId("71C4CF51-09D7-4CB0-9C24-5DE9375220AE");
        pic2.setId("Face Mesh Eye Size Custom Package Id");
        pic2.setEffectStrength(0.5f);
        list.add(pic2);
        //窄下巴效果
        IBaseInfo pic3 = new BeautyShapeInfo();
        pic3.setName(context.getResources().getString(R.string.intensity_chin));
        pic3.setCoverId(R.mipmap.ic_intensity_chin);
        pic3.setEffectId("Face Mesh Chin Length Degree");
        pic3.setPackageId("FF2D36C5-6C91-4750-9648-BD119967FE66");
        pic3.setId("Face Mesh Chin Length Custom Package Id");
        list.add(pic3);
        //额头效果
        IBaseInfo pic4 = new BeautyShapeInfo();
        pic4.setName(context.getResources().getString(R.string.intensity_forehead));
        pic4.setCoverId(R.mipmap.ic_intensity_forehead);
        pic4.setEffectId("Forehead Height Warp Degree");
        pic4.setPackageId("A351D77A-740D-4A39-B0EA-393643159D99");
        pic4.setId("Warp Forehead Height Custom Package Id");
        pic4.setEffectStrength(0.25f);
        list.add(pic4);
        //鼻子效果
        IBaseInfo pic6 = new BeautyShapeInfo();
        pic6.setName(context.getResources().getString(R.string.intensity_nose));
        pic6.setCoverId(R.mipmap.ic_intensity_nose);
        pic6.setEffectId("Face Mesh Nose Width Degree");
        pic6.setPackageId("8D676A5F-73BD-472B-9312-B6E1EF313A4C");
        pic6.setId("Face Mesh Nose Width Custom Package Id");
        pic6.setEffectStrength(-0.5f);
        list.add(pic6);
        //嘴巴效果
        IBaseInfo pic7 = new BeautyShapeInfo();
        pic7.setName(context.getResources().getString(R.string.intensity_mouth));
        pic7.setCoverId(R.mipmap.intensity_mouth);
        pic7.setEffectId("Face Mesh Mouth Size Degree");
        pic7.setPackageId("A80CC861-A773-4B8F-9CFA-EE63DB23EEC2");
        pic7.setId("Face Mesh Mouth Size Custom Package Id");
        list.add(pic7);
        // The list is rebuilt on every call, so callers can change strengths without affecting
        // later calls.
        return list;
    }
}
