/*
 * Serializable record of one cloud compile job and its output video, with a status code and
 * separate compile and download progress values. create builds a bean from a stored JobInfoEntity
 * and starts it in STATUS_COMPILING. isCompiling and isDownloading test the status, which has a
 * setter but no getter. equals and hashCode use the same nine descriptive fields and ignore
 * status, progress, id, file size, duration text and the download flag. A bean therefore keeps its
 * place in sets and maps while its progress changes.
 */
package com.veltatix.user.bean;

import com.veltatix.draft.db.JobInfoEntity;

import java.io.Serializable;
import java.util.Objects;

public class VideoCompileBean implements Serializable {
    /**
     * Status codes 1 to 5 stored in status; only compiling and downloading have test methods.
     */
    public static final int STATUS_COMPILING = 1;
    public static final int STATUS_COMPILE_FAIL = 2;
    public static final int STATUS_COMPILE_SUCCESS = 3;
    public static final int STATUS_DOWNLOADING = 4;
    public static final int STATUS_DOWNLOAD_SUCCESS = 5;
    public String createdAt;
    public String jobId;
    public String description;
    public String id;
    public String coverUrl;
    public String title;
    public String projectId;
    public boolean needDownload;
    public String url;
    /**
     * duration and durationString are separate fields; create fills only durationString.
     */
    public String duration;
    public String durationString;
    public String extension;
    public String fileSize;
    /**
     * Has no getter; read it through isCompiling, isDownloading or the public field.
     */
    public int status;
    public int compileProgress;
    public int downloadProgress;

    public static VideoCompileBean create(JobInfoEntity task) {
        VideoCompileBean bean = new VideoCompileBean();
        bean.setStatus(STATUS_COMPILING);
        bean.setJobId(task.getJobId());
        bean.setCreatedAt(task.getCreateAt());
        bean.setCoverUrl(task.getCoverUrl());
        bean.setTitle(task.getTitle());
        // The entity's duration goes into durationString, leaving duration null.
        bean.setDurationString(task.getDuration());
        // The entity's project uuid becomes projectId.
        bean.setProjectId(task.getProjectUuid());
        bean.setFileSize(task.getFileSize());
        return bean;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDurationString() {
        return durationString;
    }

    public void setDurationString(String durationString) {
        this.durationString = durationString;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCompileProgress() {
        return compileProgress;
    }

    public void setCompileProgress(int compileProgress) {
        this.compileProgress = compileProgress;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public boolean isCompiling() {
        return status == STATUS_COMPILING;
    }

    public boolean isDownloading() {
        return status == STATUS_DOWNLOADING;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also accepts subclasses of VideoCompileBean.
        if (!(o instanceof VideoCompileBean)) return false;
        VideoCompileBean bean = (VideoCompileBean) o;
        // True only when all nine fields match under Objects.equals, where two nulls count as
        // equal. Example: two beans that differ only in compileProgress, 10 against 80, are equal.
        return !(
                !Objects.equals(coverUrl, bean.coverUrl) || !Objects.equals(createdAt, bean.createdAt) ||
                !Objects.equals(jobId, bean.jobId) || !Objects.equals(description, bean.description) ||
                !Objects.equals(title, bean.title) || !Objects.equals(projectId, bean.projectId) ||
                !Objects.equals(url, bean.url) ||
                !Objects.equals(duration, bean.duration) || !Objects.equals(extension, bean.extension));
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal beans always share a hash code.
        return Objects.hash(coverUrl, createdAt, jobId, description, title, projectId, url,
                duration, extension);
    }

    public boolean isNeedDownload() {
        return needDownload;
    }

    public void setNeedDownload(boolean needDownload) {
        this.needDownload = needDownload;
    }
}
