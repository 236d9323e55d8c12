/*
 * Room entity for the JobInfoEntity table, named after the class since no table name is given,
 * holding eight string columns that JobInfoDao_Impl binds and reads in the order id, jobId,
 * projectUuid, coverUrl, duration, createAt, title, fileSize. Duration, creation time and file
 * size are kept as text, so any SQL comparison or sort on them is textual.
 */
package com.veltatix.draft.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class JobInfoEntity {
    /**
     * Each new instance starts with this same key, so distinct rows need setId before insert, or
     * the DAO's INSERT OR ABORT rejects the second one.
     */
    @PrimaryKey
    @NonNull
    private String id="123456789";
    private String jobId;
    private String projectUuid;
    private String coverUrl;
    private String duration;
    private String createAt;
    private String title;
    private String fileSize;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getDuration() {
        return duration;
    }

    public String getFileSize() {
        return fileSize;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getJobId() {
        return jobId;
    }

    public String getProjectUuid() {
        return projectUuid;
    }

    public String getTitle() {
        return title;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }


    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setProjectUuid(String projectUuid) {
        this.projectUuid = projectUuid;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
