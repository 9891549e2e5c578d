/*
 * Links projects to resource rows and reads a project's resources through the join.
 */
package com.veltatix.draft.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * The resource files of each project.
 */
@Dao
public interface ProjectDao {
    @Query("SELECT ResourceEntity.* FROM ResourceEntity INNER JOIN ProjectResourceEntity"
            + " ON ResourceEntity.id = ProjectResourceEntity.resourceId WHERE ProjectResourceEntity.projectId = :projectId")
    List<ResourceEntity> getResource(String projectId);

    /**
     * The pair is the primary key, so inserting an existing pair replaces it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ProjectResourceEntity... entities);

    /**
     * Removes only the links; resource rows stay.
     */
    @Query("DELETE FROM ProjectResourceEntity WHERE projectId = :projectId")
    void delete(String projectId);
}
