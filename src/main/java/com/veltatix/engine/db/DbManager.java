/*
 * Owns the app-wide AssetDatabase as a lazily created singleton and hands out its three DAOs. The
 * constructor registers the 1→2, 2→3 and 3→4 migrations, so a file at any earlier version can be
 * upgraded to the version-4 schema that AssetDatabase_Impl validates. It also allows queries on
 * the main thread.
 */
package com.veltatix.engine.db;

import androidx.room.RoomDatabase;
import androidx.room.Room;

import com.veltatix.base.utils.Utils;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public class DbManager {

    private Migration mMigration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Column order and types must equal the version-4 TimelineEntity schema, or
            // onValidateSchema rejects the upgraded file.
            database.execSQL("CREATE TABLE IF NOT EXISTS `TimelineEntity` (`id` TEXT PRIMARY KEY NOT NULL" +
                    ",json TEXT)");
        }
    };

    private Migration mMigration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite requires a DEFAULT when ADD COLUMN is NOT NULL, so existing rows get 0 for
            // both integer columns, while extended stays NULL.
            database.execSQL("ALTER TABLE AssetEntity Add COLUMN isPostPackage INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE AssetEntity Add COLUMN defaultAspectRatio INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE AssetEntity Add COLUMN extended TEXT");
        }
    };
    private Migration mMigration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE AssetEntity Add COLUMN licPath TEXT");
        }
    };

    private DbManager() {
        RoomDatabase.Builder<AssetDatabase> builder = Room.databaseBuilder(Utils.getApp(),
                AssetDatabase.class, "nv_asset_database");
        builder.addMigrations(mMigration1To2);
        builder.addMigrations(mMigration2To3);
        builder.addMigrations(mMigration3To4);
        builder.allowMainThreadQueries();
        mDatabase = builder.build();
    }

    private AssetDatabase mDatabase;


    public static DbManager get() {
        // Holder is initialised on the first call, and the database is built at that moment; JVM
        // class initialisation ensures this happens once.
        return Holder.INSTANCE;
    }

    public AssetDao getAssetDao() {
        return mDatabase.getAssetDao();
    }


    public static final class Holder {
        private Holder() {
        }

        private static DbManager INSTANCE = new DbManager();
    }

    public TimelineDataDao getTimelineDao() {
        return mDatabase.getTimelineDao();
    }

    public UserAssetsDao getUserDao() {
        return mDatabase.getUserAssetsData();
    }

}
