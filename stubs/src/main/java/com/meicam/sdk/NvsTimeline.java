package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the engine SDK's NvsTimeline: video and audio tracks and timeline effects. Its
 * duration is that of its longest video track; its play position is kept by NvsStreamingContext.
 */
public class NvsTimeline extends NvsObject {
    final List<NvsVideoTrack> videoTracks = new ArrayList<>();
    private final List<NvsAudioTrack> audioTracks = new ArrayList<>();
    private final List<NvsTimelineVideoFx> timelineFxList = new ArrayList<>();
    private final NvsVideoResolution videoRes;
    long position;

    NvsTimeline(NvsVideoResolution videoRes) {
        this.videoRes = videoRes;
    }

    public NvsVideoResolution getVideoRes() {
        return videoRes;
    }

    public long getDuration() {
        long duration = 0;
        for (NvsVideoTrack track : videoTracks) {
            duration = Math.max(duration, track.getDuration());
        }
        return duration;
    }

    public NvsVideoTrack appendVideoTrack() {
        NvsVideoTrack track = new NvsVideoTrack();
        videoTracks.add(track);
        return track;
    }

    public NvsAudioTrack appendAudioTrack() {
        NvsAudioTrack track = new NvsAudioTrack();
        audioTracks.add(track);
        return track;
    }

    /** A caption from inPoint for duration; the caption style package is not applied. */
    public NvsTimelineCaption addCaption(String captionText, long inPoint, long duration, String captionStylePackageId) {
        return duration <= 0 ? null : new NvsTimelineCaption(captionText, inPoint, inPoint + duration);
    }

    public NvsTimelineVideoFx addBuiltinTimelineVideoFx(long inPoint, long duration, String fxName) {
        return addFx(new NvsTimelineVideoFx(fxName, false, inPoint, duration));
    }

    public NvsTimelineVideoFx addPackagedTimelineVideoFx(long inPoint, long duration, String packageId) {
        return addFx(new NvsTimelineVideoFx(packageId, true, inPoint, duration));
    }

    private NvsTimelineVideoFx addFx(NvsTimelineVideoFx fx) {
        if (fx.getOutPoint() <= fx.getInPoint()) {
            return null;
        }
        timelineFxList.add(fx);
        return fx;
    }

    /** Removes the effect and returns the one after it, as the SDK does, or null. */
    public NvsTimelineVideoFx removeTimelineVideoFx(NvsTimelineVideoFx fx) {
        int index = timelineFxList.indexOf(fx);
        if (index < 0) {
            return null;
        }
        timelineFxList.remove(index);
        return index < timelineFxList.size() ? timelineFxList.get(index) : null;
    }

    public int getTimelineVideoFxCount() {
        return timelineFxList.size();
    }
}
