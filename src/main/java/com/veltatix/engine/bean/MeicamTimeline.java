/*
 * Wraps one SDK timeline and keeps models of its tracks in four lists. Video and audio tracks are
 * appended in order, so each track's index is its place in its list. Effect and filter-and-adjust
 * tracks are made on demand at a caller-chosen index, which may be sparse, so they are found by a
 * linear search on that index. Playback, seeking, grabbing and release all go through the
 * NvsStreamingContext passed in or its singleton. Every call returns false, null or 0 when that
 * context is null.
 */
package com.veltatix.engine.bean;

import android.graphics.Bitmap;

import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The model of one timeline: its video and audio tracks and its timeline effect and
 * filter-and-adjust tracks, each track by its index.
 */
public class MeicamTimeline extends NvsObject<NvsTimeline> {
    /**
     * A random UUID made once per instance; it is final, so the id never changes for this object.
     */
    private final String projectId = UUID.randomUUID().toString();
    private final List<MeicamVideoTrack> videoTracks = new ArrayList<>();
    private final List<MeicamAudioTrack> audioTracks = new ArrayList<>();
    private final List<MeicamTimelineVideoFxTrack> timelineFxTracks = new ArrayList<>();
    private final List<MeicamTimelineVideoFxTrack> filterAndAdjustTracks = new ArrayList<>();

    public MeicamTimeline(NvsTimeline timeline) {
        super(timeline);
    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * Reads the duration from the SDK timeline each time; nothing is cached here.
     */
    public long getDuration() {
        return getObject().getDuration();
    }

    public long getCurrentPosition() {
        NvsStreamingContext context = NvsStreamingContext.getInstance();
        // 0 doubles as the result when no streaming context exists, so callers cannot tell that
        // case from a timeline at its start.
        return context == null ? 0 : context.getTimelineCurrentPosition(getObject());
    }

    public boolean seekTimeline(NvsStreamingContext context, long timestamp, int seekFlag) {
        // Short-circuit evaluation means the SDK is never called on a null context; the preview is
        // sized to the live window.
        return context != null && context.seekTimeline(getObject(), timestamp,
                NvsStreamingContext.VIDEO_PREVIEW_SIZEMODE_LIVEWINDOW_SIZE, seekFlag);
    }

    public boolean connectToLiveWindow(NvsStreamingContext context, NvsLiveWindow liveWindow) {
        return context != null && context.connectTimelineWithLiveWindow(getObject(), liveWindow);
    }

    /** Plays from startTime to endTime (-1: to the end). */
    public boolean playBack(NvsStreamingContext context, long startTime, long endTime) {
        return context != null && context.playbackTimeline(getObject(), startTime, endTime,
                NvsStreamingContext.VIDEO_PREVIEW_SIZEMODE_LIVEWINDOW_SIZE, true, 0);
    }

    /** The picture at timestamp. */
    public Bitmap grabImageFromTimeline(NvsStreamingContext context, long timestamp, NvsRational proxyScale) {
        return context == null ? null : context.grabImageFromTimeline(getObject(), timestamp, proxyScale);
    }

    public NvsVideoResolution getVideoResolution() {
        return getObject().getVideoRes();
    }

    /**
     * The picture's shape: 1 for 16:9, 2 for 1:1, 4 for 9:16, 8 for 4:3, 16 for 3:4, 0 for any
     * other.
     */
    public int getMakeRatio() {
        // Tests are cross-products, not divisions, so 1920x1080 gives 1920*9 = 17280 = 1080*16,
        // which is 16:9 and returns 1. 1080x1920 fails that test and passes the 9:16 test,
        // returning 4. 1440x1080 gives 1440*3 = 4320 = 1080*4 and returns 8.
        NvsVideoResolution resolution = getVideoResolution();
        // The sides are widened to long, so the products computed below are done in long
        // arithmetic.
        long width = resolution.imageWidth;
        long height = resolution.imageHeight;
        if (width * 9 == height * 16) {
            return 1;
        } else if (width == height) {
            return 2;
        } else if (width * 16 == height * 9) {
            return 4;
        } else if (width * 3 == height * 4) {
            return 8;
        } else if (width * 4 == height * 3) {
            return 16;
        }
        return 0;
    }

    public MeicamVideoTrack appendVideoTrack() {
        // The new track's index is the list size before the add, so track index and list position
        // stay equal, for example 0, then 1, then 2.
        MeicamVideoTrack track = new MeicamVideoTrack(getObject().appendVideoTrack(), videoTracks.size());
        videoTracks.add(track);
        return track;
    }

    public int videoTrackCount() {
        return videoTracks.size();
    }

    public MeicamVideoTrack getVideoTrack(int index) {
        // Out-of-range indexes, negative included, give null rather than throwing.
        return index < 0 || index >= videoTracks.size() ? null : videoTracks.get(index);
    }

    public MeicamAudioTrack appendAudioTrack() {
        MeicamAudioTrack track = new MeicamAudioTrack(getObject().appendAudioTrack(), audioTracks.size());
        audioTracks.add(track);
        return track;
    }

    public MeicamAudioTrack getAudioTrack(int index) {
        return index < 0 || index >= audioTracks.size() ? null : audioTracks.get(index);
    }

    public MeicamTimelineVideoFxTrack getTimelineFxTrack(int index) {
        // Searches by each track's own index field, not by list position, because effect tracks
        // may be added in any order or with gaps.
        return find(timelineFxTracks, index);
    }

    public MeicamTimelineVideoFxTrack getFilterAndAdjustTimelineTrack(int index) {
        return find(filterAndAdjustTracks, index);
    }

    /** The timeline effect track at index, made if there is none. */
    public MeicamTimelineVideoFxTrack addTimelineFxTrack(int index) {
        // Calling this twice with the same index returns the first track and adds no duplicate.
        return add(timelineFxTracks, MeicamTimelineVideoFxTrack.TYPE_FX, index);
    }

    public MeicamTimelineVideoFxTrack addFilterAndAdjustTrack(int index) {
        return add(filterAndAdjustTracks, MeicamTimelineVideoFxTrack.TYPE_FILTER_AND_ADJUST, index);
    }

    /**
     * Only removes the SDK timeline from the context; the track lists here are left as they are.
     */
    public void release() {
        NvsStreamingContext context = NvsStreamingContext.getInstance();
        if (context != null) {
            context.removeTimeline(getObject());
        }
    }

    /**
     * Linear scan; on duplicate indexes the first match wins, but add() never creates duplicates.
     */
    private static MeicamTimelineVideoFxTrack find(List<MeicamTimelineVideoFxTrack> tracks, int index) {
        for (MeicamTimelineVideoFxTrack track : tracks) {
            if (track.getIndex() == index) {
                return track;
            }
        }
        return null;
    }

    /**
     * Find-or-create: the new track is bound to this SDK timeline and appended to the given list,
     * so list order is creation order, not index order.
     */
    private MeicamTimelineVideoFxTrack add(List<MeicamTimelineVideoFxTrack> tracks, String type, int index) {
        MeicamTimelineVideoFxTrack track = find(tracks, index);
        if (track == null) {
            track = new MeicamTimelineVideoFxTrack(getObject(), type, index);
            tracks.add(track);
        }
        return track;
    }
}
