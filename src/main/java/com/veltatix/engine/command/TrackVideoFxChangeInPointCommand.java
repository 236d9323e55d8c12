/*
 * Serializable command that moves a track video effect's in point between two stored values. doIt
 * and undo resolve the effect from the tag with TrackVideoFxCommand.getItByTag, skip silently when
 * it no longer resolves, and call changeInPoint. doIt applies redoParam.inPoint with recording
 * off, and undo restores undoParam.inPoint with the stored flags. The constructor sets only tag
 * and undoParam, so a redo param has to be supplied through setRedoParam before doIt runs.
 */
package com.veltatix.engine.command;

import com.veltatix.engine.bean.MeicamTrackVideoFx;

import java.io.Serializable;

/**
 * 轨道特技，更改入点的命令
 */
public class TrackVideoFxChangeInPointCommand implements Command, Serializable {
    /**
     * Resolved again on every doIt and undo instead of holding the effect, so the command acts on
     * whatever effect the tag names at that time.
     */
    private String tag;
    private int index;
    private TrackVideoFxChangeInPointCommand.RedoParam redoParam;
    private TrackVideoFxChangeInPointCommand.UndoParam undoParam;

    public TrackVideoFxChangeInPointCommand(String tag, TrackVideoFxChangeInPointCommand.UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamTrackVideoFx trackFx = TrackVideoFxCommand.getItByTag(tag);
        if (trackFx == null) {
            return;
        }
        // Passing false keeps the redo from being recorded as a new operation.
        TrackVideoFxCommand.changeInPoint(trackFx, redoParam.inPoint, false);
    }

    @Override
    public int getIndex() {
        return index;
    }

    public TrackVideoFxChangeInPointCommand.RedoParam getRedoParam() {
        return redoParam;
    }

    public String getTag() {
        return tag;
    }

    public TrackVideoFxChangeInPointCommand.UndoParam getUndoParam() {
        return undoParam;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    public void setRedoParam(TrackVideoFxChangeInPointCommand.RedoParam param) {
        this.redoParam = param;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUndoParam(TrackVideoFxChangeInPointCommand.UndoParam param) {
        this.undoParam = param;
    }

    @Override
    public void undo() {
        MeicamTrackVideoFx trackFx = TrackVideoFxCommand.getItByTag(tag);
        if (trackFx == null) {
            return;
        }
        // The stored flags are forwarded, so whether restoring the old in point is itself recorded
        // depends on what the creator passed.
        TrackVideoFxCommand.changeInPoint(trackFx, undoParam.inPoint, undoParam.needSaveOperate);
    }

    /**
     * In point to apply on redo; setParam and setInPoint write the same field.
     */
    public static class RedoParam implements Serializable{
        private long inPoint;

        public RedoParam(long inPoint) {
            this.inPoint = inPoint;
        }

        public long getInPoint() {
            return inPoint;
        }

        public void setInPoint(long inPoint) {
            this.inPoint = inPoint;
        }
        public void setParam(long inPoint) {
            this.inPoint = inPoint;
        }
    }

    /**
     * In point from before the change plus the flags forwarded on undo; with no flags passed the
     * array is empty rather than null.
     */
    public static class UndoParam implements Serializable{
        private long inPoint;
        private boolean[] needSaveOperate;

        public UndoParam(long inPoint, boolean... needSaveOperate) {
            this.inPoint = inPoint;
            this.needSaveOperate = needSaveOperate;
        }

        public long getInPoint() {
            return inPoint;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public void setInPoint(long inPoint) {
            this.inPoint = inPoint;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(long inPoint, boolean... needSaveOperate) {
            this.inPoint = inPoint;
            this.needSaveOperate = needSaveOperate;
        }
    }
}
