/*
 * Stores and loads AssetEntity objects in the AssetEntity table through Room, as the
 * implementation of AssetDao. The constructor builds four reusable statements: insert, delete by
 * id, full-row update by id, and delete of every row. The write methods run these statements
 * inside a transaction that commits only if nothing throws. The read methods bind their arguments
 * to a pooled RoomSQLiteQuery, resolve each column index by name once, and copy every cursor row
 * field by field into a new AssetEntity. getAllAssets reuses getAssetList(int), running one query
 * for each distinct type.
 */
package com.veltatix.engine.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Each field is final and set once in the constructor, so an instance stays tied to the database
 * passed in, and its statement helpers are compiled against that same database.
 */
@SuppressWarnings("ALL")
public final class AssetDao_Impl implements AssetDao {
  /**
   * Database used by every statement and query here; it also provides the begin, mark-successful
   * and end transaction calls the write methods wrap around their work.
   */
  private final RoomDatabase __db;

  /**
   * Writes all 13 columns of a new row; OR ABORT makes a constraint conflict throw instead of
   * silently replacing or skipping the row.
   */
  private final EntityInsertionAdapter<AssetEntity> __insertionAdapterOfAssetEntity;

  /**
   * Removes rows matched only on id; every other field of the passed entity is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<AssetEntity> __deletionAdapterOfAssetEntity;

  /**
   * Rewrites every column of the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<AssetEntity> __updateAdapterOfAssetEntity;

  /**
   * Compiled DELETE of the whole table, handed out by acquire and returned by release so repeated
   * calls can reuse one statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAsset;

  public AssetDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Placeholder numbers in bind must follow the column order of the INSERT list. For example,
    // swapping slots 5 and 6 would store assetPath in licPath without any error.
    this.__insertionAdapterOfAssetEntity = new EntityInsertionAdapter<AssetEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `AssetEntity` (`id`,`name`,`type`,`packageId`,`assetPath`,`licPath`,`coverPath`,`version`,`supportedAspectRatio`,`defaultAspectRatio`,`ratioFlag`,`isPostPackage`,`extended`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssetEntity value) {
        // Nullable string fields go through bindNull, so a null getter result is stored as SQL
        // NULL rather than as text.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // Primitive int fields need no null check and are widened to long for bindLong.
        stmt.bindLong(3, value.getType());
        if (value.getPackageId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPackageId());
        }
        if (value.getAssetPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAssetPath());
        }
        if (value.getLicPath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLicPath());
        }
        if (value.getCoverPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCoverPath());
        }
        stmt.bindLong(8, value.getVersion());
        stmt.bindLong(9, value.getSupportedAspectRatio());
        // defaultAspectRatio is read straight from the field rather than through a getter, so that
        // field must stay visible to this class.
        stmt.bindLong(10, value.defaultAspectRatio);
        stmt.bindLong(11, value.getRatioFlag());
        stmt.bindLong(12, value.getIsPostPackage());
        if (value.getExtended() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getExtended());
        }
      }
    };
    // Only slot 1 is bound. An entity whose getId returns null binds NULL, and because `id = NULL`
    // is never true in SQL, such a delete removes nothing.
    this.__deletionAdapterOfAssetEntity = new EntityDeletionOrUpdateAdapter<AssetEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AssetEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssetEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // The SET list includes id itself, and slot 14 feeds the WHERE clause. Slots 1 and 14 both
    // come from getId, so an update cannot move a row to a different id.
    this.__updateAdapterOfAssetEntity = new EntityDeletionOrUpdateAdapter<AssetEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `AssetEntity` SET `id` = ?,`name` = ?,`type` = ?,`packageId` = ?,`assetPath` = ?,`licPath` = ?,`coverPath` = ?,`version` = ?,`supportedAspectRatio` = ?,`defaultAspectRatio` = ?,`ratioFlag` = ?,`isPostPackage` = ?,`extended` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssetEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getType());
        if (value.getPackageId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPackageId());
        }
        if (value.getAssetPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAssetPath());
        }
        if (value.getLicPath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLicPath());
        }
        if (value.getCoverPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCoverPath());
        }
        stmt.bindLong(8, value.getVersion());
        stmt.bindLong(9, value.getSupportedAspectRatio());
        stmt.bindLong(10, value.defaultAspectRatio);
        stmt.bindLong(11, value.getRatioFlag());
        stmt.bindLong(12, value.getIsPostPackage());
        if (value.getExtended() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getExtended());
        }
        // Slot 14 is the WHERE id; it must be bound after the 13 SET values to match the
        // placeholder order in the query.
        if (value.getId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getId());
        }
      }
    };
    // SharedSQLiteStatement reuses one compiled statement when it is free; deleteAllAsset must
    // release it after use so the next call can take it again.
    this.__preparedStmtOfDeleteAllAsset = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM AssetEntity";
        return _query;
      }
    };
  }

  @Override
  public void insertAsset(final AssetEntity... assetEntity) {
    // Fails fast when called from inside a suspending transaction, because this blocking method
    // manages its own transaction.
    __db.assertNotSuspendingTransaction();
    // All entities in the varargs share one transaction. If the third of five inserts throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the first two as well.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAssetEntity.insert(assetEntity);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs even on failure; it commits only when setTransactionSuccessful was
      // reached and rolls back otherwise.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAsset(final AssetEntity... assetEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The DELETE runs once for each entity. An entity whose id matches no row affects zero rows
      // and raises no error, and the affected count that handleMultiple returns is discarded.
      __deletionAdapterOfAssetEntity.handleMultiple(assetEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAsset(final AssetEntity... assetEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose id is not in the table changes nothing, so this method never inserts. Any
      // failure partway through rolls back every earlier update in the same call.
      __updateAdapterOfAssetEntity.handleMultiple(assetEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllAsset() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in finally after
    // endTransaction, so the shared slot is freed even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAsset.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllAsset.release(_stmt);
    }
  }

  @Override
  public List<AssetEntity> getAssetList(final int assetType) {
    // Returns every row whose type equals assetType, in the order SQLite yields them, since the
    // query has no ORDER BY.
    final String _sql = "SELECT * FROM AssetEntity WHERE type =  ?";
    // Takes a pooled query object sized for one argument; it is handed back in the finally block
    // with release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, assetType);
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor, and null means no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are found once, before the loop, so rows are not searched by name each
      // time. A missing column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageId");
      final int _cursorIndexOfAssetPath = CursorUtil.getColumnIndexOrThrow(_cursor, "assetPath");
      final int _cursorIndexOfLicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "licPath");
      final int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverPath");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfSupportedAspectRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "supportedAspectRatio");
      final int _cursorIndexOfDefaultAspectRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultAspectRatio");
      final int _cursorIndexOfRatioFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "ratioFlag");
      final int _cursorIndexOfIsPostPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "isPostPackage");
      final int _cursorIndexOfExtended = CursorUtil.getColumnIndexOrThrow(_cursor, "extended");
      // The list is presized to the row count; with no matching rows the method returns an empty
      // list, never null.
      final List<AssetEntity> _result = new ArrayList<AssetEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AssetEntity _item;
        _item = new AssetEntity();
        final String _tmpId;
        // getString returns null for a NULL column, so null strings written by insert read back as
        // null.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpType;
        // A NULL stored in an int column reads back as 0, because the getter returns a primitive
        // int.
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpPackageId;
        _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId);
        _item.setPackageId(_tmpPackageId);
        final String _tmpAssetPath;
        _tmpAssetPath = _cursor.getString(_cursorIndexOfAssetPath);
        _item.setAssetPath(_tmpAssetPath);
        final String _tmpLicPath;
        _tmpLicPath = _cursor.getString(_cursorIndexOfLicPath);
        _item.setLicPath(_tmpLicPath);
        final String _tmpCoverPath;
        _tmpCoverPath = _cursor.getString(_cursorIndexOfCoverPath);
        _item.setCoverPath(_tmpCoverPath);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _item.setVersion(_tmpVersion);
        final int _tmpSupportedAspectRatio;
        _tmpSupportedAspectRatio = _cursor.getInt(_cursorIndexOfSupportedAspectRatio);
        _item.setSupportedAspectRatio(_tmpSupportedAspectRatio);
        final int _tmpDefaultAspectRatio;
        _tmpDefaultAspectRatio = _cursor.getInt(_cursorIndexOfDefaultAspectRatio);
        // Assigned directly to the field, mirroring how bind reads it.
        _item.defaultAspectRatio = _tmpDefaultAspectRatio;
        final int _tmpRatioFlag;
        _tmpRatioFlag = _cursor.getInt(_cursorIndexOfRatioFlag);
        _item.setRatioFlag(_tmpRatioFlag);
        final int _tmpIsPostPackage;
        _tmpIsPostPackage = _cursor.getInt(_cursorIndexOfIsPostPackage);
        _item.setIsPostPackage(_tmpIsPostPackage);
        final String _tmpExtended;
        _tmpExtended = _cursor.getString(_cursorIndexOfExtended);
        _item.setExtended(_tmpExtended);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, and both steps run even if
      // building an entity throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AssetEntity> getAllAssets() {
    // Gathers rows by type. For stored types 2, 1, 2, DISTINCT yields 2 and 1, and the result
    // holds all type-2 rows followed by all type-1 rows, or the reverse, depending on the order
    // SQLite returns the distinct values.
    final List<AssetEntity> _result = new ArrayList<AssetEntity>();
    // Raw query with no bound arguments; its single result column is type, which the loop reads at
    // index 0.
    final Cursor _cursor = __db.query("SELECT DISTINCT type FROM AssetEntity", null);
    try {
      while (_cursor.moveToNext()) {
        // Each distinct type opens its own cursor through getAssetList while this outer cursor
        // stays open, which costs one extra query per type.
        _result.addAll(getAssetList(_cursor.getInt(0)));
      }
      return _result;
    } finally {
      // Only the outer cursor is closed here; each getAssetList call closes its own cursor and
      // releases its own statement.
      _cursor.close();
    }
  }

  @Override
  public AssetEntity getAsset(final String id) {
    final String _sql = "SELECT * FROM AssetEntity WHERE id =  ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageId");
      final int _cursorIndexOfAssetPath = CursorUtil.getColumnIndexOrThrow(_cursor, "assetPath");
      final int _cursorIndexOfLicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "licPath");
      final int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverPath");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfSupportedAspectRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "supportedAspectRatio");
      final int _cursorIndexOfDefaultAspectRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultAspectRatio");
      final int _cursorIndexOfRatioFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "ratioFlag");
      final int _cursorIndexOfIsPostPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "isPostPackage");
      final int _cursorIndexOfExtended = CursorUtil.getColumnIndexOrThrow(_cursor, "extended");
      final AssetEntity _result;
      // moveToFirst is false on an empty result; when several rows share the id, only the first is
      // read.
      if(_cursor.moveToFirst()) {
        _result = new AssetEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpPackageId;
        _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId);
        _result.setPackageId(_tmpPackageId);
        final String _tmpAssetPath;
        _tmpAssetPath = _cursor.getString(_cursorIndexOfAssetPath);
        _result.setAssetPath(_tmpAssetPath);
        final String _tmpLicPath;
        _tmpLicPath = _cursor.getString(_cursorIndexOfLicPath);
        _result.setLicPath(_tmpLicPath);
        final String _tmpCoverPath;
        _tmpCoverPath = _cursor.getString(_cursorIndexOfCoverPath);
        _result.setCoverPath(_tmpCoverPath);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _result.setVersion(_tmpVersion);
        final int _tmpSupportedAspectRatio;
        _tmpSupportedAspectRatio = _cursor.getInt(_cursorIndexOfSupportedAspectRatio);
        _result.setSupportedAspectRatio(_tmpSupportedAspectRatio);
        final int _tmpDefaultAspectRatio;
        _tmpDefaultAspectRatio = _cursor.getInt(_cursorIndexOfDefaultAspectRatio);
        _result.defaultAspectRatio = _tmpDefaultAspectRatio;
        final int _tmpRatioFlag;
        _tmpRatioFlag = _cursor.getInt(_cursorIndexOfRatioFlag);
        _result.setRatioFlag(_tmpRatioFlag);
        final int _tmpIsPostPackage;
        _tmpIsPostPackage = _cursor.getInt(_cursorIndexOfIsPostPackage);
        _result.setIsPostPackage(_tmpIsPostPackage);
        final String _tmpExtended;
        _tmpExtended = _cursor.getString(_cursorIndexOfExtended);
        _result.setExtended(_tmpExtended);
      } else {
        // No matching row gives null rather than an empty entity, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AssetEntity getAsset(final String id, final int type) {
    final String _sql = "SELECT * FROM AssetEntity WHERE id =  ? AND type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The second placeholder, for type, is slot 2; the id binding above fills slot 1.
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageId");
      final int _cursorIndexOfAssetPath = CursorUtil.getColumnIndexOrThrow(_cursor, "assetPath");
      final int _cursorIndexOfLicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "licPath");
      final int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverPath");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfSupportedAspectRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "supportedAspectRatio");
      final int _cursorIndexOfDefaultAspectRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultAspectRatio");
      final int _cursorIndexOfRatioFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "ratioFlag");
      final int _cursorIndexOfIsPostPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "isPostPackage");
      final int _cursorIndexOfExtended = CursorUtil.getColumnIndexOrThrow(_cursor, "extended");
      final AssetEntity _result;
      // Same mapping as getAsset(String): only the first matching row is copied into a new entity.
      if(_cursor.moveToFirst()) {
        _result = new AssetEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpPackageId;
        _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId);
        _result.setPackageId(_tmpPackageId);
        final String _tmpAssetPath;
        _tmpAssetPath = _cursor.getString(_cursorIndexOfAssetPath);
        _result.setAssetPath(_tmpAssetPath);
        final String _tmpLicPath;
        _tmpLicPath = _cursor.getString(_cursorIndexOfLicPath);
        _result.setLicPath(_tmpLicPath);
        final String _tmpCoverPath;
        _tmpCoverPath = _cursor.getString(_cursorIndexOfCoverPath);
        _result.setCoverPath(_tmpCoverPath);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _result.setVersion(_tmpVersion);
        final int _tmpSupportedAspectRatio;
        _tmpSupportedAspectRatio = _cursor.getInt(_cursorIndexOfSupportedAspectRatio);
        _result.setSupportedAspectRatio(_tmpSupportedAspectRatio);
        final int _tmpDefaultAspectRatio;
        _tmpDefaultAspectRatio = _cursor.getInt(_cursorIndexOfDefaultAspectRatio);
        _result.defaultAspectRatio = _tmpDefaultAspectRatio;
        final int _tmpRatioFlag;
        _tmpRatioFlag = _cursor.getInt(_cursorIndexOfRatioFlag);
        _result.setRatioFlag(_tmpRatioFlag);
        final int _tmpIsPostPackage;
        _tmpIsPostPackage = _cursor.getInt(_cursorIndexOfIsPostPackage);
        _result.setIsPostPackage(_tmpIsPostPackage);
        final String _tmpExtended;
        _tmpExtended = _cursor.getString(_cursorIndexOfExtended);
        _result.setExtended(_tmpExtended);
      } else {
        // null when no row has both the id and the type.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AssetEntity> getAssetList(final String packageId) {
    final String _sql = "SELECT * FROM AssetEntity WHERE packageId =  ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageId");
      final int _cursorIndexOfAssetPath = CursorUtil.getColumnIndexOrThrow(_cursor, "assetPath");
      final int _cursorIndexOfLicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "licPath");
      final int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverPath");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfSupportedAspectRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "supportedAspectRatio");
      final int _cursorIndexOfDefaultAspectRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultAspectRatio");
      final int _cursorIndexOfRatioFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "ratioFlag");
      final int _cursorIndexOfIsPostPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "isPostPackage");
      final int _cursorIndexOfExtended = CursorUtil.getColumnIndexOrThrow(_cursor, "extended");
      // Presized to the row count; a packageId with no rows gives an empty list.
      final List<AssetEntity> _result = new ArrayList<AssetEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AssetEntity _item;
        _item = new AssetEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpPackageId;
        _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId);
        _item.setPackageId(_tmpPackageId);
        final String _tmpAssetPath;
        _tmpAssetPath = _cursor.getString(_cursorIndexOfAssetPath);
        _item.setAssetPath(_tmpAssetPath);
        final String _tmpLicPath;
        _tmpLicPath = _cursor.getString(_cursorIndexOfLicPath);
        _item.setLicPath(_tmpLicPath);
        final String _tmpCoverPath;
        _tmpCoverPath = _cursor.getString(_cursorIndexOfCoverPath);
        _item.setCoverPath(_tmpCoverPath);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _item.setVersion(_tmpVersion);
        final int _tmpSupportedAspectRatio;
        _tmpSupportedAspectRatio = _cursor.getInt(_cursorIndexOfSupportedAspectRatio);
        _item.setSupportedAspectRatio(_tmpSupportedAspectRatio);
        final int _tmpDefaultAspectRatio;
        _tmpDefaultAspectRatio = _cursor.getInt(_cursorIndexOfDefaultAspectRatio);
        // Direct field write, as in the other read methods.
        _item.defaultAspectRatio = _tmpDefaultAspectRatio;
        final int _tmpRatioFlag;
        _tmpRatioFlag = _cursor.getInt(_cursorIndexOfRatioFlag);
        _item.setRatioFlag(_tmpRatioFlag);
        final int _tmpIsPostPackage;
        _tmpIsPostPackage = _cursor.getInt(_cursorIndexOfIsPostPackage);
        _item.setIsPostPackage(_tmpIsPostPackage);
        final String _tmpExtended;
        _tmpExtended = _cursor.getString(_cursorIndexOfExtended);
        _item.setExtended(_tmpExtended);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in the same order as in the other read
      // methods, on success or on failure.
      _cursor.close();
      _statement.release();
    }
  }
}
