/*
 * Runs one MediaStore Files query, filtered by media type and optionally by album and sorted by
 * date added, and turns each row into a MediaData. queryMedia returns those rows directly.
 * getFolderList runs the same query for both types on the IO pool, groups the rows by album name
 * into MediaFolders in first-seen order, and posts the list to the UI thread. deleteVideoRecord_Q
 * removes a record by its content URI.
 */
package com.veltatix.base.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.veltatix.base.bean.MediaData;
import com.veltatix.base.bean.MediaFolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures and videos from MediaStore.
 */
public class MediaUtils {
    /** MediaData types: 1 video, 2 picture. */
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_IMAGE = 2;

    /**
     * Receives getFolderList's result on the main thread, as an empty list when nothing matched or
     * the query failed.
     */
    public interface FolderCallback {
        void onFolders(List<MediaFolder> folders);
    }

    /**
     * Local media, newest first. mediaTag 1 keeps videos, 2 pictures, any other value both;
     * a non-empty album keeps that album only.
     */
    public static List<MediaData> queryMedia(Context context, int mediaTag, String album) {
        // No bucket list is passed, so album names are not collected.
        return query(context, mediaTag, album, null);
    }

    /**
     * buckets, when given, receives each item's album name in the same order.
     */
    private static List<MediaData> query(Context context, int mediaTag, String album, List<String> buckets) {
        List<MediaData> list = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DURATION, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_ADDED};
        // The selection uses ? placeholders, so the album name reaches the query as an argument,
        // never as SQL text; args must stay in the same order as the placeholders.
        StringBuilder selection = new StringBuilder();
        List<String> args = new ArrayList<>();
        if (mediaTag == 1) {
            selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE + "=?");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        } else if (mediaTag == 2) {
            selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE + "=?");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
        } else {
            // Any tag other than 1 and 2, such as the 0 that getFolderList passes, selects both
            // types.
            selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE + " IN (?,?)");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
        }
        // Example: album "Camera" with tag 1 gives the selection type=? AND bucket=?, with args
        // [video code, "Camera"].
        if (!TextUtils.isEmpty(album)) {
            selection.append(" AND " + MediaStore.MediaColumns.BUCKET_DISPLAY_NAME + "=?");
            args.add(album);
        }
        // try-with-resources closes the cursor even when reading a row throws.
        try (Cursor cursor = resolver.query(uri, projection, selection.toString(), args.toArray(new String[0]),
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                MediaData data = new MediaData();
                data.setId(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)));
                data.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
                data.setThumbPath(data.getPath());
                data.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)));
                boolean video = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE))
                        == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                data.setType(video ? TYPE_VIDEO : TYPE_IMAGE);
                // Duration is read only for videos; pictures get 0.
                data.setDuration(video ? cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DURATION)) : 0);
                // buckets gets exactly one entry per added row, even a null name, so index i there
                // matches index i in the returned list.
                if (buckets != null) {
                    buckets.add(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)));
                }
                list.add(data);
            }
        } catch (RuntimeException e) {
            // A query or column failure is logged, and the rows read so far are still returned.
            LogUtils.e("query media failed: " + e.getMessage());
        }
        return list;
    }

    /**
     * The albums that hold pictures or videos, on a worker thread; the callback runs on the main
     * thread.
     */
    public static void getFolderList(FolderCallback callback) {
        ThreadUtils.getIoPool().execute(() -> {
            List<String> buckets = new ArrayList<>();
            List<MediaData> all = query(Utils.getApp(), 0, null, buckets);
            // LinkedHashMap keeps the folders in the order in which their first, newest item
            // appeared.
            Map<String, MediaFolder> folders = new LinkedHashMap<>();
            for (int i = 0; i < all.size(); i++) {
                MediaData data = all.get(i);
                String name = buckets.get(i);
                // Rows with no album name are left out of every folder.
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                MediaFolder folder = folders.get(name);
                if (folder == null) {
                    folder = new MediaFolder(name);
                    folders.put(name, folder);
                }
                folder.medias.add(data);
            }
            List<MediaFolder> result = new ArrayList<>(folders.values());
            // Posted to the UI thread, so the callback may touch views; it also runs when result
            // is empty.
            ThreadUtils.runOnUiThread(() -> callback.onFolders(result));
        });
    }

    /** Removes a media record (and its file) that a content uri names, as saved on Android Q and later. */
    public static void deleteVideoRecord_Q(Context context, Uri uri) {
        try {
            // The resolver deletes the row the URI names; failures such as a missing permission
            // are logged, not thrown.
            context.getContentResolver().delete(uri, null, null);
        } catch (RuntimeException e) {
            LogUtils.e("delete media failed: " + e.getMessage());
        }
    }
}
