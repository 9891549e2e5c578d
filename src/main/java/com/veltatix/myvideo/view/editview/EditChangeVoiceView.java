package com.veltatix.myvideo.view.editview;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltatix.engine.bean.BaseInfo;
import com.veltatix.myvideo.edit.record.AudioFxInfo;
import com.veltatix.myvideo.interfaces.BottomEventListener;

import java.util.List;

/**
 * The voice change menu: a row of voices; a click marks one and hands the listener an item whose
 * effect id is the voice's desc.
 */
public class EditChangeVoiceView extends LinearLayout {
    private List<AudioFxInfo> mData;
    private BottomEventListener mListener;

    public EditChangeVoiceView(Context context) {
        super(context);
    }

    public void setData(List<AudioFxInfo> data) {
        mData = data;
        removeAllViews();
        if (data == null) {
            return;
        }
        for (AudioFxInfo fx : data) {
            TextView item = new TextView(getContext());
            item.setText(fx.getName());
            item.setPadding(20, 20, 20, 20);
            item.setOnClickListener(v -> {
                setSelectedPosition(fx.getDesc());
                if (mListener != null) {
                    BaseInfo info = new BaseInfo();
                    info.setName(fx.getName());
                    info.setEffectId(fx.getDesc());
                    mListener.onItemClick(info, false);
                }
            });
            addView(item);
        }
    }

    /** Marks the voice whose desc is desc; none for "" (no voice change). */
    public void setSelectedPosition(String desc) {
        for (int i = 0; mData != null && i < mData.size(); i++) {
            getChildAt(i).setSelected(TextUtils.equals(desc, mData.get(i).getDesc()));
        }
    }

    public void setListener(BottomEventListener listener) {
        mListener = listener;
    }
}
