/*
 * Shows a horizontal row of icon items as a positioned popup and turns each tap into an
 * icon-cycling selection. Builder gathers offsets and sizes, and create wraps a new dialog in an
 * XPopup builder that centers it horizontally without a shadow. Later, onCreate builds an
 * ItemAdapter from the stored data, sizes and current item. Each tap advances the tapped item's
 * icon index, moves the highlight to it and reports it to the click listener. Positions 1 and 2
 * are linked, and front-camera mode locks position 1.
 */
package com.veltatix.capturemodule.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.base.manager.LinearLayoutManagerWrapper;
import com.veltatix.capturemodule.R;
import com.veltatix.third.adpater.BaseQuickAdapter;
import com.veltatix.third.adpater.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.veltatix.third.pop.core.PositionPopupView;
import com.veltatix.third.pop.interfaces.XPopupCallback;

import java.util.List;
import java.util.Map;

/**
 * Item list dialog
 */
public class ItemListDialog extends PositionPopupView {

    /**
     * Height applied to each item's icon view; zero or less leaves the layout's own size in place.
     */
    private int itemHeight;
    /**
     * When greater than zero, onCreate sets the list to this height and to layoutWidth; otherwise
     * both sizes come from the layout.
     */
    private int layoutHeight;
    /**
     * Also split evenly across the items to give each icon's width: for example, 900 over 3 items
     * gives 300, and since integer division drops the remainder, 1000 over 3 gives 333.
     */
    private int layoutWidth;

    private List<ItemInfo> data;
    /**
     * Selected position, -1 for none; stored before onCreate and handed to the adapter there.
     */
    private int currentItem = -1;
    /**
     * While true, taps on position 1 are ignored.
     */
    private boolean isFrontCamera = false;


    /**
     * Like setLayoutHeight, setLayoutWidth and setData, this only stores the value, so it takes
     * effect only if called before onCreate reads it.
     */
    public ItemListDialog setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        return this;
    }

    public ItemListDialog setLayoutHeight(int layoutHeight) {
        this.layoutHeight = layoutHeight;
        return this;
    }

    public ItemListDialog setLayoutWidth(int layoutWidth) {
        this.layoutWidth = layoutWidth;
        return this;
    }

    public ItemListDialog setData(List<ItemInfo> data) {
        this.data = data;
        return this;
    }

    /**
     * Expects data to hold at least two items, since it edits the one at position 1. Front camera
     * forces that item back to its first icon and overwrites slot 0 of its icon array with the
     * flash-enable icon, while back camera puts the flash-off icon in slot 0. The array is edited
     * in place, and the row is redrawn only once the adapter exists.
     */
    public ItemListDialog setFrontCamera(boolean frontCamera) {
        isFrontCamera = frontCamera;
        if (data != null) {
            ItemInfo itemInfo = data.get(1);
            if (itemInfo != null) {
                if (isFrontCamera) {
                    itemInfo.currentIconIndex = 0;
                    itemInfo.iconList[0] = R.mipmap.ic_capture_flash_enable;
                } else {
                    itemInfo.iconList[0] = R.mipmap.ic_capture_flash_off;
                }
                if (mItemAdapter != null) {
                    mItemAdapter.notifyItemChanged(1);
                }
            }
        }
        return this;
    }

    public ItemListDialog setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        return this;
    }

    public interface OnItemClickListener {
        /**
         * Item click listener
         *
         * @param position  position
         * @param itemInfo itemInfo
         */
        void onItemClicked(int position, ItemInfo itemInfo);
    }


    private OnItemClickListener mOnItemClickListener;


    public interface OnDismissListener {

        /**
         * Called when the dialog is dismissed
         */
        void onDismiss();
    }

    private OnDismissListener onDismissListener;

    /**
     * Created in onCreate and null before it, which is why the setters that touch it check first.
     */
    private ItemAdapter mItemAdapter;

    /**
     * Binds each ItemInfo to the item_list_dialog layout, drawing its current icon and
     * highlighting the row whose position matches mCurrentItem.
     */
    class ItemAdapter extends BaseQuickAdapter<ItemInfo, BaseViewHolder> {
        private int mCurrentItem = -1;
        private int mItemHeight;
        private int mItemWidth;

        public ItemAdapter() {
            super(R.layout.item_list_dialog);
        }

        /**
         * Select Item
         */
        public void selectItem(int position) {
            mCurrentItem = position;
            // A full refresh is used because both the previously highlighted row and the new one
            // change.
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // The icon view's size is overridden only when a positive item height was given, using
            // the same per-item width for every row.
            View view = holder.getView(R.id.icon);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (mItemHeight > 0) {
                lp.width = mItemWidth;
                lp.height = mItemHeight;
                view.setLayoutParams(lp);
            }
        }

        @Override
        protected void convertPayloads(BaseViewHolder helper, ItemInfo item, @NonNull List<Object> payloads) {
            super.convertPayloads(helper, item, payloads);
            // An empty payload list means a full rebind; payload 1 means only the icon changed, so
            // just the image is swapped and the highlight is left as it was.
            if (payloads.size() < 1) {
                convert(helper, item);
            } else {
                for (Object payload : payloads) {
                    if (payload instanceof Integer) {
                        int type = (Integer) payload;
                        if (type == 1) {
                            helper.setImageResource(R.id.icon, item.iconList[item.currentIconIndex]);
                        }
                    }
                }
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, ItemInfo item) {
            ImageView viewById = helper.getView(R.id.icon);
            viewById.setImageResource(item.iconList[item.currentIconIndex]);
            // Enabled and selected share one condition, so state-based drawables in the layout can
            // mark the current row.
            viewById.setEnabled(mCurrentItem == helper.getAdapterPosition());
            viewById.setSelected(mCurrentItem == helper.getAdapterPosition());
        }

        public void setItemHeight(int itemHeight) {
            mItemHeight = itemHeight;
        }

        public void setItemWidth(int itemWidth) {
            mItemWidth = itemWidth;
        }
    }

    /**
     * One button in the row: iconList holds the icons it cycles through and currentIconIndex
     * points into it, so the index has to stay below the array length.
     */
    public static class ItemInfo {
        public int[] iconList;
        public int currentIconIndex;
        public int normalIcon;
        public Object[] tagList;
        public Map<String, Object> extendParam;

        public ItemInfo(int[] iconList) {
            this.iconList = iconList;
        }
    }

    /**
     * Collects position and size settings, which build passes along with the data and both
     * listeners to create; currentItem starts at -1, so no row is highlighted unless one is set.
     */
    public static class Builder {
        int offX;
        int offY;
        int currentItem = -1;
        int itemHeight;
        int layoutHeight;
        int layoutWidth;


        public ItemListDialog.Builder setOffX(int offX) {
            this.offX = offX;
            return this;
        }

        public ItemListDialog.Builder setOffY(int offY) {
            this.offY = offY;
            return this;
        }

        public ItemListDialog.Builder setItemHeight(int itemHeight) {
            this.itemHeight = itemHeight;
            return this;
        }

        public ItemListDialog.Builder setLayoutHeight(int layoutHeight) {
            this.layoutHeight = layoutHeight;
            return this;
        }

        public ItemListDialog.Builder setLayoutWidth(int layoutWidth) {
            this.layoutWidth = layoutWidth;
            return this;
        }

        public ItemListDialog.Builder setCurrentItem(int currentItem) {
            this.currentItem = currentItem;
            return this;
        }

        public ItemListDialog build(Context context, List<ItemInfo> data, ItemListDialog.OnItemClickListener onItemClickListener, OnDismissListener onDismissListener) {
            return create(context, data, offX, offY, layoutWidth, layoutHeight, itemHeight, currentItem, onItemClickListener, onDismissListener);
        }
    }

    /**
     * Create Dialog
     */
    private static ItemListDialog create(Context context, List<ItemInfo> data, int offX, int offY, int layoutWidth, int layoutHeight, int itemHeight, int currentItem, OnItemClickListener onItemClickListener, OnDismissListener onDismissListener) {
        // The XPopup callback forwards only dismissal to the given dismiss listener, which is
        // called without a null check; the other callbacks do nothing.
        return (ItemListDialog) new XPopup.Builder(context)
                .offsetX(offX).offsetY(offY)
                .isCenterHorizontal(true)
                .hasShadowBg(false)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onDismiss() {
                        onDismissListener.onDismiss();
                    }

                    @Override
                    public void beforeShow() {

                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }

                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onCreated() {

                    }
                })
                .asCustom(new ItemListDialog(context)
                        .setData(data)
                        .setItemHeight(itemHeight)
                        .setLayoutHeight(layoutHeight)
                        .setLayoutWidth(layoutWidth)
                        .setCurrentItem(currentItem)
                        .setOnItemClickListener(onItemClickListener));
    }

    public ItemListDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Before onCreate this only stores the index; afterwards it also moves the highlight in the
     * adapter.
     */
    public ItemListDialog setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        if (mItemAdapter != null) {
            mItemAdapter.selectItem(currentItem);
        }
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rc_list);
        // Items are laid out left to right in a single row.
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mItemAdapter = new ItemAdapter();
        mItemAdapter.setNewData(data);
        mItemAdapter.setItemHeight(itemHeight);
        // data has to be non-empty here, since its size divides the width.
        mItemAdapter.setItemWidth(layoutWidth / data.size());
        mItemAdapter.selectItem(currentItem);
        recyclerView.setAdapter(mItemAdapter);
        if (layoutHeight > 0) {
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            layoutParams.height = layoutHeight;
            layoutParams.width = layoutWidth;
            recyclerView.setLayoutParams(layoutParams);
        }
        mItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemInfo item = (ItemInfo) adapter.getItem(position);
                // While the front camera is on, position 1 does not cycle, select or report.
                if (position == 1 && isFrontCamera) {
                    return;
                }
                // Cycles the icon: with three icons, index 2 becomes 3, which wraps back to 0.
                item.currentIconIndex++;
                if (item.currentIconIndex >= item.iconList.length) {
                    item.currentIconIndex = 0;
                }
                mItemAdapter.selectItem(position);
                adapter.notifyItemChanged(position);
                // Tapping position 2 also resets position 1 to its first icon and redraws it.
                if (position == 2) {
                    ItemInfo itemInfo = (ItemInfo) adapter.getItem(1);
                    if (itemInfo != null) {
                        itemInfo.currentIconIndex = 0;
                        adapter.notifyItemChanged(1);
                    }
                }
                // The listener receives the item after its icon index has already changed.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClicked(position, item);
                }

            }
        });

    }

    @Override
    public boolean showContextMenuForChild(View originalView) {
        return super.showContextMenuForChild(originalView);
    }


    @Override
    protected int getImplLayoutId() {
        // This layout has to contain the RecyclerView with id rc_list that onCreate looks up.
        return R.layout.capture_more_view_test;
    }
}
