/*
 * Common name and id fields for listed items; effectMode says whether packageId or effectId
 * applies.
 */
package com.veltatix.engine.bean;

import com.veltatix.engine.interf.IBaseInfo;

/**
 * Base of the listed items: an effect comes from an installed package (its package id) or is
 * built into the engine (its effect id).
 */
public class BaseInfo implements IBaseInfo {
    public static final int EFFECT_MODE_PACKAGE = 1;

    protected String name;
    protected String packageId;
    /**
     * Every item starts as package-based unless a subclass sets another mode.
     */
    protected int effectMode = EFFECT_MODE_PACKAGE;
    protected String effectId;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPackageId() {
        return packageId;
    }

    public int getEffectMode() {
        return effectMode;
    }

    public String getEffectId() {
        return effectId;
    }
}
