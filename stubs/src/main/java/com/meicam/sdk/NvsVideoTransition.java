package com.meicam.sdk;

/**
 * Stand-in for the engine SDK's NvsVideoTransition: the transition after one clip of a video track.
 */
public class NvsVideoTransition extends NvsFx {
    public static final int VIDEO_TRANSITION_DURATION_MATCH_MODE_STRETCH = 0;
    private long duration = 1000000;

    NvsVideoTransition(String name, boolean packaged) {
        super(name, packaged);
    }

    public void setVideoTransitionDuration(long duration, int matchMode) {
        this.duration = duration;
    }

    public long getVideoTransitionDuration() {
        return duration;
    }
}
