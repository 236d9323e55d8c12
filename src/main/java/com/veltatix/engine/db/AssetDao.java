/*
 * Room access to installed asset rows. It offers varargs insert, delete and update, a clear-all,
 * and lookups by asset type, by id, by id and type, by package id, or of every row.
 */
package com.veltatix.engine.db;

import java.util.List;

/**
 * The installed asset packages; AssetDao_Impl holds the SQL.
 */
public interface AssetDao {
    void insertAsset(AssetEntity... assetEntity);

    void deleteAsset(AssetEntity... assetEntity);

    void updateAsset(AssetEntity... assetEntity);

    void deleteAllAsset();

    List<AssetEntity> getAssetList(int assetType);

    AssetEntity getAsset(String id);

    AssetEntity getAsset(String id, int type);

    List<AssetEntity> getAssetList(String packageId);

    List<AssetEntity> getAllAssets();
}
