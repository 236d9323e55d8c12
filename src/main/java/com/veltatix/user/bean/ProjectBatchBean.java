/*
 * Serializable list of project entries, each with an id and a modification time.
 */
package com.veltatix.user.bean;

import java.io.Serializable;
import java.util.List;

public class ProjectBatchBean implements Serializable {
    public List<BatchBean> projectList;

    public List<BatchBean> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<BatchBean> projectList) {
        this.projectList = projectList;
    }

    /**
     * Both fields are plain strings; modifyAt is stored as given and not parsed here.
     */
    public static class BatchBean implements Serializable {
        public String id;
        public String modifyAt;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getModifyAt() {
            return modifyAt;
        }

        public void setModifyAt(String modifyAt) {
            this.modifyAt = modifyAt;
        }
    }
}
