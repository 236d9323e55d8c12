/*
 * Holds what a client needs to upload one file to object storage: temporary credentials, bucket,
 * endpoint, region and target path, plus the callback settings used after the upload. UploadToken
 * points through callbackInfo to an UploadCallBackInfo, which in turn points through customInfo to
 * a CustomInfo, forming a three-level tree. Every field is public and also has a plain getter and
 * setter with no checks, so nulls and any values pass through unchanged. All three classes
 * implement Serializable, so the nested objects travel with the token when it is serialized.
 */
package com.veltatix.myvideo.util.ali;

import java.io.Serializable;

public class UploadToken implements Serializable {
    public String accessKeyId;       // OSS授权的 AccessKeyId
    public String bucket;            // 文件对应的 Bucket 名称
    public UploadCallBackInfo callbackInfo;      // 上传回调参数
    public String endpoint;          // 文件对应的 endpoint
    /**
     * Kept as an unparsed string, so no time format is checked or enforced by this class.
     */
    public String expiration;        // 文件上传授权时间
    /**
     * This is a String, while CustomInfo.objectId is a long, so copying the id between them needs
     * an explicit conversion.
     */
    public String objectId;          // 后端保存的文件Id
    public String region;            // OSS上传网络节点
    public String relativePath;      // 后端保存的文件路径，包含文件名
    public String secretAccessKey;   // OSS授权的 SecretAccessKey
    public String securityToken;     // OSS授权的 SecurityToken

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getBucket() {
        return bucket;
    }

    public UploadCallBackInfo getCallbackInfo() {
        return callbackInfo;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getRegion() {
        return region;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public String getSecretAccessKey() {
        return secretAccessKey;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setCallbackInfo(UploadCallBackInfo callbackInfo) {
        this.callbackInfo = callbackInfo;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public void setSecretAccessKey(String secretAccessKey) {
        this.secretAccessKey = secretAccessKey;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
    /**
     * Declared static, so it can be built and serialized without an enclosing UploadToken
     * instance.
     */
    public static class UploadCallBackInfo implements Serializable{
        public String callbackBody;            // 上传回调消息
        public String callbackBodyType;        // 回调参数格式
        public String callbackUrl;             // 上传回调url地址
        public CustomInfo customInfo;          // 自定义回调参数

        public String getCallbackBody() {
            return callbackBody;
        }

        public String getCallbackBodyType() {
            return callbackBodyType;
        }

        public String getCallbackUrl() {
            return callbackUrl;
        }

        public CustomInfo getCustomInfo() {
            return customInfo;
        }

        public void setCallbackBody(String callbackBody) {
            this.callbackBody = callbackBody;
        }

        public void setCallbackBodyType(String callbackBodyType) {
            this.callbackBodyType = callbackBodyType;
        }

        public void setCallbackUrl(String callbackUrl) {
            this.callbackUrl = callbackUrl;
        }

        public void setCustomInfo(CustomInfo customInfo) {
            this.customInfo = customInfo;
        }
    }

    /**
     * Both fields are primitives, so an unset CustomInfo reports 0 for each and cannot be told
     * apart from an explicit 0.
     */
    public static class CustomInfo implements Serializable{
        /**
         * A long, unlike the String objectId on UploadToken; for example, the value 42 here
         * corresponds to "42" there.
         */
        public long objectId;      // 后端保存Id
        public int resourceType;    // 文件类型

        public long getObjectId() {
            return objectId;
        }

        public int getResourceType() {
            return resourceType;
        }

        public void setObjectId(long objectId) {
            this.objectId = objectId;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }
    }
}
