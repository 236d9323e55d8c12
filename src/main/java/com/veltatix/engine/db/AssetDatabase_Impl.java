/*
 * Implements the Room database for the AssetEntity, UserAssetsEntity and TimelineEntity tables at
 * schema version 4. createOpenHelper wraps a RoomOpenHelper delegate in a framework SQLite open
 * helper. That delegate creates the tables on a new file, drops them on destructive migration, and
 * after migration compares the on-disk schema with the expected column definitions. On open it
 * stores the connection and starts invalidation tracking. createInvalidationTracker registers the
 * same three table names so writes can be observed. Each DAO getter builds its DAO once against
 * this database under the instance lock, and clearAllTables empties every table in one
 * transaction.
 */
package com.veltatix.engine.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.InvalidationTracker;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

public final class AssetDatabase_Impl extends AssetDatabase {
    /**
     * Each cached DAO field is volatile so that the unlocked read in its getter sees an object
     * fully published by another thread that created it under the lock.
     */
    private volatile AssetDao _assetDao;

    private volatile UserAssetsDao _userAssetsDao;

    private volatile TimelineDataDao _timelineDataDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 4 given to the delegate is the schema version it represents; RoomOpenHelper compares
        // it with the file's stored version to choose between creating tables and running
        // migrations.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column types and NOT NULL flags here must match the TableInfo entries in
                // onValidateSchema: int fields become INTEGER NOT NULL and String fields become
                // nullable TEXT.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AssetEntity` (`id` TEXT NOT NULL, `name` TEXT, `type` INTEGER NOT NULL, `packageId` TEXT, `assetPath` TEXT, `licPath` TEXT, `coverPath` TEXT, `version` INTEGER NOT NULL, `supportedAspectRatio` INTEGER NOT NULL, `defaultAspectRatio` INTEGER NOT NULL, `ratioFlag` INTEGER NOT NULL, `isPostPackage` INTEGER NOT NULL, `extended` TEXT, PRIMARY KEY(`id`))");
                // AUTOINCREMENT makes SQLite assign ids that are not reused after rows are
                // deleted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `UserAssetsEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `token` TEXT, `paramKey` TEXT, `assetsId` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TimelineEntity` (`id` TEXT NOT NULL, `json` TEXT, PRIMARY KEY(`id`))");
                // room_master_table holds a single row, keyed 42, with the identity hash; on later
                // opens RoomOpenHelper reads it back and compares it with the hash given to its
                // constructor, which catches schema changes made without a version bump.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '59eac22a780123f03e6ea0f5c22e77b0')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the three entity tables are dropped; each registered callback is then told
                // that a destructive migration happened.
                _db.execSQL("DROP TABLE IF EXISTS `AssetEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `UserAssetsEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `TimelineEntity`");
                // The guard covers the case where no callback list was supplied to the database.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before the callbacks run, so code they call through this
                // RoomDatabase already has a connection.
                mDatabase = _db;
                // Prepares tracking on this connection so that writes to the tables listed in
                // createInvalidationTracker can be reported to observers.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Drops Room's FTS sync triggers before any migration step runs; none of these
                // three tables is declared as FTS.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase _db) {
                // Expected AssetEntity schema. Each Column is built from its name, type, notNull
                // flag, primary-key position (1 for id, 0 otherwise) and no default value, and the
                // capacity of 13 equals the column count.
                final HashMap<String, TableInfo.Column> _columnsAssetEntity = new HashMap<String, TableInfo.Column>(13);
                _columnsAssetEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAssetEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAssetEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAssetEntity.put("packageId", new TableInfo.Column("packageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAssetEntity.put("assetPath", new TableInfo.Column("assetPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAssetEntity.put("licPath", new TableInfo.Column("licPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAssetEntity.put("coverPath", new TableInfo.Column("coverPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAssetEntity.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAssetEntity.put("supportedAspectRatio", new TableInfo.Column("supportedAspectRatio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAssetEntity.put("defaultAspectRatio", new TableInfo.Column("defaultAspectRatio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAssetEntity.put("ratioFlag", new TableInfo.Column("ratioFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAssetEntity.put("isPostPackage", new TableInfo.Column("isPostPackage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAssetEntity.put("extended", new TableInfo.Column("extended", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAssetEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAssetEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAssetEntity = new TableInfo("AssetEntity", _columnsAssetEntity, _foreignKeysAssetEntity, _indicesAssetEntity);
                // TableInfo.read loads columns, foreign keys and indices from the actual file, and
                // equals compares them with the expected set. A migration that left out a column,
                // for example licPath from the 3→4 step, would fail here.
                final TableInfo _existingAssetEntity = TableInfo.read(_db, "AssetEntity");
                if (!_infoAssetEntity.equals(_existingAssetEntity)) {
                    // RoomOpenHelper turns an invalid result into an exception that carries this
                    // Expected/Found text, so a mismatched file is never opened.
                    return new RoomOpenHelper.ValidationResult(false, "AssetEntity(com.veltatix.engine.db.AssetEntity).\n"
                            + " Expected:\n" + _infoAssetEntity + "\n"
                            + " Found:\n" + _existingAssetEntity);
                }
                final HashMap<String, TableInfo.Column> _columnsUserAssetsEntity = new HashMap<String, TableInfo.Column>(4);
                // The id column sits at primary-key position 1; the other three columns are
                // nullable TEXT.
                _columnsUserAssetsEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserAssetsEntity.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserAssetsEntity.put("paramKey", new TableInfo.Column("paramKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserAssetsEntity.put("assetsId", new TableInfo.Column("assetsId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserAssetsEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserAssetsEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserAssetsEntity = new TableInfo("UserAssetsEntity", _columnsUserAssetsEntity, _foreignKeysUserAssetsEntity, _indicesUserAssetsEntity);
                final TableInfo _existingUserAssetsEntity = TableInfo.read(_db, "UserAssetsEntity");
                if (!_infoUserAssetsEntity.equals(_existingUserAssetsEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "UserAssetsEntity(com.veltatix.engine.db.UserAssetsEntity).\n"
                            + " Expected:\n" + _infoUserAssetsEntity + "\n"
                            + " Found:\n" + _existingUserAssetsEntity);
                }
                final HashMap<String, TableInfo.Column> _columnsTimelineEntity = new HashMap<String, TableInfo.Column>(2);
                // A TEXT id key plus a nullable json column; the 1→2 migration's CREATE TABLE must
                // produce exactly this shape.
                _columnsTimelineEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineEntity.put("json", new TableInfo.Column("json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTimelineEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTimelineEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTimelineEntity = new TableInfo("TimelineEntity", _columnsTimelineEntity, _foreignKeysTimelineEntity, _indicesTimelineEntity);
                final TableInfo _existingTimelineEntity = TableInfo.read(_db, "TimelineEntity");
                if (!_infoTimelineEntity.equals(_existingTimelineEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "TimelineEntity(com.veltatix.engine.db.TimelineEntity).\n"
                            + " Expected:\n" + _infoTimelineEntity + "\n"
                            + " Found:\n" + _existingTimelineEntity);
                }
                // Reached only when all three tables match their expected definitions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "59eac22a780123f03e6ea0f5c22e77b0", "18791cddecb65e16d57b3a6d70eebec9");
        final Context _context = configuration.context;
        final String _name = configuration.name;
        // The framework helper needs the context to locate the database file; a null name would
        // make it use an in-memory database.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return new FrameworkSQLiteOpenHelper(_context, _name, _openCallback);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps are empty and only the three
        // listed tables are observed.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AssetEntity","UserAssetsEntity","TimelineEntity");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries, which
        // DbManager does.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes share one transaction, so either every table is emptied or none
            // is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `AssetEntity`");
            _db.execSQL("DELETE FROM `UserAssetsEntity`");
            _db.execSQL("DELETE FROM `TimelineEntity`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even if a delete failed. The checkpoint then writes the WAL
            // contents back into the main file. VACUUM is issued only when no outer transaction is
            // still open, because SQLite rejects VACUUM inside a transaction.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public AssetDao getAssetDao() {
        // Double-checked lazy creation: the unlocked read is the fast path, and the second null
        // check under the lock stops two threads from each building an AssetDao_Impl.
        if (_assetDao != null) {
            return _assetDao;
        } else {
            synchronized(this) {
                if(_assetDao == null) {
                    _assetDao = new AssetDao_Impl(this);
                }
                return _assetDao;
            }
        }
    }

    @Override
    public UserAssetsDao getUserAssetsData() {
        // Same double-checked pattern as getAssetDao, so at most one UserAssetsDao_Impl exists per
        // database.
        if (_userAssetsDao != null) {
            return _userAssetsDao;
        } else {
            synchronized(this) {
                if(_userAssetsDao == null) {
                    _userAssetsDao = new UserAssetsDao_Impl(this);
                }
                return _userAssetsDao;
            }
        }
    }

    @Override
    public TimelineDataDao getTimelineDao() {
        // Same double-checked pattern, so at most one TimelineDataDao_Impl exists per database.
        if (_timelineDataDao != null) {
            return _timelineDataDao;
        } else {
            synchronized(this) {
                if(_timelineDataDao == null) {
                    _timelineDataDao = new TimelineDataDao_Impl(this);
                }
                return _timelineDataDao;
            }
        }
    }
}
