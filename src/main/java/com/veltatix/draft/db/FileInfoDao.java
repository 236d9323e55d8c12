/*
 * Declares the operations on the records of downloaded or uploaded files: varargs insert, delete
 * and update, clearing all records, listing them, and looking one up by md5 and user id, by local
 * path, or by url with or without a user id.
 */
package com.veltatix.draft.db;

import java.util.List;

/**
 * Records of downloaded or uploaded files; FileInfoDao_Impl holds the SQL.
 */
public interface FileInfoDao {
    void insertFile(FileInfoEntity... entity);

    void deleteFile(FileInfoEntity... entity);

    void updateFile(FileInfoEntity... fileInfos);

    void deleteAll();

    List<FileInfoEntity> getFile();

    FileInfoEntity getFile(String md5, String userId);

    FileInfoEntity getFileByLocalPath(String localPath);

    FileInfoEntity getFileByUrl(String url);

    FileInfoEntity getFileByUrl(String url, String userId);
}
