/*
 * Shows a three-column grid of media items and turns taps into selection or preview. The items
 * come either from the device, through MediaPresenter, or from a paged network material list.
 * Items whose path is an http URL are first downloaded into the app's external files folder. The
 * download callbacks update the item's down state, swap in the local path, and then select it; if
 * the local list is on screen at that moment, the position is queued in waitSelectArr until
 * setAdapterData switches to the network list. Selection state is shared through the MaterialUtils
 * singleton and its static selected list, and resetSelectedMaterialNum reconciles the grid's badge
 * numbers with that list. The MediaChangeListener given to create hears about previews, new
 * selections and download states, and EventBus registration runs from initView to onDestroy.
 */
package com.veltatix.myvideo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jr.libbase.callback.LoadDataCallBack;
import com.jr.libbase.entity.EventData;
import com.jr.libbase.entity.NetMaterialListData;
import com.jr.libbase.extension.CharSequenceKt;
import com.jr.libbase.extension.EventBusKt;
import com.jr.libbase.extension.LogKt;
import com.jr.libbase.network.NetWorkHelperKt;
import com.jr.libbase.network.ResponseResult;
import com.jr.libbase.utils.DownloadFileUitlsKt;
import com.jr.libbase.utils.DownloadStatusListener;
import com.jr.libbase.utils.MaterialUtils;
import com.jr.libbase.utils.constant.Configs;
import com.veltatix.base.bean.MediaData;
import com.veltatix.base.bean.MediaSection;
import com.veltatix.base.bean.MediaTag;
import com.veltatix.base.model.BaseMvpFragment;
import com.veltatix.base.utils.CommonUtils;
import com.veltatix.base.utils.ScreenUtils;
import com.veltatix.base.utils.SizeUtils;
import com.veltatix.base.utils.ToastUtils;
import com.veltatix.base.view.CustomLoadMoreView;
import com.veltatix.engine.util.PathUtils;
import com.veltatix.engine.util.WhiteList;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.fragment.adapter.BaseSelectAdapter;
import com.veltatix.myvideo.fragment.adapter.JrMaterialSelectPreviewAdapter;
import com.veltatix.myvideo.fragment.adapter.MaterialSelectAdapter;
import com.veltatix.myvideo.fragment.iview.MediaView;
import com.veltatix.myvideo.fragment.presenter.MediaPresenter;
import com.veltatix.third.adpater.decoration.GridSectionAverageGapItemDecoration;

import java.io.File;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements MediaView so the presenter can push local pages through onMediaBack and redraw single
 * items through onItemChange.
 */
public class JrMaterialSelectFragment extends BaseMvpFragment<MediaPresenter> implements MediaView {

    /**
     * Set only by the create factories and never stored in the arguments Bundle, so it can be
     * null; every call site in the class checks for null first.
     */
    private MediaChangeListener mListener;
    private RecyclerView mRvMediaList;
    private BaseSelectAdapter mAdapter;
    private ArrayList<String> mMediaFilter;
    /**
     * Replaced in initView by the "media.type" argument. It is matched against MediaTag.getType in
     * onActivityResult and passed to every local getMediaList request.
     */
    private int mMediaTagType = 1;
    /**
     * Local page counter. It is reset to 0 by initData and by the album filter event, raised once
     * for each onMediaBack callback, and sent with the scroll-to-bottom request.
     */
    private int mCurrentPage;

    /**
     * Read from "selected.type". The value 1 makes dealSelectedState call mAdapter.select instead
     * of the presenter, and turns updateSelectedNumber and dealSelected(String) into no-ops.
     */
    private int mSelectedType;

    private boolean mNeedPreview;
    /**
     * Holds exactly the last list delivered by onMediaBack; setAdapterData shows it again when
     * switching back to local.
     */
    private ArrayList<MediaSection> mMediaLocalArr = new ArrayList<>();
    /**
     * Filled only by setMaterialData. Download callbacks index into it when the local list is on
     * screen and paramType is empty.
     */
    private ArrayList<MediaSection> mMediaMaterialArr = new ArrayList<>();
    private boolean isUseSelectList = false;// 是否使用选中列表
    private boolean isShowLocal = true;
    /**
     * Positions in mMediaMaterialArr whose download finished while the local list was shown.
     * setAdapterData(false) selects them and then clears the list.
     */
    private ArrayList<Integer> waitSelectArr = new ArrayList<>();

    /**
     * One-based network page number. Load-more raises it before requesting, and a failed request
     * rolls it back.
     */
    private int page = 1;
    private int size = 20;
    /**
     * An empty value means local mode. A non-empty value turns on network paging in initData,
     * initListener and onResume, and is sent as the classType request parameter.
     */
    private String paramType = "";
    /**
     * Scaled once in initData by indexType + 1 and then raised for each network item; for example,
     * indexType 2 gives ids 3000000, 3000001 and so on.
     */
    private int mId = 1000000;
    /**
     * Running item index across all loaded network pages, stored as each MediaTag's index. Nothing
     * in this class resets it.
     */
    private int indexAll = 0;
    private int indexType;
    /**
     * Makes onResume fetch the first network page only on the first resume, not on every return to
     * the screen.
     */
    private boolean isFirstLoad = true;
    private MaterialUtils materialUtils = MaterialUtils.Companion.getInstance();

    /**
     * True only when the nine-argument create is used; it is forwarded to
     * JrMaterialSelectPreviewAdapter.
     */
    private boolean isFitCenter = false;

    // 素材状态
    public static final int STATUS_NO_DOWNLOAD = 0; // 未下载
    public static final int STATUS_DOWNLOADING = 1; // 下载中
    public static final int STATUS_DOWNLOADED = 2; // 已下载
    /**
     * Only reported to the listener: onError puts the section itself back to STATUS_NO_DOWNLOAD so
     * that a later tap retries the download.
     */
    public static final int STATUS_DOWNLOAD_ERROR = 3;// 下载失败

    /**
     * @param mediaTag     媒体类型
     * @param selectedType 批量选中
     */
    public static JrMaterialSelectFragment create(int mediaTag, int selectedType, boolean needPreview, MediaChangeListener listener) {
        // A null filter leaves the filter array null in initData, so local requests carry no size
        // filter.
        return create(mediaTag, null, selectedType, needPreview, listener);
    }

    /**
     * @param mediaTag     媒体类型
     * @param filter       过滤尺寸
     * @param selectedType 批量选中
     */
    public static JrMaterialSelectFragment create(int mediaTag, ArrayList<String> filter, int selectedType, boolean needPreview
            , MediaChangeListener listener) {
        // Every factory stores its inputs in the arguments Bundle, which initView reads back. Keys
        // a factory leaves out fall back to the defaults there: isUseSelectList false, isShowLocal
        // true, paramType empty, indexType 0, isFitCenter false.
        JrMaterialSelectFragment fragment = new JrMaterialSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("media.type", mediaTag);
        bundle.putStringArrayList("media.filter", filter);
        bundle.putInt("selected.type", selectedType);
        bundle.putBoolean("selected.needPreview", needPreview);
        bundle.putBoolean("selected.needPreview", needPreview);
        fragment.setArguments(bundle);
        fragment.setOnMediaChangeListener(listener);
        return fragment;
    }

    /**
     * @param mediaTag       媒体类型
     * @param filter         过滤尺寸
     * @param selectedType   批量选中
     * @param isUseSelectList 是否使用选中列表
     */
    public static JrMaterialSelectFragment create(int mediaTag, ArrayList<String> filter, int selectedType, boolean needPreview
            , boolean isUseSelectList, MediaChangeListener listener) {
        JrMaterialSelectFragment fragment = new JrMaterialSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("media.type", mediaTag);
        bundle.putStringArrayList("media.filter", filter);
        bundle.putInt("selected.type", selectedType);
        bundle.putBoolean("selected.needPreview", needPreview);
        // isUseSelectList is only passed through to mPresenter.dealSelected.
        bundle.putBoolean("isUseSelectList", isUseSelectList);
        fragment.setArguments(bundle);
        fragment.setOnMediaChangeListener(listener);
        return fragment;
    }

    /**
     * @param mediaTag       媒体类型
     * @param filter         过滤尺寸
     * @param selectedType   批量选中
     * @param isUseSelectList 是否使用选中列表
     */
    public static JrMaterialSelectFragment create(int mediaTag, ArrayList<String> filter, int selectedType, boolean needPreview
            , boolean isUseSelectList, boolean isShowLocal, MediaChangeListener listener) {
        JrMaterialSelectFragment fragment = new JrMaterialSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("media.type", mediaTag);
        bundle.putStringArrayList("media.filter", filter);
        bundle.putInt("selected.type", selectedType);
        bundle.putBoolean("selected.needPreview", needPreview);
        bundle.putBoolean("isUseSelectList", isUseSelectList);
        // Passing false makes download completion act on the adapter's list directly instead of
        // queueing positions in waitSelectArr.
        bundle.putBoolean("isShowLocal", isShowLocal);
        fragment.setArguments(bundle);
        fragment.setOnMediaChangeListener(listener);
        return fragment;
    }

    // 是否按照素材定义的比例展示
    public static JrMaterialSelectFragment create(int mediaTag, ArrayList<String> filter, int selectedType, boolean needPreview
            , boolean isUseSelectList, boolean isShowLocal, String paramType, int indexType, MediaChangeListener listener) {
        JrMaterialSelectFragment fragment = new JrMaterialSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("media.type", mediaTag);
        bundle.putStringArrayList("media.filter", filter);
        bundle.putInt("selected.type", selectedType);
        bundle.putBoolean("selected.needPreview", needPreview);
        bundle.putBoolean("isUseSelectList", isUseSelectList);
        bundle.putBoolean("isShowLocal", isShowLocal);
        // A non-empty paramType switches the fragment to network paging.
        bundle.putString("paramType", paramType);
        // 素材最外层类型
        bundle.putInt("indexType", indexType);
        // Always true here, whatever the caller passes, so only this factory enables fit-center
        // previews.
        bundle.putBoolean("isFitCenter", true);
        fragment.setArguments(bundle);
        fragment.setOnMediaChangeListener(listener);
        return fragment;
    }

    /**
     * Called by the factories right after construction, before the fragment is attached.
     */
    private void setOnMediaChangeListener(MediaChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry a MediaTag whose type equals mMediaTagType are handled. The
        // tag's index is used directly as an adapter position.
        if (data != null) {
            MediaTag tag = data.getParcelableExtra("media.tag");
            if (tag.getType() == mMediaTagType) {
                int index = tag.getIndex();
                MediaSection section = mAdapter.getItem(index);
                if (section == null || section.isHeader || null == section.t) {
                    return;
                }
                // 判断是否可以点击
                materialUtils.dealSingleSelected(section.t.isState());
                // A new item is accepted in two cases: in select type 1 while getModelNextEnable
                // is false, or in select type 0 while the selected list is below the maximum. For
                // example, with a maximum of 9 and 9 already selected, the maximum-resources toast
                // is shown.
                int selectType = materialUtils.getMaterialSelectType();
                // An item that is already selected goes to dealSelectedState without the capacity
                // check.
                if (section.t.isState()) {
                    dealSelectedState(index, true);
                } else if ((selectType == 1 && !materialUtils.getModelNextEnable())
                        || (selectType == 0 && materialUtils.getSelectedMaterialList().size() < materialUtils.getMaxNum())) {
                    String filePath = section.t.getPath();
                    if (CharSequenceKt.isHttpPath(filePath)) {
                        // A remote item is downloaded on the first tap: it is marked as
                        // downloading, redrawn and reported to the listener. A tap while the
                        // download runs only shows a toast. After onDone the path is local, so
                        // later taps take the else branch.
                        if (section.getDownState() == STATUS_NO_DOWNLOAD) {
                            section.setDownState(STATUS_DOWNLOADING);
                            onItemChange(index);
                            if (mListener != null && !section.isHeader) {
                                mListener.onChangeMediaDownloadState(section, STATUS_DOWNLOADING);
                            }
                            // 远程下载
                            downloadFile(section.getId(), filePath, index);
                        } else if (section.getDownState() == STATUS_DOWNLOADING) {
                            CharSequenceKt.showToast("资源正在下载中...");
                        }
                    } else {
                        dealSelectedState(index, true);
                    }
                } else {
                    materialUtils.showToastMaxResource();
                }
            }
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_jr_material_select;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first network page is requested here rather than in initData; initData only sets up
        // load-more in network mode.
        if (isFirstLoad && !paramType.isEmpty()) {
            isFirstLoad = false;
            page = 1;
            getNetMaterialData();
        }
    }

    /**
     * 重置选中状态：清除不在选中列表中的状态，并根据选中列表设置Position
     */
    public void resetSelectedMaterialNum(boolean needChangeViewPager) {
        // Selected items show a 1-based badge equal to their order in the shared selected list;
        // for example, the third id in that list gets position 3.
        ArrayList<String> selectedList = getSelectedMaterialIds(needChangeViewPager);
        List<MediaSection> sections = mAdapter.getData();
        if (sections == null || sections.size() <= 0) {
            return;
        }
        for (int i = 0; i < sections.size(); i++) {
            MediaSection section = sections.get(i);
            MediaData mediaData = section.t;
            // Grid items are cast straight to MediaTag, while getSelectedMaterialIds also accepts
            // array tags.
            MediaTag tag = (MediaTag) mediaData.getTag();
            if (mediaData.isState()) {
                if (selectedList.contains(tag.getMaterialId())) {
                    int position = selectedList.indexOf(tag.getMaterialId());
                    // The item is rewritten only when its badge is stale or its path is still a
                    // URL, which avoids needless redraws. The replacement path comes from the
                    // selected-list entry at the same index.
                    if (mediaData.getPosition() != position + 1 || CharSequenceKt.isHttpPath(mediaData.getPath())) {
                        mediaData.setPosition(position + 1);
                        mediaData.setState(true);
                        mediaData.setPath(MaterialUtils.Companion.getMSelectedMaterialList().get(position).getPath());
                        mAdapter.notifyItemChanged(i);
                    }
                } else {// 清除所有选中状态
                    // The item is marked selected locally but is no longer in the shared list, so
                    // its badge and state are cleared.
                    mediaData.setPosition(-1);
                    mediaData.setState(false);
                    mAdapter.notifyItemChanged(i);
                }
            } else {
                if (selectedList.contains(tag.getMaterialId())) {
                    int position = selectedList.indexOf(tag.getMaterialId());
                    mediaData.setPosition(position + 1);
                    mediaData.setState(true);
                    // 替换为本地存储地址
                    mediaData.setPath(MaterialUtils.Companion.getMSelectedMaterialList().get(position).getPath());
                    mAdapter.notifyItemChanged(i);
                } else {
                    //重置本地下载地址，如果没有下载过地址不变。
                    if (CharSequenceKt.isHttpPath(mediaData.getPath())) {
                        // getMaterialPaths maps material ids to files saved by downloadFile's
                        // onDone in network mode, so already-downloaded items stop showing their
                        // URL.
                        if (materialUtils.getMaterialPaths().containsKey(tag.getMaterialId())) {
                            String localPath = materialUtils.getMaterialPaths().get(tag.getMaterialId());
                            mediaData.setPath(localPath);
                            mAdapter.notifyItemChanged(i);
                        }
                    }
                    // Clears a leftover badge number on an item that is not selected.
                    if (mediaData.getPosition() > 0) {
                        mediaData.setPosition(-1);
                        mAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    // 获取selectedMaterialList的id
    private ArrayList<String> getSelectedMaterialIds(boolean needChangeViewPager) {
        ArrayList<String> selectedList = new ArrayList<>();
        ArrayList<MediaData> selectedMaterial = MaterialUtils.Companion.getMSelectedMaterialList();
        for (int i = 0; i < selectedMaterial.size(); i++) {
            MediaData mediaData = selectedMaterial.get(i);
            MediaTag tag = null;
            // A tag is either a MediaTag or an array whose first element is taken as the MediaTag.
            // Entries with any other tag add no id.
            if (mediaData.getTag() instanceof MediaTag) {
                tag = (MediaTag) mediaData.getTag();
            } else if (mediaData.getTag().getClass().isArray()) {
                int length = Array.getLength(mediaData.getTag());
                Object[] arrs = new Object[length];
                for (int j = 0; j < length; j++) {
                    Object arr = Array.get(mediaData.getTag(), j);
                    arrs[j] = arr;
                }
                tag = (MediaTag) arrs[0];
            }
            if (tag != null) {
                String id = tag.getMaterialId();
                // With needChangeViewPager set, one update event is posted for each selected item
                // of material type 0 or 1, carrying its index in the list. Network items get type
                // 2 in getNetMaterialData, so they post no per-item event.
                if (needChangeViewPager) {
                    if (tag.getMaterialType() == 0 || tag.getMaterialType() == 1) {
                        EventData eventData = new EventData();
                        eventData.setAction("action.material.update.select_number");
                        eventData.setPosition(i);
                        eventData.setType(String.valueOf(tag.getMaterialType()));
                        EventBusKt.sendEventMessage(eventData);
                    }
                }
                selectedList.add(id);
            }
        }
        // One media-change event follows the loop, even when the selected list is empty.
        if (needChangeViewPager) {
            EventBusKt.sendEventMessage("action.material.media.change", "");
        }
        return selectedList;
    }

    @Override
    protected void initView(View view) {
        // Registered before the arguments are read; onDestroy is the matching unregister.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mMediaTagType = getArguments().getInt("media.type");
            mMediaFilter = getArguments().getStringArrayList("media.filter");
            mSelectedType = getArguments().getInt("selected.type");
            isUseSelectList = getArguments().getBoolean("isUseSelectList", false);
            isShowLocal = getArguments().getBoolean("isShowLocal", true);
            paramType = getArguments().getString("paramType", "");
            indexType = getArguments().getInt("indexType", 0);
            isFitCenter = getArguments().getBoolean("isFitCenter", false);
        }
        mRvMediaList = view.findViewById(R.id.rv_media_list);

        // All grid spacing derives from this 3 dp gap.
        int gap = SizeUtils.dp2px(3f);

        // Existing layout params are cast to FrameLayout.LayoutParams, so the list's parent in the
        // layout must be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = null;
        if (mRvMediaList.getLayoutParams() != null) {
            layoutParams = (FrameLayout.LayoutParams) mRvMediaList.getLayoutParams();
        }
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        // The list is four gaps narrower than the screen, with two gaps of margin on each side.
        // Cell width is (list width − 2 gaps) / 3 in integer division; for example, a 1080 px
        // screen with a 9 px gap gives a 1044 px list and 342 px cells.
        layoutParams.width = ScreenUtils.getScreenWidth() - gap * 4;
        layoutParams.leftMargin = gap * 2;
        layoutParams.rightMargin = gap * 2;
        int width = (int) ((layoutParams.width - gap * 2) / 3 * 1.0f);
        mRvMediaList.setLayoutParams(layoutParams);

        mRvMediaList.addItemDecoration(new GridSectionAverageGapItemDecoration(3f, 3f, 3f));
        mRvMediaList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        if (getArguments() != null) {
            mNeedPreview = getArguments().getBoolean("selected.needPreview");
        }
        // The needPreview flag picks the adapter. Only the preview adapter receives isFitCenter,
        // and both take the computed cell width.
        if (mNeedPreview) {
            mAdapter = new JrMaterialSelectPreviewAdapter(width, isFitCenter);
        } else {
            mAdapter = new MaterialSelectAdapter(width);
        }
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null);
        mAdapter.setEmptyView(emptyView);
        mRvMediaList.setAdapter(mAdapter);

        initListener();
    }

    /**
     * String-array copy of mMediaFilter built in initData. It stays null when there is no filter
     * and is reused by the album filter reload.
     */
    String[] filter = null;

    @Override
    protected void initData() {
        if (!CommonUtils.isEmpty(mMediaFilter)) {
            filter = new String[mMediaFilter.size()];
            for (int i = 0; i < mMediaFilter.size(); ++i) {
                filter[i] = mMediaFilter.get(i);
            }
        }
        mCurrentPage = 0;
        // In local mode the first page loads at once, and only if local items are shown. In
        // network mode, ids are spaced by tab and load-more is configured, but the fetch waits for
        // onResume.
        if (paramType.isEmpty()) {
            if (isShowLocal) {
                mPresenter.getMediaList(mMediaTagType, filter, mCurrentPage, photoAlbum);
            }
        } else {
            mId = mId * (indexType + 1);
            mAdapter.setEnableLoadMore(true);
            mAdapter.setLoadMoreView(new CustomLoadMoreView());
        }
    }

    private void initListener() {
        // Load-more exists only in network mode. The page is raised before the request, and
        // getNetMaterialData's onError lowers it again.
        if (!paramType.isEmpty()) {
            mAdapter.setOnLoadMoreListener(() -> {
                page++;
                getNetMaterialData();
            }, mRvMediaList);
        }
        // Headers and items without data are ignored, and isClickAble rejects short videos. Select
        // type 0 only opens a preview. Other select types download or select the item while
        // getModelNextEnable is false.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MediaSection section = mAdapter.getItem(position);
            if (section.isHeader || section.t == null) {
                return;
            }
            // 判断是否可以点击
            if (!materialUtils.isClickAble(section.t.getType(), section.t.getDuration())) {
                CharSequenceKt.showToast("视频时长较短");
                return;
            }
            int selectType = materialUtils.getMaterialSelectType();
            if (selectType == 0) {
                if (mListener != null && !section.isHeader) {
                    mListener.onMediaPreView(section.t);
                }
            } else {
                if (!materialUtils.getModelNextEnable()) {
                    String filePath = section.t.getPath();
                    if (CharSequenceKt.isHttpPath(filePath)) {
                        if (section.getDownState() == STATUS_NO_DOWNLOAD) {
                            section.setDownState(STATUS_DOWNLOADING);
                            onItemChange(position);
                            if (mListener != null && !section.isHeader) {
                                mListener.onChangeMediaDownloadState(section, STATUS_DOWNLOADING);
                            }
                            // 远程下载
                            downloadFile(section.getId(), filePath, position);
                        } else if (section.getDownState() == STATUS_DOWNLOADING) {
                            CharSequenceKt.showToast("资源正在下载中...");
                        }
                    } else {
                        dealSelectedState(position, true);
                    }
                } else {
                    materialUtils.showToastMaxResource();
                }
            }
        });
        // The v_touch child toggles selection through dealSingleSelected and dealSelectState. The
        // ll_preview child opens a preview.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MediaSection section = mAdapter.getItem(position);
            if (!materialUtils.isClickAble(section.t.getType(), section.t.getDuration())) {
                CharSequenceKt.showToast("视频时长较短");
                return;
            }
            if (view.getId() == R.id.v_touch) {
                if (section == null || section.isHeader) {
                    return;
                }
                materialUtils.dealSingleSelected(section.t.isState());
                dealSelectState(section, position);
            } else if (view.getId() == R.id.ll_preview) {
                if (mListener != null && !section.isHeader) {
                    mListener.onMediaPreView(section.t);
                }
            }
        });
        // Loads the next local page when the list is scrolled down and can no longer move further
        // down. dy <= 0 skips upward scrolls and layout passes, and the network list relies on the
        // adapter's load-more instead.
        mRvMediaList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy <= 0 || !isShowLocal) {
                    return;
                }
                if (!recyclerView.canScrollVertically(1)) {
                    mPresenter.getMediaList(mMediaTagType, mCurrentPage, photoAlbum);
                }
            }
        });
    }

    /**
     * Same download-or-select flow as in onActivityResult, but new items are checked only against
     * the maximum count, whatever the select type.
     */
    private void dealSelectState(MediaSection section, int position) {
        if (section.t.isState()) {
            dealSelectedState(position, true);
        } else {
            if (materialUtils.getSelectedMaterialList().size() < materialUtils.getMaxNum()) {
                String filePath = section.t.getPath();
                if (CharSequenceKt.isHttpPath(filePath)) {
                    if (section.getDownState() == STATUS_NO_DOWNLOAD) {
                        section.setDownState(STATUS_DOWNLOADING);
                        onItemChange(position);
                        if (mListener != null && !section.isHeader) {
                            mListener.onChangeMediaDownloadState(section, STATUS_DOWNLOADING);
                        }
                        // 远程下载
                        downloadFile(section.getId(), filePath, position);
                    } else if (section.getDownState() == STATUS_DOWNLOADING) {
                        CharSequenceKt.showToast("资源正在下载中...");
                    }
                } else {
                    dealSelectedState(position, true);
                }
            } else {
                materialUtils.showToastMaxResource();
            }
        }
    }

    /**
     * Files go to the external files folder under PathUtils.MATERIAL when a material id is
     * present, or HOUSE_MATERIAL otherwise. The name is the id, or the current time in
     * milliseconds, plus the text after the last dot of the URL's last segment; for example,
     * ".../a/clip.mp4" with id "42" gives "42.mp4".
     */
    private void downloadFile(String materialId, String url, int position) {
        File externalPath = getContext().getExternalFilesDir(null);
        // Returns without starting a download when there is no external folder or no URL.
        if (null == externalPath || null == url || url.isEmpty()) {
            return;
        }

        String savePath = externalPath.getAbsolutePath() + File.separator + ((null != materialId && !materialId.isEmpty()) ? PathUtils.MATERIAL : PathUtils.HOUSE_MATERIAL);
        File parentFile = new File(savePath);
        // mkdir creates only the last folder level.
        if (!parentFile.exists()) {
            parentFile.mkdir();
        }
        String[] splitName = url.split("/");
        String name = splitName[splitName.length - 1];
        String[] splitType = name.split("\\.");
        String type = splitType[splitType.length - 1];

        String fileName = (null != materialId && !materialId.isEmpty() ? materialId : System.currentTimeMillis()) + "." + type;
        File localFile = new File(parentFile, fileName);
        DownloadFileUitlsKt.downloadFileByJavaModule(url, localFile, new DownloadStatusListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onDone() {
                // The branch depends on isShowLocal at completion, not at the start. With the
                // local list on screen, the section comes from mMediaMaterialArr (in local mode)
                // or from the adapter data, and its position is queued for setAdapterData.
                // Otherwise the shown item is updated, redrawn and selected.
                try {
                    LogKt.logW("onDone isShowLocal: " + isShowLocal);
                    if (isShowLocal) {
                        MediaSection section;
                        if (paramType.isEmpty()) {
                            section = mMediaMaterialArr.get(position);
                        } else {
                            section = mAdapter.getData().get(position);
                        }
                        section.setDownState(STATUS_DOWNLOADED);
                        section.t.setPath(localFile.getAbsolutePath());
                        if (mListener != null && !section.isHeader) {
                            mListener.onChangeMediaDownloadState(section, STATUS_DOWNLOADED);
                        }
                        // 下载完
                        waitSelectArr.add(position);
                    } else {
                        MediaSection section = mAdapter.getItem(position);
                        if (section == null) {
                            return;
                        }
                        // Only network-mode downloads are recorded in MaterialUtils, which later
                        // lets resetSelectedMaterialNum and getNetMaterialData use the local file
                        // instead of the URL.
                        if (!paramType.isEmpty()) {
                            materialUtils.addMaterialPath(section.getId(), localFile.getAbsolutePath());
                        }
                        section.setDownState(STATUS_DOWNLOADED);
                        section.t.setPath(localFile.getAbsolutePath());
                        onItemChange(position);
                        if (mListener != null && !section.isHeader) {
                            mListener.onChangeMediaDownloadState(section, STATUS_DOWNLOADED);
                        }
                        // 下载完
                        int selectType = materialUtils.getMaterialSelectType();
                        if (selectType == 0) {
                            if (materialUtils.getSelectedMaterialList().size() < materialUtils.getMaxNum()) {
                                dealSelectedState(position, true);
                            }
                        } else if (selectType == 1) {
                            if (!materialUtils.getModelNextEnable()) {
                                dealSelectedState(position, true);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                LogKt.logE("onError: ");
                try {
                    // Picks the same list that onDone would use. The state goes back to
                    // STATUS_NO_DOWNLOAD so a later tap retries, while the listener receives
                    // STATUS_DOWNLOAD_ERROR. Only the adapter's own list is redrawn.
                    MediaSection section = (isShowLocal && paramType.isEmpty()) ? mMediaMaterialArr.get(position) : mAdapter.getItem(position);
                    if (section == null) {
                        return;
                    }
                    section.setDownState(STATUS_NO_DOWNLOAD);
                    if (!isShowLocal) {
                        onItemChange(position);
                    }
                    if (mListener != null && !section.isHeader) {
                        mListener.onChangeMediaDownloadState(section, STATUS_DOWNLOAD_ERROR);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * number is an adapter position and position is the badge value to show. Calls are ignored
     * when mSelectedType is 1.
     */
    public void updateSelectedNumber(int number, int position) {
        if (mSelectedType != 1) {
            MediaSection section = mAdapter.getItem(number);
            if (section == null || section.isHeader) {
                return;
            }
            section.t.setPosition(position);
            mAdapter.notifyItemChanged(number);
        }
    }

    /**
     * 写一个当前选中更新状态
     */
    public void dealSelectedState(int number, boolean needDirectSelect) {
        // The timeline whitelist check comes before the header check and applies to selecting and
        // deselecting alike; a path that fails it shows a toast and nothing changes.
        if (mAdapter == null) {
            return;
        }
        MediaSection section = mAdapter.getItem(number);
        if (section != null && section.t != null && !WhiteList.isInTimelineWhiteList(section.t.getPath())) {
            ToastUtils.showShort(R.string.error_clip_file_is_invalid);
            return;
        }

        if (section == null || section.isHeader) {
            return;
        }
        if (materialUtils.getMaterialSelectType() == 0) {
            if (mSelectedType == 1) {
                mAdapter.select(number, section.t);
            } else {
                LogKt.logW("dealSelectedState dealSelected");
                // needDirectSelect false re-applies selection only when the item's path matches an
                // entry in the shared list, calling the presenter once for each matching entry.
                if (needDirectSelect) {
                    mPresenter.dealSelected(section.t, number, isUseSelectList);
                } else {
                    ArrayList<MediaData> selectedMaterial = materialUtils.getSelectedMaterialList();
                    for (int i = 0; i < selectedMaterial.size(); i++) {
                        MediaData data = selectedMaterial.get(i);
                        if (data.getPath().equals(section.t.getPath())) {
                            mPresenter.dealSelected(section.t, number, isUseSelectList);
                        }
                    }
                }
            }
            if (needDirectSelect && mListener != null) {
                mListener.onNewMediaChange(section.t);
            }
        } else {
            // Outside select type 0, an already-selected item only notifies the listener and never
            // reaches the presenter.
            if (needDirectSelect && section.t.isState()) {
                if (mListener != null) {
                    mListener.onNewMediaChange(section.t);
                }
                return;
            }
            // A new item reaches the presenter only when onNewMediaChange returns true, so the
            // listener can refuse it. A missing listener refuses it too.
            if (needDirectSelect && mListener != null && mListener.onNewMediaChange(section.t)) {
                mPresenter.dealSelected(section.t, number, isUseSelectList);
            } else if (!needDirectSelect) {
                ArrayList<MediaData> selectedMaterial = materialUtils.getSelectedMaterialList();
                for (int i = 0; i < selectedMaterial.size(); i++) {
                    MediaData data = selectedMaterial.get(i);
                    if (data.getPath().equals(section.t.getPath())) {
                        mPresenter.dealSelected(section.t, number, isUseSelectList);
                    }
                }
            }
        }
    }

    /**
     * Finds the item whose thumbnail path, not file path, equals mediaPath, selects it if it is
     * not selected yet, and returns its tag. An empty input, no match, or mSelectedType 1 returns
     * a new empty MediaTag.
     */
    public MediaTag dealSelected(String mediaPath) {
        if (mSelectedType != 1) {
            if (TextUtils.isEmpty(mediaPath)) {
                return new MediaTag();
            }
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                MediaSection section = mAdapter.getItem(i);
                if (section == null || section.isHeader) {
                    continue;
                }
                if (mediaPath.equals(section.t.getThumbPath())) {
                    if (!section.t.isState()) {
                        mPresenter.dealSelected(section.t, i, isUseSelectList);
                    }
                    return (MediaTag) section.t.getTag();
                }
            }
        }
        return new MediaTag();
    }

    // 监听本地数据
    @Override
    public void onMediaBack(List<MediaSection> mediaList) {
        // The page counter rises even for an empty result. The adapter is cleared and refilled
        // only while local items are shown, and mMediaLocalArr is replaced, not appended to, on
        // each callback.
        mCurrentPage++;
        if (mediaList.size() > 0) {
            mAdapter.setNewData(null);
        }
        mMediaLocalArr.clear();
        mMediaLocalArr.addAll(mediaList);
        if (isShowLocal) {
            mAdapter.setNewData(mediaList);
            if (mAdapter.getData().size() > 0) {
                mRvMediaList.setVisibility(View.VISIBLE);
            }
        }
    }

    // 监听云端数据
    public void setMaterialData(List<MediaSection> mediaList) {
        // Only stores the list; nothing is shown until setAdapterData(false).
        mMediaMaterialArr.clear();
        mMediaMaterialArr.addAll(mediaList);
    }

    // 切换数据 更新界面
    public void setAdapterData(boolean isShowLocal) {
        // Swaps the adapter to the stored local or network list. The backing ArrayList itself is
        // passed to the adapter, so later changes to that field are changes to the shown data.
        this.isShowLocal = isShowLocal;
        LogKt.logW("setAdapterData isShowLocal: " + this.isShowLocal);
        if (isShowLocal) {
            if (mMediaLocalArr.size() > 0) {
                mAdapter.setNewData(null);
            }
            mAdapter.setNewData(mMediaLocalArr);
        } else {
            if (mMediaMaterialArr.size() > 0) {
                mAdapter.setNewData(null);
            }
            mAdapter.setNewData(mMediaMaterialArr);
            // Queued positions index mMediaMaterialArr, which is now the shown list. They are
            // selected 50 ms later through postDelayed, after the data swap. If the shared list is
            // already at its maximum, the queue is dropped without selecting.
            if (waitSelectArr.size() > 0) {
                if (materialUtils.getSelectedMaterialList().size() < materialUtils.getMaxNum()) {
                    mRvMediaList.postDelayed(() -> {
                        for (int i = 0; i < waitSelectArr.size(); i++) {
                            int position = waitSelectArr.get(i);
                            dealSelectedState(position, true);
                        }
                        waitSelectArr.clear();
                    }, 50);
                } else {
                    waitSelectArr.clear();
                }
            }
        }
        if (mAdapter.getData().size() > 0) {
            mRvMediaList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取网络素材
     */
    private void getNetMaterialData() {
        // The "type" parameter is 1 when MaterialUtils' selected type is 6, 2 when it is 7, and
        // left out otherwise.
        Map<String, Object> params = new HashMap<>();
        params.put("classType", paramType);
        params.put("page", page);
        params.put("size", size);
        if (MaterialUtils.Companion.getMSelectedType() == 6) {
            params.put("type", 1);
        } else if (MaterialUtils.Companion.getMSelectedType() == 7) {
            params.put("type", 2);
        }

        NetWorkHelperKt.requestData("/jrjj-app/network/material/page/list", params, new LoadDataCallBack<NetMaterialListData>() {
            @Override
            public void onSuccess(ResponseResult<NetMaterialListData> result) {
                try {
                    NetMaterialListData materialListData = result.getData();
                    if (materialListData != null) {
                        List<NetMaterialListData.NetMaterialData> mediaDataList = materialListData.getData();
                        List<MediaSection> sections = new ArrayList<>();
                        if (mediaDataList != null && !mediaDataList.isEmpty()) {
                            // Computed once per response so each item can be matched against the
                            // current selection.
                            ArrayList<String> selectedList = getSelectedMaterialIds(false);
                            for (int i = 0; i < mediaDataList.size(); i++) {
                                NetMaterialListData.NetMaterialData data = mediaDataList.get(i);
                                MediaData mediaData = new MediaData();
                                if (materialUtils.getMaterialPaths().containsKey(data.getId())) {// 优先使用本地路径
                                    String localPath = materialUtils.getMaterialPaths().get(data.getId());
                                    mediaData.setPath(localPath);
                                } else {
                                    mediaData.setPath(data.getFileUrl());
                                }
                                // The thumbnail is the cover URL with the suffix from Configs
                                // appended.
                                mediaData.setThumbPath(data.getCoverUrl() + Configs.INSTANCE.getOSS_IMG_M());
                                // The server duration is in seconds and is stored in milliseconds:
                                // 5 becomes 5000.
                                mediaData.setDuration(data.getDuration() * 1000);
                                mediaData.setId(mId);

                                MediaTag mediaTag = new MediaTag();
                                mediaTag.setMaterialType(2);// tag 来源是网络
                                // Server type 1 is kept as 1, and any other value becomes 2.
                                if (data.getType() == 1) {
                                    mediaData.setType(1);
                                } else {
                                    mediaData.setType(2);
                                }
                                mediaTag.setTabIndex(indexType);
                                mediaTag.setIndex(indexAll);
                                // Tag type 0 is what onActivityResult compares with mMediaTagType.
                                mediaTag.setType(0);
                                mediaTag.setMaterialId(data.getId());
                                ArrayList<Integer> tabIndexList = new ArrayList<>();
                                if (data.getClassTypeList() != null) {
                                    for (int j = 0; j < data.getClassTypeList().size(); ++j) {
                                        // A class type that is not a number throws here, and the
                                        // outer catch then drops the whole page.
                                        tabIndexList.add(Integer.parseInt(data.getClassTypeList().get(j)));
                                    }
                                }
                                mediaTag.setTabIndexList(tabIndexList);
                                // Items already in the shared list come in selected, with the same
                                // 1-based badge rule as resetSelectedMaterialNum.
                                if (selectedList.contains(data.getId())) {// 已选中，则需要处理状态
                                    int index = selectedList.indexOf(data.getId());
                                    mediaData.setState(true);
                                    mediaData.setPosition(index + 1);
                                }

                                mediaData.setTag(mediaTag);
                                MediaSection section = new MediaSection(mediaData);
                                section.setOtherIndex(-1);
                                // A null server id becomes an empty string, which makes
                                // downloadFile save under HOUSE_MATERIAL with a time-based file
                                // name.
                                section.setId(null == data.getId() ? "" : data.getId());
                                sections.add(section);
                                ++indexAll;
                                ++mId;
                            }
                        }
                        // Server page 1 replaces the grid, and later pages are appended.
                        if (materialListData.getPage() == 1) {
                            mAdapter.setNewData(sections);
                        } else {
                            mAdapter.addData(sections);
                        }
                        // More pages are offered while the returned page is below the returned
                        // pageSize value; for example, page 2 with pageSize 5 keeps load-more on,
                        // and page 5 ends it.
                        if (materialListData.getPage() < materialListData.getPageSize()) {
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String message) {
                // Rolls the page back so the next load-more retries the same page; page 1 is never
                // lowered.
                if (page > 1) {
                    page--;
                }
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    @Override
    public void onItemChange(int position) {
        // Also called by the presenter through MediaView and redraws a single cell.
        mAdapter.notifyItemChanged(position);
    }

    /**
     * materialId carries either a URL or a local file path, not an id; the comment below describes
     * how each value is handled.
     */
    public void onItemChangeState(int position, String materialId) {
        LogKt.logW("onItemChangeState isShowLocal: " + isShowLocal + "   position: " + position);
        try {
            if (mAdapter == null) {
                return;
            }
            // Positions outside the current adapter data are ignored.
            if (position < 0 || mAdapter.getData().size() <= position) {
                return;
            }
            MediaSection section = mAdapter.getItem(position);
            // Only URL items change here: STATUS_NO_DOWNLOAD goes to STATUS_DOWNLOADING, then to
            // STATUS_DOWNLOADED once a non-empty local path arrives (that value becomes the item's
            // path), or back to STATUS_NO_DOWNLOAD when a URL arrives after a failed download.
            // Redraws happen only while the network list is shown.
            if (CharSequenceKt.isHttpPath(section.t.getPath())) {
                if (section.getDownState() == STATUS_NO_DOWNLOAD) {
                    section.setDownState(STATUS_DOWNLOADING);
                    if (!isShowLocal) {
                        onItemChange(position);
                    }
                } else if (section.getDownState() == STATUS_DOWNLOADING) {
                    if (CharSequenceKt.isHttpPath(materialId)) {
                        // The other tab's download failed and sent back the URL: allow a retry.
                        section.setDownState(STATUS_NO_DOWNLOAD);
                        if (!isShowLocal) {
                            onItemChange(position);
                        }
                    } else if (materialId != null && !materialId.isEmpty()) {
                        section.setDownState(STATUS_DOWNLOADED);
                        section.t.setPath(materialId);
                        if (!isShowLocal) {
                            onItemChange(position);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onNotifyItemAll() {
        // Redraws every cell, for use when many selection badges change at once.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Album name sent with every local request; empty by default.
     */
    private String photoAlbum = "";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventData eventData) {
        try {
            switch (eventData.getAction()) {
                case "action.photo.album.filter":
                    if (isShowLocal) {
                        photoAlbum = (String) eventData.getMessage();
                        mCurrentPage = 0;
                        mPresenter.getMediaList(mMediaTagType, filter, mCurrentPage, photoAlbum);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initView, so events stop once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Supplied through create. Every call in this class first checks that the listener is not
     * null.
     */
    public interface MediaChangeListener {
        // 外部刷新显示
        void onMediaChange(MediaData data);

        // 监听是否可以新增选中
        boolean onNewMediaChange(MediaData data);

        // 监听预览
        void onMediaPreView(MediaData data);

        /**
         * downloadState is STATUS_DOWNLOADING when a download starts, STATUS_DOWNLOADED when it
         * finishes, and STATUS_DOWNLOAD_ERROR when it fails.
         */
        void onChangeMediaDownloadState(MediaSection section, int downloadState);
    }
}
