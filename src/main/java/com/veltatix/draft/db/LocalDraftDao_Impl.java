/*
 * Stores LocalDraftEntity rows in an SQLite table managed by Room. The constructor builds one
 * reusable statement adapter for each kind of write: insert, delete by id, update by id and delete
 * all. Each public write method runs its adapter inside a single database transaction. The two
 * read methods run SELECT queries through DBUtil and copy each cursor row back into a
 * LocalDraftEntity, one field at a time. The column order in the INSERT and UPDATE strings must
 * match bind indexes 1–14 in every bind method, and the column names looked up by the readers must
 * match the table.
 */
package com.veltatix.draft.db;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.DBUtil;

public final class LocalDraftDao_Impl implements LocalDraftDao {
    /**
     * Database that every statement is compiled against and every transaction is opened on.
     */
    private final RoomDatabase __db;

    /**
     * Builds an INSERT that binds all 14 columns, and is reused for every insertDraft call.
     */
    private final EntityInsertionAdapter<LocalDraftEntity> __insertionAdapterOfLocalDraftEntity;

    /**
     * Binds only the id, because the DELETE filters on nothing else.
     */
    private final EntityDeletionOrUpdateAdapter<LocalDraftEntity> __deletionAdapterOfLocalDraftEntity;

    /**
     * Binds 15 parameters: the 14 new column values, then the id a second time for the WHERE
     * clause.
     */
    private final EntityDeletionOrUpdateAdapter<LocalDraftEntity> __updateAdapterOfLocalDraftEntity;

    /**
     * Shared statement that hands out one compiled DELETE at a time; each acquire must be paired
     * with a release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public LocalDraftDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfLocalDraftEntity = new EntityInsertionAdapter<LocalDraftEntity>(database) {
            @Override
            public String createQuery() {
                // INSERT OR ABORT makes SQLite abort the statement and raise an error on a
                // constraint conflict, so a clashing row stops the insert instead of replacing the
                // stored one.
                return "INSERT OR ABORT INTO `LocalDraftEntity` (`id`,`modifiedAt`,`cloudModifiedAt`,`createAt`,`coverPath`,`name`,`duration`,`dirPath`,`fileSize`,`isCloud`,`remoteId`,`infoJsonPath`,`cloudToLocalMapInfo`,`templatePath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalDraftEntity value) {
                long isCloud;
                // Each nullable String is bound as SQL NULL when absent, so the column holds NULL
                // rather than text.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                // The timestamps are primitive longs, so an unset value is stored as 0, never as
                // NULL.
                stmt.bindLong(2, value.getModifiedAt());
                stmt.bindLong(3, value.getCloudModifiedAt());
                stmt.bindLong(4, value.getCreateAt());
                if (value.getCoverPath() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCoverPath());
                }
                if (value.getName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getName());
                }
                if (value.getDuration() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDuration());
                }
                if (value.getDirPath() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getDirPath());
                }
                if (value.getFileSize() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getFileSize());
                }
                // isCloud is stored as 0/1
                if (value.isCloud()) {
                    isCloud = 1L;
                } else {
                    isCloud = 0L;
                }
                // Example: isCloud() true binds 1 and false binds 0; the readers turn any non-zero
                // value back into true.
                stmt.bindLong(10, isCloud);
                if (value.getRemoteId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getRemoteId());
                }
                if (value.getInfoJsonPath() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getInfoJsonPath());
                }
                if (value.getCloudToLocalMapInfo() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getCloudToLocalMapInfo());
                }
                if (value.getTemplatePath() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getTemplatePath());
                }
            }
        };
        this.__deletionAdapterOfLocalDraftEntity = new EntityDeletionOrUpdateAdapter<LocalDraftEntity>(database) {
            @Override
            public String createQuery() {
                // Deletes by id alone and ignores the entity's other fields, so a copy carrying
                // the right id is enough.
                return "DELETE FROM `LocalDraftEntity` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalDraftEntity value) {
                // A null id binds NULL, and `id = NULL` never matches in SQL, so such an entity
                // deletes nothing.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
        this.__updateAdapterOfLocalDraftEntity = new EntityDeletionOrUpdateAdapter<LocalDraftEntity>(database) {
            @Override
            public String createQuery() {
                // Rewrites every column of the row whose id equals the entity's id. Parameters 1
                // and 15 both carry that id, so the key itself stays the same. UPDATE OR ABORT
                // raises an error on a constraint conflict.
                return "UPDATE OR ABORT `LocalDraftEntity` SET `id` = ?,`modifiedAt` = ?,`cloudModifiedAt` = ?,`createAt` = ?,`coverPath` = ?,`name` = ?,`duration` = ?,`dirPath` = ?,`fileSize` = ?,`isCloud` = ?,`remoteId` = ?,`infoJsonPath` = ?,`cloudToLocalMapInfo` = ?,`templatePath` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalDraftEntity value) {
                long isCloud;
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                stmt.bindLong(2, value.getModifiedAt());
                stmt.bindLong(3, value.getCloudModifiedAt());
                stmt.bindLong(4, value.getCreateAt());
                if (value.getCoverPath() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCoverPath());
                }
                if (value.getName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getName());
                }
                if (value.getDuration() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDuration());
                }
                if (value.getDirPath() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getDirPath());
                }
                if (value.getFileSize() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getFileSize());
                }
                // isCloud is stored as 0/1
                if (value.isCloud()) {
                    isCloud = 1L;
                } else {
                    isCloud = 0L;
                }
                stmt.bindLong(10, isCloud);
                if (value.getRemoteId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getRemoteId());
                }
                if (value.getInfoJsonPath() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getInfoJsonPath());
                }
                if (value.getCloudToLocalMapInfo() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getCloudToLocalMapInfo());
                }
                if (value.getTemplatePath() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getTemplatePath());
                }
                // WHERE clause key
                if (value.getId() == null) {
                    // Example: an entity with id "a" binds "a" to both ?1 and ?15, so the matched
                    // row keeps key "a".
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getId());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so it removes every row of the table.
                return "DELETE  FROM LocalDraftEntity";
            }
        };
    }

    @Override
    public void insertDraft(LocalDraftEntity... draft) {
        // Room's check that this blocking call isn't made during a suspending transaction; it runs
        // before beginTransaction, so no transaction is opened if it throws.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfLocalDraftEntity.insert(draft);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteDraft(LocalDraftEntity... draft) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfLocalDraftEntity.handleMultiple(draft);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateDraft(LocalDraftEntity... draft) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfLocalDraftEntity.handleMultiple(draft);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in the finally block after
        // endTransaction, so it is returned to the shared holder even when the delete throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            // Removes all rows; the count of deleted rows is discarded.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<LocalDraftEntity> getDraft() {
        // Pooled query object with no bind arguments; the release in the finally block returns it
        // to the pool.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LocalDraftEntity", 0);
        this.__db.assertNotSuspendingTransaction();
        // Passes false so the cursor isn't copied in advance, and null for no cancellation signal.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop; getColumnIndexOrThrow
            // throws if a column is missing, so a table mismatch fails before any row is read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
            int _cursorIndexOfCloudModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudModifiedAt");
            int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
            int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverPath");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorIndexOfDirPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dirPath");
            int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            int _cursorIndexOfIsCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "isCloud");
            int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
            int _cursorIndexOfInfoJsonPath = CursorUtil.getColumnIndexOrThrow(_cursor, "infoJsonPath");
            int _cursorIndexOfCloudToLocalMapInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudToLocalMapInfo");
            int _cursorIndexOfTemplatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "templatePath");
            // Sized to the row count in advance, so the list never has to grow.
            List<LocalDraftEntity> _result = new ArrayList<LocalDraftEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // The no-arg constructor sets the default id, but setId below overwrites it with
                // the stored value, including NULL.
                LocalDraftEntity _item = new LocalDraftEntity();
                // idOrMapInfo and coverOrTemplatePath are reused later for cloudToLocalMapInfo and
                // templatePath; each is reassigned just before its setter, so no value carries
                // over between fields.
                String idOrMapInfo = _cursor.getString(_cursorIndexOfId);
                _item.setId(idOrMapInfo);
                _item.setModifiedAt(_cursor.getLong(_cursorIndexOfModifiedAt));
                _item.setCloudModifiedAt(_cursor.getLong(_cursorIndexOfCloudModifiedAt));
                _item.setCreateAt(_cursor.getLong(_cursorIndexOfCreateAt));
                String coverOrTemplatePath = _cursor.getString(_cursorIndexOfCoverPath);
                _item.setCoverPath(coverOrTemplatePath);
                String name = _cursor.getString(_cursorIndexOfName);
                _item.setName(name);
                String duration = _cursor.getString(_cursorIndexOfDuration);
                _item.setDuration(duration);
                String dirPath = _cursor.getString(_cursorIndexOfDirPath);
                _item.setDirPath(dirPath);
                String fileSize = _cursor.getString(_cursorIndexOfFileSize);
                _item.setFileSize(fileSize);
                // Any non-zero integer reads as true and 0 reads as false, the reverse of how the
                // bind methods store the flag.
                int _tmp = _cursor.getInt(_cursorIndexOfIsCloud);
                _item.setCloud((_tmp != 0));
                String remoteId = _cursor.getString(_cursorIndexOfRemoteId);
                _item.setRemoteId(remoteId);
                String infoJsonPath = _cursor.getString(_cursorIndexOfInfoJsonPath);
                _item.setInfoJsonPath(infoJsonPath);
                idOrMapInfo = _cursor.getString(_cursorIndexOfCloudToLocalMapInfo);
                _item.setCloudToLocalMapInfo(idOrMapInfo);
                coverOrTemplatePath = _cursor.getString(_cursorIndexOfTemplatePath);
                _item.setTemplatePath(coverOrTemplatePath);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, on normal return and on
            // exception.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LocalDraftEntity getDraft(String id) {
        LocalDraftEntity _result;
        // One bind slot, filled with the id just below.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LocalDraftEntity WHERE id =  ?", 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
            int _cursorIndexOfCloudModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudModifiedAt");
            int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
            int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverPath");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorIndexOfDirPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dirPath");
            int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            int _cursorIndexOfIsCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "isCloud");
            int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
            int _cursorIndexOfInfoJsonPath = CursorUtil.getColumnIndexOrThrow(_cursor, "infoJsonPath");
            int _cursorIndexOfCloudToLocalMapInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudToLocalMapInfo");
            int _cursorIndexOfTemplatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "templatePath");
            // Only the first row is mapped; if several rows share the id, the rest are ignored.
            if (_cursor.moveToFirst()) {
                _result = new LocalDraftEntity();
                String idOrMapInfo = _cursor.getString(_cursorIndexOfId);
                _result.setId(idOrMapInfo);
                _result.setModifiedAt(_cursor.getLong(_cursorIndexOfModifiedAt));
                _result.setCloudModifiedAt(_cursor.getLong(_cursorIndexOfCloudModifiedAt));
                _result.setCreateAt(_cursor.getLong(_cursorIndexOfCreateAt));
                String coverOrTemplatePath = _cursor.getString(_cursorIndexOfCoverPath);
                _result.setCoverPath(coverOrTemplatePath);
                String name = _cursor.getString(_cursorIndexOfName);
                _result.setName(name);
                String duration = _cursor.getString(_cursorIndexOfDuration);
                _result.setDuration(duration);
                String dirPath = _cursor.getString(_cursorIndexOfDirPath);
                _result.setDirPath(dirPath);
                String fileSize = _cursor.getString(_cursorIndexOfFileSize);
                _result.setFileSize(fileSize);
                int _tmp = _cursor.getInt(_cursorIndexOfIsCloud);
                _result.setCloud((_tmp != 0));
                String remoteId = _cursor.getString(_cursorIndexOfRemoteId);
                _result.setRemoteId(remoteId);
                String infoJsonPath = _cursor.getString(_cursorIndexOfInfoJsonPath);
                _result.setInfoJsonPath(infoJsonPath);
                idOrMapInfo = _cursor.getString(_cursorIndexOfCloudToLocalMapInfo);
                _result.setCloudToLocalMapInfo(idOrMapInfo);
                coverOrTemplatePath = _cursor.getString(_cursorIndexOfTemplatePath);
                _result.setTemplatePath(coverOrTemplatePath);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
