/*
 * Wraps an SDK video transition together with the type and desc it was made from, which are fixed
 * at construction. Its duration is read from and written to the SDK object.
 */
package com.veltatix.engine.bean;

import com.meicam.sdk.NvsVideoTransition;

/**
 * The transition after one clip of a video track: of type MeicamVideoFx.TYPE_BUILTIN (desc is its
 * name) or TYPE_PACKAGE (desc is the package id), and its duration in microseconds.
 */
public class MeicamTransition extends NvsObject<NvsVideoTransition> {
    private final String type;
    private final String desc;

    MeicamTransition(NvsVideoTransition transition, String type, String desc) {
        super(transition);
        this.type = type;
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public long getDuration() {
        return getObject().getVideoTransitionDuration();
    }

    public void setDuration(long duration) {
        // Stretch mode is passed so that the SDK stretches the transition to the new duration.
        getObject().setVideoTransitionDuration(duration, NvsVideoTransition.VIDEO_TRANSITION_DURATION_MATCH_MODE_STRETCH);
    }
}
