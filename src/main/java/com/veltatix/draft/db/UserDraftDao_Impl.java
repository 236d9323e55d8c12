/*
 * Implements UserDraftDao, which declares no methods, so the constructor keeps nothing.
 */
package com.veltatix.draft.db;

import androidx.room.RoomDatabase;

/**
 * UserDraftDao of DraftDatabase_Impl.
 */
public final class UserDraftDao_Impl implements UserDraftDao {
    public UserDraftDao_Impl(RoomDatabase __db) {
    }
}
