/*
 * Shows a horizontal row of text tabs loaded from a string-array resource, and hides the whole row
 * when ConfigUtil.isToC() returns true. A tap first moves the adapter's selected position and then
 * passes the tapped index to the optional ItemClickedListener. setSelected moves the highlight
 * without that callback. The first tab is selected through a posted task, and convert styles each
 * row by comparing its position with the adapter's selected index.
 */
package com.veltatix.business.assets.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.base.manager.LinearLayoutManagerWrapper;
import com.veltatix.base.utils.Utils;
import com.veltatix.base.view.decoration.ItemDecoration;
import com.veltatix.business.R;
import com.veltatix.business.assets.ConfigUtil;
import com.veltatix.third.adpater.BaseQuickAdapter;
import com.veltatix.third.adpater.BaseSelectAdapter;
import com.veltatix.third.adpater.BaseViewHolder;

import java.util.Arrays;

public class AssetsTypeTabView extends FrameLayout {

    /**
     * Optional; the tap handler checks for null, so taps still move the highlight when no listener
     * is set.
     */
    private ItemClickedListener mItemClickedListener;

    public void setItemClickedListener(ItemClickedListener itemClickedListener) {
        mItemClickedListener = itemClickedListener;
    }

    /**
     * Changes only the highlight; unlike a tap, it never calls the ItemClickedListener.
     */
    public void setSelected(int index) {
        if (mListAdapter != null) {
            mListAdapter.setSelectPosition(index);
        }
    }

    public interface ItemClickedListener {
        void onItemClicked(int position);
    }

    private ListAdapter mListAdapter;


    public AssetsTypeTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The view is only hidden, not skipped: initView still runs, so setSelected and listeners
        // behave the same either way.
        if (ConfigUtil.isToC()) {
            setVisibility(GONE);
        }
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_assets_type_tab, this);
        RecyclerView recyclerView = view.findViewById(R.id.rv_recyclerView);
        // Horizontal and not reversed, so tabs run left to right in resource order.
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        mListAdapter = new ListAdapter();
        recyclerView.addItemDecoration(new ItemDecoration(13, 13));
        recyclerView.setAdapter(mListAdapter);
        String[] tabs = Utils.getApp().getResources().getStringArray(R.array.menu_tab_assets_type);
        mListAdapter.setNewData(Arrays.asList(tabs));
        mListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mListAdapter.setSelectPosition(position);
                if (mItemClickedListener != null) {
                    mItemClickedListener.onItemClicked(position);
                }
            }
        });
        // Posted, so the initial selection runs on the view's message queue after the constructor
        // returns, not during inflation.
        post(new Runnable() {
            @Override
            public void run() {
                mListAdapter.setSelectPosition(0);
            }
        });
    }

    class ListAdapter extends BaseSelectAdapter<String> {

        public ListAdapter() {
            super(R.layout.item_assets_type);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView textView = helper.getView(R.id.tv_tab);
            textView.setText(item);
            // Each bound row compares its own adapter position with the selected index; with
            // selection 2, only row 2 gets the drawable background and white text, and every other
            // row is reset to no background and grey text.
            if (getSelectPosition() == helper.getAdapterPosition()) {
                textView.setBackground(getResources().getDrawable(R.drawable.shape_item_assets_tab_bg));
                textView.setTextColor(Color.WHITE);
            } else {
                textView.setBackground(null);
                textView.setTextColor(getResources().getColor(R.color.color_ff808080));
            }
        }
    }
}
