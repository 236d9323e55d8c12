/*
 * Room entity stored in the table FileInfoEntity, one row per file record: a string primary key
 * plus nullable string columns for a resource id, a local path and a reverse local path, an md5
 * value, four m3u8 URL variants, a user id and a url. Room reads and writes the private fields
 * through the matching getter and setter pairs, so each field needs both to stay a column.
 */
package com.veltatix.draft.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "FileInfoEntity")
public class FileInfoEntity {
    /**
     * Every new instance starts with this same primary key, so two rows inserted without calling
     * setId first share one key and collide.
     */
    @PrimaryKey
    @NonNull
    private String id = "123456789";
    private String resourceId;
    private String localPath;
    private String localReversePath;
    private String md5;
    private String m3u8AlphaUrl;
    private String m3u8ReverseAlphaUrl;
    private String m3u8CommonUrl;
    private String m3u8ReverseUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Declared below its accessors, but field order does not matter to Room; it is still mapped as
     * the userId column.
     */
    private String userId;
    private String url;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getM3u8AlphaUrl() {
        return m3u8AlphaUrl;
    }

    public void setM3u8AlphaUrl(String m3u8AlphaUrl) {
        this.m3u8AlphaUrl = m3u8AlphaUrl;
    }

    public String getM3u8ReverseAlphaUrl() {
        return m3u8ReverseAlphaUrl;
    }

    public void setM3u8ReverseAlphaUrl(String m3u8ReverseAlphaUrl) {
        this.m3u8ReverseAlphaUrl = m3u8ReverseAlphaUrl;
    }

    public String getM3u8CommonUrl() {
        return m3u8CommonUrl;
    }

    public void setM3u8CommonUrl(String m3u8CommonUrl) {
        this.m3u8CommonUrl = m3u8CommonUrl;
    }

    public String getM3u8ReverseUrl() {
        return m3u8ReverseUrl;
    }

    public void setM3u8ReverseUrl(String m3u8ReverseUrl) {
        this.m3u8ReverseUrl = m3u8ReverseUrl;
    }

    public String getLocalReversePath() {
        return localReversePath;
    }

    public void setLocalReversePath(String localReversePath) {
        this.localReversePath = localReversePath;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
