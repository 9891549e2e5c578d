/*
 * Drives the clip slot list of a video template editor: each row shows its 1-based number, a
 * rounded thumbnail of the slot's clip, and either the clip duration or, for the selected slot, an
 * edit marker and shadow. The adapter keeps the current and previous selection indices; callers
 * store the old index with setBeforeSelectIndex and then call setSelectIndex so both rows are
 * redrawn. updateResourcePath swaps the media file and trim range of the selected slot's clip and
 * returns that clip.
 */
package com.cyvavo.adapter.template;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvavo.R;
import com.veltatix.base.utils.AndroidVersionUtils;
import com.veltatix.base.utils.FormatUtils;
import com.veltatix.base.utils.ImageLoader;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.bean.template.JrTemplateVideoDesc;
import com.veltatix.engine.command.VideoClipCommand;
import com.veltatix.third.adpater.BaseQuickAdapter;
import com.veltatix.third.adpater.BaseViewHolder;

/**
 * 视频模板剪辑页面的片段列表 Adapter
 */
public class JrCutVideoAdapter extends BaseQuickAdapter<JrTemplateVideoDesc, BaseViewHolder> {

    //当前选中的位置
    private int mSelectIndex = -1;
    //之前选中的位置，由外部通过 setBeforeSelectIndex 设置
    private int mBeforeSelectIndex = -1;

    /**
     * One shared options object gives every thumbnail load the same small rounded corners.
     */
    private ImageLoader.Options mRoundCornerOptions = new ImageLoader.Options()
            .roundedCornersSmall(10, true);

    public JrCutVideoAdapter() {
        super(R.layout.jr_fragment_cut_editor_item);
    }

    /**
     * 设置选中光标的位置，通知 Adapter 刷新
     *
     * @param selectIndex 选中光标的位置
     */
    public void setSelectIndex(int selectIndex) {
        // Redraws the previously stored row and then the new one. For example, with a previous
        // index of 2 and a new index of 4, rows 2 and 4 are refreshed. A negative index clears the
        // selection but refreshes row 0 instead.
        mSelectIndex = selectIndex;
        notifyItemChanged(mBeforeSelectIndex);
        if (selectIndex < 0) {
            notifyItemChanged(0);
        } else {
            notifyItemChanged(mSelectIndex);
        }
    }

    /**
     * 更新素材路径
     *
     * @param filePath 素材路径
     * @param trimIn   修剪入点
     * @param duration 修剪时长
     * @return 修改的对象
     */
    public MeicamVideoClip updateResourcePath(String filePath, long trimIn, long duration) {
        // Returns null without changing anything when the path is empty or when no valid slot is
        // selected, that is, when the index is outside [0, size).
        if (!TextUtils.isEmpty(filePath)) {
            if (mSelectIndex >= 0 && mSelectIndex < mData.size()) {
                JrTemplateVideoDesc item = mData.get(mSelectIndex);
                // The slot's clip is used directly. The file path and the trim range are changed
                // on that clip object in place.
                MeicamVideoClip videoClip = item.getVideoClip();
                //更新路径
                videoClip.changeFilePath(filePath);
                //更新时长
                VideoClipCommand.changeTrimInAndOut(videoClip, trimIn, trimIn + duration, true, true);
                //刷新
                notifyItemChanged(mSelectIndex);

                return videoClip;
            }
        }
        return null;
    }

    private void setBackGroundImage(ImageView imageView, JrTemplateVideoDesc item) {
        MeicamVideoClip videoClip = item.getVideoClip();
        //显示缩略图
        if (videoClip != null) {
            //如果当前视频路径不合法则先清除缩略图，避免展示之前的缩略图
            if (TextUtils.isEmpty(videoClip.getFilePath())) {
                imageView.setImageResource(0);
            } else {
                // above API_Q
                String url = AndroidVersionUtils.isAboveAndroid_Q() ? videoClip.getFilePath()
                        : "file://" + videoClip.getFilePath();
                ImageLoader.loadUrl(mContext, url, imageView, mRoundCornerOptions);
            }
        } else {
            //没有片段时清除缩略图
            imageView.setImageResource(0);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, JrTemplateVideoDesc item) {
        int adapterPosition = holder.getAdapterPosition();

        // The label is the adapter position plus one, so position 0 shows "1".
        holder.setText(R.id.fragment_editor_item_count, String.valueOf(adapterPosition + 1));

        setBackGroundImage(holder.getView(R.id.fragment_editor_item_img), item);

        ImageView ivShadow = holder.getView(R.id.editor_shadow);
        // The shadow drawable is set again on every bind. Only its visibility changes with the
        // selection, further below.
        ivShadow.setBackground(mContext.getResources().getDrawable(R.drawable.shape_00f1f5_radius_4_transparent));

        TextView tvDuration = holder.getView(R.id.fragment_editor_item_text);
        // The duration is the clip's out point minus its in point. Rows without a clip show an
        // empty label.
        tvDuration.setText(item.getVideoClip() == null ? "" : formatDuration(item.getVideoClip().getOutPoint() - item.getVideoClip().getInPoint()));

        // The selected row shows the edit icon and text plus the shadow and hides the duration.
        // Every other row does the reverse, so recycled rows are always reset.
        if (mSelectIndex == holder.getAdapterPosition()) {
            holder.setVisible(R.id.fragment_editor_item_editor_edit_icon, true);
            holder.setVisible(R.id.fragment_editor_item_editor_edit_text, true);
            tvDuration.setVisibility(View.GONE);
            ivShadow.setVisibility(View.VISIBLE);
        } else {
            holder.setVisible(R.id.fragment_editor_item_editor_edit_icon, false);
            holder.setVisible(R.id.fragment_editor_item_editor_edit_text, false);
            tvDuration.setVisibility(View.VISIBLE);
            ivShadow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only stores the index. It must be called before setSelectIndex for the old row to be
     * redrawn.
     */
    public void setBeforeSelectIndex(int beforeSelectIndex) {
        mBeforeSelectIndex = beforeSelectIndex;
    }

    public int getBeforeSelectIndex() {
        return mBeforeSelectIndex;
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    /**
     * Divides by 1,000,000 to turn microseconds into seconds: for example, 2,500,000 becomes 2.5,
     * which is then formatted with "s" appended.
     */
    private String formatDuration(long currentDuration) {
        //微秒转换为秒
        float second = currentDuration / 1000000f;
        return FormatUtils.objectFormat2String(second) + "s";
    }
}
