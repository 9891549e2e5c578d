/*
 * Shows a bottom-anchored dialog for picking a city from a list sorted by initial letter, with a
 * located-city entry first, a side index bar for jumping to a letter, and a search box that
 * filters the list. Callers configure it through the setters before it is shown. onViewCreated
 * then builds mAllCities in initData and wires the RecyclerView, adapter, decorations, index bar
 * and search box in initViews. Each edit to the search text points mResults at either the full
 * list or a filtered list and pushes it to the section decoration and the adapter. Picks, cancels
 * and locate requests leave through mOnPickListener.
 */
package com.cyvavo.modules.school;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jr.libbase.entity.EventData;
import com.cyvavo.R;
import com.veltatix.base.utils.SizeUtils;
import com.zaaach.citypicker.adapter.CityListAdapter;
import com.zaaach.citypicker.adapter.InnerListener;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.adapter.decoration.DividerItemDecoration;
import com.zaaach.citypicker.adapter.decoration.SectionItemDecoration;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;
import com.zaaach.citypicker.util.ScreenUtil;
import com.zaaach.citypicker.view.SideIndexBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class CityPickerDialogFragment extends DialogFragment implements TextWatcher, View.OnClickListener, SideIndexBar.OnIndexTouchedChangedListener, InnerListener {

    private View mContentView;
    private TextView mOverlayTextView;
    private SideIndexBar mIndexBar;
    private EditText mSearchBox;
    private TextView mCancelBtn;
    private ImageView mClearAllBtn;
    private RecyclerView mRecyclerView;
    private View mEmptyView;

    private LinearLayoutManager mLayoutManager;
    private CityListAdapter mAdapter;
    /**
     * Holds the located city at index 0 followed by a copy of mCities; it is what the list shows
     * while the search box is empty.
     */
    private List<City> mAllCities;
    /**
     * Points at mAllCities when the search text is empty, otherwise at the list returned by
     * searchCityByName.
     */
    private List<City> mResults;

    /**
     * parameters
     */
    private List<HotCity> mHotCities;
    private List<City> mCities;
    private LocatedCity mLocatedCity;
    /**
     * Set by initData to 123 when no located city was supplied and 132 otherwise, and handed to
     * the adapter.
     */
    private int locateState;

    private OnPickListener mOnPickListener;

    /**
     * Filled with the display size by measure() on every onStart, before the window layout is set.
     */
    private int width;
    private int height;
    private boolean enableAnim = false;
    private int mAnimStyle = R.style.DefaultCityPickerAnimation;


    /**
     * The flag goes into the fragment arguments under "cp_enable_anim" so that initData can read
     * it back when the view is created.
     */
    public static CityPickerDialogFragment newInstance(boolean enableAnim) {
        CityPickerDialogFragment fragment = new CityPickerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("cp_enable_anim", enableAnim);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the style to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CityPickerStyle);
    }

    public void setLocatedCity(LocatedCity locatedCity) {
        this.mLocatedCity = locatedCity;
    }

    /**
     * A null or empty list is ignored and any earlier value is kept; initData later replaces a
     * missing list with an empty one.
     */
    public void setHotCities(List<HotCity> hotCities) {
        if (hotCities != null && !hotCities.isEmpty()) {
            this.mHotCities = hotCities;
        }
    }

    /**
     * Sorts the caller's own list in place. Each pinyin must be non-null and non-empty, or
     * charAt(0) throws. Only the upper-cased first letter is compared, so "beijing" and "Baoding"
     * both compare as "B". Because Collections.sort is stable, cities with the same initial keep
     * the order they were given in.
     */
    public void setCities(List<City> data) {
        this.mCities = data;
        if (mCities != null && !mCities.isEmpty()) {
            //sort by a-z
            Collections.sort(mCities, (o1, o2) -> {
                String pinyin1 = o1.getPinyin();
                String pinyin2 = o2.getPinyin();
                String s1 = ("" + Character.toUpperCase(pinyin1.charAt(0)));
                String s2 = ("" + Character.toUpperCase(pinyin2.charAt(0)));
                return s1.compareTo(s2);
            });
        }
    }

    public void setAnimationStyle(int animStyleId) {
        // Ids of zero or below are ignored, and the current style stays.
        this.mAnimStyle = animStyleId > 0 ? animStyleId : mAnimStyle;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.cp_dialog_city_picker, container, false);
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData has to come first, because initViews passes mAllCities, mHotCities and
        // locateState to the adapter and decorations.
        initData();
        initViews();
    }

    private void initViews() {
        mRecyclerView = mContentView.findViewById(R.id.cp_city_recyclerview);
        mLayoutManager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        SectionItemDecoration decoration = new SectionItemDecoration(getActivity(), mAllCities);
        // The section decoration must stay at index 0, because afterTextChanged fetches it with
        // getItemDecorationAt(0) and casts it.
        mRecyclerView.addItemDecoration(decoration, 0);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity()), 1);

        mAdapter = new CityListAdapter(getActivity(), mAllCities, mHotCities, locateState);
        mAdapter.autoLocate(true);
        mAdapter.setInnerListener(this);
        mAdapter.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // A re-locate tap from the adapter's callback is broadcast as an EventBus event with
        // action "action.repositioning". It is not routed to mOnPickListener.onLocate.
        mAdapter.setCallBack(() -> {
            //定位控件回调
            EventData eventData1 = new EventData();
            eventData1.setAction("action.repositioning");
            EventBus.getDefault().post(eventData1);
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int state) {
                // Refreshes the location row only once scrolling has stopped.
                if (state == RecyclerView.SCROLL_STATE_IDLE)
                    mAdapter.refreshLocationItem();
            }
        });

        mEmptyView = mContentView.findViewById(R.id.cp_empty_view);
        mOverlayTextView = (TextView) mContentView.findViewById(R.id.cp_overlay);
        mIndexBar = (SideIndexBar) mContentView.findViewById(R.id.cp_side_index_bar);
        // The letters come from mCities, not mAllCities, so the located entry adds no letter.
        // mCities must be set before the dialog is shown, because iterating a null list throws.
        mIndexBar.init(getActivity(), getPinyinInitials(mCities));
        mIndexBar.setNavigationBarHeight(ScreenUtil.getNavigationBarHeight(getActivity()));
        mIndexBar.setOverlayTextView(mOverlayTextView).setOnIndexChangedListener(this);
        mSearchBox = (EditText) mContentView.findViewById(R.id.cp_search_box);
        mSearchBox.addTextChangedListener(this);
        mCancelBtn = (TextView) mContentView.findViewById(R.id.cp_cancel);
        mClearAllBtn = (ImageView) mContentView.findViewById(R.id.cp_clear_all);
        mCancelBtn.setOnClickListener(this);
        mClearAllBtn.setOnClickListener(this);
        // A click listener makes the empty view clickable, so it consumes touches instead of
        // passing them to views beneath it.
        mEmptyView.setOnClickListener(v -> {});
    }

    private void initData() {
        Bundle args = getArguments();
        if (args != null) {
            enableAnim = args.getBoolean("cp_enable_anim");
        }

        // Gives the adapter a non-null hot-city list even when setHotCities was never called or
        // got an empty list.
        if (mHotCities == null || mHotCities.isEmpty()) {
            mHotCities = new ArrayList<>();
        }
        // Without a located city, a placeholder showing the locating text stands in its place.
        if (mLocatedCity == null) {
            //未定位
            mLocatedCity = new LocatedCity(getString(R.string.cp_locating), "未知", "0");
            // locating
            locateState = 123;
        } else {
            // located
            locateState = 132;
        }

        mAllCities = new ArrayList<>();
        if (mCities != null) {
            mAllCities.addAll(mCities);
        }
        // The located city is inserted only into the copy, so mCities stays unchanged and searches
        // never return this entry.
        mAllCities.add(0, mLocatedCity);
        mResults = mAllCities;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // A back-key release reports onCancel. Returning false leaves the default back handling in
        // place.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                if (mOnPickListener != null) {
                    mOnPickListener.onCancel();
                }
            }
            return false;
        });
        measure();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            window.setGravity(Gravity.BOTTOM);
            // Spans the full width measured by measure() and the display height minus the status
            // bar, anchored to the bottom by the gravity set above.
            window.setLayout(width, height - ScreenUtil.getStatusBarHeight(getActivity()));
            if (enableAnim) {
                window.setWindowAnimations(mAnimStyle);
            }
        }
    }

    /**
     * From KitKat on, getRealMetrics reports the whole physical display. Older versions fall back
     * to the resource display metrics.
     */
    private void measure() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            height = dm.heightPixels;
            width = dm.widthPixels;
        } else {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            height = dm.heightPixels;
            width = dm.widthPixels;
        }
    }

    // editText 回调---------------------------------------------------------------------------------
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the text restores the full list and brings the index bar back.
        if (TextUtils.isEmpty(s.toString())) {
            mClearAllBtn.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            mResults = mAllCities;
            SectionItemDecoration decoration = (SectionItemDecoration) mRecyclerView.getItemDecorationAt(0);
            decoration.setData(mResults);
            mAdapter.updateData(mResults);
            mIndexBar.setVisibility(View.VISIBLE);
        } else {
            mClearAllBtn.setVisibility(View.VISIBLE);
            // The keyword is lower-cased, then searchCityByName matches it as a substring of the
            // name or a prefix of the pinyin. For example, "Bei" becomes "bei", which matches
            // pinyin "beijing".
            String keyword = mSearchBox.getText().toString().toLowerCase();
            mResults = searchCityByName(keyword, mCities);
            SectionItemDecoration decoration = (SectionItemDecoration) mRecyclerView.getItemDecorationAt(0);
            decoration.setData(mResults);
            // The adapter is only given new data when the search found at least one city;
            // otherwise the empty view is shown.
            if (mResults == null || mResults.isEmpty()) {
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.GONE);
                mAdapter.updateData(mResults);
            }
            mIndexBar.setVisibility(View.GONE);
        }
        // Every text change, empty or not, returns the list to its top.
        mRecyclerView.scrollToPosition(0);
    }
    //----------------------------------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // With text in the box, Cancel only clears it, which triggers afterTextChanged and
        // restores the full list. With an empty box it dismisses the dialog and reports onCancel.
        if (i == R.id.cp_cancel) {// cancel the dialog
            if (TextUtils.isEmpty(mSearchBox.getText().toString())) {
                dismiss();
                if (mOnPickListener != null) {
                    mOnPickListener.onCancel();
                }
            } else {
                mSearchBox.setText("");
            }
        } else if (i == R.id.cp_clear_all) {// clear the text in EditText
            mSearchBox.setText("");
        }
    }

    //IndexBar 的回调--------------------------------------------------------------------------------
    @Override
    public void onIndexChanged(String tag, int position) {
        // The position from the index bar is not used. The adapter scrolls to the section named by
        // tag, with a fixed offset of 36dp converted to pixels.
        int position1 = SizeUtils.dp2px(36f);
        mAdapter.scrollToSection(tag, position1);
    }
    //----------------------------------------------------------------------------------------------

    //Adapter 中的回调-------------------------------------------------------------------------------
    public void locationChanged(LocatedCity location, int state,int eventType) {
        //定位改变，响应并更新界面
        mAdapter.updateLocateState(location, state);
        // For eventType 1, the dialog closes itself after 500 ms and reports the new location as
        // the pick at position 0. Other event types only update the location row.
        if (eventType == 1){
            // Handler() binds to the calling thread's looper, so this must be called from a thread
            // that has one, such as the main thread.
            new Handler().postDelayed(() -> dismiss(0, location), 500);
        }
    }

    @Override
    public void dismiss(int position, City data) {
        // The dialog is dismissed before the listener hears of the pick.
        dismiss();
        if (mOnPickListener != null) {
            mOnPickListener.onPick(position, data);
        }
    }

    @Override
    public void locate() {
        //点击重新定位
        if (mOnPickListener != null) {
            mOnPickListener.onLocate();
        }
    }
    //----------------------------------------------------------------------------------------------

    public void setOnPickListener(OnPickListener listener) {
        this.mOnPickListener = listener;
    }


    /**
     * 获取索引列表
     */
    public static List<String> getPinyinInitials(List<City> cities) {
        // A set removes duplicate initials before sorting. For pinyins "beijing", "baoding" and
        // "shanghai", the result is ["B", "S"].
        Set<String> pys = new HashSet<>();
        for (City city : cities) {
            String s = "" + Character.toUpperCase(city.getPinyin().charAt(0));
            pys.add(s);
        }
        List<String> ss = new ArrayList<>(pys);
        Collections.sort(ss);
        return ss;
    }

    /**
     * 按照输入框文字查找城市
     */
    public static List<City> searchCityByName(String keyword, List<City> cache) {
        List<City> filterList = new ArrayList<>();
        // Matching is case-sensitive on name and pinyin as stored, and a null cache throws. A new
        // list is always returned, empty when nothing matches.
        for (City city : cache) {
            if (city.getName().contains(keyword)
                    || city.getPinyin().startsWith(keyword)) {
                filterList.add(city);
            }
        }
        return filterList;
    }

}
