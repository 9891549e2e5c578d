/*
 * Media is queried on the IO pool and filtered by path suffix. Items are grouped under yyyy-MM-dd
 * headers taken from each file's modification time, and the list is posted to the view on the UI
 * thread. The overloads without a filter reuse the last one stored. Selection uses two counters,
 * so selection numbers keep rising until every item has been deselected.
 */
package com.veltatix.myvideo.fragment.presenter;

import com.jr.libbase.utils.MaterialUtils;
import com.veltatix.base.bean.MediaData;
import com.veltatix.base.bean.MediaSection;
import com.veltatix.base.bean.MediaTag;
import com.veltatix.base.model.Presenter;
import com.veltatix.base.utils.MediaUtils;
import com.veltatix.base.utils.ThreadUtils;
import com.veltatix.base.utils.Utils;
import com.veltatix.myvideo.fragment.iview.MediaView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Loads the local album page by page into date sections, and toggles an item's selection.
 */
public class MediaPresenter extends Presenter<MediaView> {
    /**
     * Counts media items only; headers do not count toward a page.
     */
    private static final int PAGE_SIZE = 60;
    /**
     * The last filter passed in; null or empty lets every path through.
     */
    private String[] mFilter;
    /**
     * Rises with each selection and goes back to 0 only when mLiveSelectedCount does. For example,
     * selecting A and then B numbers them 1 and 2; deselecting A and then selecting C gives C the
     * number 3.
     */
    private int mSelectedCount;
    /**
     * The number of items selected right now.
     */
    private int mLiveSelectedCount;

    /**
     * mediaType: 0 all, 1 videos, 2 pictures. Each call returns the sections of pages 0..page;
     * page 0 starts over (a new album or filter).
     */
    public void getMediaList(int mediaType, String[] filter, int page, String album) {
        mFilter = filter;
        getMediaList(mediaType, page, album);
    }

    public void getMediaList(int mediaType, String[] filter, int page) {
        getMediaList(mediaType, filter, page, null);
    }

    public void getMediaList(int mediaType, int page) {
        getMediaList(mediaType, page, null);
    }

    public void getMediaList(int mediaType, int page, String album) {
        // The filter is copied before the task runs, so a later call that changes mFilter cannot
        // affect this query.
        final String[] filter = mFilter;
        ThreadUtils.getIoPool().execute(() -> {
            List<MediaData> all = MediaUtils.queryMedia(Utils.getApp(), mediaType, album);
            List<MediaSection> sections = new ArrayList<>();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String lastDate = null;
            int count = 0;
            // Page 2 gives a limit of 180 items.
            int limit = (page + 1) * PAGE_SIZE;
            for (MediaData data : all) {
                if (!passFilter(data.getPath(), filter)) {
                    continue;
                }
                // The post-increment stops the loop at the item numbered limit + 1, so at most
                // limit items are added.
                if (count++ >= limit) {
                    break;
                }
                String date = format.format(new Date(new File(data.getPath()).lastModified()));
                // A header is added whenever the date differs from the previous item, so two
                // non-adjacent runs with the same date get two headers.
                if (!date.equals(lastDate)) {
                    MediaSection header = new MediaSection(null);
                    header.isHeader = true;
                    header.header = date;
                    sections.add(header);
                    lastDate = date;
                }
                // The index is the list size before the item is added, which is the item's own
                // position; for example, the first item follows its header and gets index 1.
                MediaTag tag = new MediaTag().setIndex(sections.size()).setType(mediaType);
                tag.setAlbumName(album == null ? "" : album);
                data.setTag(tag);
                // A position of -1 makes the adapter show no number.
                data.setPosition(-1);
                sections.add(new MediaSection(data));
            }
            ThreadUtils.runOnUiThread(() -> {
                // If the view has gone by the time the list arrives, the result is dropped.
                if (getView() != null) {
                    getView().onMediaBack(sections);
                }
            });
        });
    }

    private boolean passFilter(String path, String[] filter) {
        if (filter == null || filter.length == 0) {
            return true;
        }
        for (String suffix : filter) {
            // The match is case-insensitive; a null path fails whenever a filter is set.
            if (path != null && path.toLowerCase(Locale.ROOT).endsWith(suffix.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    public void dealSelected(MediaData data, int position) {
        dealSelected(data, position, false);
    }

    /**
     * Toggles the item; a newly selected item is numbered after the shared selection list when
     * isUseSelectList, else after this list's own selections.
     */
    public void dealSelected(MediaData data, int position, boolean isUseSelectList) {
        if (data.isState()) {
            data.setState(false);
            data.setPosition(-1);
            // Never goes below zero, even if an item is deselected more often than it was
            // selected.
            mLiveSelectedCount = Math.max(0, mLiveSelectedCount - 1);
            if (mLiveSelectedCount == 0) {
                mSelectedCount = 0;
            }
        } else {
            data.setState(true);
            mSelectedCount++;
            mLiveSelectedCount++;
            // With the shared list, two materials already chosen make this item number 3.
            data.setPosition(isUseSelectList ? MaterialUtils.Companion.getMSelectedMaterialList().size() + 1 : mSelectedCount);
        }
        if (getView() != null) {
            getView().onItemChange(position);
        }
    }
}
