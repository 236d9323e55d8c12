/*
 * A mutable 2D point with public x and y fields that converts to and from LMeicamPosition2D.
 */
package com.veltatix.engine.bean;

import com.veltatix.engine.adapter.TimelineDataParserAdapter;
import com.veltatix.engine.local.LMeicamPosition2D;
import com.veltatix.engine.util.DeepCopyUtil;

import java.io.Serializable;

public class MeicamPosition2D implements Serializable, Cloneable, TimelineDataParserAdapter<LMeicamPosition2D> {
    public float x;
    public float y;

    /**
     * @param x X轴位置信息
     * @param y Y轴位置信息
     */
    public MeicamPosition2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public MeicamPosition2D clone() {
        // The copy comes from DeepCopyUtil.deepClone, not super.clone, and is cast back to this
        // type.
        return (MeicamPosition2D) DeepCopyUtil.deepClone(this);
    }

    @Override
    public LMeicamPosition2D parseToLocalData() {
        return new LMeicamPosition2D(this.x, this.y);
    }

    @Override
    public void recoverFromLocalData(LMeicamPosition2D localObject) {
        // Overwrites both coordinates of this instance in place instead of creating a new point.
        this.x = localObject.x;
        this.y = localObject.y;
    }

    @Override
    public void recoverFromTimelineData(com.meicam.sdk.NvsObject timelineObject) {
    }
}
