/*
 * Singleton that passes playback, stop, seek and live-window calls on to EditorEngine. It reads
 * the engine's current timeline again on every call, so it always acts on whichever timeline is
 * current. Without a timeline, each method returns early or gives an empty result.
 */
package com.veltatix.engine.editor;

import android.graphics.Point;

import com.meicam.sdk.NvsLiveWindowExt;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.bean.MeicamVideoTrack;

/**
 * Plays, stops and shows the timeline being edited (EditorEngine's current timeline).
 */
public class EditorController {
    private static final EditorController INSTANCE = new EditorController();

    private EditorController() {
    }

    public static EditorController getInstance() {
        return INSTANCE;
    }

    public MeicamTimeline getNvsTimeline() {
        return EditorEngine.getInstance().getCurrentTimeline();
    }

    public boolean isPlaying() {
        NvsStreamingContext context = EditorEngine.getInstance().getStreamingContext();
        // True only in the playback state. It is false when no streaming context exists.
        return context != null && context.getStreamingEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK;
    }

    /** Plays from the current position to the end; from the start when it is at the end. */
    public void playNow() {
        MeicamTimeline timeline = getNvsTimeline();
        if (timeline == null) {
            return;
        }
        long start = timeline.getCurrentPosition();
        // With a 10 s timeline positioned at 10 s, playback starts at 0. Positioned at 4 s, it
        // starts at 4 s.
        timeline.playBack(EditorEngine.getInstance().getStreamingContext(), start < timeline.getDuration() ? start : 0, -1);
    }

    public void stop() {
        EditorEngine.getInstance().stop();
    }

    public void connectTimelineWithLiveWindow(NvsLiveWindowExt liveWindow) {
        // The timeline is passed as is, even when it is null.
        EditorEngine.getInstance().connectTimeline(getNvsTimeline(), liveWindow);
    }

    /** Seeks to the current position, so that the live window shows it again. */
    public void seekTimeline() {
        MeicamTimeline timeline = getNvsTimeline();
        if (timeline != null) {
            EditorEngine.getInstance().seekTimeline(timeline.getCurrentPosition(), NvsStreamingContext.STREAMING_ENGINE_SEEK_FLAG_SHOW_CAPTION_POSTER);
        }
    }

    /** The timeline's picture size; (0, 0) without a timeline. */
    public Point getTimelineWidthAndHeight() {
        MeicamTimeline timeline = getNvsTimeline();
        NvsVideoResolution resolution = timeline == null ? null : timeline.getVideoResolution();
        return resolution == null ? new Point() : new Point(resolution.imageWidth, resolution.imageHeight);
    }

    public MeicamVideoClip getVideoClipByIndex(int trackIndex, int clipIndex) {
        MeicamTimeline timeline = getNvsTimeline();
        MeicamVideoTrack track = timeline == null ? null : timeline.getVideoTrack(trackIndex);
        // Null when there is no timeline or the track is not found.
        return track == null ? null : track.getVideoClip(clipIndex);
    }
}
