/*
 * Holds a keyframe's control points. Two string-keyed maps gather backward and forward points. A
 * single backward point, a single forward point and three ids are what get copied to and from
 * LMeicamKeyframeControlPoints. The maps are rebuilt on demand whenever they are found null.
 */
package com.veltatix.engine.bean;

import com.veltatix.base.bean.FloatPoint;
import com.veltatix.engine.adapter.TimelineDataParserAdapter;
import com.veltatix.engine.local.LMeicamKeyframeControlPoints;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MeicamKeyframeControlPoints implements TimelineDataParserAdapter<LMeicamKeyframeControlPoints>, Serializable {
    /**
     * Transient fields are skipped by Java serialization and are null after an object is
     * deserialized, which is why every map access checks for null first.
     */
    transient private Map<String, FloatPoint> backwardControlPointMap;
    transient private Map<String, FloatPoint> forwardControlPointMap;
    private FloatPoint backwardControlPoint;
    private FloatPoint forwardControlPoint;
    private int backPointId;
    private int fontPointId;
    private int id;

    public MeicamKeyframeControlPoints() {
        backwardControlPointMap = new HashMap<>();
        forwardControlPointMap = new HashMap<>();
    }

    public void addBackwardControlPoint(String key, FloatPoint point) {
        if (backwardControlPointMap == null) {
            backwardControlPointMap = new HashMap<>();
        }
        backwardControlPointMap.put(key, point);
    }

    public void addForwardControlPoint(String key, FloatPoint point) {
        if (forwardControlPointMap == null) {
            forwardControlPointMap = new HashMap<>();
        }
        forwardControlPointMap.put(key, point);
    }

    public int getBackPointId() {
        return backPointId;
    }

    public FloatPoint getBackwardControlPoint() {
        return backwardControlPoint;
    }

    public Map<String, FloatPoint> getBackwardControlPointMap() {
        if (backwardControlPointMap == null) {
            backwardControlPointMap = new HashMap<>();
        }
        return backwardControlPointMap;
    }

    public int getFontPointId() {
        return fontPointId;
    }

    public FloatPoint getForwardControlPoint() {
        return forwardControlPoint;
    }

    public Map<String, FloatPoint> getForwardControlPointMap() {
        if (forwardControlPointMap == null) {
            forwardControlPointMap = new HashMap<>();
        }
        return forwardControlPointMap;
    }

    public int getId() {
        return id;
    }

    /**
     * Looks only at the two maps, not at the single points or ids. It returns true when both maps
     * are null or empty, and false as soon as either holds at least one entry.
     */
    public boolean isInvalid() {
        return (backwardControlPointMap == null || backwardControlPointMap.isEmpty()) && (forwardControlPointMap == null || forwardControlPointMap.isEmpty());
    }

    public void setBackPointId(int backPointId) {
        this.backPointId = backPointId;
    }

    public void setBackwardControlPoint(FloatPoint backwardControlPoint) {
        this.backwardControlPoint = backwardControlPoint;
    }

    public void setFontPointId(int fontPointId) {
        this.fontPointId = fontPointId;
    }

    public void setForwardControlPoint(FloatPoint forwardControlPoint) {
        this.forwardControlPoint = forwardControlPoint;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public LMeicamKeyframeControlPoints parseToLocalData() {
        LMeicamKeyframeControlPoints localObject = new LMeicamKeyframeControlPoints();
        localObject.setBackwardControlPoint(getBackwardControlPoint());
        localObject.setForwardControlPoint(getForwardControlPoint());
        localObject.setId(getId());
        localObject.setFontPointId(getFontPointId());
        localObject.setBackPointId(getBackPointId());
        return localObject;
    }

    @Override
    public void recoverFromLocalData(LMeicamKeyframeControlPoints localObject) {
        // A null local object leaves every field unchanged.
        if (localObject == null) {
            return;
        }
        setId(localObject.getId());
        setFontPointId(localObject.getFontPointId());
        setBackPointId(localObject.getBackPointId());
        setBackwardControlPoint(localObject.getBackwardControlPoint());
        setForwardControlPoint(localObject.getForwardControlPoint());
    }

    @Override
    public void recoverFromTimelineData(com.meicam.sdk.NvsObject timelineObject) {
    }
}
