/*
 * Shows a four-column grid of media sections of one type, loaded page by page through
 * MediaPresenter, for picking a replacement clip. create() stores the media type and a required
 * minimum duration in the arguments. initView passes the duration to MediaSelectAdapter, and
 * initData requests page 0. A child click goes to dealSelectedState: when a listener is set, the
 * change is reported there and the presenter is not called. Otherwise the presenter changes the
 * state and reports back through onMediaBack and onItemChange. dealSelected and dealUnSelected let
 * outside code set a row's state by its thumb path.
 */
package com.veltatix.myvideo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.base.bean.MediaData;
import com.veltatix.base.bean.MediaSection;
import com.veltatix.base.bean.MediaTag;
import com.veltatix.base.model.BaseMvpFragment;
import com.veltatix.base.utils.ScreenUtils;
import com.veltatix.base.utils.SizeUtils;
import com.veltatix.base.utils.ToastUtils;
import com.veltatix.engine.util.WhiteList;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.fragment.adapter.MediaSelectAdapter;
import com.veltatix.myvideo.fragment.iview.MediaView;
import com.veltatix.myvideo.fragment.presenter.MediaPresenter;
import com.veltatix.third.adpater.BaseQuickAdapter;
import com.veltatix.third.adpater.decoration.GridSectionAverageGapItemDecoration;

import java.util.List;

public class MediaFragment extends BaseMvpFragment<MediaPresenter> implements MediaView {
    private RecyclerView mRvMediaList;
    private TextView mTvNothing;
    private MediaSelectAdapter mAdapter;
    private int mMediaType;
    private int mCurrentPage;

    private MediaChangeListener mListener;
    /*需要的最小长度*/
    private long minDuration;

    public static MediaFragment create(int type, MediaChangeListener listener) {
        // -1 is the duration passed when no replacement length applies.
        return create(type, -1, listener);
    }

    public static MediaFragment create(int type, long replaceDuration, MediaChangeListener listener) {
        MediaFragment recommendMovieFragment = new MediaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("media.type", type);
        bundle.putLong("replace_duration", replaceDuration);
        recommendMovieFragment.setArguments(bundle);
        recommendMovieFragment.setOnMediaChangeListener(listener);
        return recommendMovieFragment;
    }

    private void setOnMediaChangeListener(MediaChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_template_media;
    }

    @Override
    protected void initView(View view) {
        mRvMediaList = view.findViewById(R.id.rv_media_list);
        mTvNothing = view.findViewById(R.id.tv_nothing);
        int padding = SizeUtils.dp2px(6);
        FrameLayout.LayoutParams layoutParams = null;
        if (mRvMediaList.getLayoutParams() != null) {
            layoutParams = (FrameLayout.LayoutParams) mRvMediaList.getLayoutParams();
        }
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        layoutParams.width = (ScreenUtils.getScreenWidth() - padding * 4);
        layoutParams.leftMargin = layoutParams.rightMargin = padding * 2;
        // Same sizing as the grid above: at density 3 on a 1080 px screen the width is 1008, and
        // (1008 - 54) / 4 gives 238 after integer division.
        int imageWidth = (int) ((layoutParams.width - padding * 3) / 4 * 1f);
        mRvMediaList.setLayoutParams(layoutParams);
        mRvMediaList.addItemDecoration(new GridSectionAverageGapItemDecoration(6, 6, 6));
        mRvMediaList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        if (getArguments() != null) {
            // Must be read before the adapter is built, because the adapter takes it in its
            // constructor.
            minDuration = getArguments().getLong("replace_duration");
        }
        mAdapter = new MediaSelectAdapter(imageWidth, minDuration);
        mRvMediaList.setAdapter(mAdapter);
        initListener();
    }

    @Override
    protected void initData() {
        // Falls back to type 1 only when no arguments were set.
        mMediaType = 1;
        if (getArguments() != null) {
            mMediaType = getArguments().getInt("media.type");
        }
        mCurrentPage = 0;
        mPresenter.getMediaList(mMediaType, mCurrentPage);
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MediaSection section = mAdapter.getItem(position);
                if (mListener != null && !section.isHeader) {
                    mListener.onMediaPreView(section.t);
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every child click passes notify = true, so with a listener set it goes to the
                // listener rather than the presenter.
                dealSelectedState(position, true);
            }
        });
        mRvMediaList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Requests the next page when scrolling down hits the bottom of the list.
                if (dy > 0) {
                    if (!recyclerView.canScrollVertically(1)) {
                        mPresenter.getMediaList(mMediaType, mCurrentPage);
                    }
                }
            }
        });
    }

    /*处理位置为position item被选择，或者被删除*/
    public void dealSelectedState(int position, boolean notify) {
        if (mAdapter == null) {
            return;
        }
        MediaSection section = mAdapter.getItem(position);

        // A path that fails the timeline whitelist shows a toast and stops before the listener or
        // presenter is reached.
        if (section != null && section.t != null && !WhiteList.isInTimelineWhiteList(section.t.getPath())) {
            ToastUtils.showShort(R.string.error_clip_file_is_invalid);
            return;
        }

        if (section != null && !section.isHeader) {
            // With notify set and a listener present, the change is only reported and the method
            // returns. The presenter runs only when notify is false or no listener is set.
            if (notify && mListener != null) {
                mListener.onMediaChange(section.t);
                return;
            }
            mPresenter.dealSelected(section.t, position);
        }
    }

    /**
     * @param path service 选中的资源进行标记
     **/
    public int dealSelected(String path) {
        // Returns the adapter index of the first non-header row whose thumb path equals path, or
        // -1 when path is empty or nothing matches. The presenter is called only when the row is
        // not yet selected, so repeat calls leave it selected.
        if (!TextUtils.isEmpty(path)) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                MediaSection mediaSection = mAdapter.getItem(i);
                if (mediaSection != null && !mediaSection.isHeader && path.equals(mediaSection.t.getThumbPath())) {
                    if (!mediaSection.t.isState()) {
                        mPresenter.dealSelected(mediaSection.t, i);
                    }
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 取消选中
     **/
    public int dealUnSelected(String path) {
        // The mirror of dealSelected: the presenter is called only when the matching row is
        // currently selected, and the index is returned either way (-1 when not found).
        if (!TextUtils.isEmpty(path)) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                MediaSection mediaSection = mAdapter.getItem(i);
                if (mediaSection != null && !mediaSection.isHeader && path.equals(mediaSection.t.getThumbPath())) {
                    if (mediaSection.t.isState()) {
                        mPresenter.dealSelected(mediaSection.t, i);
                    }
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void onMediaBack(List<MediaSection> list) {
        // Advances on every response, so the next scroll request asks for the following page.
        mCurrentPage++;
        if (list.size() > 0) {
            mAdapter.setNewData(null);
        }
        mAdapter.setNewData(list);
        // The empty-state text is hidden only once the adapter has data.
        if (mAdapter.getData().size() > 0) {
            mTvNothing.setVisibility(View.INVISIBLE);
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
            MediaTag mediaTag = data.getParcelableExtra("media.tag");
            if (mediaTag == null) {
                return;
            }
            // Only results of this fragment's media type are applied, at the index carried in the
            // tag.
            if (mediaTag.getType() == mMediaType) {
                dealSelectedState(mediaTag.getIndex(), true);
            }
        }
    }

    public interface MediaChangeListener {

        void onMediaPreView(MediaData mediaData); //预览媒体

        /**
         * Called from dealSelectedState when notify is true.
         */
        boolean onMediaChange(MediaData mediaData);  //改变媒体选中
    }
}
