/*
 * Carries the temporary credentials and destination for an upload: access key id, secret, security
 * token and expiration, along with bucket, region, endpoint, host and identifiers for the object,
 * path and project. Two optional nested parts ride along. UploadCallBackInfo holds a callback URL,
 * body, body type and a CustomInfo of resource type and numeric object id. M3u8FileNameInfo holds
 * four file names. Every field is public and also reachable through a plain getter and setter, and
 * nothing here validates or derives a value, so a field keeps its default until someone sets it.
 */
package com.veltatix.user.manager.ali;

import java.io.Serializable;

public class UploadToken implements Serializable {

    public String expiration;
    public String accessKeyId;
    public String securityToken;
    public String secretAccessKey;
    public String bucket;
    public String region;
    public String endpoint;
    public String host;
    public String objectId;
    public String relativePath;
    public String projectId;
    /**
     * Null until set; code reading callback settings must check it, since neither this class nor
     * its constructor creates one.
     */
    public UploadCallBackInfo callbackInfo;
    /**
     * Null until set, in the same way as callbackInfo.
     */
    public M3u8FileNameInfo m3u8FileNameInfo;

    /**
     * Leaves every field at its default so an instance can be built empty and then filled through
     * the setters or by direct field access.
     */
    public UploadToken() {
    }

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

    public String getHost() {
        return host;
    }

    public M3u8FileNameInfo getM3u8FileNameInfo() {
        return m3u8FileNameInfo;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getProjectId() {
        return projectId;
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

    public void setHost(String host) {
        this.host = host;
    }

    public void setM3u8FileNameInfo(M3u8FileNameInfo m3u8FileNameInfo) {
        this.m3u8FileNameInfo = m3u8FileNameInfo;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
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
     * Static nested, so an instance can be created and serialized without any enclosing
     * UploadToken.
     */
    public static class UploadCallBackInfo implements Serializable {

        public String callbackUrl;
        public String callbackBody;
        public String callbackBodyType;
        /**
         * Extra data for the callback; null unless set.
         */
        public CustomInfo customInfo;

        public UploadCallBackInfo() {
        }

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
     * Declares no constructor, so the implicit no-arg one leaves all four names null.
     */
    public static class M3u8FileNameInfo implements Serializable {
        public String common;
        public String alpha;
        public String reverse;
        public String reverseAlpha;

        public String getAlpha() {
            return alpha;
        }

        public String getCommon() {
            return common;
        }

        public String getReverse() {
            return reverse;
        }

        public String getReverseAlpha() {
            return reverseAlpha;
        }

        public void setAlpha(String alpha) {
            this.alpha = alpha;
        }

        public void setCommon(String common) {
            this.common = common;
        }

        public void setReverse(String reverse) {
            this.reverse = reverse;
        }

        public void setReverseAlpha(String reverseAlpha) {
            this.reverseAlpha = reverseAlpha;
        }

        /**
         * Prints all four names, with unset ones appearing as the text null.
         */
        @Override
        public String toString() {
            return "M3u8FileNameInfo{" +
                    "common='" + common + '\'' +
                    ", alpha='" + alpha + '\'' +
                    ", reverse='" + reverse + '\'' +
                    ", reverseAlpha='" + reverseAlpha + '\'' +
                    '}';
        }
    }

    /**
     * Both fields are primitives, so an unset resourceType or objectId reads as 0 rather than
     * null.
     */
    public static class CustomInfo implements Serializable {
        public int resourceType;
        /**
         * A long here, while UploadToken.objectId is a String; nothing in this file converts
         * between the two.
         */
        public long objectId;

        public CustomInfo() {
        }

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
