/*
 * Models an effect on one video clip, with a clip-relative range, key frames and a mutable set of
 * tags of the timeline effects it is tied to. The range is held only in this object, so changing
 * it does not touch the SDK effect. The key-frame and control-point maps are handed out live to
 * key-frame processing.
 */
package com.veltatix.engine.bean;

import com.meicam.sdk.NvsVideoFx;
import com.veltatix.engine.interf.IKeyFrameProcessor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * An effect on one video clip over [inPoint, outPoint) of the clip: a built-in effect (desc is its
 * name) or a packaged one (desc is the package id), with its key frames and the tags of the
 * timeline effects it is bound to.
 */
public class MeicamVideoFx extends NvsObject<NvsVideoFx> implements IKeyFrameProcessor {
    public static final String TYPE_BUILTIN = "builtin";
    public static final String TYPE_PACKAGE = "package";
    private final String desc;
    private long inPoint;
    /**
     * Set at construction by MeicamVideoClip to the clip's length at that moment; later trims of
     * the clip don't update it.
     */
    private long outPoint;
    private final Set<String> timelineFxTagSet = new HashSet<>();
    /**
     * Ordered by time, so iteration and range lookups go from the earliest key frame to the
     * latest.
     */
    private final TreeMap<Long, Float> keyFrameMap = new TreeMap<>();
    /**
     * A HashMap, so entries come back in no time order; pair them with keyFrameMap entries by
     * time.
     */
    private final Map<Long, float[]> controlPointMap = new HashMap<>();

    MeicamVideoFx(NvsVideoFx fx, String desc, long inPoint, long outPoint) {
        super(fx);
        this.desc = desc;
        this.inPoint = inPoint;
        this.outPoint = outPoint;
    }

    public String getDesc() {
        return desc;
    }

    public long getInPoint() {
        return inPoint;
    }

    public void setInPoint(long inPoint) {
        this.inPoint = inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public void setOutPoint(long outPoint) {
        this.outPoint = outPoint;
    }

    public Set<String> getTimelineFxTagSet() {
        return timelineFxTagSet;
    }

    @Override
    public TreeMap<Long, Float> getKeyFrameMap() {
        return keyFrameMap;
    }

    @Override
    public Map<Long, float[]> getControlPointMap() {
        return controlPointMap;
    }
}
