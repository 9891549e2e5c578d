/*
 * Shows the watermark effect names from a string array in a horizontal list and keeps one mark on
 * the effect in use. A tap stores its position in mCurrent and marks it. unSelected clears only
 * the mark, so updateSelected can bring back the stored choice later. The confirm button asks the
 * BottomEventListener to dismiss the panel.
 */
package com.veltatix.myvideo.fragment;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.base.model.BaseFragment;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.interfaces.BottomEventListener;
import com.veltatix.third.adpater.BaseSelectAdapter;
import com.veltatix.third.adpater.BaseViewHolder;

import java.util.Arrays;

/**
 * The watermark effect panel: the effects (mosaic, blur), the one in use marked. Confirm closes it.
 */
public class WaterEffectFragment extends BaseFragment {
    private BottomEventListener mEventListener;
    private final BaseSelectAdapter<String> mAdapter = new BaseSelectAdapter<String>(R.layout.item_plug) {
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_name, item);
            // Dark background for the selected position and transparent otherwise, so recycled
            // rows reset.
            helper.itemView.setBackgroundColor(helper.getAdapterPosition() == getSelectPosition() ? Color.DKGRAY : Color.TRANSPARENT);
        }
    };
    /**
     * Position of the effect in use, or -1 before any tap.
     */
    private int mCurrent = -1;

    public static WaterEffectFragment getInstance(BottomEventListener listener) {
        WaterEffectFragment fragment = new WaterEffectFragment();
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
        // The names come from resources, and their order fixes each effect's position.
        mAdapter.setNewData(Arrays.asList(getResources().getStringArray(R.array.water_effect)));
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

    /** Marks the effect in use. */
    public void updateSelected() {
        mAdapter.setSelectPosition(mCurrent);
    }

    public void unSelected() {
        // mCurrent is left as it is, so a later updateSelected restores the mark.
        mAdapter.setSelectPosition(-1);
    }
}
