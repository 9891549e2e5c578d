/*
 * Room entity mapped to the asset table, one row per installed asset package, fetched by id
 * through AssetDao.getAsset. Its fields are plain columns with getters and setters that Room uses
 * to read and write rows.
 */
package com.veltatix.engine.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An installed asset package: its id (the package id), name, package id, where its files and
 * cover are, its type and version.
 */
@Entity(tableName = "asset")
public class AssetEntity {
    @PrimaryKey
    @NonNull
    private String id = "";
    private String name;
    /**
     * A column separate from id; nothing here keeps the two equal.
     */
    private String packageId;
    private String assetPath;
    private String coverPath;
    /**
     * type and version are plain ints and default to 0 until set.
     */
    private int type;
    private int version;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getAssetPath() {
        return assetPath;
    }

    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
