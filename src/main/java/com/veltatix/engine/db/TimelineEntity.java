package com.veltatix.engine.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A saved state of the timeline being edited (its draft JSON), for undo and redo.
 */
@Entity(tableName = "timeline")
public class TimelineEntity {
    @PrimaryKey
    @NonNull
    private String id = "";
    private String json;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
