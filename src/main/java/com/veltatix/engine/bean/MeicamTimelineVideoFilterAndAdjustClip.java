/*
 * Groups several timeline effects over one shared range as a single unit, keyed by name. The
 * constructor always seeds a packaged filter under KEY_FILTER. Binding and unbinding walk every
 * member in the map's insertion order, and a failed bind is rolled back. Cloning rebuilds the map
 * with cloned members, so the copy shares no clip objects with the original.
 */
package com.veltatix.engine.bean;

import com.meicam.sdk.NvsTimeline;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A group of timeline effects (a filter and adjustments) over one range, each effect by its key.
 */
public class MeicamTimelineVideoFilterAndAdjustClip extends ClipInfo<com.meicam.sdk.NvsObject> {
    public static final String KEY_FILTER = "filter";
    private String text;
    /**
     * Insertion order is kept, so the filter put in by the constructor is always bound first.
     */
    private LinkedHashMap<String, MeicamTimelineVideoFxClip> filterAndAdjustClipInfos = new LinkedHashMap<>();

    /** A group holding the packaged filter resourceId over [inPoint, outPoint). */
    public MeicamTimelineVideoFilterAndAdjustClip(String resourceId, long inPoint, long outPoint) {
        setInPoint(inPoint);
        setOutPoint(outPoint);
        // The display text is simply the filter's resource id.
        text = resourceId;
        filterAndAdjustClipInfos.put(KEY_FILTER, new MeicamTimelineVideoFxClip(MeicamVideoFx.TYPE_PACKAGE,
                inPoint, outPoint, resourceId));
    }

    public String getText() {
        return text;
    }

    /**
     * All or nothing: if one member fails to bind, every member bound so far is removed again and
     * false is returned, so no partial group is left on the timeline.
     */
    boolean bindObject(NvsTimeline timeline) {
        for (MeicamTimelineVideoFxClip clip : filterAndAdjustClipInfos.values()) {
            if (!clip.bindObject(timeline)) {
                unbindObject(timeline);
                return false;
            }
        }
        return true;
    }

    void unbindObject(NvsTimeline timeline) {
        for (MeicamTimelineVideoFxClip clip : filterAndAdjustClipInfos.values()) {
            // Members that never bound, or were already unbound, have a null object and are
            // skipped, which lets a partly failed bind be rolled back with this method.
            if (clip.getObject() != null) {
                clip.unbindObject(timeline);
            }
        }
    }

    @Override
    public MeicamTimelineVideoFilterAndAdjustClip clone() {
        MeicamTimelineVideoFilterAndAdjustClip copy = (MeicamTimelineVideoFilterAndAdjustClip) super.clone();
        // super.clone() copies the map reference, so a new map is put in before filling it;
        // otherwise both groups would share one map of the same clip objects.
        copy.filterAndAdjustClipInfos = new LinkedHashMap<>();
        for (Map.Entry<String, MeicamTimelineVideoFxClip> entry : filterAndAdjustClipInfos.entrySet()) {
            copy.filterAndAdjustClipInfos.put(entry.getKey(), entry.getValue().clone());
        }
        return copy;
    }
}
