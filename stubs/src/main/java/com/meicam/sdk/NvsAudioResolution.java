package com.meicam.sdk;

/**
 * Stand-in for the engine SDK's NvsAudioResolution: a timeline's sample rate and channels.
 */
public class NvsAudioResolution {
    public int sampleRate;
    public int channelCount;
}
