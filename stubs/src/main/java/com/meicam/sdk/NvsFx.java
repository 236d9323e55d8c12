package com.meicam.sdk;

/**
 * Stand-in for the engine SDK's NvsFx, the base of its effects: it holds the effect's name (a
 * built-in name or an asset package id). Nothing is rendered.
 */
public class NvsFx extends NvsObject {
    private final String name;
    private final boolean packaged;

    NvsFx(String name, boolean packaged) {
        this.name = name;
        this.packaged = packaged;
    }

    /** The built-in name, or null for a packaged effect. */
    public String getBuiltinVideoFxName() {
        return packaged ? null : name;
    }

    /** The asset package id, or null for a built-in effect. */
    public String getVideoFxPackageId() {
        return packaged ? name : null;
    }
}
