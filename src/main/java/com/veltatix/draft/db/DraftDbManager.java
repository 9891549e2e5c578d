/*
 * Room database, version 1 with the schema not exported, holding resource rows and the links from
 * projects to resources.
 */
package com.veltatix.draft.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.veltatix.base.utils.Utils;

/**
 * The draft database: resource files and which project each belongs to.
 */
@Database(entities = {ResourceEntity.class, ProjectResourceEntity.class}, version = 1, exportSchema = false)
public abstract class DraftDbManager extends RoomDatabase {
    private static volatile DraftDbManager instance;
    private ResourceDao resourceDao;

    // Double-checked locking on a volatile field builds the database once, from the application
    // context, in the file draft.db.
    public static DraftDbManager get() {
        if (instance == null) {
            synchronized (DraftDbManager.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(Utils.getApp(), DraftDbManager.class, "draft.db").build();
                }
            }
        }
        return instance;
    }

    public abstract ProjectDao getProjectDao();

    // Built by hand rather than through a Room abstract method, and cached under this object's
    // lock.
    public synchronized ResourceDao getResourceDao() {
        if (resourceDao == null) {
            resourceDao = new ResourceDao_Impl(this);
        }
        return resourceDao;
    }
}
