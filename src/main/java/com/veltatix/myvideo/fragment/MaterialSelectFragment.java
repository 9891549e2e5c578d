/*
 * Shows a four-column grid of media sections loaded page by page through MediaPresenter and lets
 * the user preview items or toggle their selection. create() packs the media type, MIME filter,
 * selection mode and preview flag into the arguments. initView reads the preview flag to pick the
 * adapter, and initData reads the rest and requests page 0. The presenter answers through
 * onMediaBack and onItemChange, and each selection change is reported to the MediaChangeListener.
 * When the host is a MaterialSelectActivity, that activity's isCanSelect() limits how many items
 * can be added.
 */
package com.veltatix.myvideo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jr.libbase.extension.CharSequenceKt;
import com.veltatix.base.bean.MediaData;
import com.veltatix.base.bean.MediaSection;
import com.veltatix.base.bean.MediaTag;
import com.veltatix.base.model.BaseMvpFragment;
import com.veltatix.base.utils.CommonUtils;
import com.veltatix.base.utils.ScreenUtils;
import com.veltatix.base.utils.SizeUtils;
import com.veltatix.base.utils.ToastUtils;
import com.veltatix.engine.util.WhiteList;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.activity.MaterialSelectActivity;
import com.veltatix.myvideo.fragment.adapter.BaseSelectAdapter;
import com.veltatix.myvideo.fragment.adapter.MaterialSelectAdapter;
import com.veltatix.myvideo.fragment.adapter.MaterialSelectPreviewAdapter;
import com.veltatix.myvideo.fragment.iview.MediaView;
import com.veltatix.myvideo.fragment.presenter.MediaPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.veltatix.third.adpater.decoration.GridSectionAverageGapItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MaterialSelectFragment extends BaseMvpFragment<MediaPresenter> implements MediaView {
    private RecyclerView mRvMediaList;
    private BaseSelectAdapter mAdapter;
    /**
     * Set to 1 only when arguments are missing; onActivityResult also compares the returned
     * MediaTag type against it.
     */
    private int mMediaTagType;   //图片或者音视频
    private ArrayList<String> mMediaFilter;
    /**
     * A value of 1 sends selection through mAdapter.select and skips both the activity's cap check
     * and the numbering in updateSelectedNumber; any other value goes through the presenter.
     */
    private int mSelectedType;
    /**
     * Index of the next page to request: reset to 0 in initData and advanced in onMediaBack.
     */
    private int mCurrentPage;
    private boolean mNeedPreview;
    private MediaChangeListener mListener;

    /**
     * Passes a null filter, so initData sends a null MIME array to the presenter.
     */
    public static MaterialSelectFragment create(int type, int selectedType, boolean needPreview, MediaChangeListener listener) {
        return create(type, null, selectedType, needPreview, listener);
    }

    /**
     * The listener is held only in a field, not in the Bundle, so it is set only on instances
     * built here.
     */
    public static MaterialSelectFragment create(int type, ArrayList<String> mediaFilter, int selectedType, boolean needPreview, MediaChangeListener listener) {
        MaterialSelectFragment fragment = new MaterialSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("media.type", type);
        bundle.putStringArrayList("media.filter", mediaFilter);
        bundle.putInt("selected.type", selectedType);
        bundle.putBoolean("selected.needPreview", needPreview);
        bundle.putBoolean("selected.needPreview", needPreview);
        fragment.setArguments(bundle);
        fragment.setOnMediaChangeListener(listener);
        return fragment;
    }

    private void setOnMediaChangeListener(MediaChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_media;
    }

    @Override
    protected void initView(View view) {
        mRvMediaList = view.findViewById(R.id.rv_media_list);
        int padding = SizeUtils.dp2px(6);
        FrameLayout.LayoutParams layoutParams = null;
        if (mRvMediaList.getLayoutParams() != null) {
            layoutParams = (FrameLayout.LayoutParams) mRvMediaList.getLayoutParams();
        }
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        // Worked example at density 3 on a 1080 px screen: padding is 18, width is 1080 - 72 =
        // 1008, and each side margin is 36.
        layoutParams.width = (ScreenUtils.getScreenWidth() - padding * 4);
        layoutParams.leftMargin = layoutParams.rightMargin = padding * 2;
        // The integer division runs before the multiply by 1f, so the fraction is dropped: (1008 -
        // 54) / 4 = 238. The divisor 4 matches the four grid columns.
        int imageWidth = (int) ((layoutParams.width - padding * 3) / 4 * 1f);
        mRvMediaList.setLayoutParams(layoutParams);
        mRvMediaList.addItemDecoration(new GridSectionAverageGapItemDecoration(6, 6, 6));
        mRvMediaList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Read here rather than in initData because the adapter class must be chosen before
        // setAdapter.
        if (getArguments() != null) {
            mNeedPreview = getArguments().getBoolean("selected.needPreview");
        }
        if (mNeedPreview) {
            mAdapter = new MaterialSelectPreviewAdapter(imageWidth);
        } else {
            mAdapter = new MaterialSelectAdapter(imageWidth);
        }
        mRvMediaList.setAdapter(mAdapter);
        initListener();
    }

    @Override
    protected void initData() {
        mMediaTagType = 1;
        if (getArguments() != null) {
            mMediaTagType = getArguments().getInt("media.type");
            mMediaFilter = getArguments().getStringArrayList("media.filter");
            mSelectedType = getArguments().getInt("selected.type");
        }

        // Copies the filter list into an array; it stays null when the filter is null or empty.
        String[] mimeTypeSet = null;
        if (!CommonUtils.isEmpty(mMediaFilter)) {
            mimeTypeSet = new String[mMediaFilter.size()];
            for (int i = 0; i < mMediaFilter.size(); i++) {
                mimeTypeSet[i] = mMediaFilter.get(i);
            }
        }
        mCurrentPage = 0;
        mPresenter.getMediaList(mMediaTagType, mimeTypeSet, mCurrentPage);
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MediaSection section = mAdapter.getItem(position);
                // Header rows never trigger a preview.
                if (mListener != null && !section.isHeader) {
                    mListener.onMediaPreView(section.t);
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (getActivity() instanceof MaterialSelectActivity) {
                    MaterialSelectActivity materialSelectActivity = (MaterialSelectActivity) getActivity();
                    if (mAdapter != null) {
                        MediaSection section = mAdapter.getItem(position);
                        // Files whose path fails the timeline whitelist are rejected with a toast
                        // before any cap check.
                        if (section != null && section.t != null && !WhiteList.isInTimelineWhiteList(section.t.getPath())) {
                            ToastUtils.showShort(R.string.error_clip_file_is_invalid);
                            return;
                        }
                        if (section != null && !section.isHeader) {
                            if (mSelectedType != 1) {
                                // An item that is already selected can always be toggled, so the
                                // user can still deselect once the cap is reached.
                                if (section.t.isState()) {
                                    dealSelectedState(position, true);
                                } else {
                                    if (materialSelectActivity.isCanSelect()) {
                                        dealSelectedState(position, true);
                                    } else {
                                        // Shows the activity's maximum count when no more items
                                        // may be added.
                                        CharSequenceKt.showToast("您最多可以选择" + materialSelectActivity.getMaxSelectNum() + "个资源");
                                    }
                                }
                            } else {
                                dealSelectedState(position, true);
                            }
                        }
                    }
                } else {
                    // Other hosts have no cap; dealSelectedState still runs its own whitelist
                    // check.
                    dealSelectedState(position, true);
                }
            }
        });
        mRvMediaList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads the next page only while scrolling down and once the list cannot scroll
                // further down.
                if (dy > 0) {
                    if (!recyclerView.canScrollVertically(1)) {
                        mPresenter.getMediaList(mMediaTagType, mCurrentPage);
                    }
                }
            }
        });
    }

    /**
     * 选择顺序
     */
    public void updateSelectedNumber(int index, int position) {
        // index is the adapter position and position is the order value stored with setPosition.
        // Nothing happens when mSelectedType is 1 or when the row is a header.
        if (mSelectedType != 1) {
            MediaSection mediaSection = mAdapter.getItem(index);
            if (mediaSection != null && !mediaSection.isHeader) {
                mediaSection.t.setPosition(position);
                mAdapter.notifyItemChanged(index);
            }
        }
    }

    /*处理位置为position item被选择，或者被删除*/
    public void dealSelectedState(int position, boolean notify) {
        if (mAdapter != null) {
            MediaSection section = mAdapter.getItem(position);

            // Stops before any state change, so invalid files are never selected or reported.
            if (section != null && section.t != null && !WhiteList.isInTimelineWhiteList(section.t.getPath())) {
                ToastUtils.showShort(R.string.error_clip_file_is_invalid);
                return;
            }

            if (section != null && !section.isHeader) {
                // Mode 1 marks the item directly in the adapter; other modes let the presenter
                // update the state, and it reports back through onItemChange.
                if (mSelectedType == 1) {
                    mAdapter.select(position, section.t);
                } else {
                    mPresenter.dealSelected(section.t, position, false);
                }
                // The listener hears of the change only when notify is true and the row is not a
                // header.
                if (notify && mListener != null) {
                    mListener.onMediaChange(section.t);
                }
            }
        }
    }

    /**
     * @param path service 选中的资源进行标记
     * **/
    public MediaTag dealSelected(String path) {
        // Finds the first non-header row whose thumb path equals path. It selects that row only if
        // it is not selected yet, so calling twice never deselects it, and returns the row's tag
        // cast to MediaTag. A new empty MediaTag is returned when mSelectedType is 1, when path is
        // empty or when nothing matches.
        if (mSelectedType != 1 && !TextUtils.isEmpty(path)) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                MediaSection mediaSection = mAdapter.getItem(i);
                if (mediaSection != null && !mediaSection.isHeader && path.equals(mediaSection.t.getThumbPath())) {
                    if (!mediaSection.t.isState()) {
                        mPresenter.dealSelected(mediaSection.t, i, false);
                    }
                    return (MediaTag) mediaSection.t.getTag();
                }
            }
        }
        return new MediaTag();
    }

    @Override
    public void onMediaBack(List<MediaSection> list) {
        // The page counter advances on every response, including empty ones.
        mCurrentPage++;
        if (list.size() > 0) {
            mAdapter.setNewData(null);
        }
        mAdapter.setNewData(list);
        // The grid becomes visible only once the adapter holds data.
        if (mAdapter.getData().size() > 0) {
            mRvMediaList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemChange(int position) {
        mAdapter.notifyItemChanged(position);
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Acts only on a returned MediaTag of this fragment's media type, and toggles the row
            // at its index with the listener notified.
            MediaTag mediaTag = data.getParcelableExtra("media.tag");
            if (mediaTag != null && mediaTag.getType() == mMediaTagType) {
                dealSelectedState(mediaTag.getIndex(), true);
            }
        }
    }

    /**
     * Implemented by the host; it receives the clicked item's section.t for preview and after each
     * selection change.
     */
    public interface MediaChangeListener {

        void onMediaPreView(MediaData mediaData); //预览媒体

        void onMediaChange(MediaData mediaData);  //改变媒体选中
    }
}
