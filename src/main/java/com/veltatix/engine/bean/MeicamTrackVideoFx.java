/*
 * Wraps an SDK track effect and exposes its range straight from the SDK object, so reads and
 * changes are never cached here. It also keeps a mutable set of tags of the timeline effects it is
 * tied to.
 */
package com.veltatix.engine.bean;

import com.meicam.sdk.NvsTrackVideoFx;

import java.util.HashSet;
import java.util.Set;

/**
 * An effect over a range of one video track, and the tags of the timeline effects it is bound to.
 */
public class MeicamTrackVideoFx extends NvsObject<NvsTrackVideoFx> {
    private final Set<String> timelineFxTagSet = new HashSet<>();

    MeicamTrackVideoFx(NvsTrackVideoFx fx) {
        super(fx);
    }

    public long getInPoint() {
        return getObject().getInPoint();
    }

    public long getOutPoint() {
        return getObject().getOutPoint();
    }

    public void setInPoint(long inPoint) {
        // Moves the SDK effect's start at once; getInPoint then reads back whatever the SDK now
        // holds.
        getObject().changeInPoint(inPoint);
    }

    public void setOutPoint(long outPoint) {
        getObject().changeOutPoint(outPoint);
    }

    public Set<String> getTimelineFxTagSet() {
        // The live set is returned, so callers add and remove tags on it directly; as a HashSet it
        // has no order.
        return timelineFxTagSet;
    }
}
