package com.veltatix.myvideoapp.bean;

/**
 * The server's answer to a licence request: the end time and the licence file's address.
 */
public class LicenseInfo {
    private long endTimestamp;
    private String authorizationFileUrl;

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public String getAuthorizationFileUrl() {
        return authorizationFileUrl;
    }
}
