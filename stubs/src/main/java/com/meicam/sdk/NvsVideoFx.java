package com.meicam.sdk;

/**
 * Stand-in for the engine SDK's NvsVideoFx: an effect on one video clip.
 */
public class NvsVideoFx extends NvsFx {
    NvsVideoFx(String name, boolean packaged) {
        super(name, packaged);
    }
}
