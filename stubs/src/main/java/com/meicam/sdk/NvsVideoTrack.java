package com.meicam.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the engine SDK's NvsVideoTrack: clips laid end to end, the transition after each
 * clip, and the track's own effects.
 */
public class NvsVideoTrack extends NvsTrack {
    private final Map<Integer, NvsVideoTransition> transitions = new HashMap<>();
    private final List<NvsTrackVideoFx> trackFxList = new ArrayList<>();

    public NvsVideoClip appendClip(String filePath, long trimIn, long trimOut) {
        if (trimOut <= trimIn) {
            return null;
        }
        return add(new NvsVideoClip(filePath, getDuration(), trimIn, trimOut));
    }

    /**
     * Puts a transition between clip srcClipIndex and the next one; null when there is no next. An
     * empty name removes the transition there.
     */
    public NvsVideoTransition setBuiltinTransition(int srcClipIndex, String transitionName) {
        if (transitionName == null || transitionName.isEmpty()) {
            transitions.remove(srcClipIndex);
            return null;
        }
        return setTransition(srcClipIndex, new NvsVideoTransition(transitionName, false));
    }

    public NvsVideoTransition setPackagedTransition(int srcClipIndex, String packageId) {
        return setTransition(srcClipIndex, new NvsVideoTransition(packageId, true));
    }

    private NvsVideoTransition setTransition(int srcClipIndex, NvsVideoTransition transition) {
        if (srcClipIndex < 0 || srcClipIndex + 1 >= clips.size()) {
            return null;
        }
        transitions.put(srcClipIndex, transition);
        return transition;
    }

    public NvsTrackVideoFx addBuiltinTrackVideoFx(long inPoint, long duration, String fxName) {
        NvsTrackVideoFx fx = new NvsTrackVideoFx(fxName, false, inPoint, duration);
        trackFxList.add(fx);
        return fx;
    }

    public NvsTrackVideoFx addPackagedTrackVideoFx(long inPoint, long duration, String packageId) {
        NvsTrackVideoFx fx = new NvsTrackVideoFx(packageId, true, inPoint, duration);
        trackFxList.add(fx);
        return fx;
    }
}
