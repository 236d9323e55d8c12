/*
 * Binds a source object and a position to a two-argument fx callback for TimelineFxBinder. The
 * source is stored untyped and cast according to kind. With kind 0 it is a track fx, and the
 * arguments are a timeline fx track and clip for handleTimelineFxClip. With any other kind it is
 * the timeline, and the arguments are a video track and track fx for handleTrackFxAtTime.
 */
package com.veltatix.engine.util;

import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.bean.MeicamTimelineVideoFxClip;
import com.veltatix.engine.bean.MeicamTimelineVideoFxTrack;
import com.veltatix.engine.bean.MeicamTrackVideoFx;
import com.veltatix.engine.bean.MeicamVideoTrack;
import com.veltatix.engine.bean.NvsObject;

public final class TimelineFxCallback implements TimelineFxBinder.Func2 {
    public final int kind;
    public final Object source;
    public final long position;

    /**
     * The constructor accepts any NvsObject, but exe only succeeds if it matches the cast that
     * kind selects.
     */
    public TimelineFxCallback(NvsObject source, long position, int kind) {
        this.kind = kind;
        this.source = source;
        this.position = position;
    }

    @Override
    public final void exe(Object first, Object second) {
        switch (this.kind) {
            case 0:
                TimelineFxBinder.handleTimelineFxClip((MeicamTrackVideoFx) this.source,
                        this.position, (MeicamTimelineVideoFxTrack) first,
                        (MeicamTimelineVideoFxClip) second);
                return;
            default:
                TimelineFxBinder.handleTrackFxAtTime((MeicamTimeline) this.source,
                        this.position, (MeicamVideoTrack) first, (MeicamTrackVideoFx) second);
        }
    }
}
