/*
 * Mutable holder for one draft row, with a getter and a setter for each column that
 * LocalDraftDao_Impl binds and reads. It does no validation, so null and any string value pass
 * through unchanged. A new instance keeps the fixed default id until the id constructor or setId
 * replaces it, and clone gives a shallow field-by-field copy.
 */
package com.veltatix.draft.db;

import com.veltatix.base.utils.LogUtils;

/**
 * Implementing Cloneable is what lets super.clone in clone() copy the object.
 */
public class LocalDraftEntity implements Cloneable {
    /**
     * Stored in the database as 1 or 0.
     */
    private boolean isCloud;
    private long cloudModifiedAt;
    private long modifiedAt;
    private long createAt;
    private String name;
    private String coverPath;
    private String duration;
    private String dirPath;
    private String fileSize;
    /**
     * Default id kept by the no-arg constructor; two entities inserted without setting their ids
     * both carry this same value.
     */
    private String id = "123456789";
    private String remoteId;
    private String infoJsonPath;
    private String cloudToLocalMapInfo;
    private String templatePath;

    public LocalDraftEntity() {
    }

    /**
     * Accepts null; the DAO binds a null id as SQL NULL.
     */
    public LocalDraftEntity(String id) {
        this.id = id;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public boolean isCloud() {
        return isCloud;
    }

    public void setCloud(boolean cloud) {
        isCloud = cloud;
    }

    public long getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(long modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getInfoJsonPath() {
        return infoJsonPath;
    }

    public void setInfoJsonPath(String infoJsonPath) {
        this.infoJsonPath = infoJsonPath;
    }

    public String getCloudToLocalMapInfo() {
        return cloudToLocalMapInfo;
    }

    public void setCloudToLocalMapInfo(String cloudToLocalMapInfo) {
        this.cloudToLocalMapInfo = cloudToLocalMapInfo;
    }

    public String getTemplatePath() {
        return templatePath;
    }

    public void setTemplatePath(String templatePath) {
        this.templatePath = templatePath;
    }

    public long getCloudModifiedAt() {
        return cloudModifiedAt;
    }

    public void setCloudModifiedAt(long cloudModifiedAt) {
        this.cloudModifiedAt = cloudModifiedAt;
    }

    @Override
    public LocalDraftEntity clone() {
        try {
            return (LocalDraftEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            LogUtils.e(e);
            return null;
        }
    }
}
