package com.veltatix.engine.db;

/**
 * Timeline JSON by id; TimelineDataDao_Impl holds the SQL.
 */
public interface TimelineDataDao {
    void insertAsset(TimelineEntity... assetEntities);

    void deleteAsset(TimelineEntity... assetEntities);

    void updateAsset(TimelineEntity... assetEntities);

    void deleteAll();

    TimelineEntity getTimelineData(String id);
}
