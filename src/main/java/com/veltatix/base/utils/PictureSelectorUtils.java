/*
 * Opens the PictureSelector gallery with a fixed look, optional cropping and a single- or
 * multi-pick limit, then hands the chosen files back as LocalMediaData objects. selectPicture
 * builds the selection model, styles it through getUiStyle, and registers a callback. That
 * callback converts each LocalMedia field by field and passes the list to a
 * PictureSelectorListener. Callers subclass PictureSelectorListener and override onResult or
 * onCancel, both of which do nothing by default. No state is kept between calls, since every
 * method and constant here is static.
 */
package com.veltatix.base.utils;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.cyvavo.utils.GlideEngine;
import com.cyvavo.utils.ImageFileCropEngine;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.veltatix.base.R;
import com.veltatix.base.bean.LocalMediaData;

import java.util.ArrayList;

/**
 * @description 图片选择器工具类
 */

public class PictureSelectorUtils {

    /**
     * 单选
     */
    public static final int PICTURE_SINGLE = 1;

    /**
     * 全部类型
     */
    public static final int ALL_TYPE = SelectMimeType.ofAll();
    /**
     * 图片类型
     */
    public static final int IMAGE_TYPE = SelectMimeType.ofImage();
    /**
     * 视频类型
     */
    public static final int VIDEO_TYPE = SelectMimeType.ofVideo();
    /**
     * 音频类型
     */
    public static final int AUDIO_TYPE = SelectMimeType.ofAudio();

    /**
     * 选择图片
     *
     * @param context                      上下文
     * @param type                         要选择的类型
     * @param maxSelectNum                 最大可选数量
     * @param enableCrop                   是否可裁剪
     * @param abstractPictureSelectorModel 图片选择器
     */
    public static void selectPicture(Context context, int type, int maxSelectNum, boolean enableCrop,
                                     final PictureSelectorListener abstractPictureSelectorModel) {
        // type goes straight to openGallery, so it should be one of the SelectMimeType values held
        // in ALL_TYPE, IMAGE_TYPE, VIDEO_TYPE or AUDIO_TYPE; the UI style is built anew from
        // context on every call.
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(context)
                .openGallery(type)//全部.SelectMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .setImageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                .setSelectorUIStyle(getUiStyle(context));
        // When enableCrop is false no crop engine is set, so picked files are returned without a
        // crop step.
        if (enableCrop) {

            pictureSelectionModel.setCropEngine(new ImageFileCropEngine());
        }
        // Any value of one or less, including zero or a negative number, gives single selection;
        // for example maxSelectNum 9 takes the else branch and allows up to nine picks.
        if (maxSelectNum <= 1) {
            // 单选模式
            pictureSelectionModel.setSelectionMode(1);
        } else {
            pictureSelectionModel.setMaxSelectNum(maxSelectNum);
        }

        // The callback runs later, once the user confirms or cancels; selectPicture itself returns
        // as soon as the gallery is requested.
        pictureSelectionModel.forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(final ArrayList<LocalMedia> selectList) {
                // The output list keeps the order and size of selectList, one LocalMediaData per
                // entry, so an empty selection yields an empty list rather than null.
                final ArrayList<LocalMediaData> localMediaDataList = new ArrayList<>();
                for (int i = 0; i < selectList.size(); i++) {
                    LocalMedia lm = selectList.get(i);
                    LocalMediaData data = new LocalMediaData();
                    // Each getter value is copied onto the new object one field at a time; a field
                    // added to LocalMediaData stays at its default until a matching line is added
                    // here.
                    data.setId(lm.getId());
                    data.setFileName(lm.getFileName());
                    data.setDuration(lm.getDuration());
                    data.setSize(lm.getSize());
                    data.setPath(lm.getPath());
                    data.setCutPath(lm.getCutPath());
                    data.setCompressed(lm.isCompressed());
                    data.setCompressPath(lm.getCompressPath());
                    data.setOriginalPath(lm.getOriginalPath());
                    data.setRealPath(lm.getRealPath());
                    data.setVideoThumbnailPath(lm.getVideoThumbnailPath());
                    data.setSandboxPath(lm.getSandboxPath());
                    data.setWatermarkPath(lm.getWatermarkPath());
                    data.setCut(lm.isCut());
                    data.setOriginal(lm.isOriginal());
                    data.setCropImageWidth(lm.getCropImageWidth());
                    data.setCropImageHeight(lm.getCropImageHeight());
                    data.setChecked(lm.isChecked());
                    data.setCustomData(lm.getCustomData());
                    data.setPosition(lm.getPosition());
                    data.setParentFolderName(lm.getParentFolderName());
                    data.setWidth(lm.getWidth());
                    data.setDateAddedTime(lm.getDateAddedTime());
                    data.setMimeType(lm.getMimeType());
                    data.setEditorImage(lm.isEditorImage());
                    data.setChooseModel(lm.getChooseModel());
                    data.setMaxSelectEnabledMask(lm.isMaxSelectEnabledMask());
                    data.setCropOffsetX(lm.getCropOffsetX());
                    data.setCropOffsetY(lm.getCropOffsetY());
                    localMediaDataList.add(data);
                }
                // A null listener is allowed; the converted list is then simply dropped.
                if (abstractPictureSelectorModel != null) {
                    abstractPictureSelectorModel.onResult(localMediaDataList);
                }
            }

            @Override
            public void onCancel() {
                // Same null check as in onResult, so passing a null listener silently ignores a
                // cancel.
                if (abstractPictureSelectorModel != null) {
                    abstractPictureSelectorModel.onCancel();
                }
            }
        });
    }

    /**
     * 图库相关UI样式
     *
     * @param context 上下文
     * @return UI样式
     */
    public static PictureSelectorStyle getUiStyle(Context context) {
        // Three sub-styles are filled in and then attached to one PictureSelectorStyle, which
        // selectPicture hands to setSelectorUIStyle.
        PictureSelectorStyle selectorStyle = new PictureSelectorStyle();
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setTitleBackgroundColor(ContextCompat.getColor(context, R.color.ps_color_white));
        titleBarStyle.setTitleLeftBackResource(R.drawable.ps_ic_black_back);
        titleBarStyle.setTitleTextColor(ContextCompat.getColor(context, R.color.ps_color_black));
        titleBarStyle.setTitleCancelTextColor(ContextCompat.getColor(context, R.color.ps_color_53575e));
        titleBarStyle.setDisplayTitleBarLine(true);

        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        // The bottom bar grey is parsed from a hex string instead of being read from a color
        // resource like the other colors.
        bottomNavBarStyle.setBottomNarBarBackgroundColor(Color.parseColor("#EEEEEE"));
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(context,R.color.ps_color_53575e));
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(context, R.color.ps_color_9b));
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_33));
        bottomNavBarStyle.setCompleteCountTips(false);
        bottomNavBarStyle.setBottomEditorTextColor(ContextCompat.getColor(context, R.color.ps_color_53575e));
        bottomNavBarStyle.setBottomOriginalTextColor(ContextCompat.getColor(context, R.color.ps_color_53575e));

        SelectMainStyle selectMainStyle = new SelectMainStyle();
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_33));
        selectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(context, R.color.ps_color_white));

        selectorStyle.setTitleBarStyle(titleBarStyle);
        selectorStyle.setBottomBarStyle(bottomNavBarStyle);
        selectorStyle.setSelectMainStyle(selectMainStyle);
        return selectorStyle;
    }

    /**
     * The empty overrides let a caller override only onResult or only onCancel; because they are
     * public, a subclass in any package can override them.
     */
    public static class PictureSelectorListener extends AbstractPictureSelector {
        @Override
        public void onResult(ArrayList<LocalMediaData> localMediaList) {
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Its two abstract methods are package-private, so only a class in this package can implement
     * them directly; code elsewhere extends PictureSelectorListener instead.
     */
    public abstract static class AbstractPictureSelector {
        abstract void onResult(ArrayList<LocalMediaData> localMediaList);

        abstract void onCancel();
    }
}
