/*
 * Holds an integer job id and a URL, with a nested thumbnail pattern; only the nested class
 * implements Serializable.
 */
package com.veltatix.user.bean;

import java.io.Serializable;

public class ReverseFileBean {
    public int jobId;
    public String url;

    public static class ThumbnailInfo implements Serializable {
        public String urlPrefix;
        public long interval;
        public String extension;
    }
}
