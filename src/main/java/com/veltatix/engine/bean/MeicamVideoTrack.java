/*
 * Models one SDK video track: clips appended end to end, transitions keyed by the index of the
 * clip they follow, and the track's own effects. Each list or map is changed only after the
 * matching SDK call, and a null SDK result leaves the clip list untouched. A null transition
 * clears the stored entry at that index, so the map mirrors what the SDK track holds.
 */
package com.veltatix.engine.bean;

import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoTrack;
import com.meicam.sdk.NvsVideoTransition;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * A video track: clips end to end, the transition after a clip (by the clip's index), and the
 * track's own effects.
 */
public class MeicamVideoTrack extends TrackInfo<NvsVideoTrack> {
    /**
     * List order follows append order, which matches the SDK track's clip order as long as clips
     * are only added through addVideoClip.
     */
    private final List<MeicamVideoClip> clipInfos = new ArrayList<>();
    /**
     * Sorted by clip index, and holds at most one transition per clip.
     */
    private final TreeMap<Integer, MeicamTransition> transitions = new TreeMap<>();
    private final List<MeicamTrackVideoFx> trackVideoFxList = new ArrayList<>();

    MeicamVideoTrack(NvsVideoTrack track, int index) {
        super(track, "videoTrack", index);
    }

    @Override
    public int getClipCount() {
        return clipInfos.size();
    }

    /** Appends [trimIn, trimOut) of the file; null when the range is empty. */
    public MeicamVideoClip addVideoClip(String filePath, long trimIn, long trimOut) {
        // A null SDK clip records nothing here, so getClipCount stays in step with the clips the
        // SDK accepted.
        NvsVideoClip clip = getObject().appendClip(filePath, trimIn, trimOut);
        if (clip == null) {
            return null;
        }
        MeicamVideoClip videoClip = new MeicamVideoClip(clip);
        clipInfos.add(videoClip);
        return videoClip;
    }

    public MeicamVideoClip getVideoClip(int index) {
        return index < 0 || index >= clipInfos.size() ? null : clipInfos.get(index);
    }

    /**
     * Sets the transition between clip index and the next one; null when there is no next. A
     * built-in one without a name removes the transition there.
     */
    public MeicamTransition buildTransition(int index, String type, String desc) {
        // Any type other than TYPE_PACKAGE takes the built-in path.
        NvsVideoTransition transition = MeicamVideoFx.TYPE_PACKAGE.equals(type)
                ? getObject().setPackagedTransition(index, desc) : getObject().setBuiltinTransition(index, desc);
        if (transition == null) {
            // Dropping the stored entry on null keeps getTransition from returning a transition
            // the SDK no longer has at that index.
            transitions.remove(index);
            return null;
        }
        MeicamTransition meicamTransition = new MeicamTransition(transition, type, desc);
        transitions.put(index, meicamTransition);
        return meicamTransition;
    }

    public MeicamTransition getTransition(int index) {
        return transitions.get(index);
    }

    public MeicamTrackVideoFx addTrackVideoFx(String type, String desc, long inPoint, long duration) {
        // The SDK result is wrapped and stored as returned, so the list order is the order the
        // effects were added.
        MeicamTrackVideoFx fx = new MeicamTrackVideoFx(MeicamVideoFx.TYPE_PACKAGE.equals(type)
                ? getObject().addPackagedTrackVideoFx(inPoint, duration, desc)
                : getObject().addBuiltinTrackVideoFx(inPoint, duration, desc));
        trackVideoFxList.add(fx);
        return fx;
    }

    public MeicamTrackVideoFx getTrackVideoFx(int index) {
        return index < 0 || index >= trackVideoFxList.size() ? null : trackVideoFxList.get(index);
    }
}
