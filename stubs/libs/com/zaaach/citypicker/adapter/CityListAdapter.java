// Stand-in for com.zaaach.citypicker.adapter.CityListAdapter (CityPicker library, fork).
package com.zaaach.citypicker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.List;

/** The picker's rows, the located city first (with a relocate button), then the cities. */
public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int LOCATING = 123;
    private static final int SUCCESS = 132;
    private static final int TYPE_LOCATION = 0;
    private static final int TYPE_CITY = 1;

    private final Context context;
    private List<City> data;
    private int locateState;
    private boolean autoLocate;
    private boolean locationStale;
    private InnerListener innerListener;
    private LinearLayoutManager layoutManager;
    private Runnable callBack;

    /** The callers give no hot cities, and none are shown. */
    public CityListAdapter(Context context, List<City> data, List<HotCity> hotData, int locateState) {
        this.context = context;
        this.data = data;
        this.locateState = locateState;
    }

    /** Starts locating when the location row first shows while the location is still unknown. */
    public void autoLocate(boolean enable) {
        autoLocate = enable;
    }

    public void setInnerListener(InnerListener listener) {
        innerListener = listener;
    }

    public void setLayoutManager(LinearLayoutManager manager) {
        layoutManager = manager;
    }

    /** Runs when the relocate button is tapped. */
    public void setCallBack(Runnable callBack) {
        this.callBack = callBack;
    }

    public void updateData(List<City> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void updateLocateState(LocatedCity location, int state) {
        if (!data.isEmpty() && data.get(0) instanceof LocatedCity) {
            data.set(0, location);
        }
        locateState = state;
        locationStale = true;
        notifyItemChanged(0);
    }

    /** Shows the location row again if it changed since it was last drawn. */
    public void refreshLocationItem() {
        if (locationStale) {
            notifyItemChanged(0);
        }
    }

    /** Scrolls the first city of a section to offset pixels below the top. */
    public void scrollToSection(String section, int offset) {
        if (layoutManager == null || section == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            if (section.equals(data.get(i).getSection())) {
                layoutManager.scrollToPositionWithOffset(i, offset);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position) instanceof LocatedCity ? TYPE_LOCATION : TYPE_CITY;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int pad = dp(16);
        TextView name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        name.setTextColor(Color.parseColor("#333333"));
        name.setGravity(Gravity.CENTER_VERTICAL);
        name.setPadding(pad, 0, pad, 0);
        if (viewType == TYPE_CITY) {
            name.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
            return new RecyclerView.ViewHolder(name) {
            };
        }
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56)));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        TextView relocate = new TextView(context);
        relocate.setText("重新定位");
        relocate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        relocate.setTextColor(Color.parseColor("#1677FF"));
        relocate.setGravity(Gravity.CENTER);
        relocate.setPadding(pad, 0, pad, 0);
        row.addView(relocate, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        City city = data.get(position);
        if (holder.getItemViewType() == TYPE_CITY) {
            ((TextView) holder.itemView).setText(city.getName());
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (innerListener != null && pos != RecyclerView.NO_POSITION) {
                    innerListener.dismiss(pos, data.get(pos));
                }
            });
            return;
        }
        locationStale = false;
        LinearLayout row = (LinearLayout) holder.itemView;
        TextView name = (TextView) row.getChildAt(0);
        name.setText(locateState == LOCATING || locateState == SUCCESS ? city.getName() : "定位失败");
        name.setOnClickListener(v -> {
            if (locateState == SUCCESS && innerListener != null) {
                innerListener.dismiss(0, data.get(0));
            }
        });
        row.getChildAt(1).setOnClickListener(v -> {
            if (callBack != null) {
                callBack.run();
            }
        });
        if (autoLocate && locateState == LOCATING && innerListener != null) {
            autoLocate = false;
            innerListener.locate();
        }
    }

    private int dp(float v) {
        return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
