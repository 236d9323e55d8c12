/*
 * Abstract base for a track that wraps an SDK object of type T and keeps a type label, an index,
 * and display settings: visibility, volume and z value. Subclasses supply the clip count, and
 * setCommonData copies the settings onto an LTrackInfo, so they must be set before it is called.
 */
package com.veltatix.engine.bean;

import com.veltatix.engine.local.LTrackInfo;

public abstract class TrackInfo<T extends com.meicam.sdk.NvsObject> extends com.veltatix.engine.bean.NvsObject<T> {
    private String type = "base";
    private int index;
    private boolean show = true;
    private float volume = 1;
    private float zValue;

    /**
     *
     * @return  TrackInfo里包含的clip的数量
     */
    public abstract int getClipCount();

    public TrackInfo(T obj) {
        super(obj);
    }

    public int getIndex() {
        return index;
    }
    @Deprecated
    public TrackInfo(String type,int index) {
        this.type = type;
        this.index = index;
    }

    public String getType() {
        return type;
    }

    public TrackInfo(T obj, String type, int index) {
        super(obj);
        this.type = type;
        this.index = index;
    }

    public float getVolume() {
        return volume;
    }

    public float getzValue() {
        return zValue;
    }

    public boolean isShow() {
        return show;
    }

    /**
     * Copies only show, volume and zValue; type and index are not transferred.
     */
    public void setCommonData(LTrackInfo localTrack) {
        localTrack.setShow(show);
        localTrack.setVolume(volume);
        localTrack.setzValue(zValue);
    }

    /**
     * Package-private, so only classes in this package can renumber a track.
     */
    void setIndex(int index) {
        this.index = index;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVolume(float volume) {
        // A NaN volume is ignored and the previous value (initially 1) kept; any other value,
        // including negative, is stored as given.
        if (Float.isNaN(volume)) {
            return;
        }
        this.volume = volume;
    }

    public void setZValue(float zValue) {
        this.zValue = zValue;
    }
}
