/*
 * Declares the operations on the drafts' media resource records: varargs insert, update and
 * delete, clearing all records, listing them, and lookup by id.
 */
package com.veltatix.draft.db;

import java.util.List;

/**
 * The media resources of the drafts; ResourceDao_Impl holds the SQL.
 */
public interface ResourceDao {
    void delete(ResourceEntity... entity);

    void deleteAll();

    ResourceEntity get(String id);

    void insert(ResourceEntity... entity);

    void update(ResourceEntity... entity);

    List<ResourceEntity> get();
}
