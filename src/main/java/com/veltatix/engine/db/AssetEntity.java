/*
 * Holds one row of the AssetEntity table as a mutable bean. Each field maps to the column of the
 * same name: ints to INTEGER NOT NULL and Strings to nullable TEXT. create and update copy every
 * column from an AssetInfo, so a row can be built new or refreshed in place before it is passed to
 * a DAO. toString prints every field.
 */
package com.veltatix.engine.db;

import com.veltatix.engine.asset.bean.AssetInfo;

public class AssetEntity  {
    /**
     * These initial values last only until update runs. An entity stored without that step keeps
     * id "123456789" and type -1, and because id is the primary key, two such rows would conflict.
     */
    private String id = "123456789";
    private String name;
    private int type = -1;
    private String packageId;
    private String assetPath;
    private String licPath;
    private String coverPath;
    private int version;
    private int supportedAspectRatio;
    public int defaultAspectRatio;
    private int ratioFlag;
    /**
     * Stored as an int to match the INTEGER NOT NULL column; update copies the result of
     * AssetInfo.isPostPackage() into it.
     */
    private int isPostPackage;
    /**
     * Filled from AssetInfo.getExtents(); this is the only column whose source accessor has a
     * different name.
     */
    private String extended;

    /**
     * Returns the new instance after update has filled it, so every column, id included, comes
     * from assetInfo; a null assetInfo throws NullPointerException inside update.
     */
    public static AssetEntity create(AssetInfo assetInfo) {
        AssetEntity entity = new AssetEntity();
        return entity.update(assetInfo);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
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

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public int getRatioFlag() {
        return ratioFlag;
    }

    public void setRatioFlag(int ratioFlag) {
        this.ratioFlag = ratioFlag;
    }

    public int getSupportedAspectRatio() {
        return supportedAspectRatio;
    }

    public void setSupportedAspectRatio(int supportedAspectRatio) {
        this.supportedAspectRatio = supportedAspectRatio;
    }

    public int getDefaultAspectRatio() {
        return defaultAspectRatio;
    }

    public void setDefaultAspectRatio(int defaultAspectRatio) {
        this.defaultAspectRatio = defaultAspectRatio;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getIsPostPackage() {
        return isPostPackage;
    }

    public void setIsPostPackage(int isPostPackage) {
        this.isPostPackage = isPostPackage;
    }

    public String getExtended() {
        return extended;
    }

    public void setExtended(String extended) {
        this.extended = extended;
    }

    public String getLicPath() {
        return licPath;
    }

    public void setLicPath(String licPath) {
        this.licPath = licPath;
    }

    /**
     * Overwrites all thirteen columns, id included, so reusing one entity for a different
     * AssetInfo changes which row it refers to. It returns this so that create can chain the call.
     */
    public AssetEntity update(AssetInfo assetInfo) {
        setId(assetInfo.getId());
        setName(assetInfo.getName());
        setType(assetInfo.getType());
        setPackageId(assetInfo.getPackageId());
        setVersion(assetInfo.getVersion());
        setSupportedAspectRatio(assetInfo.getSupportedAspectRatio());
        setAssetPath(assetInfo.getAssetPath());
        setCoverPath(assetInfo.getCoverPath());
        setRatioFlag(assetInfo.getRatioFlag());
        setDefaultAspectRatio(assetInfo.getDefaultAspectRatio());

        setIsPostPackage(assetInfo.isPostPackage());
        setExtended(assetInfo.getExtents());
        setLicPath(assetInfo.getLicPath());
        return this;
    }

    @Override
    public String toString() {
        return "AssetEntity{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", packageId='" + packageId + '\'' +
                ", assetPath='" + assetPath + '\'' +
                ", licPath='" + licPath + '\'' +
                ", coverPath='" + coverPath + '\'' +
                ", version=" + version +
                ", supportedAspectRatio=" + supportedAspectRatio +
                ", defaultAspectRatio=" + defaultAspectRatio +
                ", ratioFlag=" + ratioFlag +
                ", isPostPackage=" + isPostPackage +
                ", extended='" + extended + '\'' +
                '}';
    }
}
