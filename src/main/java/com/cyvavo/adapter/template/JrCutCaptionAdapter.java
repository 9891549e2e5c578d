/*
 * Binds template caption descriptions to rows. Each row shows a 1-based number, the caption text
 * and a thumbnail, and only the selected row shows edit marks and a shadow. Selection is an
 * adapter position in mSelectIndex. setSelectIndex redraws whatever row mBeforeSelectIndex holds
 * but never updates that field, so setBeforeSelectIndex decides which old row loses its marks.
 * refreshTextByIndex writes into the caption clip itself, and convert reads the text back from it.
 */
package com.cyvavo.adapter.template;

import android.view.View;
import android.widget.ImageView;

import com.cyvavo.R;
import com.veltatix.engine.bean.MeicamCaptionClip;
import com.veltatix.engine.bean.template.JrTemplateCaptionDesc;
import com.veltatix.third.adpater.BaseQuickAdapter;
import com.veltatix.third.adpater.BaseViewHolder;

/**
 * The cut-same editor's caption list: each caption's frame and text, the selected one marked.
 */
public class JrCutCaptionAdapter extends BaseQuickAdapter<JrTemplateCaptionDesc, BaseViewHolder> {
    /**
     * -1 means no row is selected, and it never matches a row position.
     */
    private int mSelectIndex = -1;
    private int mBeforeSelectIndex = -1;

    public JrCutCaptionAdapter() {
        super(R.layout.jr_fragment_cut_editor_item);
    }

    public void setSelectIndex(int selectIndex) {
        mSelectIndex = selectIndex;
        notifyItemChanged(mBeforeSelectIndex);
        // A negative index clears the selection. For example, with mBeforeSelectIndex at 2,
        // setSelectIndex(-1) redraws only row 2, now without its marks.
        if (selectIndex >= 0) {
            notifyItemChanged(selectIndex);
        }
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    public void setBeforeSelectIndex(int beforeSelectIndex) {
        mBeforeSelectIndex = beforeSelectIndex;
    }

    public int getBeforeSelectIndex() {
        return mBeforeSelectIndex;
    }

    /** Shows the new text of the caption at index. */
    public void refreshTextByIndex(String text, int index) {
        // Out-of-range indexes are ignored. A row whose clip is null is still redrawn and shows
        // empty text.
        if (index >= 0 && index < mData.size()) {
            MeicamCaptionClip clip = mData.get(index).getCaptionClip();
            if (clip != null) {
                clip.setText(text);
            }
            notifyItemChanged(index);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, JrTemplateCaptionDesc item) {
        holder.setText(R.id.fragment_editor_item_count, String.valueOf(holder.getAdapterPosition() + 1));
        MeicamCaptionClip clip = item.getCaptionClip();
        holder.setText(R.id.fragment_editor_item_text, clip == null ? "" : clip.getText());
        ImageView image = holder.getView(R.id.fragment_editor_item_img);
        if (item.getBitmap() != null) {
            image.setImageBitmap(item.getBitmap());
        } else {
            // Resource 0 clears the image, so a recycled row does not keep an earlier caption's
            // frame.
            image.setImageResource(0);
        }
        // The live adapter position is compared, so the mark belongs to the row index, not to the
        // item object.
        boolean selected = mSelectIndex == holder.getAdapterPosition();
        holder.setVisible(R.id.fragment_editor_item_editor_edit_icon, selected);
        holder.setVisible(R.id.fragment_editor_item_editor_edit_text, selected);
        holder.getView(R.id.editor_shadow).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }
}
