/*
 * A plain holder with getters and setters. LocalDraftSaver fills one after each save from the
 * draft's id, name and cover; the cover is null when the timeline had no clips.
 */
package com.veltatix.draft.data;

/**
 * A draft as the screens show it: its project id, file name and cover picture.
 */
public class DraftData {
    private String projectId;
    private String fileName;
    private String coverPath;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }
}
