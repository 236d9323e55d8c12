/*
 * Implements the empty UserAssetsDao. The constructor ignores the database it is given.
 */
package com.veltatix.engine.db;

import androidx.room.RoomDatabase;

/**
 * UserAssetsDao over the UserAssetsEntity table of AssetDatabase_Impl.
 */
public final class UserAssetsDao_Impl implements UserAssetsDao {
    public UserAssetsDao_Impl(RoomDatabase __db) {
    }
}
