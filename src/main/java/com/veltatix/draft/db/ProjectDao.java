package com.veltatix.draft.db;

import java.util.List;

/**
 * Links a project (draft) to its resources through the ProjectEntity table.
 */
public interface ProjectDao {
    /**
     * The resources of the project, or an empty list.
     */
    List<ResourceEntity> getResource(String projectId);
}
