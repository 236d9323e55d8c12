/*
 * Mirrors an engine audio track's clips in a list kept in the engine's own order.
 */
package com.veltatix.engine.bean;

import com.meicam.sdk.NvsAudioClip;
import com.meicam.sdk.NvsAudioTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * An audio track: music or sound clips at given in points.
 */
public class MeicamAudioTrack extends TrackInfo<NvsAudioTrack> {
    /**
     * The index in this list equals the clip's index in the engine track.
     */
    private final List<MeicamAudioClip> clipInfos = new ArrayList<>();

    MeicamAudioTrack(NvsAudioTrack track, int index) {
        super(track, "audioTrack", index);
    }

    @Override
    public int getClipCount() {
        return clipInfos.size();
    }

    /** Places [trimIn, trimOut) of the file at inPoint; null when the range is empty. */
    public MeicamAudioClip addAudioClip(String filePath, long inPoint, long trimIn, long trimOut) {
        // When the engine adds no clip, the list is left unchanged.
        NvsAudioClip clip = getObject().addClip(filePath, inPoint, trimIn, trimOut);
        if (clip == null) {
            return null;
        }
        MeicamAudioClip audioClip = new MeicamAudioClip(clip);
        // The clip is inserted at the engine's index so that the list order keeps matching the
        // track.
        clipInfos.add(clip.getIndex(), audioClip);
        return audioClip;
    }

    /** Removes the clip at index; without keepSpace the later clips close the gap. */
    public boolean removeAudioClip(int index, boolean keepSpace) {
        // The list changes only after the engine has removed the clip.
        if (!getObject().removeClip(index, keepSpace)) {
            return false;
        }
        clipInfos.remove(index);
        return true;
    }
}
