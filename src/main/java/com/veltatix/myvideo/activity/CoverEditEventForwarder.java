/*
 * Relays caption-style and cover timeline-scroll callbacks to static handlers on
 * CoverEditActivity, passing along the activity held at construction and the scroll time
 * unchanged.
 */
package com.veltatix.myvideo.activity;

import com.veltatix.myvideo.fragment.CaptionStyleFragment;
import com.veltatix.myvideo.fragment.CoverEditSelectFrameFragment;

public final class CoverEditEventForwarder implements CaptionStyleFragment.CaptionStyleEventListener, CoverEditSelectFrameFragment.OnTimelineScrollListener {

    @Override
    public void onCaptionLocalChanged() {
        CoverEditActivity.onCaptionLocalChanged(activity);
    }

    @Override
    public void onScrollChanged(long scrollTimeUs) {
        CoverEditActivity.onTimelineScrollChanged(activity, scrollTimeUs);
    }

    public CoverEditEventForwarder(CoverEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Receiver for both callbacks, fixed for the forwarder's lifetime.
     */
    public final CoverEditActivity activity;
}
