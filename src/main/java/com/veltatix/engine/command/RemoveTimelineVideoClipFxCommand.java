/*
 * Records removing a timeline video effect clip. Redo removes by a start time on the effect track
 * found by tag, while undo adds back the clip object held in UndoParam. Redo needs only a time,
 * but undo needs the whole clip, since adding it back takes the clip itself. A null track makes
 * either call return.
 */
package com.veltatix.engine.command;

import com.veltatix.engine.bean.MeicamTimelineVideoFxClip;
import com.veltatix.engine.bean.MeicamTimelineVideoFxTrack;

import java.io.Serializable;

/**
 * des 删除时间线特效
 */
public class RemoveTimelineVideoClipFxCommand implements Command, Serializable {
    private String tag;
    private RedoParam redoParam;
    private UndoParam undoParam;
    private int index;

    public RemoveTimelineVideoClipFxCommand(String tag, UndoParam undoParam) {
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
        // The trailing false stands where undo passes its stored flags, and setRedoParam must have
        // run first.
        TimelineVideoFxTrackCommand.removeClip(track, redoParam.startTime, false);
    }

    @Override
    public void undo() {
        MeicamTimelineVideoFxTrack track = TimelineVideoFxTrackCommand.getItByTag(tag);
        if (track == null) {
            return;
        }
        TimelineVideoFxTrackCommand.addFxClip(track, undoParam.videoFxClip, undoParam.needSaveOperate);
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
     * The start time alone tells removeClip what to remove; it is not checked against UndoParam's
     * clip here.
     */
    public static class RedoParam implements Serializable {
        private long startTime;

        public RedoParam(long startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * The flags are stored by reference, and passing no flags gives an empty array.
     */
    public static class UndoParam implements Serializable {
        private MeicamTimelineVideoFxClip videoFxClip;
        private boolean[] needSaveOperate;

        public UndoParam(MeicamTimelineVideoFxClip videoFxClip, boolean... needSaveOperate) {
            this.videoFxClip = videoFxClip;
            this.needSaveOperate = needSaveOperate;
        }
    }
}
