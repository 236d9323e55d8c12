/*
 * Serializable holder of a track's visibility, volume and z value. They default to shown, volume 1
 * and z 0, and change only through the setters.
 */
package com.veltatix.engine.local;

import java.io.Serializable;

/**
 * Draft (local) form of a track's common data.
 */
public class LTrackInfo implements Serializable {
    private boolean show = true;
    private float volume = 1;
    private float zValue;

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setzValue(float zValue) {
        this.zValue = zValue;
    }
}
