/*
 * Builds the SQLite open helper for the draft database and gives Room its schema. RoomOpenHelper
 * calls createAllTables on a new file, onValidateSchema after a migration or when an existing file
 * is opened without a stored identity, and dropAllTables on a destructive migration, while onOpen
 * binds the opened database to this instance. The identity hash written into room_master_table is
 * the same one passed to RoomOpenHelper, so an existing file is accepted. Five tables are tracked
 * for change notifications and emptied by clearAllTables. DAO instances are created lazily, once
 * each, and shared by all callers.
 */
package com.veltatix.draft.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room implementation of DraftDatabase (version 3, the last target of DraftDbManager's
 * migrations), in the shape of AssetDatabase_Impl. createAllTables and onValidateSchema describe
 * the same tables, whose columns follow the SQL of the DAO _Impl classes.
 */
public final class DraftDatabase_Impl extends DraftDatabase {
    /**
     * Each DAO field is volatile, so a thread that sees it set without taking the lock also sees
     * the fully built object.
     */
    private volatile FileInfoDao _fileInfoDao;

    private volatile JobInfoDao _jobInfoDao;

    private volatile LocalDraftDao _localDraftDao;

    private volatile ProjectDao _projectDao;

    private volatile ResourceDao _resourceDao;

    private volatile UserDraftDao _userDraftDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's version is the schema version that RoomOpenHelper compares with the
        // file's stored version to choose between creating the tables, migrating or doing nothing.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Drafts keyed by id, which LocalDraftSaver fills with the project id. The time
                // and isCloud columns are INTEGER NOT NULL, while duration and fileSize are TEXT.
                // Types and nullability must match the LocalDraftEntity TableInfo below, or
                // validation fails.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalDraftEntity` (`id` TEXT NOT NULL, `modifiedAt` INTEGER NOT NULL, `cloudModifiedAt` INTEGER NOT NULL, `createAt` INTEGER NOT NULL, `coverPath` TEXT, `name` TEXT, `duration` TEXT, `dirPath` TEXT, `fileSize` TEXT, `isCloud` INTEGER NOT NULL, `remoteId` TEXT, `infoJsonPath` TEXT, `cloudToLocalMapInfo` TEXT, `templatePath` TEXT, PRIMARY KEY(`id`))");
                // File records keyed by a text id, with local, reverse and remote locations; every
                // column but id may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `FileInfoEntity` (`id` TEXT NOT NULL, `localPath` TEXT, `localReversePath` TEXT, `md5` TEXT, `url` TEXT, `userId` TEXT, `m3u8CommonUrl` TEXT, `m3u8AlphaUrl` TEXT, `m3u8ReverseUrl` TEXT, `m3u8ReverseAlphaUrl` TEXT, `resourceId` TEXT, PRIMARY KEY(`id`))");
                // Links a project to a resource under a single text key. projectId and resourceId
                // are plain nullable columns with no foreign keys.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ProjectEntity` (`projectResourceId` TEXT NOT NULL, `projectId` TEXT, `resourceId` TEXT, PRIMARY KEY(`projectResourceId`))");
                // Resource rows. The INTEGER columns (duration, width, height, category, type,
                // kind, isAssets, interval) are NOT NULL, so every insert must give them a value.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ResourceEntity` (`id` TEXT NOT NULL, `filePath` TEXT, `remotePath` TEXT, `leftChannelUrl` TEXT, `rightChannelUrl` TEXT, `fileName` TEXT, `fileNameZh` TEXT, `customDisPlayName` TEXT, `duration` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `category` INTEGER NOT NULL, `type` INTEGER NOT NULL, `kind` INTEGER NOT NULL, `isAssets` INTEGER NOT NULL, `urlPrefix` TEXT, `interval` INTEGER NOT NULL, `extension` TEXT, `realId` TEXT, PRIMARY KEY(`id`))");
                // Job records keyed by id. Unlike LocalDraftEntity, duration and createAt are TEXT
                // here.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `JobInfoEntity` (`id` TEXT NOT NULL, `jobId` TEXT, `projectUuid` TEXT, `coverUrl` TEXT, `duration` TEXT, `createAt` TEXT, `title` TEXT, `fileSize` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The same hash is passed to RoomOpenHelper below. On later opens Room compares
                // the stored value with it, and a mismatch makes Room refuse the file.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '781f88cde94ce639374b94518ced5f83')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs only on a destructive migration. Every row of the five tables is lost, and
                // the registered callbacks are told after the drops.
                _db.execSQL("DROP TABLE IF EXISTS `LocalDraftEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `FileInfoEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `ProjectEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `ResourceEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `JobInfoEntity`");
                // mCallbacks holds the callbacks given when the database was built, and is null
                // when none were added.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Runs after createAllTables on a new file, so the callbacks see the tables
                // already made.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored and the invalidation tracker set up before the callbacks
                // run, so a callback that queries or observes finds both ready.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Full-text-search sync triggers are dropped before any migration step runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each table is checked the same way: the expected columns (name, type, NOT NULL,
                // primary-key position) are compared with what TableInfo.read finds in the file.
                // The first mismatch stops validation with a message showing both.
                final HashMap<String, TableInfo.Column> _columnsLocalDraftEntity = new HashMap<String, TableInfo.Column>(14);
                // Primary-key position 1 makes id the only key column; 0 means a column is not
                // part of the key.
                _columnsLocalDraftEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalDraftEntity.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalDraftEntity.put("cloudModifiedAt", new TableInfo.Column("cloudModifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalDraftEntity.put("createAt", new TableInfo.Column("createAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalDraftEntity.put("coverPath", new TableInfo.Column("coverPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalDraftEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalDraftEntity.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalDraftEntity.put("dirPath", new TableInfo.Column("dirPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalDraftEntity.put("fileSize", new TableInfo.Column("fileSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalDraftEntity.put("isCloud", new TableInfo.Column("isCloud", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalDraftEntity.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalDraftEntity.put("infoJsonPath", new TableInfo.Column("infoJsonPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalDraftEntity.put("cloudToLocalMapInfo", new TableInfo.Column("cloudToLocalMapInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalDraftEntity.put("templatePath", new TableInfo.Column("templatePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLocalDraftEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLocalDraftEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLocalDraftEntity = new TableInfo("LocalDraftEntity", _columnsLocalDraftEntity, _foreignKeysLocalDraftEntity, _indicesLocalDraftEntity);
                final TableInfo _existingLocalDraftEntity = TableInfo.read(_db, "LocalDraftEntity");
                // Any difference in a column, foreign key or index fails the check, so a migration
                // must leave this table exactly as createAllTables makes it.
                if (!_infoLocalDraftEntity.equals(_existingLocalDraftEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "LocalDraftEntity(com.veltatix.draft.db.LocalDraftEntity).\n"
                            + " Expected:\n" + _infoLocalDraftEntity + "\n"
                            + " Found:\n" + _existingLocalDraftEntity);
                }
                // FileInfoEntity: all eleven columns are text, and only id is required.
                final HashMap<String, TableInfo.Column> _columnsFileInfoEntity = new HashMap<String, TableInfo.Column>(11);
                _columnsFileInfoEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileInfoEntity.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileInfoEntity.put("localReversePath", new TableInfo.Column("localReversePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileInfoEntity.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileInfoEntity.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileInfoEntity.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileInfoEntity.put("m3u8CommonUrl", new TableInfo.Column("m3u8CommonUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileInfoEntity.put("m3u8AlphaUrl", new TableInfo.Column("m3u8AlphaUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileInfoEntity.put("m3u8ReverseUrl", new TableInfo.Column("m3u8ReverseUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileInfoEntity.put("m3u8ReverseAlphaUrl", new TableInfo.Column("m3u8ReverseAlphaUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileInfoEntity.put("resourceId", new TableInfo.Column("resourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFileInfoEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFileInfoEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFileInfoEntity = new TableInfo("FileInfoEntity", _columnsFileInfoEntity, _foreignKeysFileInfoEntity, _indicesFileInfoEntity);
                final TableInfo _existingFileInfoEntity = TableInfo.read(_db, "FileInfoEntity");
                if (!_infoFileInfoEntity.equals(_existingFileInfoEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "FileInfoEntity(com.veltatix.draft.db.FileInfoEntity).\n"
                            + " Expected:\n" + _infoFileInfoEntity + "\n"
                            + " Found:\n" + _existingFileInfoEntity);
                }
                // ProjectEntity's key column is projectResourceId, not id.
                final HashMap<String, TableInfo.Column> _columnsProjectEntity = new HashMap<String, TableInfo.Column>(3);
                _columnsProjectEntity.put("projectResourceId", new TableInfo.Column("projectResourceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProjectEntity.put("projectId", new TableInfo.Column("projectId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProjectEntity.put("resourceId", new TableInfo.Column("resourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysProjectEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesProjectEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoProjectEntity = new TableInfo("ProjectEntity", _columnsProjectEntity, _foreignKeysProjectEntity, _indicesProjectEntity);
                final TableInfo _existingProjectEntity = TableInfo.read(_db, "ProjectEntity");
                if (!_infoProjectEntity.equals(_existingProjectEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "ProjectEntity(com.veltatix.draft.db.ProjectEntity).\n"
                            + " Expected:\n" + _infoProjectEntity + "\n"
                            + " Found:\n" + _existingProjectEntity);
                }
                // ResourceEntity's nineteen columns; the INTEGER ones are required, matching NOT
                // NULL in the CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsResourceEntity = new HashMap<String, TableInfo.Column>(19);
                _columnsResourceEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsResourceEntity.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsResourceEntity.put("remotePath", new TableInfo.Column("remotePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsResourceEntity.put("leftChannelUrl", new TableInfo.Column("leftChannelUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsResourceEntity.put("rightChannelUrl", new TableInfo.Column("rightChannelUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsResourceEntity.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsResourceEntity.put("fileNameZh", new TableInfo.Column("fileNameZh", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsResourceEntity.put("customDisPlayName", new TableInfo.Column("customDisPlayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsResourceEntity.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsResourceEntity.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsResourceEntity.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsResourceEntity.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsResourceEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsResourceEntity.put("kind", new TableInfo.Column("kind", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsResourceEntity.put("isAssets", new TableInfo.Column("isAssets", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsResourceEntity.put("urlPrefix", new TableInfo.Column("urlPrefix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsResourceEntity.put("interval", new TableInfo.Column("interval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsResourceEntity.put("extension", new TableInfo.Column("extension", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsResourceEntity.put("realId", new TableInfo.Column("realId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysResourceEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesResourceEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoResourceEntity = new TableInfo("ResourceEntity", _columnsResourceEntity, _foreignKeysResourceEntity, _indicesResourceEntity);
                final TableInfo _existingResourceEntity = TableInfo.read(_db, "ResourceEntity");
                if (!_infoResourceEntity.equals(_existingResourceEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "ResourceEntity(com.veltatix.draft.db.ResourceEntity).\n"
                            + " Expected:\n" + _infoResourceEntity + "\n"
                            + " Found:\n" + _existingResourceEntity);
                }
                // JobInfoEntity: eight text columns, with only id required.
                final HashMap<String, TableInfo.Column> _columnsJobInfoEntity = new HashMap<String, TableInfo.Column>(8);
                _columnsJobInfoEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsJobInfoEntity.put("jobId", new TableInfo.Column("jobId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsJobInfoEntity.put("projectUuid", new TableInfo.Column("projectUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsJobInfoEntity.put("coverUrl", new TableInfo.Column("coverUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsJobInfoEntity.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsJobInfoEntity.put("createAt", new TableInfo.Column("createAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsJobInfoEntity.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsJobInfoEntity.put("fileSize", new TableInfo.Column("fileSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysJobInfoEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesJobInfoEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoJobInfoEntity = new TableInfo("JobInfoEntity", _columnsJobInfoEntity, _foreignKeysJobInfoEntity, _indicesJobInfoEntity);
                final TableInfo _existingJobInfoEntity = TableInfo.read(_db, "JobInfoEntity");
                if (!_infoJobInfoEntity.equals(_existingJobInfoEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "JobInfoEntity(com.veltatix.draft.db.JobInfoEntity).\n"
                            + " Expected:\n" + _infoJobInfoEntity + "\n"
                            + " Found:\n" + _existingJobInfoEntity);
                }
                // The schema is valid only when all five tables matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "781f88cde94ce639374b94518ced5f83", "781f88cde94ce639374b94518ced5f83");
        final Context _context = configuration.context;
        final String _name = configuration.name;
        // A configuration with no context can't open a file, so building the helper stops here
        // with an exception.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // A null name gives an in-memory database in the framework helper.
        return new FrameworkSQLiteOpenHelper(_context, _name, _openCallback);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No full-text-search shadow tables and no views, so both maps are empty.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Queries observing any of these five tables are told when a write touches them.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LocalDraftEntity", "FileInfoEntity", "ProjectEntity", "ResourceEntity", "JobInfoEntity");
    }

    @Override
    public void clearAllTables() {
        // Refuses to run on the main thread. The deletes run in one transaction, so either all
        // five tables are emptied or none are.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `LocalDraftEntity`");
            _db.execSQL("DELETE FROM `FileInfoEntity`");
            _db.execSQL("DELETE FROM `ProjectEntity`");
            _db.execSQL("DELETE FROM `ResourceEntity`");
            _db.execSQL("DELETE FROM `JobInfoEntity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes the changes into the main
            // file, and VACUUM then shrinks it. VACUUM is skipped while an outer transaction is
            // still open, because SQLite can't vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public FileInfoDao getFileInfoDao() {
        // Double-checked locking: the fast path reads the volatile field without the lock. Only
        // early callers take the lock, and the second check stops two threads from each building a
        // DAO.
        if (_fileInfoDao != null) {
            return _fileInfoDao;
        } else {
            synchronized (this) {
                if (_fileInfoDao == null) {
                    _fileInfoDao = new FileInfoDao_Impl(this);
                }
                return _fileInfoDao;
            }
        }
    }

    /**
     * Same lazy pattern; one JobInfoDao instance is shared by every caller.
     */
    @Override
    public JobInfoDao getJobInfoDao() {
        if (_jobInfoDao != null) {
            return _jobInfoDao;
        } else {
            synchronized (this) {
                if (_jobInfoDao == null) {
                    _jobInfoDao = new JobInfoDao_Impl(this);
                }
                return _jobInfoDao;
            }
        }
    }

    /**
     * The DAO that LocalDraftSaver uses to read, insert and update drafts, built once on first
     * use.
     */
    @Override
    public LocalDraftDao getLocalDraftDao() {
        if (_localDraftDao != null) {
            return _localDraftDao;
        } else {
            synchronized (this) {
                if (_localDraftDao == null) {
                    _localDraftDao = new LocalDraftDao_Impl(this);
                }
                return _localDraftDao;
            }
        }
    }

    /**
     * Built under the same monitor as the other DAOs, so at most one DAO is being built at any
     * moment.
     */
    @Override
    public ProjectDao getProjectDao() {
        if (_projectDao != null) {
            return _projectDao;
        } else {
            synchronized (this) {
                if (_projectDao == null) {
                    _projectDao = new ProjectDao_Impl(this);
                }
                return _projectDao;
            }
        }
    }

    /**
     * Created once, then returned without locking.
     */
    @Override
    public ResourceDao getResourceDao() {
        if (_resourceDao != null) {
            return _resourceDao;
        } else {
            synchronized (this) {
                if (_resourceDao == null) {
                    _resourceDao = new ResourceDao_Impl(this);
                }
                return _resourceDao;
            }
        }
    }

    /**
     * Built on first request, like the others, and shared afterwards.
     */
    @Override
    public UserDraftDao getUserDraftDao() {
        if (_userDraftDao != null) {
            return _userDraftDao;
        } else {
            synchronized (this) {
                if (_userDraftDao == null) {
                    _userDraftDao = new UserDraftDao_Impl(this);
                }
                return _userDraftDao;
            }
        }
    }
}
