/*
 * Serializable response with a compiled-video count and a list of VideoCompileBean entries; the
 * count is stored separately and nothing checks it against the list size.
 */
package com.veltatix.user.bean;

import java.io.Serializable;
import java.util.List;

public class VideoCompileListBean implements Serializable {
    public int videoCompiledCount;
    /**
     * Null until set; entries compare equal even when their progress values differ.
     */
    public List<VideoCompileBean> videoCompiledList;

    public int getVideoCompiledCount() {
        return videoCompiledCount;
    }

    public void setVideoCompiledCount(int videoCompiledCount) {
        this.videoCompiledCount = videoCompiledCount;
    }

    public List<VideoCompileBean> getVideoCompiledList() {
        return videoCompiledList;
    }

    public void setVideoCompiledList(List<VideoCompileBean> videoCompiledList) {
        this.videoCompiledList = videoCompiledList;
    }
}
