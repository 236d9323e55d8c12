/*
 * Declares one accessor per DAO. DraftDatabase_Impl creates each DAO on its first request and
 * returns the same instance afterwards.
 */
package com.veltatix.draft.db;

import androidx.room.RoomDatabase;

/**
 * The draft database; Room builds DraftDatabase_Impl for it.
 */
public abstract class DraftDatabase extends RoomDatabase {
    public abstract FileInfoDao getFileInfoDao();

    public abstract JobInfoDao getJobInfoDao();

    public abstract LocalDraftDao getLocalDraftDao();

    public abstract ProjectDao getProjectDao();

    public abstract ResourceDao getResourceDao();

    public abstract UserDraftDao getUserDraftDao();
}
