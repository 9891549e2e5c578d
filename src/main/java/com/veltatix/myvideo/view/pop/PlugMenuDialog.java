/*
 * Shows a plug's params as a horizontal list in a dialog pinned to a screen point. The caller
 * builds it with create, fills it through setNewData and shows it. A tap closes the dialog first
 * and then reports the tapped param to the listener.
 */
package com.veltatix.myvideo.view.pop;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.engine.bean.PlugDetail;
import com.veltatix.myvideo.adapter.PlugMenuAdapter;

import java.util.List;

/**
 * A small dialog at a point of the screen listing a plug's edit entries; a picked entry is
 * reported and closes it.
 */
public class PlugMenuDialog extends Dialog {
    private final PlugMenuAdapter mAdapter;

    private PlugMenuDialog(Context context, int x, int y, OnItemClickListener listener) {
        super(context);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        mAdapter = new PlugMenuAdapter(context);
        // The position indexes the adapter's current list, so a tap reads from whatever setNewData
        // set last.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            dismiss();
            if (listener != null) {
                listener.onItemClick(mAdapter.getData().get(position));
            }
        });
        recyclerView.setAdapter(mAdapter);
        setContentView(recyclerView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // START|TOP gravity makes x and y offsets from the left and top edges instead of from
            // the centre. For example, (100, 300) puts the dialog's top-left corner 100 pixels
            // right and 300 pixels down.
            params.gravity = Gravity.START | Gravity.TOP;
            params.x = x;
            params.y = y;
            window.setAttributes(params);
        }
    }

    public static PlugMenuDialog create(Context context, int x, int y, OnItemClickListener listener) {
        return new PlugMenuDialog(context, x, y, listener);
    }

    public void setNewData(List<PlugDetail.Param> data) {
        mAdapter.setNewData(data);
    }

    public interface OnItemClickListener {
        void onItemClick(PlugDetail.Param param);
    }
}
