/*
 * A Parcelable record of where a picked item came from. setIndex and setType return this so they
 * can be chained, while the other setters return nothing. The constructor that reads a Parcel must
 * mirror writeToParcel field by field in the same order.
 */
package com.veltatix.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Where a picked item sits: type is the list it came from (0 all, 1 video, 2 picture), index its
 * position there, materialType its source (0 local album, 1 shared materials, 2 network
 * library), tabIndex the library tab, materialId the network id, albumName the local album.
 */
public class MediaTag implements Parcelable {
    private int index;
    private int type;
    private int materialType;
    private int tabIndex;
    /**
     * The strings start empty and the list starts empty rather than null.
     */
    private String materialId = "";
    private String albumName = "";
    /**
     * Starts as an empty list so that the Parcel constructor's readList has a list to fill.
     */
    private ArrayList<Integer> tabIndexList = new ArrayList<>();

    public MediaTag() {
    }

    /**
     * Reads in the write order of writeToParcel. A null stored through setMaterialId or
     * setAlbumName is written and read back as null, so the "" defaults only hold until a setter
     * is called.
     */
    protected MediaTag(Parcel in) {
        index = in.readInt();
        type = in.readInt();
        materialType = in.readInt();
        tabIndex = in.readInt();
        materialId = in.readString();
        albumName = in.readString();
        // readList appends the parcelled Integers into the already empty list rather than
        // replacing it.
        in.readList(tabIndexList, Integer.class.getClassLoader());
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns this so calls chain, e.g. new MediaTag().setIndex(3).setType(1).
     */
    public MediaTag setIndex(int index) {
        this.index = index;
        return this;
    }

    public int getType() {
        return type;
    }

    public MediaTag setType(int type) {
        this.type = type;
        return this;
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public ArrayList<Integer> getTabIndexList() {
        return tabIndexList;
    }

    /**
     * Stores the given list object itself, so later changes the caller makes to that list show up
     * here and are parcelled.
     */
    public void setTabIndexList(ArrayList<Integer> tabIndexList) {
        this.tabIndexList = tabIndexList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeInt(type);
        dest.writeInt(materialType);
        dest.writeInt(tabIndex);
        dest.writeString(materialId);
        dest.writeString(albumName);
        // Each Integer is written as a generic value, matching the Integer class loader used by
        // readList.
        dest.writeList(tabIndexList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaTag> CREATOR = new Creator<MediaTag>() {
        @Override
        public MediaTag createFromParcel(Parcel in) {
            return new MediaTag(in);
        }

        @Override
        public MediaTag[] newArray(int size) {
            return new MediaTag[size];
        }
    };
}
