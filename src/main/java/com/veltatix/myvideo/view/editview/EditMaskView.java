/*
 * Builds one text item per mask, in list order, so child i of this layout stands for mData entry i
 * and selection works by index. A click marks the clicked mask's type and then passes that same
 * mask to the listener, if one is set.
 */
package com.veltatix.myvideo.view.editview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltatix.engine.bean.MaskInfoData;
import com.veltatix.myvideo.interfaces.BottomEventListener;

import java.util.List;

/**
 * The mask menu: a row of mask shapes; a click marks one and hands the listener its
 * MaskInfoData.
 */
public class EditMaskView extends LinearLayout {
    private List<MaskInfoData> mData;
    private BottomEventListener mListener;

    public EditMaskView(Context context) {
        super(context);
    }

    /** Shows the masks with the one of maskType marked. */
    public void setData(List<MaskInfoData> data, int maskType) {
        mData = data;
        // Clearing the old children first keeps the child-to-list index pairing that setSelection
        // relies on.
        removeAllViews();
        for (MaskInfoData mask : data) {
            TextView item = new TextView(getContext());
            item.setText(mask.getName());
            item.setPadding(20, 20, 20, 20);
            item.setOnClickListener(v -> {
                setSelection(mask.getMaskType());
                if (mListener != null) {
                    mListener.onItemClick(mask, false);
                }
            });
            addView(item);
        }
        setSelection(maskType);
    }

    /**
     * Every mask with a matching type is marked, so two masks sharing a type are both marked. A
     * type that matches none leaves all items unmarked.
     */
    public void setSelection(int maskType) {
        for (int i = 0; i < mData.size(); i++) {
            getChildAt(i).setSelected(mData.get(i).getMaskType() == maskType);
        }
    }

    public void setListener(BottomEventListener listener) {
        mListener = listener;
    }
}
