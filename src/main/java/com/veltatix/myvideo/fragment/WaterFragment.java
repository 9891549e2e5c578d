/*
 * Keeps the watermark pictures added during this edit in a horizontal list, with one of them
 * marked as in use. addWaterMark appends a path only if it is new and makes it current, and taps
 * change mCurrent. unselected clears the mark but keeps mCurrent, so updateSelected restores it.
 * Confirm asks the BottomEventListener to dismiss the panel.
 */
package com.veltatix.myvideo.fragment;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.base.model.BaseFragment;
import com.veltatix.base.utils.ImageLoader;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.interfaces.BottomEventListener;
import com.veltatix.third.adpater.BaseSelectAdapter;
import com.veltatix.third.adpater.BaseViewHolder;

/**
 * The watermark panel: the watermark pictures added in this edit, the one in use marked. Confirm
 * closes it.
 */
public class WaterFragment extends BaseFragment {
    private BottomEventListener mEventListener;
    private final BaseSelectAdapter<String> mAdapter = new BaseSelectAdapter<String>(R.layout.item_plug) {
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // The item string is handed to the image loader as the picture source.
            ImageLoader.loadUrl(mContext, item, helper.getView(R.id.iv_cover));
            helper.itemView.setBackgroundColor(helper.getAdapterPosition() == getSelectPosition() ? Color.DKGRAY : Color.TRANSPARENT);
        }
    };
    /**
     * Index in the adapter's data of the watermark in use, or -1 while there is none.
     */
    private int mCurrent = -1;

    public static WaterFragment getInstance(BottomEventListener listener) {
        WaterFragment fragment = new WaterFragment();
        fragment.mEventListener = listener;
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_water;
    }

    @Override
    protected void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, v, position) -> {
            mCurrent = position;
            updateSelected();
        });
        view.findViewById(R.id.iv_confirm).setOnClickListener(v -> {
            if (mEventListener != null) {
                mEventListener.onDismiss(true);
            }
        });
    }

    @Override
    protected void initData() {
    }

    /** Adds the picture (once) and puts it in use. */
    public void addWaterMark(String filePath) {
        // Duplicates are found by equals on the path: with [a, b], adding b selects 1, and adding
        // c appends it and selects 2.
        mCurrent = mAdapter.getData().indexOf(filePath);
        if (mCurrent < 0) {
            mAdapter.addData(filePath);
            mCurrent = mAdapter.getData().size() - 1;
        }
        updateSelected();
    }

    /** Marks the watermark in use. */
    public void updateSelected() {
        mAdapter.setSelectPosition(mCurrent);
    }

    public void unselected() {
        // mCurrent stays, so updateSelected can bring the mark back.
        mAdapter.setSelectPosition(-1);
    }
}
