package com.meicam.sdk;

/**
 * Stand-in for the engine SDK's NvsTimelineVideoFx: an effect over a time range of the timeline.
 */
public class NvsTimelineVideoFx extends NvsFx {
    private final long inPoint;
    private final long outPoint;

    NvsTimelineVideoFx(String name, boolean packaged, long inPoint, long duration) {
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
}
