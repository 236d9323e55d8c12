/*
 * Serializable response holding the cloud draft list: a project count and a list of Project
 * records with ids, title, cover and info URLs, a job id, string timestamps, duration and a path.
 * CloudDraftData.create reads a Project to build one list item, using uuid, projectId, title,
 * coverUrl, jobId, modifyAt, infoUrl, multiProjectUrl and duration. createdAt, userId and path are
 * not read there.
 */
package com.veltatix.user.bean;

import java.io.Serializable;
import java.util.List;

public class CloudDraftListBean implements Serializable {
    /**
     * Stored separately; nothing here ties it to projectList's size.
     */
    public int projectCount;
    /**
     * Null until set, so callers must check before iterating.
     */
    public List<Project> projectList;

    public int getProjectCount() {
        return projectCount;
    }

    public void setProjectCount(int projectCount) {
        this.projectCount = projectCount;
    }

    public List<Project> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<Project> projectList) {
        this.projectList = projectList;
    }

    /**
     * Prints projectList through the list's own toString; Project does not override toString, so
     * entries print in the default class@hash form.
     */
    @Override
    public String toString() {
        return "CloudDraftListBean{" +
                "projectCount=" + projectCount +
                ", projectList=" + projectList +
                '}';
    }

    public static class Project implements Serializable {
        public String uuid;
        public String projectId;
        public String title;
        public String coverUrl;
        /**
         * A non-empty value makes CloudDraftData.create mark the draft as transcoding.
         */
        public String jobId;
        public String modifyAt;
        public String createdAt;
        public String infoUrl;
        /**
         * Becomes the template URL of the CloudDraftData built from this record.
         */
        public String multiProjectUrl;
        public String userId;
        public long duration;
        public String path;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public String getModifyAt() {
            return modifyAt;
        }

        public void setModifyAt(String modifyAt) {
            this.modifyAt = modifyAt;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getInfoUrl() {
            return infoUrl;
        }

        public void setInfoUrl(String infoUrl) {
            this.infoUrl = infoUrl;
        }

        public String getMultiProjectUrl() {
            return multiProjectUrl;
        }

        public void setMultiProjectUrl(String multiProjectUrl) {
            this.multiProjectUrl = multiProjectUrl;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
