/*
 * Holds a timeline sticker's three optional animations in a fixed three-slot array. The type
 * constants 1 to 3 map to slots 0 to 2, so a type outside 1..3 throws
 * ArrayIndexOutOfBoundsException. The in and out points are set once, when the sticker is built.
 */
package com.veltatix.engine.bean;

import com.meicam.sdk.NvsObject;

/**
 * A sticker of the timeline with its animations: in (at its start), out (at its end), or one
 * combined animation over its whole length.
 */
public class MeicamStickerClip extends ClipInfo<NvsObject> {
    public static final int ANIMATION_IN = 1;
    public static final int ANIMATION_OUT = 2;
    public static final int ANIMATION_COMP = 3;
    /**
     * Slot type - 1 holds the animation of that type, so ANIMATION_COMP is at index 2; a slot
     * stays null until set.
     */
    private final StickerAnimation[] animations = new StickerAnimation[3];

    public MeicamStickerClip(long inPoint, long outPoint) {
        setInPoint(inPoint);
        setOutPoint(outPoint);
    }

    /** @param type ANIMATION_IN, ANIMATION_OUT or ANIMATION_COMP */
    public StickerAnimation getAnimation(int type) {
        return animations[type - 1];
    }

    /** null removes the animation of that type. */
    public void setAnimation(int type, StickerAnimation animation) {
        animations[type - 1] = animation;
    }
}
