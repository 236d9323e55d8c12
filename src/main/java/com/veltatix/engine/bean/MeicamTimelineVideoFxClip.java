/*
 * Models one timeline effect over a half-open range and places it on or takes it off an SDK
 * timeline. clipType chooses between the packaged and built-in SDK calls, and desc is passed to
 * them as the id or name. The SDK object is set only while the effect is bound, so getObject()
 * being null means unbound.
 */
package com.veltatix.engine.bean;

import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsTimelineVideoFx;

/**
 * A timeline effect over [inPoint, outPoint): of type MeicamVideoFx.TYPE_BUILTIN (desc is its name)
 * or TYPE_PACKAGE (desc is the package id).
 */
public class MeicamTimelineVideoFxClip extends ClipInfo<NvsTimelineVideoFx> {
    private String clipType;
    private String desc;
    /**
     * A flag that is only stored and copied here; none of the shown code reads it to change how
     * binding works.
     */
    private boolean isVideo;

    public MeicamTimelineVideoFxClip(String clipType, long inPoint, long outPoint, String desc) {
        this.clipType = clipType;
        this.desc = desc;
        setInPoint(inPoint);
        setOutPoint(outPoint);
    }

    public String getClipType() {
        return clipType;
    }

    public String getDesc() {
        return desc;
    }

    void setDesc(String desc) {
        this.desc = desc;
    }

    void setClipType(String clipType) {
        this.clipType = clipType;
    }

    /** Whether the effect came from a video (rather than a picture) clip. */
    public boolean isVideo() {
        return isVideo;
    }

    void setVideo(boolean video) {
        isVideo = video;
    }

    /** Adds the effect to the SDK timeline; false when the SDK refuses it. */
    boolean bindObject(NvsTimeline timeline) {
        // The SDK takes a start and a length, so a clip over [2000000, 5000000) is added at
        // 2000000 with duration 3000000.
        long duration = getOutPoint() - getInPoint();
        // Any clipType other than TYPE_PACKAGE, null included, takes the built-in path.
        setObject(MeicamVideoFx.TYPE_PACKAGE.equals(clipType) ? timeline.addPackagedTimelineVideoFx(getInPoint(), duration, desc)
                : timeline.addBuiltinTimelineVideoFx(getInPoint(), duration, desc));
        return getObject() != null;
    }

    void unbindObject(NvsTimeline timeline) {
        timeline.removeTimelineVideoFx(getObject());
        // Clearing the object marks the clip unbound, which the group's unbind and rollback rely
        // on.
        setObject(null);
    }

    @Override
    public MeicamTimelineVideoFxClip clone() {
        return (MeicamTimelineVideoFxClip) super.clone();
    }
}
