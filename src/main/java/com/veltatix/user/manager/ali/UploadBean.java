/*
 * Describes one file in an upload batch: its position in the list, a numeric kind from the KEY_
 * constants, its local path and optionally a uuid, plus a RemoteInfo holder for what the server
 * reports back. The two constructors differ only in setting uuid; uploadModule and
 * originalPathValue are filled in afterwards. remoteInfo is created with each bean, so it is never
 * null right after construction.
 */
package com.veltatix.user.manager.ali;

import java.io.Serializable;

public class UploadBean implements Serializable {

    /**
     * Values meant for pathKey; neither constructor checks that a given key is one of them.
     */
    public static final int KEY_VIDEO = 1;
    public static final int KEY_AUDIO = 2;
    public static final int KEY_PACKAGE = 3;
    public static final int KEY_PROJECT_JSON = 4;
    public static final int KEY_PROJECT_TEMPLATE = 5;
    public static final int KEY_COVER = 6;
    public static final int KEY_BACKGROUND = 7;
    public static final int KEY_PROJECT_XML = 8;
    /**
     * 上传文件列表对应下标
     */
    public int index;
    /**
     * 上传文件的key 值
     */
    public int pathKey;
    /**
     * 上传文件的path 值
     */
    public String pathValue;
    /**
     * 上传文件服务器地址值
     */
    public String originalPathValue;
    /**
     * 上传文件的uuid
     */
    public String uuid;
    /**
     * 服务器返回的数据
     */
    public RemoteInfo remoteInfo = new RemoteInfo();
    /**
     * 上传模块
     */
    public String uploadModule;

    public UploadBean(int index, int pathKey, String pathValue) {
        this.index = index;
        this.pathKey = pathKey;
        this.pathValue = pathValue;
    }

    public UploadBean(int index, int pathKey, String pathValue, String uuid) {
        this.index = index;
        this.pathKey = pathKey;
        this.pathValue = pathValue;
        this.uuid = uuid;
    }

    public String getUploadModule () {
        return uploadModule;
    }

    public void setUploadModule (String uploadModule) {
        this.uploadModule = uploadModule;
    }

    /**
     * As a non-static inner class, each RemoteInfo holds a reference to its enclosing UploadBean,
     * so serializing a RemoteInfo also serializes that bean.
     */
    public class RemoteInfo implements Serializable {
        public String bucketName;
        public String objectKey;
        public String mimeType;
        public String url;
        public String ossEndpoint;
        public String resourceId;
    }

    @Override
    public String toString() {
        return "UploadBean{" +
                "index=" + index +
                ", pathKey=" + pathKey +
                ", pathValue='" + pathValue + '\'' +
                ", uuid='" + uuid + '\'' +
                ", uploadModule='" + uploadModule + '\'' +
                '}';
    }
}
