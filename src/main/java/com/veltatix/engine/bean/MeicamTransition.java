package com.veltatix.engine.bean;

import com.meicam.sdk.NvsVideoTransition;

/**
 * The transition after one clip of a video track: a built-in one (desc is its name) or a packaged
 * one (desc is the package id), and its duration in microseconds.
 */
public class MeicamTransition extends NvsObject<NvsVideoTransition> {
    public static final String TYPE_BUILTIN = "builtin";
    public static final String TYPE_PACKAGE = "package";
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
        getObject().setVideoTransitionDuration(duration, NvsVideoTransition.VIDEO_TRANSITION_DURATION_MATCH_MODE_STRETCH);
    }
}
