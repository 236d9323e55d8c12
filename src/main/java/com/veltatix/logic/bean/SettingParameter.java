/*
 * A plain bean holding the settings screen's four values, with one getter and one setter each. No
 * setter checks its argument, so callers must keep the ranges given in the class comment.
 */
package com.veltatix.logic.bean;

/**
 * The settings screen's values: export resolution (3 = 1080, 2 = 720), HDR preview mode, bit
 * depth (0, 1, 2) and colour gain (1..10).
 */
public class SettingParameter {
    private int compileResolution;
    /**
     * A float, so gains between the whole steps of 1..10 can be stored.
     */
    private float hdrColorGain;
    private int hdrBitDepth;
    private int hdrPreViewMode;

    public int getCompileResolution() {
        return compileResolution;
    }

    public void setCompileResolution(int compileResolution) {
        this.compileResolution = compileResolution;
    }

    public float getHdrColorGain() {
        return hdrColorGain;
    }

    public void setHdrColorGain(float hdrColorGain) {
        this.hdrColorGain = hdrColorGain;
    }

    public int getHdrBitDepth() {
        return hdrBitDepth;
    }

    public void setHdrBitDepth(int hdrBitDepth) {
        this.hdrBitDepth = hdrBitDepth;
    }

    public int getHdrPreViewMode() {
        return hdrPreViewMode;
    }

    public void setHdrPreViewMode(int hdrPreViewMode) {
        this.hdrPreViewMode = hdrPreViewMode;
    }
}
