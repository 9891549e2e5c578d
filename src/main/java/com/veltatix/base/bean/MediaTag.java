package com.veltatix.base.bean;

/**
 * Where a picked media item stands: its type (image, video, all), index in its list, material type and id, and the tab (or tabs) it shows in.
 */
public class MediaTag {
    private int type;
    private int index;
    private int materialType;
    private String materialId;
    private int tabIndex;
    private java.util.List<Integer> tabIndexList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public java.util.List<Integer> getTabIndexList() {
        return tabIndexList;
    }

    public void setTabIndexList(java.util.List<Integer> tabIndexList) {
        this.tabIndexList = tabIndexList;
    }
}
