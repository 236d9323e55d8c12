/*
 * Carries a key and a start and end time into a two-argument fx callback and hands all of them to
 * TimelineFxBinder. Kind 0 casts the arguments to a video track and its track fx for
 * bindTrackFxWithRange. Any other kind casts them to a video clip and its clip fx for
 * bindClipFxWithRange.
 */
package com.veltatix.engine.util;

import com.veltatix.engine.bean.MeicamTrackVideoFx;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.bean.MeicamVideoFx;
import com.veltatix.engine.bean.MeicamVideoTrack;

public final class StringLongFxCallback implements TimelineFxBinder.Func2 {
    public final int kind;
    public final String key;
    /**
     * Both times pass through unchanged, and no order between them is checked here.
     */
    public final long startTime;
    public final long endTime;

    public StringLongFxCallback(String key, long startTime, long endTime, int kind) {
        this.kind = kind;
        this.key = key;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void exe(Object first, Object second) {
        switch (this.kind) {
            case 0:
                TimelineFxBinder.bindTrackFxWithRange(this.key, this.startTime, this.endTime, (MeicamVideoTrack) first,
                        (MeicamTrackVideoFx) second);
                return;
            default:
                TimelineFxBinder.bindClipFxWithRange(this.key, this.startTime, this.endTime, (MeicamVideoClip) first,
                        (MeicamVideoFx) second);
        }
    }
}
