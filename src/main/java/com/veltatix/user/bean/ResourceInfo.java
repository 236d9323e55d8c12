/*
 * Serializable list of media resources with a separately stored count. Each Resource holds ids, a
 * file URL and an m3u8 URL, size, duration, a media type code, dimensions, a cover URL, two
 * thumbnail fields, channel URLs and alpha URLs. The classes only store values and have no logic
 * beyond getters and setters. One thumbnail field is a list of time and URL pairs; the other is a
 * ThumbnailInfo with an interval, a URL prefix and an extension.
 */
package com.veltatix.user.bean;

import java.io.Serializable;
import java.util.List;

public class ResourceInfo implements Serializable {
    /**
     * Kept apart from resourceList; nothing here checks that the two agree.
     */
    public int resourceCount;
    public List<Resource> resourceList;

    public int getResourceCount() {
        return resourceCount;
    }

    public void setResourceCount(int resourceCount) {
        this.resourceCount = resourceCount;
    }

    public List<Resource> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<Resource> resourceList) {
        this.resourceList = resourceList;
    }

    public static class Resource implements Serializable {
        /**
         * Codes to compare against mediaType; they are static but not final, so they are read at
         * runtime rather than inlined as compile-time constants.
         */
        public static int MEDIA_TYPE_VIDEO = 1;
        public static int MEDIA_TYPE_AUDIO = 2;
        public static int MEDIA_TYPE_IMAGE = 3;

        /**
         * realId and id are separate strings, and no code here links them.
         */
        public String realId;
        public String id;
        public String url;
        /**
         * Held alongside url; neither is set from the other.
         */
        public String m3u8Url;
        public long fileSize;
        public long duration;
        /**
         * Meant to hold one of the MEDIA_TYPE codes, though the setter accepts any int.
         */
        public int mediaType;
        public int width;
        public int height;
        public String coverUrl;
        /**
         * Thumbnails can be given here as explicit time and URL pairs, or through thumbnailInfo
         * below; either may be null.
         */
        public List<ThumbnailItem> thumbnails;
        public ThumbnailInfo thumbnailInfo;
        /**
         * The left and right channel URLs are stored independently of url.
         */
        public String leftChannelUrl;
        public String rightChannelUrl;
        /**
         * alphaUrl and alphaM3u8Url mirror the url and m3u8Url pair in naming, and each is stored
         * on its own.
         */
        public String alphaUrl;
        public String alphaM3u8Url;

        public String getRealId() {
            return realId;
        }

        public void setRealId(String realId) {
            this.realId = realId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getM3u8Url() {
            return m3u8Url;
        }

        public void setM3u8Url(String m3u8Url) {
            this.m3u8Url = m3u8Url;
        }

        public long getFileSize() {
            return fileSize;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public int getMediaType() {
            return mediaType;
        }

        public void setMediaType(int mediaType) {
            this.mediaType = mediaType;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public List<ThumbnailItem> getThumbnails() {
            return thumbnails;
        }

        public void setThumbnails(List<ThumbnailItem> thumbnails) {
            this.thumbnails = thumbnails;
        }

        public ThumbnailInfo getThumbnailInfo() {
            return thumbnailInfo;
        }

        public void setThumbnailInfo(ThumbnailInfo thumbnailInfo) {
            this.thumbnailInfo = thumbnailInfo;
        }

        public String getLeftChannelUrl() {
            return leftChannelUrl;
        }

        public void setLeftChannelUrl(String leftChannelUrl) {
            this.leftChannelUrl = leftChannelUrl;
        }

        public String getRightChannelUrl() {
            return rightChannelUrl;
        }

        public void setRightChannelUrl(String rightChannelUrl) {
            this.rightChannelUrl = rightChannelUrl;
        }

        public String getAlphaUrl() {
            return alphaUrl;
        }

        public void setAlphaUrl(String alphaUrl) {
            this.alphaUrl = alphaUrl;
        }

        public String getAlphaM3u8Url() {
            return alphaM3u8Url;
        }

        public void setAlphaM3u8Url(String alphaM3u8Url) {
            this.alphaM3u8Url = alphaM3u8Url;
        }
    }

    /**
     * One thumbnail: a time and its image URL.
     */
    public static class ThumbnailItem implements Serializable {
        public long time;
        public String url;
    }

    /**
     * Thumbnail pattern given as an interval, a URL prefix and an extension instead of individual
     * URLs; it has the same three fields as ReverseFileBean.ThumbnailInfo.
     */
    public static class ThumbnailInfo implements Serializable {
        public long interval;
        public String urlPrefix;
        public String extension;
    }
}
