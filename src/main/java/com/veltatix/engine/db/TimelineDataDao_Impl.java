/*
 * Implements TimelineDataDao over the TimelineEntity table, which maps a text id to a json string.
 * The constructor prepares four reusable statements: insert, delete by id, update by id, and
 * delete of all rows. Each write method runs one of them inside a RoomDatabase transaction that
 * commits only if every row succeeds. getTimelineData reads one row by id through a pooled query
 * and returns null when no row matches.
 */
package com.veltatix.engine.db;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;


public final class TimelineDataDao_Impl implements TimelineDataDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<TimelineEntity> __insertionAdapterOfTimelineEntity;

    private final EntityDeletionOrUpdateAdapter<TimelineEntity> __deletionAdapterOfTimelineEntity;

    private final EntityDeletionOrUpdateAdapter<TimelineEntity> __updateAdapterOfTimelineEntity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public TimelineDataDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTimelineEntity = new EntityInsertionAdapter<TimelineEntity>(__db) {
            @Override
            public String createQuery() {
                // With OR ABORT, inserting an id that already exists fails with a constraint
                // error. The whole varargs batch is then rolled back, because insertTimeline never
                // marks its transaction successful.
                return "INSERT OR ABORT INTO `TimelineEntity` (`id`,`json`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TimelineEntity value) {
                // Parameters are 1-based. A null field binds SQL NULL, so a null id reaches the
                // NOT NULL primary key and is rejected.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getJson() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getJson());
                }
            }
        };
        this.__deletionAdapterOfTimelineEntity = new EntityDeletionOrUpdateAdapter<TimelineEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `TimelineEntity` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TimelineEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
        this.__updateAdapterOfTimelineEntity = new EntityDeletionOrUpdateAdapter<TimelineEntity>(__db) {
            @Override
            public String createQuery() {
                // Sets id and json on the row whose id equals the entity's id; binding the id at
                // both positions 1 and 3 keeps the key unchanged.
                return "UPDATE OR ABORT `TimelineEntity` SET `id` = ?,`json` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TimelineEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getJson() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getJson());
                }
                if (value.getId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getId());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Compiled once and then reused by deleteAll through acquire and release.
                final String _query = "DELETE  FROM TimelineEntity";
                return _query;
            }
        };
    }

    @Override
    public void insertTimeline(TimelineEntity... timelineEntities) {
        // Throws if called from inside a suspending transaction; otherwise the blocking
        // transaction below wraps the whole batch.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfTimelineEntity.insert(timelineEntities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteTimeline(TimelineEntity... timelineEntities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the delete once for each entity; an id with no matching row affects nothing and
            // does not fail.
            __deletionAdapterOfTimelineEntity.handleMultiple(timelineEntities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateTimeline(TimelineEntity... timelineEntities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfTimelineEntity.handleMultiple(timelineEntities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally, so later deleteAll calls can
        // reuse the compiled statement even after a failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public TimelineEntity getTimelineData(String id) {
        final String _sql = "SELECT * FROM TimelineEntity WHERE id = ?";
        // Takes a pooled query with one argument slot; release in the finally block returns it to
        // the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        // false means the cursor is used directly instead of being copied first; the null argument
        // means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indices are looked up by name, so SELECT * works whatever the column order; a
            // missing column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
            final TimelineEntity _result;
            // Only the first row is read; since id is the primary key, at most one row can match.
            if(_cursor.moveToFirst()) {
                _result = new TimelineEntity();
                _result.setId(_cursor.getString(_cursorIndexOfId));
                _result.setJson(_cursor.getString(_cursorIndexOfJson));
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
