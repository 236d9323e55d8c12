package com.meicam.sdk;

/**
 * Stand-in for the engine SDK's NvsAudioTrack: audio clips placed at given in points.
 */
public class NvsAudioTrack extends NvsTrack {
    public NvsAudioClip addClip(String filePath, long inPoint, long trimIn, long trimOut) {
        if (trimOut <= trimIn) {
            return null;
        }
        return add(new NvsAudioClip(filePath, inPoint, trimIn, trimOut));
    }
}
