/*
 * Holds an immutable pair of animation package id and run time for a sticker slot. Being
 * Serializable, it can be saved along with the sticker that holds it.
 */
package com.veltatix.engine.bean;

import java.io.Serializable;

/**
 * An animation of a sticker: the animation package and how long it runs, in milliseconds.
 */
public class StickerAnimation implements Serializable {
    private final String packageId;
    private final long duration;

    public StickerAnimation(String packageId, long duration) {
        this.packageId = packageId;
        this.duration = duration;
    }

    public String getPackageId() {
        return packageId;
    }

    public long getDuration() {
        return duration;
    }
}
