/*
 * Shows a four-column grid of caption fonts without names, and applies the tapped font file to the
 * held caption clip through the presenter. Item 0 is applied directly. Any other item is applied
 * only if the streaming SDK reports a family in that file equal to the family listed for the
 * item's package id. That list lives in a shared map, filled lazily from "FontUUID.json".
 * Selection follows the presenter's font path, and the clip may arrive before the view exists, so
 * adapter updates wait for isInitView. For asset type 50, with suitable clips, initData also shows
 * an apply-to-all checkbox that writes "apply_all_font" onto the clip.
 */
package com.veltatix.myvideo.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jr.libbase.entity.ms.FontData;
import com.jr.libbase.extension.CharSequenceKt;
import com.jr.libbase.extension.LogKt;
import com.jr.libbase.utils.constant.MapKeys;
import com.meicam.sdk.NvsFontInfo;
import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.base.utils.CommonUtils;
import com.veltatix.base.utils.ImageLoader;
import com.veltatix.business.assets.fragment.FlowFragment;
import com.veltatix.business.assets.fragment.adapter.CommonAdapter;
import com.veltatix.business.assets.iview.AssetsView;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.bean.BaseInfo;
import com.veltatix.engine.bean.MeicamCaptionClip;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.fragment.presenter.CaptionFontPresenter;
import com.veltatix.third.adpater.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CaptionFontFragment extends FlowFragment<CaptionFontPresenter> implements AssetsView {

    /**
     * Null until create or updateCaptionClip passes a clip. The presenter holds the same
     * reference.
     */
    private MeicamCaptionClip mCaptionClip;

    public CaptionFontFragment() {
        needDisplayName = false;
        spanCount = 4;
    }

    public static CaptionFontFragment create(int assetType, MeicamCaptionClip captionClip) {
        CaptionFontFragment captionFontFragment = new CaptionFontFragment();
        if (captionClip != null) {
            captionFontFragment.updateCaptionClip(captionClip);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("asset.type", assetType);
        captionFontFragment.setArguments(bundle);
        return captionFontFragment;
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs after the base initData. The clip passed here may be null.
        mPresenter.initData(mAssetType, mCaptionClip);

        if (mCaptionClip != null) {
            int aiCaptionOrigin = mCaptionClip.getAiCaptionOrigin();
            Object attachment = mCaptionClip.getAttachment("fromPage");
            // Falls back to 0 when "fromPage" is absent or not an Integer.
            int fromPage = 0;
            if (attachment != null && attachment instanceof Integer) {
                fromPage = (int) attachment;
            }
            //fromPage为0且aiCaptionOrigin为1或2时，显示应用到全部的checkbox
            if (fromPage == 0) {
                // Only type 50 with origin 1 or 2 shows the box. The attachment is preset to true
                // before any user toggle.
                if (mAssetType == 50) {
                    if (aiCaptionOrigin == 1 || aiCaptionOrigin == 2) {
                        mCaptionClip.setAttachment("apply_all_font", true);
                        CheckBox rbApply = getRbApply();
                        rbApply.setVisibility(View.VISIBLE);
                        // Each later toggle overwrites "apply_all_font" with the box's new state.
                        rbApply.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            LogKt.logW("----字体setOnCheckedChangeListener----isChecked: " + isChecked);
                            mCaptionClip.setAttachment("apply_all_font", isChecked);
                        });
                    }
                }
            }

        }
    }

    /**
     * Selection is matched by font file path rather than by package id. Does nothing before the
     * adapter exists.
     */
    public void setFontSelected() {
        String fontPath = mPresenter.getFontPath();
        if (mAdapter != null) {
            mAdapter.fontSelected(fontPath);
        }
    }

    public void updateCaptionClip(MeicamCaptionClip captionClip) {
        this.mCaptionClip = captionClip;
        if (mPresenter != null) {
            mPresenter.updateCaptionClip(captionClip);
        }
        if (isInitView) {
            setFontSelected();
        }
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.item_caption_font2;
    }

    @Override
    protected void onAdapterItemClick(int position) {
        AssetInfo assetInfo = mAdapter.getItem(position);
        // Position 0 skips the null check and the family check, and applies its asset path as is.
        if (position == 0) {
            mPresenter.applyFont(assetInfo.getAssetPath());
        } else {
            if (assetInfo != null) {
                LogKt.logW("-------AssetInfo: " + assetInfo);
                // The map is a shared singleton and is filled only when empty. If the JSON yields
                // no entries, it stays empty and the file is read again on the next tap.
                Map<String, String> map = MapKeys.INSTANCE.getFontMap();
                if (map.isEmpty()) {
                    String fontList = CharSequenceKt.getFontList("FontUUID.json");
                    ArrayList<FontData> dataArrayList = CharSequenceKt.jsonToArrayList(fontList, FontData.class);
                    if (dataArrayList != null && dataArrayList.size() > 0) {
                        for (int i = 0; i < dataArrayList.size(); i++) {
                            FontData fontData = dataArrayList.get(i);
                            // If a uuid appears twice in the JSON, the later entry's family wins.
                            map.put(fontData.getUuid(), fontData.getFontFamily());
                        }
                    }
                }
                boolean isCanApply = false;
                // This is null when the package id is not in the map. The family test then fails
                // for every face, and the toast is shown.
                String fontFamily = map.get(assetInfo.getPackageId());
                List<NvsFontInfo> fontInfoByFilePath = NvsStreamingContext.getInstance().getFontInfoByFilePath(assetInfo.getAssetPath());
                if (fontInfoByFilePath != null && fontInfoByFilePath.size() > 0) {
                    for (int i = 0; i < fontInfoByFilePath.size(); i++) {
                        NvsFontInfo nvsFontInfo = fontInfoByFilePath.get(i);
                        // The loop does not stop at the first match. A file with two faces of the
                        // same family calls applyFont twice with the same path.
                        if (!TextUtils.isEmpty(fontFamily) && !TextUtils.isEmpty(nvsFontInfo.famlily) && nvsFontInfo.famlily.equals(fontFamily)) {
                            isCanApply = true;
                            mPresenter.applyFont(assetInfo.getAssetPath());
                        }
                    }
                }
                //判断是否支持此字体
                if (!isCanApply) {
                    // The toast says this font cannot be used for now. It is shown whenever no
                    // face in the file matched the listed family, including when the SDK returns
                    // no font info.
                    CharSequenceKt.showToast("此字体暂时无法使用");
                }
            }
        }
    }

    @Override
    protected CommonAdapter getAdapter() {
        return new CaptionFontAdapter(getItemLayoutResId());
    }

    @Override
    protected String getAssetId() {
        // Returns the clip's font path, so the base fragment compares paths rather than uuids to
        // find the current item.
        return mCaptionClip != null ? mCaptionClip.getFontPath() : null;
    }

    public static class CaptionFontAdapter extends CommonAdapter {

        /**
         * Taken from the first cover view bound. Built-in items switch to CENTER, so recycled
         * views need this saved value to switch back.
         */
        private ImageView.ScaleType mDefaultScaleType;

        public CaptionFontAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, AssetInfo assetInfo) {
            ImageView textCover = baseViewHolder.getView(getCoverViewId());
            if (mDefaultScaleType == null) {
                mDefaultScaleType = textCover.getScaleType();
            }
            FrameLayout rootView = baseViewHolder.getView(com.veltatix.business.R.id.root_cover);
            // Converted to pixels and truncated to an int. The same value both sets and recognises
            // the padding that item 0 gets.
            int paddingPx = (int) (mContext.getResources().getDimension(com.veltatix.business.R.dimen.dp_px_36));
            // Item 0 gets inset padding. A recycled view keeps that padding, so other positions
            // clear it, but only when the left padding equals this inset, which leaves other
            // paddings alone.
            if (baseViewHolder.getAdapterPosition() == 0) {
                textCover.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
            } else {
                if (textCover.getPaddingLeft() == paddingPx) {
                    textCover.setPadding(0, 0, 0, 0);
                }
            }
            // Built-in fonts show a bundled resource drawn at its own size. Other fonts restore
            // the saved scale type and load from the cover path.
            if (assetInfo.getEffectMode() == BaseInfo.EFFECT_MODE_BUILTIN) {
                textCover.setImageResource(assetInfo.getCoverId());
                textCover.setScaleType(ImageView.ScaleType.CENTER);
            } else {
                textCover.setScaleType(mDefaultScaleType);
                loadImage(textCover, assetInfo.getCoverPath());
            }

            // The selected cell gets a drawable built with the highlight color. The others get a
            // plain rounded dark one.
            if (baseViewHolder.getAdapterPosition() == mSelectedPosition) {
                rootView.setBackground(CommonUtils.getRadiusDrawable(
                        3, mContext.getResources().getColor(com.veltatix.business.R.color.color_fffc2b55),
                        6, Color.WHITE));
            } else {
                rootView.setBackground(CommonUtils.getRadiusDrawable(6, mContext.getResources().getColor(com.veltatix.business.R.color.color_ff242424)));
            }
            ImageView iv_downloading = baseViewHolder.getView(com.veltatix.business.R.id.iv_downloading);
            // An item counts as downloaded only if it was downloaded and needs no update.
            boolean isDownloaded = (assetInfo.isHadDownloaded() && !assetInfo.needUpdate());
            if (isDownloaded) {
                iv_downloading.setVisibility(View.GONE);
                textCover.setVisibility(View.VISIBLE);
            } else {
                ImageLoader.loadUrl(mContext, com.veltatix.business.R.mipmap.downloading, iv_downloading);
                int progress = assetInfo.getDownloadProgress();
                // The spinner replaces the cover only while progress is between 0 and 99. For
                // example, progress -1 or 100 shows the cover even for an item not yet downloaded.
                if (progress >= 0 && progress < 100) {
                    iv_downloading.setVisibility(View.VISIBLE);
                    textCover.setVisibility(View.GONE);
                } else {
                    iv_downloading.setVisibility(View.GONE);
                    textCover.setVisibility(View.VISIBLE);
                }

            }
        }

        @Override
        protected void loadImage(ImageView imageView, String coverPath) {
            // Every cover, remote or local, goes through ImageLoader without the rounded Fresco
            // hierarchy.
            ImageLoader.loadUrl(mContext, coverPath, imageView);
        }


    }

}
