package com.veltatix.draft.db;

import java.util.List;

/**
 * Resource files of drafts (implemented by ResourceDao_Impl).
 */
public interface ResourceDao {
    void insert(ResourceEntity... info);

    void delete(ResourceEntity... info);

    void update(ResourceEntity... info);

    void deleteAll();

    ResourceEntity get(String key);

    List<ResourceEntity> get();
}
