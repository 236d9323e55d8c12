package com.veltatix.draft.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ProjectDao over the ProjectEntity table, which links a projectId to the ids of its
 * ResourceEntity rows.
 */
public final class ProjectDao_Impl implements ProjectDao {
    private final RoomDatabase __db;

    public ProjectDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public List<ResourceEntity> getResource(String projectId) {
        final String _sql = "SELECT * FROM ResourceEntity WHERE id IN (SELECT resourceId FROM ProjectEntity WHERE projectId = ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (projectId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, projectId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePath");
            final int _cursorIndexOfLeftChannelUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "leftChannelUrl");
            final int _cursorIndexOfRightChannelUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "rightChannelUrl");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfFileNameZh = CursorUtil.getColumnIndexOrThrow(_cursor, "fileNameZh");
            final int _cursorIndexOfCustomDisPlayName = CursorUtil.getColumnIndexOrThrow(_cursor, "customDisPlayName");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
            final int _cursorIndexOfIsAssets = CursorUtil.getColumnIndexOrThrow(_cursor, "isAssets");
            final int _cursorIndexOfUrlPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "urlPrefix");
            final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
            final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
            final int _cursorIndexOfRealId = CursorUtil.getColumnIndexOrThrow(_cursor, "realId");
            final List<ResourceEntity> _result = new ArrayList<ResourceEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ResourceEntity _item = new ResourceEntity();
                _item.setId(_cursor.getString(_cursorIndexOfId));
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
                _item.setAssets(_cursor.getInt(_cursorIndexOfIsAssets) != 0);
                _item.setUrlPrefix(_cursor.getString(_cursorIndexOfUrlPrefix));
                _item.setInterval(_cursor.getLong(_cursorIndexOfInterval));
                _item.setExtension(_cursor.getString(_cursorIndexOfExtension));
                _item.setRealId(_cursor.getString(_cursorIndexOfRealId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
