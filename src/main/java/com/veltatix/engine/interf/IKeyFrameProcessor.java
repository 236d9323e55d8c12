/*
 * Exposes key frame values in a TreeMap, so iterating it runs in time order, and their Bezier
 * control points in a second map keyed by time.
 */
package com.veltatix.engine.interf;

import java.util.Map;
import java.util.TreeMap;

/**
 * An object animated by key frames: each key frame is a time (microseconds from the object's in
 * point) and a value; each has Bezier control points {backward time, backward value, forward time,
 * forward value} that shape the curve through it.
 */
public interface IKeyFrameProcessor {
    TreeMap<Long, Float> getKeyFrameMap();

    Map<Long, float[]> getControlPointMap();
}
