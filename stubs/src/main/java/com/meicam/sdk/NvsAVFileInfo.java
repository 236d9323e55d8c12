package com.meicam.sdk;

/**
 * Stand-in for the engine SDK's NvsAVFileInfo: what the engine reads from a media file.
 */
public class NvsAVFileInfo {
    private final long mDuration;

    NvsAVFileInfo(long duration) {
        mDuration = duration;
    }

    /** In microseconds. */
    public long getDuration() {
        return mDuration;
    }
}
