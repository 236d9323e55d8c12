/*
 * Video fx track model keeping two lists, plain fx clips and filter-and-adjust clips, under fixed
 * serialized names, and copying itself through DeepCopyUtil.
 */
package com.veltatix.engine.local;

import com.google.gson.annotations.SerializedName;
import com.veltatix.engine.util.DeepCopyUtil;

import java.util.ArrayList;
import java.util.List;

public class LMeicamTimelineVideoFxTrack extends LTrackInfo {
    /**
     * The annotation value is the key used in serialized form, so renaming the field keeps stored
     * data readable.
     */
    @SerializedName("clipInfos")
    private List<LMeicamTimelineVideoFxClip> mClipInfoList = new ArrayList<>();
    @SerializedName("filterAndAdjustClips")
    public List<LMeicamTimelineVideoFilterAndAdjustClip> filterAndAdjustClips = new ArrayList<>();
    /**
     * Passes a fixed type name plus the caller's index to LTrackInfo, so every instance of this
     * class carries that same name.
     */
    public LMeicamTimelineVideoFxTrack(int index) {
        super("timelineVideoFxTrack", index);
    }

    public List<LMeicamTimelineVideoFxClip> getClipInfoList() {
        return mClipInfoList;
    }

    public List<LMeicamTimelineVideoFilterAndAdjustClip> getFilterAndAdjustClips() {
        return filterAndAdjustClips;
    }

    public void setFilterAndAdjustClips(List<LMeicamTimelineVideoFilterAndAdjustClip> filterAndAdjustClips) {
        this.filterAndAdjustClips = filterAndAdjustClips;
    }

    @Override
    public LMeicamTimelineVideoFxTrack clone() {
        // The cast requires deepClone to return an object of this same class.
        return (LMeicamTimelineVideoFxTrack) DeepCopyUtil.deepClone(this);
    }

}
