/*
 * Implements JobInfoDao as blocking Room calls on the JobInfoEntity table. The constructor builds
 * each SQL statement once: entity adapters for insert, delete and update keyed by the id column,
 * and shared statements for deleting by projectUuid, by jobId, or all rows. Each write method
 * wraps its statement in its own transaction and commits only if no exception is thrown. The read
 * methods bind arguments into a pooled RoomSQLiteQuery, copy each row's eight string columns into
 * a new JobInfoEntity by column name, and always close the cursor and release the query in a
 * finally block.
 */
package com.veltatix.draft.db;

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

public final class JobInfoDao_Impl implements JobInfoDao {
  /**
   * Database every statement runs against; it also supplies the transaction calls that each write
   * method wraps around its work.
   */
  private final RoomDatabase __db;
  
  /**
   * Uses INSERT OR ABORT, so inserting an id that already exists throws a constraint error instead
   * of replacing the row.
   */
  private final EntityInsertionAdapter<JobInfoEntity> __insertionAdapterOfJobInfoEntity;
  
  private final EntityDeletionOrUpdateAdapter<JobInfoEntity> __deletionAdapterOfJobInfoEntity;
  
  private final EntityDeletionOrUpdateAdapter<JobInfoEntity> __updateAdapterOfJobInfoEntity;
  
  /**
   * Shared statements are compiled once and lent out with acquire; each use must release it so
   * later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteJob;
  
  private final SharedSQLiteStatement __preparedStmtOfDeleteByJobId;
  
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  
  public JobInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfJobInfoEntity = new EntityInsertionAdapter<JobInfoEntity>(__db) {
        @Override
        public String createQuery() {
          // Placeholders follow this column list, so bind must use positions one to eight in the
          // same order.
          return "INSERT OR ABORT INTO `JobInfoEntity` (`id`,`jobId`,`projectUuid`,`coverUrl`,`duration`,`createAt`,`title`,`fileSize`) VALUES (?,?,?,?,?,?,?,?)";
        }
        
        @Override
        public void bind(SupportSQLiteStatement stmt, JobInfoEntity value) {
          // Android's SQLite bindString does not accept null, so each nullable getter is checked
          // and a null goes through bindNull instead.
          if (value.getId() == null) {
            stmt.bindNull(1);
          } else {
            stmt.bindString(1, value.getId());
          } 
          if (value.getJobId() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, value.getJobId());
          } 
          if (value.getProjectUuid() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, value.getProjectUuid());
          } 
          if (value.getCoverUrl() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, value.getCoverUrl());
          } 
          if (value.getDuration() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, value.getDuration());
          } 
          if (value.getCreateAt() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, value.getCreateAt());
          } 
          if (value.getTitle() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, value.getTitle());
          } 
          if (value.getFileSize() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, value.getFileSize());
          } 
        }
      };
    this.__deletionAdapterOfJobInfoEntity = new EntityDeletionOrUpdateAdapter<JobInfoEntity>(__db) {
        @Override
        public String createQuery() {
          // Only the id is matched; every other field of the passed entity is ignored when
          // deleting.
          return "DELETE FROM `JobInfoEntity` WHERE `id` = ?";
        }
        
        @Override
        public void bind(SupportSQLiteStatement stmt, JobInfoEntity value) {
          if (value.getId() == null) {
            stmt.bindNull(1);
          } else {
            stmt.bindString(1, value.getId());
          } 
        }
      };
    this.__updateAdapterOfJobInfoEntity = new EntityDeletionOrUpdateAdapter<JobInfoEntity>(__db) {
        @Override
        public String createQuery() {
          // The ninth placeholder repeats the id for the WHERE clause, so the row updated is the
          // one whose id equals the entity's current id; setId cannot rename a row, since the new
          // id is both written and searched for.
          return "UPDATE OR ABORT `JobInfoEntity` SET `id` = ?,`jobId` = ?,`projectUuid` = ?,`coverUrl` = ?,`duration` = ?,`createAt` = ?,`title` = ?,`fileSize` = ? WHERE `id` = ?";
        }
        
        @Override
        public void bind(SupportSQLiteStatement stmt, JobInfoEntity value) {
          if (value.getId() == null) {
            stmt.bindNull(1);
          } else {
            stmt.bindString(1, value.getId());
          } 
          if (value.getJobId() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, value.getJobId());
          } 
          if (value.getProjectUuid() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, value.getProjectUuid());
          } 
          if (value.getCoverUrl() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, value.getCoverUrl());
          } 
          if (value.getDuration() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, value.getDuration());
          } 
          if (value.getCreateAt() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, value.getCreateAt());
          } 
          if (value.getTitle() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, value.getTitle());
          } 
          if (value.getFileSize() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, value.getFileSize());
          } 
          // Example: an entity with id "a" and title "t" becomes SET id = 'a', ..., title = 't',
          // ... WHERE id = 'a'; if no row has id "a", nothing changes and no error is raised.
          if (value.getId() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, value.getId());
          } 
        }
      };
    this.__preparedStmtOfDeleteJob = new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
          // Removes every job row for one project, which may be many rows.
          return "DELETE FROM JobInfoEntity WHERE projectUuid = ?";
        }
      };
    this.__preparedStmtOfDeleteByJobId = new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
          return "DELETE FROM JobInfoEntity WHERE jobId = ?";
        }
      };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
          // No WHERE clause, so this empties the whole table.
          return "DELETE  FROM JobInfoEntity";
        }
      };
  }
  
  @Override
  public void insert(JobInfoEntity... jobInfoEntity) {
    // Room check that throws when called from inside a suspending transaction, where a blocking
    // call like this one is not allowed.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfJobInfoEntity.insert(jobInfoEntity);
      // Marks the commit; endTransaction in the finally block rolls back instead if this line is
      // not reached because insert threw.
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    } 
  }
  
  @Override
  public void deleteJob(JobInfoEntity... jobInfoEntity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Each entity is deleted by id in turn; ids with no matching row are skipped, and the
      // affected-row count it returns is discarded.
      this.__deletionAdapterOfJobInfoEntity.handleMultiple(jobInfoEntity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    } 
  }
  
  @Override
  public void update(JobInfoEntity... jobInfoEntity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Same pattern as delete: one UPDATE per entity, all inside this transaction, with the
      // changed-row count discarded.
      this.__updateAdapterOfJobInfoEntity.handleMultiple(jobInfoEntity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    } 
  }
  
  @Override
  public void deleteJob(String projectUuid) {
    this.__db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteJob.acquire();
    if (projectUuid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, projectUuid);
    } 
    this.__db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of removed rows, which is ignored here.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      // Released after endTransaction and inside finally, so the shared statement returns to its
      // pool even when the delete throws.
      this.__preparedStmtOfDeleteJob.release(_stmt);
    } 
  }
  
  @Override
  public void deleteByJobId(String jobId) {
    this.__db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByJobId.acquire();
    if (jobId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, jobId);
    } 
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteByJobId.release(_stmt);
    } 
  }
  
  @Override
  public void deleteAll() {
    this.__db.assertNotSuspendingTransaction();
    // There are no arguments to bind, so the acquired statement runs exactly as compiled.
    SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteAll.release(_stmt);
    } 
  }
  
  @Override
  public List<JobInfoEntity> getJob() {
    String _sql = "SELECT * FROM JobInfoEntity";
    // Pooled query object sized for zero bind arguments; it must be released after use, which the
    // finally block does.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    // The cursor is used directly rather than copied, and no cancellation signal is passed.
    Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop; a missing column throws here
      // instead of reading wrong data for each row.
      int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
      int _cursorIndexOfProjectUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "projectUuid");
      int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
      int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      // Pre-sizes the list to the row count so adding every row needs no regrowth.
      List<JobInfoEntity> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        JobInfoEntity _item;
        _item = new JobInfoEntity();
        String _tmpId;
        // getString returns null for a NULL column, so nullable fields come back as null rather
        // than as empty strings.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        String _tmpJobId;
        _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
        _item.setJobId(_tmpJobId);
        String _tmpProjectUuid;
        _tmpProjectUuid = _cursor.getString(_cursorIndexOfProjectUuid);
        _item.setProjectUuid(_tmpProjectUuid);
        String _tmpCoverUrl;
        _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        _item.setCoverUrl(_tmpCoverUrl);
        String _tmpDuration;
        _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        String _tmpCreateAt;
        _tmpCreateAt = _cursor.getString(_cursorIndexOfCreateAt);
        _item.setCreateAt(_tmpCreateAt);
        String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        String _tmpFileSize;
        _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        _result.add(_item);
      } 
      return _result;
    } finally {
      // Closing the cursor and releasing the query here frees both even if mapping a row throws.
      _cursor.close();
      _statement.release();
    } 
  }
  
  @Override
  public JobInfoEntity getJobInfo(String projectUuid, String jobId) {
    String _sql = "SELECT * FROM JobInfoEntity WHERE projectUuid = ? AND jobId = ?";
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null argument binds NULL, and = NULL never matches, so a null projectUuid or jobId always
    // yields a null result.
    if (projectUuid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, projectUuid);
    } 
    if (jobId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, jobId);
    } 
    this.__db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
      int _cursorIndexOfProjectUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "projectUuid");
      int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
      int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      JobInfoEntity _result = null;
      // Only the first row is read; any further matches stay in the cursor and are dropped when it
      // closes.
      if (_cursor.moveToFirst()) {
        _result = new JobInfoEntity();
        String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        String _tmpJobId;
        _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
        _result.setJobId(_tmpJobId);
        String _tmpProjectUuid;
        _tmpProjectUuid = _cursor.getString(_cursorIndexOfProjectUuid);
        _result.setProjectUuid(_tmpProjectUuid);
        String _tmpCoverUrl;
        _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        _result.setCoverUrl(_tmpCoverUrl);
        String _tmpDuration;
        _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        String _tmpCreateAt;
        _tmpCreateAt = _cursor.getString(_cursorIndexOfCreateAt);
        _result.setCreateAt(_tmpCreateAt);
        String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        String _tmpFileSize;
        _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
        _result.setFileSize(_tmpFileSize);
      } 
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    } 
  }
  
  @Override
  public JobInfoEntity getJobInfo(String jobId) {
    String _sql = "SELECT * FROM JobInfoEntity WHERE jobId = ?";
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (jobId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, jobId);
    } 
    this.__db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
      int _cursorIndexOfProjectUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "projectUuid");
      int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
      int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      JobInfoEntity _result = null;
      if (_cursor.moveToFirst()) {
        _result = new JobInfoEntity();
        String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        String _tmpJobId;
        _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
        _result.setJobId(_tmpJobId);
        String _tmpProjectUuid;
        _tmpProjectUuid = _cursor.getString(_cursorIndexOfProjectUuid);
        _result.setProjectUuid(_tmpProjectUuid);
        String _tmpCoverUrl;
        _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        _result.setCoverUrl(_tmpCoverUrl);
        String _tmpDuration;
        _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        String _tmpCreateAt;
        _tmpCreateAt = _cursor.getString(_cursorIndexOfCreateAt);
        _result.setCreateAt(_tmpCreateAt);
        String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        String _tmpFileSize;
        _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
        _result.setFileSize(_tmpFileSize);
      } 
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    } 
  }
}
