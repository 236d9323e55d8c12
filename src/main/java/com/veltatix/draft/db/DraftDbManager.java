/*
 * Opens the draft Room database once per process and hands out its six DAOs, all backed by that
 * one database instance. The manager and its database are built lazily, on the first get() call,
 * when Holder is initialized. The constructor registers the 1→2 and 2→3 migrations, so an older
 * database file is upgraded step by step before any DAO touches it. Main-thread queries are
 * allowed, so DAO calls made on the UI thread run without Room throwing.
 */
package com.veltatix.draft.db;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.veltatix.base.utils.Utils;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public class DraftDbManager {
    private DraftDatabase mDatabase;
    private DraftDbManager() {
        // The database file name is fixed here; changing it would open a new, empty database and
        // leave existing drafts behind in the old file.
        RoomDatabase.Builder<DraftDatabase> builder = Room.databaseBuilder(Utils.getApp(), DraftDatabase.class, "nv_draft_database")
                ;
        // mMigration1To2 and mMigration2To3 are declared below the constructor, but Java runs
        // instance field initializers before the constructor body, so both are already non-null
        // here. A version-1 database runs both in sequence to reach version 3.
        builder.addMigrations(mMigration1To2);
        builder.addMigrations(mMigration2To3);
        builder.allowMainThreadQueries();
        mDatabase = builder.build();
    }

    /**
     * Holder is initialized, and so the manager and its database are built, only on the first
     * call; JVM class initialization makes that single construction thread-safe without explicit
     * locking.
     */
    public static DraftDbManager get() {
        return DraftDbManager.Holder.INSTANCE;
    }

    public FileInfoDao getFileInfoDao() {
        return mDatabase.getFileInfoDao();
    }

    public JobInfoDao getJobInfoDao() {
        return mDatabase.getJobInfoDao();
    }

    public LocalDraftDao getLocalDraftDao() {
        return mDatabase.getLocalDraftDao();
    }

    public ProjectDao getProjectDao(){
        return mDatabase.getProjectDao();
    }

    public ResourceDao getResourceDao(){
        return mDatabase.getResourceDao();
    }

    public UserDraftDao getUserDraftDao() {
        return mDatabase.getUserDraftDao();
    }

    /**
     * 静态内部类
     */
    public static final class Holder {
        private static DraftDbManager INSTANCE = new DraftDbManager();

        private Holder() {
        }
    }

    /**
     * Upgrades version 1 to 2 by creating four tables and widening LocalDraftEntity. IF NOT EXISTS
     * makes each CREATE a no-op when the table is already there, so only the ALTER statements can
     * fail on a rerun.
     */
    private Migration mMigration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `FileInfoEntity` (`id` TEXT PRIMARY KEY NOT NULL,"
                    + "localPath TEXT," + "md5 TEXT, url TEXT," + "userId TEXT, m3u8CommonUrl TEXT, m3u8AlphaUrl TEXT, "
                    + "m3u8ReverseUrl TEXT, m3u8ReverseAlphaUrl TEXT, resourceId TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `ProjectEntity` (`projectResourceId` TEXT PRIMARY KEY NOT NULL,"
                    + "projectId TEXT," + "resourceId TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `ResourceEntity` (`id` TEXT PRIMARY KEY NOT NULL,"
                    + "filePath TEXT," + "remotePath TEXT, leftChannelUrl TEXT," + "rightChannelUrl TEXT, fileName TEXT, "
                    + "fileNameZh TEXT, customDisPlayName TEXT, duration INTEGER NOT NULL, width INTEGER NOT NULL, height INTEGER NOT NULL, "
                    + "category INTEGER NOT NULL," + "type INTEGER NOT NULL, kind INTEGER NOT NULL, "
                    + "isAssets INTEGER NOT NULL, urlPrefix TEXT, interval INTEGER NOT NULL, extension TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `JobInfoEntity` (`id` TEXT PRIMARY KEY " +
                    "NOT NULL, projectUuid TEXT, jobId TEXT,coverUrl TEXT, " +
                    "duration TEXT, createAt TEXT, title TEXT, fileSize TEXT)");
            // The added text columns are nullable, so existing drafts read NULL in them; the
            // cloud modification time is a long, 0 for existing drafts.
            database.execSQL("ALTER TABLE LocalDraftEntity Add COLUMN infoJsonPath TEXT");
            database.execSQL("ALTER TABLE LocalDraftEntity Add COLUMN cloudToLocalMapInfo TEXT");
            database.execSQL("ALTER TABLE LocalDraftEntity Add COLUMN templatePath TEXT");
            database.execSQL("ALTER TABLE LocalDraftEntity Add COLUMN cloudModifiedAt INTEGER NOT NULL DEFAULT 0");
        }
    };
    /**
     * Adds one nullable text column to each of three tables. FileInfoEntity gains localReversePath
     * here, which every query in FileInfoDao_Impl reads or writes, so those queries need a
     * version-3 schema.
     */
    private Migration mMigration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE LocalDraftEntity Add COLUMN remoteId TEXT");
            database.execSQL("ALTER TABLE ResourceEntity Add COLUMN realId TEXT");
            database.execSQL("ALTER TABLE FileInfoEntity Add COLUMN localReversePath TEXT");
        }
    };
}
