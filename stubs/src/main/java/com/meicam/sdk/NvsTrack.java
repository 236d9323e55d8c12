package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the engine SDK's NvsTrack: clips in time order; its duration is the last clip's
 * out point.
 */
public class NvsTrack extends NvsObject {
    final List<NvsClip> clips = new ArrayList<>();

    public long getDuration() {
        return clips.isEmpty() ? 0 : clips.get(clips.size() - 1).outPoint;
    }

    /** Removes the clip at index; without keepSpace the later clips close the gap. */
    public boolean removeClip(int index, boolean keepSpace) {
        if (index < 0 || index >= clips.size()) {
            return false;
        }
        NvsClip clip = clips.remove(index);
        if (!keepSpace) {
            for (int i = index; i < clips.size(); i++) {
                clips.get(i).inPoint -= clip.outPoint - clip.inPoint;
                clips.get(i).outPoint -= clip.outPoint - clip.inPoint;
            }
        }
        return true;
    }

    <C extends NvsClip> C add(C clip) {
        clip.track = this;
        int index = 0;
        while (index < clips.size() && clips.get(index).inPoint < clip.inPoint) {
            index++;
        }
        clips.add(index, clip);
        return clip;
    }

    void shiftAfter(NvsClip clip, long delta) {
        for (int i = clips.indexOf(clip) + 1; i < clips.size(); i++) {
            clips.get(i).inPoint += delta;
            clips.get(i).outPoint += delta;
        }
    }

    long startLimit(NvsClip clip) {
        int index = clips.indexOf(clip);
        return index > 0 ? clips.get(index - 1).outPoint : 0;
    }

    long endLimit(NvsClip clip) {
        int index = clips.indexOf(clip);
        return index + 1 < clips.size() ? clips.get(index + 1).inPoint : Long.MAX_VALUE;
    }
}
