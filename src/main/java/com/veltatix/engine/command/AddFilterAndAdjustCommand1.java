/*
 * Redo adds a filter-and-adjust clip, built from a resource id and in and out points, to the
 * timeline effect track found by tag. Undo removes the clip instance held in UndoParam. The track
 * is looked up by tag on every call instead of being kept, and a null lookup makes doIt or undo
 * return without change. setRedoParam must run before doIt, which reads redoParam without a check.
 */
package com.veltatix.engine.command;

import com.veltatix.engine.bean.MeicamTimelineVideoFilterAndAdjustClip;
import com.veltatix.engine.bean.MeicamTimelineVideoFxTrack;

import java.io.Serializable;

/**
 * des 新增滤镜和调节
 */
public class AddFilterAndAdjustCommand1 implements Command, Serializable {
    /**
     * Turned into a track through TimelineVideoFxTrackCommand.getItByTag at each doIt and undo
     * call.
     */
    private String tag;
    private RedoParam redoParam;
    private UndoParam undoParam;
    /**
     * Kept only for setIndex and getIndex; doIt and undo never read it.
     */
    private int index;

    public AddFilterAndAdjustCommand1(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    public void setRedoParam(RedoParam redoParam) {
        this.redoParam = redoParam;
    }

    @Override
    public void doIt() {
        MeicamTimelineVideoFxTrack track = TimelineVideoFxTrackCommand.getItByTag(tag);
        if (track == null) {
            return;
        }
        // Redo always passes false as the last argument, while undo passes the flags stored in
        // UndoParam.
        TimelineVideoFxTrackCommand.addFilterAndAdjustClip(track, redoParam.resourceId, redoParam.inPoint, redoParam.outPoint, false);
    }

    @Override
    public void undo() {
        MeicamTimelineVideoFxTrack track = TimelineVideoFxTrackCommand.getItByTag(tag);
        if (track == null) {
            return;
        }
        // Undo removes the exact clip object captured in UndoParam, not one found from RedoParam's
        // resource id or points.
        TimelineVideoFxTrackCommand.removeFilterAndAdjustClip(track, undoParam.clip, undoParam.needSaveOperate);
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getIndex() {
        return index;
    }

    public static class RedoParam implements Serializable {
        private String resourceId;
        private long inPoint;
        private long outPoint;

        public RedoParam(String resourceId, long inPoint, long outPoint) {
            this.resourceId = resourceId;
            this.inPoint = inPoint;
            this.outPoint = outPoint;
        }
    }

    public static class UndoParam implements Serializable {
        private MeicamTimelineVideoFilterAndAdjustClip clip;
        /**
         * Stored by reference; calling the constructor with no flags stores an empty array.
         */
        private boolean[] needSaveOperate;

        public UndoParam(MeicamTimelineVideoFilterAndAdjustClip clip, boolean... needSaveOperate) {
            this.clip = clip;
            this.needSaveOperate = needSaveOperate;
        }
    }
}
