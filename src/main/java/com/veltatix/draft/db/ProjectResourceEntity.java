package com.veltatix.draft.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * That a resource file belongs to a project (draft).
 */
@Entity(primaryKeys = {"projectId", "resourceId"})
public class ProjectResourceEntity {
    @NonNull
    public String projectId = "";
    @NonNull
    public String resourceId = "";
}
