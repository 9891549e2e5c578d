package com.veltatix.myvideo.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veltatix.base.utils.FileUtils;
import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.myvideo.activity.presenter.BottomViewModel;
import com.veltatix.myvideo.interfaces.BottomEventListener;

import java.util.List;

/**
 * The canvas style menu: the background pictures of BottomViewModel.getCanvasStyleList (after
 * the add and no-style entries); a click hands the listener the item, whose asset path is the
 * picture.
 */
public class MYCanvasStyle extends LinearLayout {
    private final List<IBaseInfo> mStyles;
    private BottomEventListener mListener;

    public MYCanvasStyle(Context context) {
        super(context);
        mStyles = new BottomViewModel().getCanvasStyleList();
        if (mStyles == null) {
            return;
        }
        for (IBaseInfo info : mStyles) {
            ImageView item = new ImageView(context);
            item.setImageURI(android.net.Uri.parse(info.getCoverPath()));
            item.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(info, false);
                }
            });
            addView(item, new LayoutParams(120, 120));
        }
    }

    public void setListener(BottomEventListener listener) {
        mListener = listener;
    }

    /** Marks the picture whose file name, up to its first dot, is name; none for null or "". */
    public void selected(String name) {
        for (int i = 0; i < getChildCount(); i++) {
            String path = mStyles.get(i).getAssetPath();
            getChildAt(i).setSelected(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(path)
                    && name.equals(FileUtils.getFileName(path).split("\\.")[0]));
        }
    }
}
