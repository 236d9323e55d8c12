/*
 * Abstract Room database whose three accessors hand out the asset, user-asset and timeline DAOs.
 */
package com.veltatix.engine.db;

import androidx.room.RoomDatabase;

/**
 * The asset database; Room builds AssetDatabase_Impl for it.
 */
public abstract class AssetDatabase extends RoomDatabase {
    public abstract AssetDao getAssetDao();

    public abstract UserAssetsDao getUserAssetsData();

    public abstract TimelineDataDao getTimelineDao();
}
