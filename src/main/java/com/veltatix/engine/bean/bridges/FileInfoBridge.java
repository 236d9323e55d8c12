/*
 * Holds plain data records for a project's media files. Most FileInfo fields are public and
 * written directly; a few are private and go through accessors. Only the key is set by the
 * constructor, and every other field starts at its Java default until a caller fills it in.
 * ThumbNailInfo bundles the three values that describe where a file's thumbnails are found.
 */
package com.veltatix.engine.bean.bridges;

/**
 * The media files of a project (the members that ResourceEntity uses).
 */
public class FileInfoBridge {

    /**
     * One media file of a project, under its key.
     */
    public static class FileInfo {
        /**
         * The only field set at construction; the constructor accepts any value, null included.
         */
        public String key;
        public String remotePath;
        public String filePath;
        public String fileName;
        public String fileNameZh;
        public String customDisPlayName;
        public String resourceId;
        /**
         * No unit is fixed here; callers must use the same time unit as the rest of the project.
         */
        public long duration;
        public int width;
        public int height;
        public int category;
        public int type;
        public int kind;
        private String leftChannelUrl;
        private String rightChannelUrl;
        private boolean isAssets;
        /**
         * Null until set, which means no thumbnail source is recorded.
         */
        private ThumbNailInfo thumbNailInfo;

        public FileInfo(String key) {
            this.key = key;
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

        public boolean isAssets() {
            return isAssets;
        }

        public void setAssets(boolean assets) {
            isAssets = assets;
        }

        /**
         * The field is public as well, so this setter is one of two equal ways to write it.
         */
        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public ThumbNailInfo getThumbNailInfo() {
            return thumbNailInfo;
        }

        public void setThumbNailInfo(ThumbNailInfo thumbNailInfo) {
            this.thumbNailInfo = thumbNailInfo;
        }
    }

    /**
     * Where the thumbnails of a file are found.
     */
    public static class ThumbNailInfo {
        public String urlPrefix;
        public long interval;
        public String extension;

        /**
         * The three values are only stored as given, and any name or URL is built from them by
         * callers.
         */
        public ThumbNailInfo(String urlPrefix, long interval, String extension) {
            this.urlPrefix = urlPrefix;
            this.interval = interval;
            this.extension = extension;
        }
    }
}
