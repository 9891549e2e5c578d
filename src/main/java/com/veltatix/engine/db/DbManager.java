/*
 * Room database holding the asset and timeline tables at schema version 1. It is opened once per
 * process as a lazily built singleton stored in a file named engine.db, and it hands out the two
 * DAOs.
 */
package com.veltatix.engine.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.veltatix.base.utils.Utils;

/**
 * The engine's database: installed asset packages and saved timeline states.
 */
@Database(entities = {AssetEntity.class, TimelineEntity.class}, version = 1, exportSchema = false)
public abstract class DbManager extends RoomDatabase {
    // volatile lets other threads see the instance once it has been fully built.
    private static volatile DbManager instance;

    public static DbManager get() {
        // The second null check under the lock stops two threads that both saw null from building
        // two databases.
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    // allowMainThreadQueries lets DAO calls run on the UI thread, where Room
                    // otherwise throws.
                    instance = Room.databaseBuilder(Utils.getApp(), DbManager.class, "engine.db")
                            .allowMainThreadQueries().build();
                }
            }
        }
        return instance;
    }

    public abstract AssetDao getAssetDao();

    public abstract TimelineDataDao getTimelineDao();
}
