package com.veltatix.engine.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

/**
 * Saved timeline states by id; inserting an id that exists fails.
 */
@Dao
public interface TimelineDataDao {
    @Insert
    void insertAsset(TimelineEntity entity);

    @Update
    void updateAsset(TimelineEntity entity);

    @Query("SELECT * FROM timeline WHERE id = :id")
    TimelineEntity getTimelineData(String id);

    /** Removes every saved state. */
    @Query("DELETE FROM timeline")
    void deleteAsset();
}
