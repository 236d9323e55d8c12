/*
 * Maps ResourceEntity objects to and from rows of the ResourceEntity table using Room. The
 * constructor prepares four reusable statements on one RoomDatabase: an insert, a delete by id, a
 * full-row update keyed by id, and a delete of every row. Each write method first checks that it
 * is not inside a suspending transaction, opens a transaction, runs its statement for each passed
 * entity, and marks success before ending the transaction. An exception therefore rolls back the
 * whole batch. The two reads bind their arguments into a pooled query, copy each cursor row column
 * by column into a new entity, and close the cursor and release the query in a finally block.
 */
package com.veltatix.draft.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class ResourceDao_Impl implements ResourceDao {
  /**
   * Database that owns every statement below. Every transaction in this class begins and ends on
   * it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ResourceEntity> __insertionAdapterOfResourceEntity;

  private final EntityDeletionOrUpdateAdapter<ResourceEntity> __deletionAdapterOfResourceEntity;

  private final EntityDeletionOrUpdateAdapter<ResourceEntity> __updateAdapterOfResourceEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ResourceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfResourceEntity = new EntityInsertionAdapter<ResourceEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a row whose id already exists fails with a constraint error. That error
        // leaves insert() before setTransactionSuccessful runs, so rows inserted earlier in the
        // same call are rolled back too. The nineteen placeholders match the nineteen bind
        // positions below, in column order.
        return "INSERT OR ABORT INTO `ResourceEntity` (`id`,`filePath`,`remotePath`,`leftChannelUrl`,`rightChannelUrl`,`fileName`,`fileNameZh`,`customDisPlayName`,`duration`,`width`,`height`,`category`,`type`,`kind`,`isAssets`,`urlPrefix`,`interval`,`extension`,`realId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResourceEntity value) {
        // Nullable strings bind NULL explicitly because bindString does not accept a null value.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // filePath and remotePath are public fields read directly. The other columns go through
        // getters.
        if (value.filePath == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.filePath);
        }
        if (value.remotePath == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.remotePath);
        }
        if (value.getLeftChannelUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLeftChannelUrl());
        }
        if (value.getRightChannelUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRightChannelUrl());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFileName());
        }
        if (value.getFileNameZh() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFileNameZh());
        }
        if (value.getCustomDisPlayName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCustomDisPlayName());
        }
        // The numeric columns need no null check because the entity holds them as primitives. The
        // int values widen to long for binding.
        stmt.bindLong(9, value.getDuration());
        stmt.bindLong(10, value.getWidth());
        stmt.bindLong(11, value.getHeight());
        stmt.bindLong(12, value.getCategory());
        stmt.bindLong(13, value.getType());
        stmt.bindLong(14, value.getKind());
        final int _tmp;
        // SQLite has no boolean type, so isAssets is stored as 1 for true and 0 for false. Both
        // readers turn any non-zero value back into true.
        _tmp = value.isAssets() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        if (value.getUrlPrefix() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUrlPrefix());
        }
        stmt.bindLong(17, value.getInterval());
        if (value.getExtension() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getExtension());
        }
        if (value.getRealId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getRealId());
        }
      }
    };
    this.__deletionAdapterOfResourceEntity = new EntityDeletionOrUpdateAdapter<ResourceEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is bound, so the other fields of the passed entity play no part. An
        // entity whose id matches no row deletes nothing and raises no error.
        return "DELETE FROM `ResourceEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResourceEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfResourceEntity = new EntityDeletionOrUpdateAdapter<ResourceEntity>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column of the row whose id equals the entity's current id. The same id is
        // bound both as the new value and as the match key, so this statement cannot move a row to
        // a different id. An entity with no stored row changes nothing.
        return "UPDATE OR ABORT `ResourceEntity` SET `id` = ?,`filePath` = ?,`remotePath` = ?,`leftChannelUrl` = ?,`rightChannelUrl` = ?,`fileName` = ?,`fileNameZh` = ?,`customDisPlayName` = ?,`duration` = ?,`width` = ?,`height` = ?,`category` = ?,`type` = ?,`kind` = ?,`isAssets` = ?,`urlPrefix` = ?,`interval` = ?,`extension` = ?,`realId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResourceEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.filePath == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.filePath);
        }
        if (value.remotePath == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.remotePath);
        }
        if (value.getLeftChannelUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLeftChannelUrl());
        }
        if (value.getRightChannelUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRightChannelUrl());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFileName());
        }
        if (value.getFileNameZh() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFileNameZh());
        }
        if (value.getCustomDisPlayName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCustomDisPlayName());
        }
        stmt.bindLong(9, value.getDuration());
        stmt.bindLong(10, value.getWidth());
        stmt.bindLong(11, value.getHeight());
        stmt.bindLong(12, value.getCategory());
        stmt.bindLong(13, value.getType());
        stmt.bindLong(14, value.getKind());
        final int _tmp;
        _tmp = value.isAssets() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        if (value.getUrlPrefix() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUrlPrefix());
        }
        stmt.bindLong(17, value.getInterval());
        if (value.getExtension() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getExtension());
        }
        if (value.getRealId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getRealId());
        }
        // Position 20 feeds the WHERE clause and must repeat the id bound at position 1.
        if (value.getId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This statement is compiled once and reused. deleteAll borrows it with acquire and hands
        // it back with release.
        final String _query = "DELETE FROM ResourceEntity";
        return _query;
      }
    };
  }

  @Override
  public void delete(final ResourceEntity... entity) {
    // Rejects a call made inside a suspending Room transaction, because this method uses the
    // blocking transaction calls.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once for each entity. An empty varargs array executes nothing and commits
      // an empty transaction.
      __deletionAdapterOfResourceEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction opens, and it is handed back only after
    // the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.execute();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the statement to the shared slot even when execute throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public ResourceEntity get(final String id) {
    // id is the primary key, so at most one row can match.
    final String _sql = "SELECT * FROM ResourceEntity WHERE id =  ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL. In SQL, id = NULL is never true, so the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is not copied in advance, and null means no cancellation
    // signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read, so the mapping does
      // not depend on the column order of the table.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(_cursor, "filePath");
      final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndex(_cursor, "remotePath");
      final int _cursorIndexOfLeftChannelUrl = CursorUtil.getColumnIndex(_cursor, "leftChannelUrl");
      final int _cursorIndexOfRightChannelUrl = CursorUtil.getColumnIndex(_cursor, "rightChannelUrl");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndex(_cursor, "fileName");
      final int _cursorIndexOfFileNameZh = CursorUtil.getColumnIndex(_cursor, "fileNameZh");
      final int _cursorIndexOfCustomDisPlayName = CursorUtil.getColumnIndex(_cursor, "customDisPlayName");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(_cursor, "duration");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndex(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndex(_cursor, "height");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndex(_cursor, "category");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndex(_cursor, "kind");
      final int _cursorIndexOfIsAssets = CursorUtil.getColumnIndex(_cursor, "isAssets");
      final int _cursorIndexOfUrlPrefix = CursorUtil.getColumnIndex(_cursor, "urlPrefix");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndex(_cursor, "interval");
      final int _cursorIndexOfExtension = CursorUtil.getColumnIndex(_cursor, "extension");
      final int _cursorIndexOfRealId = CursorUtil.getColumnIndex(_cursor, "realId");
      final ResourceEntity _result;
      // Only the first row is read. An empty result returns null rather than an entity with
      // default values.
      if (_cursor.moveToFirst()) {
        _result = new ResourceEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
        _result.remotePath = _cursor.getString(_cursorIndexOfRemotePath);
        _result.setLeftChannelUrl(_cursor.getString(_cursorIndexOfLeftChannelUrl));
        _result.setRightChannelUrl(_cursor.getString(_cursorIndexOfRightChannelUrl));
        _result.setFileName(_cursor.getString(_cursorIndexOfFileName));
        _result.setFileNameZh(_cursor.getString(_cursorIndexOfFileNameZh));
        _result.setCustomDisPlayName(_cursor.getString(_cursorIndexOfCustomDisPlayName));
        // duration and interval are read as long, and the size and category fields as int, to
        // match the field types of the entity.
        _result.setDuration(_cursor.getLong(_cursorIndexOfDuration));
        _result.setWidth(_cursor.getInt(_cursorIndexOfWidth));
        _result.setHeight(_cursor.getInt(_cursorIndexOfHeight));
        _result.setCategory(_cursor.getInt(_cursorIndexOfCategory));
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setKind(_cursor.getInt(_cursorIndexOfKind));
        final boolean _tmpIsAssets;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAssets);
        // Any non-zero stored value counts as true. For example, a stored 1 or 2 gives true and a
        // stored 0 gives false.
        _tmpIsAssets = _tmp != 0;
        _result.setAssets(_tmpIsAssets);
        _result.setUrlPrefix(_cursor.getString(_cursorIndexOfUrlPrefix));
        _result.setInterval(_cursor.getLong(_cursorIndexOfInterval));
        _result.setExtension(_cursor.getString(_cursorIndexOfExtension));
        _result.setRealId(_cursor.getString(_cursorIndexOfRealId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final ResourceEntity... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts each entity in turn within the one transaction opened above.
      __insertionAdapterOfResourceEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ResourceEntity... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates each entity in turn. Entities with no matching id change nothing and do not fail
      // the batch.
      __updateAdapterOfResourceEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ResourceEntity> get() {
    final String _sql = "SELECT * FROM ResourceEntity";
    // Zero arguments, because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(_cursor, "filePath");
      final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndex(_cursor, "remotePath");
      final int _cursorIndexOfLeftChannelUrl = CursorUtil.getColumnIndex(_cursor, "leftChannelUrl");
      final int _cursorIndexOfRightChannelUrl = CursorUtil.getColumnIndex(_cursor, "rightChannelUrl");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndex(_cursor, "fileName");
      final int _cursorIndexOfFileNameZh = CursorUtil.getColumnIndex(_cursor, "fileNameZh");
      final int _cursorIndexOfCustomDisPlayName = CursorUtil.getColumnIndex(_cursor, "customDisPlayName");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(_cursor, "duration");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndex(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndex(_cursor, "height");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndex(_cursor, "category");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndex(_cursor, "kind");
      final int _cursorIndexOfIsAssets = CursorUtil.getColumnIndex(_cursor, "isAssets");
      final int _cursorIndexOfUrlPrefix = CursorUtil.getColumnIndex(_cursor, "urlPrefix");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndex(_cursor, "interval");
      final int _cursorIndexOfExtension = CursorUtil.getColumnIndex(_cursor, "extension");
      final int _cursorIndexOfRealId = CursorUtil.getColumnIndex(_cursor, "realId");
      // Sized to the row count. An empty table gives an empty list, never null.
      final List<ResourceEntity> _result = new ArrayList<ResourceEntity>(_cursor.getCount());
      // The query has no ORDER BY, so the list order is whatever order SQLite returns the rows in.
      while(_cursor.moveToNext()) {
        final ResourceEntity _item;
        _item = new ResourceEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.remotePath = _cursor.getString(_cursorIndexOfRemotePath);
        _item.setLeftChannelUrl(_cursor.getString(_cursorIndexOfLeftChannelUrl));
        _item.setRightChannelUrl(_cursor.getString(_cursorIndexOfRightChannelUrl));
        _item.setFileName(_cursor.getString(_cursorIndexOfFileName));
        _item.setFileNameZh(_cursor.getString(_cursorIndexOfFileNameZh));
        _item.setCustomDisPlayName(_cursor.getString(_cursorIndexOfCustomDisPlayName));
        _item.setDuration(_cursor.getLong(_cursorIndexOfDuration));
        _item.setWidth(_cursor.getInt(_cursorIndexOfWidth));
        _item.setHeight(_cursor.getInt(_cursorIndexOfHeight));
        _item.setCategory(_cursor.getInt(_cursorIndexOfCategory));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setKind(_cursor.getInt(_cursorIndexOfKind));
        final boolean _tmpIsAssets;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAssets);
        _tmpIsAssets = _tmp != 0;
        _item.setAssets(_tmpIsAssets);
        _item.setUrlPrefix(_cursor.getString(_cursorIndexOfUrlPrefix));
        _item.setInterval(_cursor.getLong(_cursorIndexOfInterval));
        _item.setExtension(_cursor.getString(_cursorIndexOfExtension));
        _item.setRealId(_cursor.getString(_cursorIndexOfRealId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the query are always released here, whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
