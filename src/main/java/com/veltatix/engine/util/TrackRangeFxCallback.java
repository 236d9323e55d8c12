/*
 * Holds a range, a trim window and an fx list, and passes all five unchanged to
 * TimelineFxBinder.handleTrackFxInRange together with the callback's track and track fx arguments.
 * The list field refers to the list the caller passed in, so any change made to it through the
 * handler is visible to that caller.
 */
package com.veltatix.engine.util;

import com.veltatix.engine.bean.MeicamTrackVideoFx;
import com.veltatix.engine.bean.MeicamVideoTrack;

import java.util.List;

public final class TrackRangeFxCallback implements TimelineFxBinder.Func2 {
    public final long rangeStart;
    public final long rangeEnd;
    public final long trimStart;
    public final long trimEnd;
    public final List fxList;

    public TrackRangeFxCallback(long rangeStart, long rangeEnd, long trimStart,
                         long trimEnd, List fxList) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.trimStart = trimStart;
        this.trimEnd = trimEnd;
        this.fxList = fxList;
    }

    @Override
    public final void exe(Object track, Object fx) {
        TimelineFxBinder
                .handleTrackFxInRange(this.rangeStart, this.rangeEnd,
                        this.trimStart, this.trimEnd,
                        this.fxList, (MeicamVideoTrack) track,
                        (MeicamTrackVideoFx) fx);
    }
}
