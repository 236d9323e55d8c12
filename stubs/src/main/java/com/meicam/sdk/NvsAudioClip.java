package com.meicam.sdk;

/**
 * Stand-in for the engine SDK's NvsAudioClip: a music or sound range on an audio track.
 */
public class NvsAudioClip extends NvsClip {
    NvsAudioClip(String filePath, long inPoint, long trimIn, long trimOut) {
        super(filePath, inPoint, trimIn, trimOut);
    }
}
