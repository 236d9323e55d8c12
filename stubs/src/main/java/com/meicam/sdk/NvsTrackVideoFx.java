package com.meicam.sdk;

/**
 * Stand-in for the engine SDK's NvsTrackVideoFx: an effect over a time range of one video track.
 */
public class NvsTrackVideoFx extends NvsFx {
    private long inPoint;
    private long outPoint;

    NvsTrackVideoFx(String name, boolean packaged, long inPoint, long duration) {
        super(name, packaged);
        this.inPoint = inPoint;
        this.outPoint = inPoint + duration;
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public long changeInPoint(long newInPoint) {
        if (newInPoint >= 0 && newInPoint < outPoint) {
            inPoint = newInPoint;
        }
        return inPoint;
    }

    public long changeOutPoint(long newOutPoint) {
        if (newOutPoint > inPoint) {
            outPoint = newOutPoint;
        }
        return outPoint;
    }
}
