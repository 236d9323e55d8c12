/*
 * Plain data that Gson fills from JSON by field name. CaptureDataHelper reads a list of them, so
 * the field names must match the file's keys.
 */
package com.veltatix.capturemodule.bean;

import com.veltatix.capturemodule.makeup.Makeup;

/**
 * One beauty, shape or makeup item of the capture screen. effectType: 0 and 3 are AR scene
 * values, 1 a shape package (a warp when wrapFlag, else a face mesh), 2 a makeup, 4 sharpen, 5
 * definition; beautyShapeId is the value's key and strength its value.
 */
public class BeautyShapeDataItem {
    public String name;
    public String beautyShapeId;
    public double strength;
    public int effectType;
    public boolean wrapFlag;
    public String licPath;
    public String warpId;
    public String warpDegree;
    public String faceMeshId;
    public String faceDegree;
    /**
     * Private paths are still filled by Gson, which sets fields directly, and are read only
     * through the getters.
     */
    private String warpPath;
    private String faceMeshPath;
    private Makeup makeup;

    public Makeup getMakeup() {
        return makeup;
    }

    public String getWarpPath() {
        return warpPath;
    }

    public String getFaceMeshPath() {
        return faceMeshPath;
    }
}
