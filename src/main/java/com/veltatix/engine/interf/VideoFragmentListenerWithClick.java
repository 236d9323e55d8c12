/*
 * Callbacks from a video fragment to its host. The two click methods return a boolean that decides
 * whether the host handles the tap. The others pass the timeline with its position, or the new
 * engine state, as playback moves.
 */
package com.veltatix.engine.interf;

import com.meicam.sdk.NvsTimeline;

/**
 * What the host of a video fragment hears from it: the playback events, and the taps on the
 * live window and its play button, which the host may take over (return true).
 */
public interface VideoFragmentListenerWithClick {
    boolean clickLiveWindowByOthers();

    boolean clickPlayButtonByOthers();

    void connectTimelineWithLiveWindow();

    void playBackEOF(NvsTimeline timeline);

    void playStopped(NvsTimeline timeline);

    void streamingEngineStateChanged(int state);

    void playbackTimelinePosition(NvsTimeline timeline, long stamp);

    void onSeekingTimelinePosition(NvsTimeline timeline, long stamp);
}
