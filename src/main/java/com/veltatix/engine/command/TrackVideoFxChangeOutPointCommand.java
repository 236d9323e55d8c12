/*
 * Serializable command that sets a track video effect's out point to one of two stored values.
 * Each of doIt and undo looks the effect up by tag through TrackVideoFxCommand.getItByTag, returns
 * without effect if nothing resolves, and calls changeOutPoint. doIt passes redoParam.outPoint
 * with recording off, and undo passes undoParam.outPoint. Only tag and undoParam come from the
 * constructor, so setRedoParam must be called before doIt.
 */
package com.veltatix.engine.command;

import com.veltatix.engine.bean.MeicamTrackVideoFx;

import java.io.Serializable;

/**
 * 轨道特技，更改出点的命令
 */
public class TrackVideoFxChangeOutPointCommand implements Command, Serializable {
    /**
     * Lookup key for the effect; storing it instead of the effect object makes every run act on
     * the effect the tag resolves to at that moment.
     */
    private String tag;
    private int index;
    /**
     * Stays null until setRedoParam; doIt reads it without a check.
     */
    private TrackVideoFxChangeOutPointCommand.RedoParam redoParam;
    private TrackVideoFxChangeOutPointCommand.UndoParam undoParam;


    public TrackVideoFxChangeOutPointCommand(String tag, TrackVideoFxChangeOutPointCommand.UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamTrackVideoFx trackFx = TrackVideoFxCommand.getItByTag(tag);
        if (trackFx == null) {
            return;
        }
        // Passing false means replaying the change does not record a new undo entry.
        TrackVideoFxCommand.changeOutPoint(trackFx, redoParam.outPoint, false);
    }

    @Override
    public int getIndex() {
        return index;
    }

    public RedoParam getRedoParam() {
        return redoParam;
    }

    public String getTag() {
        return tag;
    }

    public TrackVideoFxChangeOutPointCommand.UndoParam getUndoParam() {
        return undoParam;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    public void setRedoParam(TrackVideoFxChangeOutPointCommand.RedoParam param) {
        this.redoParam = param;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUndoParam(TrackVideoFxChangeOutPointCommand.UndoParam param) {
        this.undoParam = param;
    }

    @Override
    public void undo() {
        MeicamTrackVideoFx trackFx = TrackVideoFxCommand.getItByTag(tag);
        if (trackFx == null) {
            return;
        }
        // Restores the stored out point and forwards the stored flags, which decide whether the
        // restore is itself recorded.
        TrackVideoFxCommand.changeOutPoint(trackFx, undoParam.outPoint, undoParam.needSaveOperate);
    }

    /**
     * Out point to apply on redo; setParam and setOutPoint both write it.
     */
    public static class RedoParam implements Serializable{
        private long outPoint;

        public RedoParam(long outPoint) {
            this.outPoint = outPoint;
        }

        public long getOutPoint() {
            return outPoint;
        }

        public void setOutPoint(long outPoint) {
            this.outPoint = outPoint;
        }
        public void setParam(long outPoint) {
            this.outPoint = outPoint;
        }
    }

    /**
     * Out point from before the change, restored on undo, plus the recording flags to forward.
     */
    public static class UndoParam implements Serializable{
        private long outPoint;
        private boolean[] needSaveOperate;

        /**
         * Keeps the varargs array as passed; calling with no flags stores an empty array, not
         * null.
         */
        public UndoParam(long outPoint, boolean... needSaveOperate) {
            this.outPoint = outPoint;
            this.needSaveOperate = needSaveOperate;
        }

        public long getOutPoint() {
            return outPoint;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public void setOutPoint(long outPoint) {
            this.outPoint = outPoint;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(long outPoint, boolean... needSaveOperate) {
            this.outPoint = outPoint;
            this.needSaveOperate = needSaveOperate;
        }
    }
}
