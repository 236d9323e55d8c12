/*
 * Serves two callback interfaces with one pair of stored objects, and their meaning depends on
 * which interface is invoked. As an fx callback, target must be a video clip and extra a video
 * track. As a timeline-creation callback, target must be a DraftFragment and extra DraftData, and
 * the new timeline goes to DraftFragment.onDraftTimelineCreated.
 */
package com.veltatix.engine.util;

import com.veltatix.draft.data.DraftData;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.bean.MeicamVideoFx;
import com.veltatix.engine.bean.MeicamVideoTrack;
import com.veltatix.myvideo.fragment.DraftFragment;

public final class TimelineCreateFxCallback implements TimelineFxBinder.Func, EditorEngine.TimelineCreateCallback {
    public final Object target;
    public final Object extra;

    public TimelineCreateFxCallback(Object target, Object extra) {
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void exe(Object fx) {
        TimelineFxBinder.handleClipTrackFx((MeicamVideoClip) this.target, (MeicamVideoTrack) this.extra, (MeicamVideoFx) fx);
    }

    @Override
    public void onTimelineCreate(MeicamTimeline timeline) {
        DraftFragment.onDraftTimelineCreated((DraftFragment) this.target, (DraftData) this.extra, timeline);
    }
}
