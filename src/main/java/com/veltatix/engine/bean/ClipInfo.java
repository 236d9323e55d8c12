/*
 * Base class for clip models, holding a timeline range; subclasses may read the range from the
 * engine object instead.
 */
package com.veltatix.engine.bean;

/**
 * Base of the model's clips: a range [inPoint, outPoint) of the timeline, in microseconds.
 */
public abstract class ClipInfo<T extends com.meicam.sdk.NvsObject> extends NvsObject<T> {
    /**
     * Plain stored values; overriding getters may ignore them.
     */
    private long inPoint;
    private long outPoint;

    public ClipInfo() {
    }

    public ClipInfo(T object) {
        super(object);
    }

    public long getInPoint() {
        return inPoint;
    }

    public void setInPoint(long inPoint) {
        this.inPoint = inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public void setOutPoint(long outPoint) {
        this.outPoint = outPoint;
    }

    @Override
    public ClipInfo<T> clone() {
        return (ClipInfo<T>) super.clone();
    }
}
