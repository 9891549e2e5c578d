/*
 * Binds each AssetInfo to a download list row: name, ratio text, size text, a circle-cropped
 * cover, and a button and progress bar that take turns being visible. convert chooses the button
 * state from the item's download fields. Downloaded items show update or finished depending on
 * version. Other items show mismatch when the supported-ratio bitmask shares no bit with the
 * item's, retry when progress is 101, and download otherwise. A progress of 0 to 100 swaps the
 * button for the bar. Taps on the button reach the fragment's child click listener, which is
 * registered per row in onCreateViewHolder.
 */
package com.veltatix.myvideo.downLoad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.veltatix.base.utils.ImageLoader;
import com.veltatix.base.utils.StringUtils;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.myvideo.R;
import com.veltatix.third.adpater.BaseQuickAdapter;
import com.veltatix.third.adpater.BaseViewHolder;

/**
 * @Desc 下载列表的适配器，为列表展示提供支持
 */
public class AssetDownloadListAdapter extends BaseQuickAdapter<AssetInfo, BaseViewHolder> {

    /**
     * Built once in the constructor and reused for every cover load, so each cover is
     * circle-cropped and shows the local placeholder until it loads.
     */
    private ImageLoader.Options options;
    // 支持的比例位标志，最后一项为通用
    private final int[] RatioArray = {1, 2, 4, 16, 8, 7807};
    /**
     * Labels matched by index to RatioArray, so bit 4 prints "9:16".
     */
    private final String[] RatioStringArray = {"16:9", "1:1", "9:16", "3:4", "4:3", StringUtils.getString(R.string.general)};
    /**
     * Bitmask of ratios the host accepts; a value below 1 turns the mismatch check in convert off.
     */
    private int mSupportedRatio;

    AssetDownloadListAdapter(int supportedRatio) {
        super(R.layout.item_asset_download);
        mSupportedRatio = supportedRatio;
        options = new ImageLoader.Options().circleCrop().placeholder(R.mipmap.bank_thumbnail_local);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        // Registering the button here makes its clicks arrive at the fragment's
        // OnItemChildClickListener together with the row position.
        baseViewHolder.addOnClickListener(R.id.bt_download);
        return baseViewHolder;
    }

    @Override
    protected void convert(BaseViewHolder helper, AssetInfo item) {
        helper.setText(R.id.tv_name, item.getName());
        // Type 4 items skip bitmask decoding and always show the ratio prefix followed by the
        // asset_ratio string.
        if (item.getType() == 4) {
            helper.setText(R.id.tv_ratio, mContext.getString(R.string.download_asset_ratio)
                    + mContext.getString(R.string.asset_ratio));
        } else {
            helper.setText(R.id.tv_ratio, getAssetRatio(item.getSupportedAspectRatio()));
        }
        helper.setText(R.id.tv_size, getAssetSize(item.getAssetSize()));
        ImageLoader.loadUrl(mContext, item.getCoverPath(), (ImageView) helper.getView(R.id.iv_cover), options);
        DownloadProgressBar pbProgress = helper.getView(R.id.pb_download);

        Button btDownload = helper.getView(R.id.bt_download);
        int downloadProgress = item.getDownloadProgress();
        boolean hadDownloaded = item.isHadDownloaded();
        if (hadDownloaded) {
            // A newer remote version than the local one turns a finished row into an update
            // button.
            if(item.getVersion() > item.getLocalVersion()){
                btDownload.setBackgroundResource(R.drawable.download_button_shape_corner_update);
                btDownload.setText(R.string.asset_update);
                btDownload.setTextColor(mContext.getResources().getColor(R.color.color_ffffffff));
            }else {
                btDownload.setBackgroundResource(R.drawable.download_button_shape_corner_finished);
                btDownload.setText(R.string.asset_downloadfinished);
                btDownload.setTextColor(mContext.getResources().getColor(R.color.color_ff909293));
            }
            // Rows are recycled, so a row that last showed a progress bar gets its button back and
            // its bar reset to 0.
            if (btDownload.getVisibility() != View.VISIBLE) {
                btDownload.setVisibility(View.VISIBLE);
                pbProgress.setVisibility(View.GONE);
                pbProgress.setProgress(0);
            }
        } else {
            // Example: host mask 2 and item mask 5 give 2 & 5 == 0, so the row shows the mismatch
            // label.
            if (mSupportedRatio >= 1 && item.getType() != 4 && (mSupportedRatio & item.getSupportedAspectRatio()) == 0) {
                btDownload.setBackgroundResource(R.drawable.download_button_shape_corner_finished);
                btDownload.setText(R.string.asset_mismatch);
                btDownload.setTextColor(mContext.getResources().getColor(R.color.color_ff928c8c));
            } else if (item.getDownloadProgress() == 101) {
                // 下载失败，显示重试
                btDownload.setBackgroundResource(R.drawable.download_button_shape_corner_retry);
                btDownload.setText(R.string.retry);
                btDownload.setTextColor(mContext.getResources().getColor(R.color.color_ffffffff));
                pbProgress.setVisibility(View.GONE);
                btDownload.setVisibility(View.VISIBLE);
            } else {
                btDownload.setBackgroundResource(R.drawable.download_button_shape_corner_download);
                btDownload.setText(R.string.asset_download);
                btDownload.setTextColor(mContext.getResources().getColor(R.color.color_ffffffff));
            }
            // Only values 0 to 100 count as in progress; 101 and negative values leave the bar
            // hidden.
            if (downloadProgress >= 0 && downloadProgress <= 100) {
                if(pbProgress.getVisibility() != View.VISIBLE){
                    pbProgress.setVisibility(View.VISIBLE);
                    btDownload.setVisibility(View.GONE);
                }
                pbProgress.setProgress(downloadProgress);
            }
        }
    }

    /**
     * Appends the label of every RatioArray bit present in supportedRatio, then prefixes the ratio
     * caption. Example: 6 matches 2 and 4, giving prefix + "1:1 9:16 ". When the last mask shares
     * a bit and supportedRatio is at least that mask, the labels gathered so far are discarded for
     * the asset_ratio string.
     */
    private String getAssetRatio(int supportedRatio) {
        StringBuilder stringBuilder = new StringBuilder();
        int length = RatioArray.length;
        for (int i = 0; i < length; i++) {
            int ratioType = RatioArray[i];
            int bitResult = supportedRatio & ratioType;
            if (bitResult != 0) {
                if (i == length - 1) {
                    if (supportedRatio >= ratioType) {
                        stringBuilder = new StringBuilder(mContext.getResources().getString(R.string.asset_ratio));
                    }
                } else {
                    stringBuilder.append(RatioStringArray[i]);
                    stringBuilder.append(" ");
                }
            }
        }
        stringBuilder.insert(0, mContext.getString(R.string.download_asset_ratio));
        return stringBuilder.toString();
    }

    /**
     * Converts bytes to whole KB and MB by integer division. Example: 5,767,168 bytes gives 5632
     * KB, which is 5 MB with 512 KB left, shown as 5.5 through the package_size_m format. Below 1
     * MB it prints whole KB, so under 1024 bytes shows 0K.
     */
    private String getAssetSize(int assetSize) {
        int kbNum = assetSize / 1024;
        int mbNum = kbNum / 1024;
        int kNum = kbNum % 1024;
        String appendSize;
        if (mbNum > 0) {
            float mbNumber = (float) mbNum + (float) (kNum / 1024.0);
            appendSize = String.format(mContext.getString(R.string.package_size_m), mbNumber) + "M";
        } else {
            appendSize = String.format(mContext.getString(R.string.package_size_kb), kNum) + "K";
        }
        return mContext.getString(R.string.download_asset_size) + appendSize;
    }
}
