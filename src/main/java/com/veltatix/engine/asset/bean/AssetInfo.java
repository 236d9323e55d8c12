package com.veltatix.engine.asset.bean;

/**
 * An asset package as the asset layer knows it (the members that AssetEntity reads).
 */
public class AssetInfo {
    private String id;
    private String name;
    private int type;
    private String packageId;
    private int version;
    private int supportedAspectRatio;
    private String assetPath;
    private String coverPath;
    private int ratioFlag;
    private int defaultAspectRatio;
    private int isPostPackage;
    private String extents;
    private String licPath;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getPackageId() {
        return packageId;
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

    public String getCoverPath() {
        return coverPath;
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
}
