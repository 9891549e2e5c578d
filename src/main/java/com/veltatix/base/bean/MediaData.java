/*
 * Holds one picked media file: ids, paths, duration, list position, selection state and an
 * arbitrary tag. It is Parcelable so a selection can travel in intents and bundles, and copy makes
 * a shallow duplicate. The Parcel constructor and writeToParcel must read and write the same
 * fields in the same order; if they get out of step, every field after the mismatch comes back
 * wrong.
 */
package com.veltatix.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked media file: type 1 is a video, 2 a picture; duration in milliseconds; state tells
 * whether it is selected; tag holds what the picker attached (a MediaTag or an array of them).
 */
public class MediaData implements Parcelable {
    private int id;
    private int type;
    private String path;
    private String thumbPath;
    private String displayName;
    private long duration;
    private int position;
    private boolean state;
    private Object tag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public MediaData() {
    }

    /**
     * Reads back in exactly the order writeToParcel writes, so a field added to one must be added
     * at the same spot in the other.
     */
    protected MediaData(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        path = in.readString();
        thumbPath = in.readString();
        displayName = in.readString();
        duration = in.readLong();
        position = in.readInt();
        // The boolean travels as a byte, 1 for true and 0 for false.
        state = in.readByte() != 0;
        // Uses MediaTag's class loader so a MediaTag or an array of them can be rebuilt on the
        // receiving side.
        tag = in.readValue(MediaTag.class.getClassLoader());
    }

    /**
     * Pickers hand the selection to the next screen in intents, so the tag (a MediaTag or an
     * array of them) travels with it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(path);
        dest.writeString(thumbPath);
        dest.writeString(displayName);
        dest.writeLong(duration);
        dest.writeInt(position);
        dest.writeByte((byte) (state ? 1 : 0));
        // A tag that is neither Parcelable nor a Parcelable array, such as a String, is written as
        // null and arrives as null after the trip.
        dest.writeValue(tag instanceof Parcelable || tag instanceof Parcelable[] ? tag : null);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * The Parcelable framework looks up this static CREATOR by name to rebuild instances and
     * arrays.
     */
    public static final Creator<MediaData> CREATOR = new Creator<MediaData>() {
        @Override
        public MediaData createFromParcel(Parcel in) {
            return new MediaData(in);
        }

        @Override
        public MediaData[] newArray(int size) {
            return new MediaData[size];
        }
    };

    /**
     * Shallow: the copy shares the same tag object, so a MediaTag changed through the copy is
     * changed for the original as well.
     */
    public MediaData copy() {
        MediaData data = new MediaData();
        data.id = id;
        data.type = type;
        data.path = path;
        data.thumbPath = thumbPath;
        data.displayName = displayName;
        data.duration = duration;
        data.position = position;
        data.state = state;
        data.tag = tag;
        return data;
    }
}
