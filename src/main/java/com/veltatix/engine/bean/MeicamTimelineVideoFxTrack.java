/*
 * Keeps a track's timeline effects and filter-and-adjust groups in two sorted lists that share one
 * SDK timeline. Every add goes through an insert step: it rejects a clip that overlaps one already
 * in its own list, then binds the clip to the SDK, and only on success puts it at its sorted
 * place. The add-from-clip methods insert clones, so the caller's object is never bound or stored.
 * Removal matches on start time, not identity, and unbinds the clip from the timeline.
 */
package com.veltatix.engine.bean;

import com.meicam.sdk.NvsTimeline;

import java.util.ArrayList;
import java.util.List;

/**
 * A track of timeline effects (type TYPE_FX) or of filter-and-adjust groups (TYPE_FILTER_AND_ADJUST).
 * Its effects live on the SDK timeline; clips on one track don't overlap and are kept in time order.
 */
public class MeicamTimelineVideoFxTrack extends TrackInfo<NvsTimeline> {
    public static final String TYPE_FX = "timelineVideoFxTrack";
    public static final String TYPE_FILTER_AND_ADJUST = "filterAndAdjustTrack";
    private final List<MeicamTimelineVideoFxClip> clipInfos = new ArrayList<>();
    private final List<MeicamTimelineVideoFilterAndAdjustClip> filterAndAdjustClips = new ArrayList<>();

    MeicamTimelineVideoFxTrack(NvsTimeline timeline, String type, int index) {
        super(timeline, type, index);
    }

    @Override
    public int getClipCount() {
        // Counts both lists, while getClip and getFilterAndAdjustClip index each list on its own.
        return clipInfos.size() + filterAndAdjustClips.size();
    }

    public MeicamTimelineVideoFxClip getClip(int index) {
        return index < 0 || index >= clipInfos.size() ? null : clipInfos.get(index);
    }

    public MeicamTimelineVideoFilterAndAdjustClip getFilterAndAdjustClip(int index) {
        return index < 0 || index >= filterAndAdjustClips.size() ? null : filterAndAdjustClips.get(index);
    }

    public MeicamTimelineVideoFxClip addFxClip(String clipType, long inPoint, long duration, String desc) {
        return insert(new MeicamTimelineVideoFxClip(clipType, inPoint, inPoint + duration, desc));
    }

    /** Adds a copy of the clip over its own range. */
    public MeicamTimelineVideoFxClip addFxClip(MeicamTimelineVideoFxClip clip) {
        return clip == null ? null : insert(clip.clone());
    }

    /** Adds a copy of the clip as the packaged effect pkgId over [inPoint, inPoint + duration). */
    public MeicamTimelineVideoFxClip addFxClip(MeicamTimelineVideoFxClip clip, long inPoint, long duration, String pkgId) {
        // clip must not be null here; unlike the one-argument form, this one dereferences it at
        // once.
        return addFxClip(clip, inPoint, duration, pkgId, clip.isVideo());
    }

    public MeicamTimelineVideoFxClip addFxClip(MeicamTimelineVideoFxClip clip, long inPoint, long duration, String pkgId,
                                               boolean isVideo) {
        // The copy takes a new type, package, range and flag, so only fields not reset here carry
        // over from the source clip.
        MeicamTimelineVideoFxClip copy = clip.clone();
        copy.setClipType(MeicamVideoFx.TYPE_PACKAGE);
        copy.setDesc(pkgId);
        copy.setInPoint(inPoint);
        copy.setOutPoint(inPoint + duration);
        copy.setVideo(isVideo);
        return insert(copy);
    }

    /** Removes the clip that starts at inPoint; returns it, or null when there is none. */
    public MeicamTimelineVideoFxClip removeClip(long inPoint) {
        for (MeicamTimelineVideoFxClip clip : clipInfos) {
            if (clip.getInPoint() == inPoint) {
                // Returning right after the removal keeps the for-each from continuing over the
                // modified list, so no ConcurrentModificationException arises.
                clipInfos.remove(clip);
                // The clip stays unbound after this, and its object is null if the caller wants to
                // insert it again.
                clip.unbindObject(getObject());
                return clip;
            }
        }
        return null;
    }

    /** Removes the clip of this track that starts where the given one does. */
    public boolean removeClip(MeicamTimelineVideoFxClip clip) {
        // Matching is by start time, so a clone of a stored clip removes the stored one.
        return clip != null && removeClip(clip.getInPoint()) != null;
    }

    public MeicamTimelineVideoFilterAndAdjustClip addFilterAndAdjustClip(String resourceId, long inPoint, long outPoint) {
        return insert(new MeicamTimelineVideoFilterAndAdjustClip(resourceId, inPoint, outPoint));
    }

    /** Adds a copy of the group over its own range. */
    public MeicamTimelineVideoFilterAndAdjustClip addFilterAndAdjustClip(MeicamTimelineVideoFilterAndAdjustClip clip) {
        return clip == null ? null : insert(clip.clone());
    }

    /** Removes the group of this track that starts where the given one does. */
    public boolean removeFilterAndAdjustClip(MeicamTimelineVideoFilterAndAdjustClip clip) {
        for (MeicamTimelineVideoFilterAndAdjustClip item : filterAndAdjustClips) {
            // A null argument never matches, so the loop falls through to false.
            if (clip != null && item.getInPoint() == clip.getInPoint()) {
                filterAndAdjustClips.remove(item);
                item.unbindObject(getObject());
                return true;
            }
        }
        return false;
    }

    private MeicamTimelineVideoFxClip insert(MeicamTimelineVideoFxClip clip) {
        // The overlap test runs first, so a clip that would overlap never reaches the SDK; if
        // binding fails the list is left unchanged and null is returned.
        if (overlaps(clipInfos, clip) || !clip.bindObject(getObject())) {
            return null;
        }
        clipInfos.add(position(clipInfos, clip), clip);
        return clip;
    }

    private MeicamTimelineVideoFilterAndAdjustClip insert(MeicamTimelineVideoFilterAndAdjustClip clip) {
        if (overlaps(filterAndAdjustClips, clip) || !clip.bindObject(getObject())) {
            return null;
        }
        filterAndAdjustClips.add(position(filterAndAdjustClips, clip), clip);
        return clip;
    }

    private static boolean overlaps(List<? extends ClipInfo<?>> clips, ClipInfo<?> clip) {
        for (ClipInfo<?> item : clips) {
            // Ranges are half-open: [0,5) and [5,8) don't overlap, because 5 < 5 is false, but
            // [0,5) and [4,8) do.
            if (clip.getInPoint() < item.getOutPoint() && item.getInPoint() < clip.getOutPoint()) {
                return true;
            }
        }
        return false;
    }

    private static int position(List<? extends ClipInfo<?>> clips, ClipInfo<?> clip) {
        int index = 0;
        // Returns the first position whose start is not earlier than the new clip's; for clips
        // starting at 0 and 10 and a new one at 5, this gives 1, which keeps the list ascending.
        while (index < clips.size() && clips.get(index).getInPoint() < clip.getInPoint()) {
            index++;
        }
        return index;
    }
}
