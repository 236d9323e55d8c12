/*
 * Reads and writes rows of the FileInfoEntity table, where each file record is keyed by a text id
 * and carries local paths, an md5, a url, a user id, m3u8 URLs and a resource id. The constructor
 * builds one reusable statement per write (insert, delete by id, update by id, delete all) over
 * the shared RoomDatabase. Each write method runs its statement inside one transaction, so a whole
 * batch commits together or rolls back together. Each read acquires a pooled query, binds its
 * arguments by 1-based index, copies the cursor columns by name into new FileInfoEntity objects,
 * and closes the cursor and releases the query in a finally block. Keyed lookups return the first
 * matching row or null.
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

import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class FileInfoDao_Impl implements FileInfoDao {
    /**
     * The one database every adapter and query in this class runs against; it supplies the
     * transactions and the thread check that each method starts with.
     */
    private final RoomDatabase db;

    /**
     * Used only by insertFile; it holds the compiled INSERT and binds all eleven columns of each
     * entity.
     */
    private final EntityInsertionAdapter<FileInfoEntity> insertionAdapterOfFileInfoEntity;

    /**
     * Binds only the id, so a delete matches by primary key alone and ignores every other field of
     * the entity passed in.
     */
    private final EntityDeletionOrUpdateAdapter<FileInfoEntity> deletionAdapterOfFileInfoEntity;

    /**
     * Overwrites all eleven columns of the row whose id equals the entity's id; used only by
     * updateFile.
     */
    private final EntityDeletionOrUpdateAdapter<FileInfoEntity> updateAdapterOfFileInfoEntity;

    /**
     * One compiled statement shared across calls; deleteAll must acquire it and release it after
     * each use so later calls can reuse it.
     */
    private final SharedSQLiteStatement preparedStmtOfDeleteAll;

    public FileInfoDao_Impl(RoomDatabase database) {
        this.db = database;
        // The adapter compiles this statement once and reuses it for every entity passed to
        // insertFile.
        this.insertionAdapterOfFileInfoEntity = new EntityInsertionAdapter<FileInfoEntity>(database) {
            @Override
            public String createQuery() {
                // With OR ABORT, a row whose id already exists violates the primary key and
                // throws. Because insertFile then skips setTransactionSuccessful, rows inserted
                // earlier in the same call roll back too. The column order here fixes the bind
                // indices below: id is 1 and resourceId is 11.
                return "INSERT OR ABORT INTO `FileInfoEntity` (`id`,`localPath`,`localReversePath`,`md5`,`url`,`userId`,`m3u8CommonUrl`,`m3u8AlphaUrl`,`m3u8ReverseUrl`,`m3u8ReverseAlphaUrl`,`resourceId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FileInfoEntity value) {
                // A null id is bound as SQL NULL, but the id column is PRIMARY KEY NOT NULL in the
                // 1→2 migration, so such an insert fails the constraint and throws.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                // Every other column is nullable, so a null field is simply stored as NULL and
                // reads back as null.
                if (value.getLocalPath() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getLocalPath());
                }
                if (value.getLocalReversePath() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getLocalReversePath());
                }
                if (value.getMd5() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMd5());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getUrl());
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getUserId());
                }
                if (value.getM3u8CommonUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getM3u8CommonUrl());
                }
                if (value.getM3u8AlphaUrl() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getM3u8AlphaUrl());
                }
                if (value.getM3u8ReverseUrl() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getM3u8ReverseUrl());
                }
                if (value.getM3u8ReverseAlphaUrl() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getM3u8ReverseAlphaUrl());
                }
                if (value.getResourceId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getResourceId());
                }
            }
        };
        this.deletionAdapterOfFileInfoEntity = new EntityDeletionOrUpdateAdapter<FileInfoEntity>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `FileInfoEntity` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             FileInfoEntity value) {
                // With a null id the WHERE clause becomes id = NULL, which SQL never counts as
                // true, so nothing is deleted and no error is raised.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
        this.updateAdapterOfFileInfoEntity = new EntityDeletionOrUpdateAdapter<FileInfoEntity>(database) {
            @Override
            public String createQuery() {
                // The id is set to its own value, bound at index 1 and again at 12 for the WHERE,
                // so the primary key never changes. An entity whose id matches no row changes
                // nothing. OR ABORT makes a constraint failure throw and abort the statement.
                return "UPDATE OR ABORT `FileInfoEntity` SET `id` = ?,`localPath` = ?,`localReversePath` = ?,`md5` = ?,`url` = ?,`userId` = ?,`m3u8CommonUrl` = ?,`m3u8AlphaUrl` = ?,`m3u8ReverseUrl` = ?,`m3u8ReverseAlphaUrl` = ?,`resourceId` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             FileInfoEntity value) {
                // Indices 1 to 11 follow the SET list, which has the same column order as the
                // insert, so the two bind bodies line up field for field.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getLocalPath() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getLocalPath());
                }
                if (value.getLocalReversePath() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getLocalReversePath());
                }
                if (value.getMd5() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMd5());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getUrl());
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getUserId());
                }
                if (value.getM3u8CommonUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getM3u8CommonUrl());
                }
                if (value.getM3u8AlphaUrl() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getM3u8AlphaUrl());
                }
                if (value.getM3u8ReverseUrl() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getM3u8ReverseUrl());
                }
                if (value.getM3u8ReverseAlphaUrl() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getM3u8ReverseAlphaUrl());
                }
                if (value.getResourceId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getResourceId());
                }
                // This second binding of the id fills the WHERE placeholder and picks the single
                // row to overwrite.
                if (value.getId() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getId());
                }
            }
        };
        // No WHERE clause, so every row in the table is removed; the statement takes no arguments.
        this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String _query = "DELETE  FROM FileInfoEntity";
                return _query;
            }
        };
    }

    @Override
    public void insertFile(FileInfoEntity... entity) {
        // Throws if the calling thread is inside a suspending transaction, where this blocking
        // call is not allowed.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // An empty varargs array inserts nothing, and the transaction still commits.
            insertionAdapterOfFileInfoEntity.insert(entity);
            // endTransaction in the finally block commits only if this line was reached; any
            // exception before it rolls the whole batch back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same all-or-nothing batch rule as insertFile.
     */
    @Override
    public void deleteFile(FileInfoEntity... entity) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // handleMultiple runs the delete once per entity and returns the number of rows
            // removed; that count is dropped here, so callers cannot tell whether any entity
            // matched.
            deletionAdapterOfFileInfoEntity.handleMultiple(entity);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same all-or-nothing batch rule as insertFile; entities are matched by id.
     */
    @Override
    public void updateFile(FileInfoEntity... fileInfos) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // An entity whose id is not in the table is skipped without error; this never inserts
            // a missing row, so callers must use insertFile for new records.
            updateAdapterOfFileInfoEntity.handleMultiple(fileInfos);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        db.assertNotSuspendingTransaction();
        // The statement is taken before the transaction starts and handed back after it ends,
        // inside finally, so it returns to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAll.acquire();
        db.beginTransaction();
        try {
            // Clears every FileInfoEntity row in one statement; it removes table rows only and
            // leaves the files at localPath or localReversePath untouched.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<FileInfoEntity> getFile() {
        final String _sql = "SELECT * FROM FileInfoEntity";
        // Acquires a pooled query with zero argument slots; it must be released once the cursor is
        // closed, which the finally block below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Column positions are resolved by name once, before the loop. getColumnIndexOrThrow
            // throws if a column is missing, for example localReversePath in a table that has not
            // been migrated to version 3.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfLocalReversePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localReversePath");
            final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfM3u8CommonUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8CommonUrl");
            final int _cursorIndexOfM3u8AlphaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8AlphaUrl");
            final int _cursorIndexOfM3u8ReverseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8ReverseUrl");
            final int _cursorIndexOfM3u8ReverseAlphaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8ReverseAlphaUrl");
            final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceId");
            // Sized to the row count so the list does not grow while it fills.
            final List<FileInfoEntity> _result = new ArrayList<FileInfoEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FileInfoEntity _item;
                _item = new FileInfoEntity();
                final String _tmpId;
                // getString returns null for a NULL column, so fields that a migration added read
                // back as null on rows written before it.
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpLocalPath;
                _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                _item.setLocalPath(_tmpLocalPath);
                final String _tmpLocalReversePath;
                _tmpLocalReversePath = _cursor.getString(_cursorIndexOfLocalReversePath);
                _item.setLocalReversePath(_tmpLocalReversePath);
                final String _tmpMd5;
                _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
                _item.setMd5(_tmpMd5);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                _item.setUrl(_tmpUrl);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final String _tmpM3u8CommonUrl;
                _tmpM3u8CommonUrl = _cursor.getString(_cursorIndexOfM3u8CommonUrl);
                _item.setM3u8CommonUrl(_tmpM3u8CommonUrl);
                final String _tmpM3u8AlphaUrl;
                _tmpM3u8AlphaUrl = _cursor.getString(_cursorIndexOfM3u8AlphaUrl);
                _item.setM3u8AlphaUrl(_tmpM3u8AlphaUrl);
                final String _tmpM3u8ReverseUrl;
                _tmpM3u8ReverseUrl = _cursor.getString(_cursorIndexOfM3u8ReverseUrl);
                _item.setM3u8ReverseUrl(_tmpM3u8ReverseUrl);
                final String _tmpM3u8ReverseAlphaUrl;
                _tmpM3u8ReverseAlphaUrl = _cursor.getString(_cursorIndexOfM3u8ReverseAlphaUrl);
                _item.setM3u8ReverseAlphaUrl(_tmpM3u8ReverseAlphaUrl);
                final String _tmpResourceId;
                _tmpResourceId = _cursor.getString(_cursorIndexOfResourceId);
                _item.setResourceId(_tmpResourceId);
                // Each row becomes a new, independent entity; changing one has no effect on the
                // database until it is passed to updateFile.
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs on both return and exception, so neither the cursor nor the pooled query is
            // leaked.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public FileInfoEntity getFile(String md5, String userId) {
        final String _sql = "SELECT * FROM FileInfoEntity WHERE " +
                "md5 =  ? AND userId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // Bind indices are 1-based and follow the placeholder order in the SQL: md5 first, then
        // userId.
        int _argIndex = 1;
        if (md5 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, md5);
        }
        _argIndex = 2;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Looked up by name rather than by fixed position, so the mapping still holds if the
            // table's column order differs from the insert's.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfLocalReversePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localReversePath");
            final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfM3u8CommonUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8CommonUrl");
            final int _cursorIndexOfM3u8AlphaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8AlphaUrl");
            final int _cursorIndexOfM3u8ReverseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8ReverseUrl");
            final int _cursorIndexOfM3u8ReverseAlphaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8ReverseAlphaUrl");
            final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceId");
            final FileInfoEntity _result;
            // Only the first row is read; with several matches and no ORDER BY, which one is
            // returned is not fixed.
            if (_cursor.moveToFirst()) {
                _result = new FileInfoEntity();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpLocalPath;
                _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                _result.setLocalPath(_tmpLocalPath);
                final String _tmpLocalReversePath;
                _tmpLocalReversePath = _cursor.getString(_cursorIndexOfLocalReversePath);
                _result.setLocalReversePath(_tmpLocalReversePath);
                final String _tmpMd5;
                _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
                _result.setMd5(_tmpMd5);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                _result.setUrl(_tmpUrl);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _result.setUserId(_tmpUserId);
                final String _tmpM3u8CommonUrl;
                _tmpM3u8CommonUrl = _cursor.getString(_cursorIndexOfM3u8CommonUrl);
                _result.setM3u8CommonUrl(_tmpM3u8CommonUrl);
                final String _tmpM3u8AlphaUrl;
                _tmpM3u8AlphaUrl = _cursor.getString(_cursorIndexOfM3u8AlphaUrl);
                _result.setM3u8AlphaUrl(_tmpM3u8AlphaUrl);
                final String _tmpM3u8ReverseUrl;
                _tmpM3u8ReverseUrl = _cursor.getString(_cursorIndexOfM3u8ReverseUrl);
                _result.setM3u8ReverseUrl(_tmpM3u8ReverseUrl);
                final String _tmpM3u8ReverseAlphaUrl;
                _tmpM3u8ReverseAlphaUrl = _cursor.getString(_cursorIndexOfM3u8ReverseAlphaUrl);
                _result.setM3u8ReverseAlphaUrl(_tmpM3u8ReverseAlphaUrl);
                final String _tmpResourceId;
                _tmpResourceId = _cursor.getString(_cursorIndexOfResourceId);
                _result.setResourceId(_tmpResourceId);
            } else {
                // No match gives null rather than an empty entity, so callers must check before
                // use.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Releasing returns the query to the pool; the statement must not be touched after
            // this.
            _statement.release();
        }
    }

    @Override
    public FileInfoEntity getFileByLocalPath(String localPath) {
        final String _sql = "SELECT * FROM FileInfoEntity WHERE " +
                "localPath =  ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (localPath == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, localPath);
        }
        db.assertNotSuspendingTransaction();
        // The cursor is opened before the try block, so if the query itself throws, there is
        // nothing to close.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfLocalReversePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localReversePath");
            final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfM3u8CommonUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8CommonUrl");
            final int _cursorIndexOfM3u8AlphaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8AlphaUrl");
            final int _cursorIndexOfM3u8ReverseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8ReverseUrl");
            final int _cursorIndexOfM3u8ReverseAlphaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8ReverseAlphaUrl");
            final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceId");
            final FileInfoEntity _result;
            // The first matching row is copied column by column into a new entity; with no match
            // the method returns null.
            if (_cursor.moveToFirst()) {
                _result = new FileInfoEntity();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpLocalPath;
                _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                _result.setLocalPath(_tmpLocalPath);
                final String _tmpLocalReversePath;
                _tmpLocalReversePath = _cursor.getString(_cursorIndexOfLocalReversePath);
                _result.setLocalReversePath(_tmpLocalReversePath);
                final String _tmpMd5;
                _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
                _result.setMd5(_tmpMd5);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                _result.setUrl(_tmpUrl);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _result.setUserId(_tmpUserId);
                final String _tmpM3u8CommonUrl;
                _tmpM3u8CommonUrl = _cursor.getString(_cursorIndexOfM3u8CommonUrl);
                _result.setM3u8CommonUrl(_tmpM3u8CommonUrl);
                final String _tmpM3u8AlphaUrl;
                _tmpM3u8AlphaUrl = _cursor.getString(_cursorIndexOfM3u8AlphaUrl);
                _result.setM3u8AlphaUrl(_tmpM3u8AlphaUrl);
                final String _tmpM3u8ReverseUrl;
                _tmpM3u8ReverseUrl = _cursor.getString(_cursorIndexOfM3u8ReverseUrl);
                _result.setM3u8ReverseUrl(_tmpM3u8ReverseUrl);
                final String _tmpM3u8ReverseAlphaUrl;
                _tmpM3u8ReverseAlphaUrl = _cursor.getString(_cursorIndexOfM3u8ReverseAlphaUrl);
                _result.setM3u8ReverseAlphaUrl(_tmpM3u8ReverseAlphaUrl);
                final String _tmpResourceId;
                _tmpResourceId = _cursor.getString(_cursorIndexOfResourceId);
                _result.setResourceId(_tmpResourceId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Runs on both return and exception, so the cursor and the pooled query are always
            // freed.
            _statement.release();
        }
    }

    @Override
    public FileInfoEntity getFileByUrl(String url) {
        final String _sql = "SELECT * FROM FileInfoEntity WHERE " +
                "url =  ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null url is bound as NULL and matches nothing, so the result is null.
        if (url == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, url);
        }
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfLocalReversePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localReversePath");
            final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfM3u8CommonUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8CommonUrl");
            final int _cursorIndexOfM3u8AlphaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8AlphaUrl");
            final int _cursorIndexOfM3u8ReverseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8ReverseUrl");
            final int _cursorIndexOfM3u8ReverseAlphaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8ReverseAlphaUrl");
            final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceId");
            final FileInfoEntity _result;
            // Only the first matching row is copied; the rest are ignored.
            if (_cursor.moveToFirst()) {
                _result = new FileInfoEntity();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpLocalPath;
                _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                _result.setLocalPath(_tmpLocalPath);
                final String _tmpLocalReversePath;
                _tmpLocalReversePath = _cursor.getString(_cursorIndexOfLocalReversePath);
                _result.setLocalReversePath(_tmpLocalReversePath);
                final String _tmpMd5;
                _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
                _result.setMd5(_tmpMd5);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                _result.setUrl(_tmpUrl);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _result.setUserId(_tmpUserId);
                final String _tmpM3u8CommonUrl;
                _tmpM3u8CommonUrl = _cursor.getString(_cursorIndexOfM3u8CommonUrl);
                _result.setM3u8CommonUrl(_tmpM3u8CommonUrl);
                final String _tmpM3u8AlphaUrl;
                _tmpM3u8AlphaUrl = _cursor.getString(_cursorIndexOfM3u8AlphaUrl);
                _result.setM3u8AlphaUrl(_tmpM3u8AlphaUrl);
                final String _tmpM3u8ReverseUrl;
                _tmpM3u8ReverseUrl = _cursor.getString(_cursorIndexOfM3u8ReverseUrl);
                _result.setM3u8ReverseUrl(_tmpM3u8ReverseUrl);
                final String _tmpM3u8ReverseAlphaUrl;
                _tmpM3u8ReverseAlphaUrl = _cursor.getString(_cursorIndexOfM3u8ReverseAlphaUrl);
                _result.setM3u8ReverseAlphaUrl(_tmpM3u8ReverseAlphaUrl);
                final String _tmpResourceId;
                _tmpResourceId = _cursor.getString(_cursorIndexOfResourceId);
                _result.setResourceId(_tmpResourceId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public FileInfoEntity getFileByUrl(String url, String userId) {
        final String _sql = "SELECT * FROM FileInfoEntity WHERE " +
                "url =  ? AND userId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (url == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, url);
        }
        // userId fills the second placeholder; swapping the two bind indices would compare url
        // against the user id.
        _argIndex = 2;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfLocalReversePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localReversePath");
            final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfM3u8CommonUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8CommonUrl");
            final int _cursorIndexOfM3u8AlphaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8AlphaUrl");
            final int _cursorIndexOfM3u8ReverseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8ReverseUrl");
            final int _cursorIndexOfM3u8ReverseAlphaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8ReverseAlphaUrl");
            final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceId");
            final FileInfoEntity _result;
            // The first row of the narrowed match is read; without ORDER BY, several rows with the
            // same url and user give no fixed choice.
            if (_cursor.moveToFirst()) {
                _result = new FileInfoEntity();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpLocalPath;
                _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                _result.setLocalPath(_tmpLocalPath);
                final String _tmpLocalReversePath;
                _tmpLocalReversePath = _cursor.getString(_cursorIndexOfLocalReversePath);
                _result.setLocalReversePath(_tmpLocalReversePath);
                final String _tmpMd5;
                _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
                _result.setMd5(_tmpMd5);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                _result.setUrl(_tmpUrl);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _result.setUserId(_tmpUserId);
                final String _tmpM3u8CommonUrl;
                _tmpM3u8CommonUrl = _cursor.getString(_cursorIndexOfM3u8CommonUrl);
                _result.setM3u8CommonUrl(_tmpM3u8CommonUrl);
                final String _tmpM3u8AlphaUrl;
                _tmpM3u8AlphaUrl = _cursor.getString(_cursorIndexOfM3u8AlphaUrl);
                _result.setM3u8AlphaUrl(_tmpM3u8AlphaUrl);
                final String _tmpM3u8ReverseUrl;
                _tmpM3u8ReverseUrl = _cursor.getString(_cursorIndexOfM3u8ReverseUrl);
                _result.setM3u8ReverseUrl(_tmpM3u8ReverseUrl);
                final String _tmpM3u8ReverseAlphaUrl;
                _tmpM3u8ReverseAlphaUrl = _cursor.getString(_cursorIndexOfM3u8ReverseAlphaUrl);
                _result.setM3u8ReverseAlphaUrl(_tmpM3u8ReverseAlphaUrl);
                final String _tmpResourceId;
                _tmpResourceId = _cursor.getString(_cursorIndexOfResourceId);
                _result.setResourceId(_tmpResourceId);
            } else {
                // No row for this url and user gives null, not an exception.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even if reading a column throws.
            _cursor.close();
            _statement.release();
        }
    }
}
