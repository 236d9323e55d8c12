/*
 * Routes a two-argument fx callback to one of two TimelineFxBinder binding calls, passing along
 * the stored key and timeline fx clip. The kind fixed at construction decides which call runs.
 * Kind 0 treats the arguments as a video track and its track fx, and every other kind treats them
 * as a video clip and its clip fx.
 */
package com.veltatix.engine.util;

import com.veltatix.engine.bean.MeicamTimelineVideoFxClip;
import com.veltatix.engine.bean.MeicamTrackVideoFx;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.bean.MeicamVideoFx;
import com.veltatix.engine.bean.MeicamVideoTrack;

public final class ClipFxCallback implements TimelineFxBinder.Func2 {
    public final int kind;
    public final String key;
    public final MeicamTimelineVideoFxClip clip;

    public ClipFxCallback(String key, MeicamTimelineVideoFxClip clip, int kind) {
        this.kind = kind;
        this.key = key;
        this.clip = clip;
    }

    @Override
    public final void exe(Object first, Object second) {
        switch (this.kind) {
            case 0:
                TimelineFxBinder.bindTrackFxToTimelineClip(this.key, this.clip, (MeicamVideoTrack) first,
                        (MeicamTrackVideoFx) second);
                return;
            default:
                TimelineFxBinder.bindClipFxToTimelineClip(this.key, this.clip, (MeicamVideoClip) first,
                        (MeicamVideoFx) second);
        }
    }
}
