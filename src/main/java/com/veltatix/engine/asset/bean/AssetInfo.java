/*
 * Holds one server asset entry together with its local download and install state. AssetsManager
 * fills the local fields from the database or after a download. needUpdate compares the local
 * version with the listed one.
 */
package com.veltatix.engine.asset.bean;

import com.veltatix.engine.bean.BaseInfo;

/**
 * An asset package as the server lists it (name, cover, package url, version, aspect ratios),
 * with its local state: downloaded, installed version, package path and download progress.
 */
public class AssetInfo extends BaseInfo {
    /**
     * Key of the asset's record in the database.
     */
    private String id;
    /**
     * Also used as the name of the asset's download folder.
     */
    private int type;
    /**
     * Version on the server; the installed version is localVersion.
     */
    private int version;
    /**
     * Aspect-ratio flags the asset supports.
     */
    private int supportedAspectRatio;
    private String assetPath;
    private String coverPath;
    private String downloadUrl;
    private int ratioFlag;
    private int defaultAspectRatio;
    private int isPostPackage;
    private String extents;
    private String licPath;
    private boolean authorized;
    /**
     * True only while a recorded package file exists on disk.
     */
    private boolean hadDownloaded;
    private int localVersion;
    /**
     * 0..100 while downloading, -1 when no download runs.
     */
    private int downloadProgress = -1;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public int getSupportedAspectRatio() {
        return supportedAspectRatio;
    }

    public String getAssetPath() {
        return assetPath;
    }

    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getRatioFlag() {
        return ratioFlag;
    }

    public int getDefaultAspectRatio() {
        return defaultAspectRatio;
    }

    public int isPostPackage() {
        return isPostPackage;
    }

    public String getExtents() {
        return extents;
    }

    public String getLicPath() {
        return licPath;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public boolean isHadDownloaded() {
        return hadDownloaded;
    }

    public void setHadDownloaded(boolean hadDownloaded) {
        this.hadDownloaded = hadDownloaded;
    }

    /**
     * @param localVersion the version of the installed package
     */
    public void setLocalVersion(int localVersion) {
        this.localVersion = localVersion;
    }

    /**
     * @return true when the installed package is older than the listed one
     */
    public boolean needUpdate() {
        // For example, localVersion 2 against version 3 gives true. An asset that is not
        // downloaded always gives false.
        return hadDownloaded && localVersion < version;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }
}
