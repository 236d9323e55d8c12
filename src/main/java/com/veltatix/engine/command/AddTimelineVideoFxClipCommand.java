/*
 * Records adding a timeline video effect clip described by type, in-point, duration and effect
 * name. doIt finds the effect track by tag and calls addFxClip with those four values. undo finds
 * the track again and calls removeClip with only the in-point and flags held in UndoParam. Both
 * params and the tag have getters and setters, so a caller can retarget or change the command
 * after it is built, and each call reads the fields as they stand at that moment.
 */
package com.veltatix.engine.command;

import com.veltatix.engine.bean.MeicamTimelineVideoFxTrack;

import java.io.Serializable;

/**
 * des 新增时间线特效
 */
public class AddTimelineVideoFxClipCommand implements Command, Serializable {
    /**
     * Looked up again through TimelineVideoFxTrackCommand.getItByTag each time doIt or undo runs,
     * so a setTag call changes which track later calls touch.
     */
    private String tag;
    private RedoParam redoParam;
    private UndoParam undoParam;
    /**
     * Not read by doIt or undo; it is only kept for the index accessors.
     */
    private int index;

    /**
     * redoParam is not set here. doIt reads redoParam.type and the other fields directly, so
     * setRedoParam must be called before doIt or it throws NullPointerException.
     */
    public AddTimelineVideoFxClipCommand(String tag, UndoParam undoParam) {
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
     * doIt reads whatever RedoParam is set when it runs, so replacing it after a redo affects only
     * later redos.
     */
    public void setRedoParam(RedoParam redoParam) {
        this.redoParam = redoParam;
    }

    @Override
    public void doIt() {
        // If getItByTag returns null for the tag, redo silently does nothing.
        MeicamTimelineVideoFxTrack track = TimelineVideoFxTrackCommand.getItByTag(tag);
        if (track == null) {
            return;
        }
        // The trailing false is passed where undo passes its stored needSaveOperate flags.
        TimelineVideoFxTrackCommand.addFxClip(track, redoParam.type, redoParam.inPoint, redoParam.duration, redoParam.videoFxName, false);
    }

    @Override
    public void undo() {
        MeicamTimelineVideoFxTrack track = TimelineVideoFxTrackCommand.getItByTag(tag);
        if (track == null) {
            return;
        }
        // Undo takes its in-point from UndoParam, not RedoParam. Changing RedoParam.inPoint alone
        // does not change what undo passes.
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

    /**
     * Holds plain values rather than a clip, so each redo describes the clip again from type,
     * in-point, duration and name.
     */
    public static class RedoParam implements Serializable {
        private String type;
        private long inPoint;
        private long duration;
        private String videoFxName;

        public RedoParam(String type, long inPoint, long duration, String videoFxName) {
            this.type = type;
            this.inPoint = inPoint;
            this.duration = duration;
            this.videoFxName = videoFxName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public long getInPoint() {
            return inPoint;
        }

        public void setInPoint(long inPoint) {
            this.inPoint = inPoint;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public String getVideoFxName() {
            return videoFxName;
        }

        public void setVideoFxName(String videoFxName) {
            this.videoFxName = videoFxName;
        }

        /**
         * Replaces all four values in one call; a later doIt uses the new ones.
         */
        public void setParam(String type, long inPoint, long duration, String videoFxName) {
            this.type = type;
            this.inPoint = inPoint;
            this.duration = duration;
            this.videoFxName = videoFxName;
        }
    }

    /**
     * Holds a time rather than a clip, so removeClip gets only an in-point and the flags to work
     * from.
     */
    public static class UndoParam implements Serializable {
        private long inPoint;
        private boolean[] needSaveOperate;

        /**
         * needSaveOperate keeps the caller's array by reference, so later edits to that array show
         * up when undo runs. Passing no flags gives an empty array.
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
         * Like the constructor, stores the flag array by reference.
         */
        public void setParam(long inPoint, boolean... needSaveOperate) {
            this.inPoint = inPoint;
            this.needSaveOperate = needSaveOperate;
        }
    }

}
