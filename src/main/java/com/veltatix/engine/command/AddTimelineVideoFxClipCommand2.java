/*
 * Records adding a timeline video effect from a clip object together with a separate in-point,
 * duration and effect name. doIt resolves the effect track by tag and passes all four RedoParam
 * values to addFxClip with false. undo resolves the track again and calls removeClip with
 * UndoParam's in-point and flags. A null track makes either call return without change. Every
 * field has a setter, and each call reads the fields as they stand when it runs.
 */
package com.veltatix.engine.command;

import com.veltatix.engine.bean.MeicamTimelineVideoFxClip;
import com.veltatix.engine.bean.MeicamTimelineVideoFxTrack;

import java.io.Serializable;

/**
 * des 新增时间线特效
 */
public class AddTimelineVideoFxClipCommand2 implements Command, Serializable {
    /**
     * Not held as a track; getItByTag turns it into one at every doIt and undo.
     */
    private String tag;
    private RedoParam redoParam;
    private UndoParam undoParam;
    /**
     * Only read back through getIndex; doIt and undo ignore it.
     */
    private int index;

    /**
     * As with the other add commands, redoParam is null until setRedoParam is called, and doIt
     * dereferences it.
     */
    public AddTimelineVideoFxClipCommand2(String tag, UndoParam undoParam) {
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
     * doIt uses whatever RedoParam is set at the time it runs, so replacing it after a redo
     * affects only later redos.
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
        // The clip is passed together with separate inPoint, duration and name from RedoParam.
        // Nothing here reconciles them with the clip's own values, so the caller decides which
        // values apply.
        TimelineVideoFxTrackCommand.addFxClip(track, redoParam.fxClip, redoParam.inPoint,
                redoParam.duration, redoParam.videoFxName, false);
    }

    @Override
    public void undo() {
        MeicamTimelineVideoFxTrack track = TimelineVideoFxTrackCommand.getItByTag(tag);
        if (track == null) {
            return;
        }
        // Undo reads only UndoParam.inPoint and its flags. Changing RedoParam's in-point alone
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

    public static class RedoParam implements Serializable {
        /**
         * This non-transient field is serialized with the command, so the clip class must also be
         * Serializable.
         */
        private MeicamTimelineVideoFxClip fxClip;
        /**
         * Passed to addFxClip next to fxClip. Undo removes by UndoParam.inPoint, so the two
         * in-points are what link an add to its removal.
         */
        private long inPoint;
        /**
         * Passed as-is to addFxClip, with no check here on its sign or on how it relates to the
         * clip's own length.
         */
        private long duration;
        private String videoFxName;

        public RedoParam(MeicamTimelineVideoFxClip fxClip, long inPoint, long duration, String videoFxName) {
            this.fxClip = fxClip;
            this.inPoint = inPoint;
            this.duration = duration;
            this.videoFxName = videoFxName;
        }

        public MeicamTimelineVideoFxClip getFxClip() {
            return fxClip;
        }

        public void setFxClip(MeicamTimelineVideoFxClip fxClip) {
            this.fxClip = fxClip;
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
         * Sets all four redo values at once.
         */
        public void setParam(MeicamTimelineVideoFxClip fxClip, long inPoint, long duration, String videoFxName) {
            this.fxClip = fxClip;
            this.inPoint = inPoint;
            this.duration = duration;
            this.videoFxName = videoFxName;
        }
    }

    /**
     * Stores a time rather than a clip reference, so removeClip gets only the in-point and the
     * flags to work from.
     */
    public static class UndoParam implements Serializable {
        private long inPoint;
        private boolean[] needSaveOperate;

        /**
         * The flag array is kept by reference, and calling with no flags stores an empty array.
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

        /**
         * Returns the stored array itself, so writing into it changes the flags a later undo
         * passes.
         */
        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        /**
         * Keeps the passed array by reference, like the constructor.
         */
        public void setParam(long inPoint, boolean... needSaveOperate) {
            this.inPoint = inPoint;
            this.needSaveOperate = needSaveOperate;
        }
    }

}
