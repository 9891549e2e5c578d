/*
 * Lists audio from the device's media store, loaded on an IO thread, and shows it with a
 * single-choice selection. initData runs queryAudio off the UI thread and hands the result to the
 * adapter on the UI thread. The click handler keeps mSelectedPosition, which the adapter's convert
 * reads to mark a row, and reports each select or unselect together with this tab's isDubbing
 * flag.
 */
package com.veltatix.myvideo.fragment;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.base.model.BaseFragment;
import com.veltatix.base.utils.FormatUtils;
import com.veltatix.base.utils.ThreadUtils;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.bean.MusicInfo;
import com.veltatix.third.adpater.BaseQuickAdapter;
import com.veltatix.third.adpater.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the music picker: the device's music, or with isDubbing its other audio (recordings).
 * A tap selects a track and a second tap on it unselects it; the listener hears both.
 */
public class MusicFragment extends BaseFragment {
    private boolean mIsDubbing;
    private EventListener mListener;
    private MusicAdapter mAdapter;
    /**
     * Adapter position of the selected row, or -1 for none; convert compares each row against it.
     */
    private int mSelectedPosition = -1;

    public static MusicFragment create(boolean isDubbing, EventListener listener) {
        MusicFragment fragment = new MusicFragment();
        fragment.mIsDubbing = isDubbing;
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_music_list;
    }

    @Override
    protected void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.rv_music_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MusicAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            // Tapping the selected row toggles it off: last 3, tap 3 gives -1; last 3, tap 5 gives
            // 5. The field changes before any refresh, so rebound rows read the new value.
            int last = mSelectedPosition;
            mSelectedPosition = last == position ? -1 : position;
            // The previous row is redrawn to drop its mark; -1 means nothing was marked.
            if (last >= 0) {
                mAdapter.notifyItemChanged(last);
            }
            if (mListener == null) {
                return;
            }
            if (mSelectedPosition < 0) {
                mListener.onMusicUnselected(mIsDubbing);
            } else {
                mAdapter.notifyItemChanged(position);
                mListener.onMusicSelected(mAdapter.getData().get(position), mIsDubbing);
            }
        });
    }

    @Override
    protected void initData() {
        // Copied to a local so the background task reads a fixed value.
        final boolean isDubbing = mIsDubbing;
        ThreadUtils.getIoPool().execute(() -> {
            List<MusicInfo> list = queryAudio(isDubbing);
            ThreadUtils.runOnUiThread(() -> {
                // The adapter is null if the view was never built, and the result is then dropped.
                if (mAdapter != null) {
                    mAdapter.setNewData(list);
                }
            });
        });
    }

    private List<MusicInfo> queryAudio(boolean isDubbing) {
        List<MusicInfo> list = new ArrayList<>();
        String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION};
        // The music tab keeps rows flagged IS_MUSIC, and the dubbing tab keeps all the other rows.
        String selection = MediaStore.Audio.Media.IS_MUSIC + (isDubbing ? " = 0" : " != 0");
        // requireContext throws if the fragment is detached when this runs. try-with-resources
        // closes the cursor, a null cursor leaves the list empty, and the newest additions come
        // first.
        try (Cursor cursor = requireContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, selection, null, MediaStore.Audio.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                MusicInfo info = new MusicInfo();
                // Column indexes follow the projection order: path, title, artist, duration.
                info.setFilePath(cursor.getString(0));
                info.setTitle(cursor.getString(1));
                info.setArtist(cursor.getString(2));
                // The store gives milliseconds; the editor counts microseconds.
                info.setDuration(cursor.getLong(3) * 1000);
                // Trim out starts at the full length, so the whole track is covered.
                info.setTrimOut(info.getDuration());
                list.add(info);
            }
        }
        return list;
    }

    private class MusicAdapter extends BaseQuickAdapter<MusicInfo, BaseViewHolder> {
        MusicAdapter() {
            super(R.layout.item_music_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, MusicInfo item) {
            helper.setText(R.id.tv_music_name, item.getTitle())
                    .setText(R.id.tv_music_author, item.getArtist())
                    .setText(R.id.tv_music_time, FormatUtils.microsecond2Time(item.getDuration()));
            // The selected state follows mSelectedPosition on every bind, so a recycled view never
            // keeps a stale mark.
            helper.itemView.setSelected(helper.getAdapterPosition() == mSelectedPosition);
        }
    }

    public interface EventListener {
        void onMusicSelected(MusicInfo musicInfo, boolean isDubbing);

        void onMusicUnselected(boolean isDubbing);
    }
}
