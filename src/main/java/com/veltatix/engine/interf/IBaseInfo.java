package com.veltatix.engine.interf;

/**
 * An entry of the editor's menus and asset lists: its id, name, cover (resource or path), the
 * package and effect it applies with their mode and strength, its type and its files.
 */
public interface IBaseInfo {
    String getId();

    void setId(String id);

    String getName();

    void setName(String name);

    int getCoverId();

    void setCoverId(int coverId);

    String getCoverPath();

    void setCoverPath(String coverPath);

    String getPackageId();

    void setPackageId(String packageId);

    String getEffectId();

    void setEffectId(String effectId);

    float getEffectStrength();

    void setEffectStrength(float effectStrength);

    int getEffectMode();

    void setEffectMode(int effectMode);

    int getType();

    void setType(int type);

    String getAssetPath();

    void setAssetPath(String assetPath);

    /** Takes over the other entry's values. */
    void update(IBaseInfo info);
}
