/*
 * Stores the ten fields of a menu or asset entry behind the IBaseInfo interface, read and written
 * through plain accessors. update copies every one of those fields from another IBaseInfo in one
 * call, so an entry can take over another's whole state while staying the same object.
 */
package com.veltatix.engine.bean;

import com.veltatix.engine.interf.IBaseInfo;

/**
 * A plain menu or asset entry; an effect is either built in (named by its effect id) or comes
 * from an installed package.
 */
public class BaseInfo implements IBaseInfo {
    /**
     * effectMode starts at 0, so a new entry counts as EFFECT_MODE_BUILTIN until setEffectMode is
     * given EFFECT_MODE_PACKAGE; the setter accepts any int without checking it against these two.
     */
    public static final int EFFECT_MODE_BUILTIN = 0;
    public static final int EFFECT_MODE_PACKAGE = 1;
    private String id;
    private String name;
    private int coverId;
    private String coverPath;
    private String packageId;
    private String effectId;
    private float effectStrength;
    private int effectMode;
    private int type;
    private String assetPath;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getCoverId() {
        return coverId;
    }

    @Override
    public void setCoverId(int coverId) {
        this.coverId = coverId;
    }

    @Override
    public String getCoverPath() {
        return coverPath;
    }

    @Override
    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    @Override
    public String getPackageId() {
        return packageId;
    }

    @Override
    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    @Override
    public String getEffectId() {
        return effectId;
    }

    @Override
    public void setEffectId(String effectId) {
        this.effectId = effectId;
    }

    @Override
    public float getEffectStrength() {
        return effectStrength;
    }

    @Override
    public void setEffectStrength(float effectStrength) {
        this.effectStrength = effectStrength;
    }

    @Override
    public int getEffectMode() {
        return effectMode;
    }

    @Override
    public void setEffectMode(int effectMode) {
        this.effectMode = effectMode;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getAssetPath() {
        return assetPath;
    }

    @Override
    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }

    /**
     * Reads each value through the source's getters, so a subclass that overrides a getter
     * supplies its own value here; fields a subclass adds, such as MaskInfoData's maskType, are
     * not part of the copy.
     */
    @Override
    public void update(IBaseInfo info) {
        // A null source leaves every field as it was instead of clearing them.
        if (info == null) {
            return;
        }
        id = info.getId();
        name = info.getName();
        coverId = info.getCoverId();
        coverPath = info.getCoverPath();
        packageId = info.getPackageId();
        effectId = info.getEffectId();
        effectStrength = info.getEffectStrength();
        effectMode = info.getEffectMode();
        type = info.getType();
        assetPath = info.getAssetPath();
    }
}
