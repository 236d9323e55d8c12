/*
 * Plain data holder that pairs a text value with a string-keyed map of video fx clips, on top of
 * what LClipInfo provides.
 */
package com.veltatix.engine.local;

import java.util.HashMap;
import java.util.Map;

public class LMeicamTimelineVideoFilterAndAdjustClip extends LClipInfo {
    private String text;

    /**
     * Public and initialised empty, so code may use it without the getter; the setter swaps the
     * whole map, null included.
     */
    public Map<String, LMeicamTimelineVideoFxClip> filterAndAdjustClipInfos = new HashMap<>();

    public Map<String, LMeicamTimelineVideoFxClip> getFilterAndAdjustClipInfos() {
        return filterAndAdjustClipInfos;
    }

    public String getText() {
        return text;
    }

    public void setFilterAndAdjustClipInfos(Map<String, LMeicamTimelineVideoFxClip> filterAndAdjustClipInfos) {
        this.filterAndAdjustClipInfos = filterAndAdjustClipInfos;
    }

    public void setText(String text) {
        this.text = text;
    }
}
