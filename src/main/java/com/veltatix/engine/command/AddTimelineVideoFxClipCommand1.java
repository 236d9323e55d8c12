/*
 * Records adding a timeline video effect clip that is given as a ready clip object. doIt finds the
 * effect track by tag and passes that object to addFxClip. undo finds the track again and removes
 * by the in-point held in UndoParam. A missing track makes either call return without change.
 * Nothing here checks that UndoParam.inPoint matches the clip's own in-point; only the caller
 * links the two.
 */
package com.veltatix.engine.command;

import com.veltatix.engine.bean.MeicamTimelineVideoFxClip;
import com.veltatix.engine.bean.MeicamTimelineVideoFxTrack;

import java.io.Serializable;

/**
 * des 新增时间线特效
 */
public class AddTimelineVideoFxClipCommand1 implements Command, Serializable {
    /**
     * Resolved to a track on every doIt and undo call, so changing it with setTag moves later
     * calls to another track.
     */
    private String tag;
    private RedoParam redoParam;
    private UndoParam undoParam;
    /**
     * Only stored and returned by the Command index accessors.
     */
    private int index;

    /**
     * redoParam must be supplied through setRedoParam before doIt, which reads
     * redoParam.videoFxClip without a null check.
     */
    public AddTimelineVideoFxClipCommand1(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public UndoParam getUndoParam() {
        return undoParam;
    }

    public void setUndoParam(UndoParam undoParam) {
        this.undoParam = undoParam;
    }

    public RedoParam getRedoParam() {
        return redoParam;
    }

    /**
     * Replacing redoParam after a doIt changes only later redos; the clip already added is not
     * touched here.
     */
    public void setRedoParam(RedoParam redoParam) {
        this.redoParam = redoParam;
    }

    @Override
    public void doIt() {
        MeicamTimelineVideoFxTrack track = TimelineVideoFxTrackCommand.getItByTag(tag);
        if (track == null) {
            return;
        }
        // The stored clip instance itself is passed, not a copy, so every redo hands over the same
        // object.
        TimelineVideoFxTrackCommand.addFxClip(track, redoParam.videoFxClip, false);
    }

    @Override
    public void undo() {
        MeicamTimelineVideoFxTrack track = TimelineVideoFxTrackCommand.getItByTag(tag);
        if (track == null) {
            return;
        }
        // This is the same undo call as in AddTimelineVideoFxClipCommand: only UndoParam.inPoint and the
        // flags are used, whatever RedoParam holds.
        TimelineVideoFxTrackCommand.removeClip(track, undoParam.inPoint, undoParam.needSaveOperate);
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
        /**
         * The field is not transient. Serializing the command therefore serializes this clip too,
         * so its class must be Serializable as well.
         */
        private MeicamTimelineVideoFxClip videoFxClip;

        public RedoParam(MeicamTimelineVideoFxClip videoFxClip) {
            this.videoFxClip = videoFxClip;
        }

        public MeicamTimelineVideoFxClip getVideoFxClip() {
            return videoFxClip;
        }

        public void setVideoFxClip(MeicamTimelineVideoFxClip videoFxClip) {
            this.videoFxClip = videoFxClip;
        }

        /**
         * Has the same effect as setVideoFxClip.
         */
        public void setParam(MeicamTimelineVideoFxClip videoFxClip) {
            this.videoFxClip = videoFxClip;
        }
    }

    /**
     * Holds a time, not the clip, so undo does not depend on which clip RedoParam carries.
     */
    public static class UndoParam implements Serializable {
        private long inPoint;
        private boolean[] needSaveOperate;

        /**
         * The flags array is kept by reference, and calling with no flags stores an empty array.
         */
        public UndoParam(long inPoint, boolean... needSaveOperate) {
            this.inPoint = inPoint;
            this.needSaveOperate = needSaveOperate;
        }

        public long getInPoint() {
            return inPoint;
        }

        public void setInPoint(long inPoint) {
            this.inPoint = inPoint;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        /**
         * Also keeps the passed array by reference.
         */
        public void setParam(long inPoint, boolean... needSaveOperate) {
            this.inPoint = inPoint;
            this.needSaveOperate = needSaveOperate;
        }
    }

}
