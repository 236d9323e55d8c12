/*
 * Implements ProjectDao, which declares no methods, so the constructor keeps nothing.
 */
package com.veltatix.draft.db;

import androidx.room.RoomDatabase;

/**
 * ProjectDao of DraftDatabase_Impl.
 */
public final class ProjectDao_Impl implements ProjectDao {
    public ProjectDao_Impl(RoomDatabase __db) {
    }
}
