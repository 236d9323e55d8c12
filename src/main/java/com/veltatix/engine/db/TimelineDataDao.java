/*
 * Inserts, updates and deletes timeline rows, clears them all, and looks one row up by its id.
 */
package com.veltatix.engine.db;

/**
 * Timeline JSON by id; TimelineDataDao_Impl holds the SQL.
 */
public interface TimelineDataDao {
    void insertTimeline(TimelineEntity... timelineEntities);

    void deleteTimeline(TimelineEntity... timelineEntities);

    void updateTimeline(TimelineEntity... timelineEntities);

    void deleteAll();

    TimelineEntity getTimelineData(String id);
}
