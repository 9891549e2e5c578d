package com.veltatix.engine.db;

import androidx.room.Dao;
import androidx.room.Query;

/**
 * Installed asset packages by id.
 */
@Dao
public interface AssetDao {
    @Query("SELECT * FROM asset WHERE id = :id")
    AssetEntity getAsset(String id);
}
