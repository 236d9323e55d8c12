/*
 * Records adding a timeline video effect. On redo, a clip object, a video flag, an in-point, a
 * duration and a package id are all passed to addFxClip. Undo removes by the in-point in
 * UndoParam, so the clip object plays no part in undo. The track is resolved from the tag at each
 * call, and a null track makes the call return. setRedoParam must precede doIt, because doIt reads
 * redoParam without a check.
 */
package com.veltatix.engine.command;

import com.veltatix.engine.bean.MeicamTimelineVideoFxClip;
import com.veltatix.engine.bean.MeicamTimelineVideoFxTrack;

import java.io.Serializable;

/**
 * des 新增时间线特效
 */
public class AddTimelineVideoFxClipCommand3 implements Command, Serializable {
    private String tag;
    private RedoParam redoParam;
    private UndoParam undoParam;
    private int index;

    public AddTimelineVideoFxClipCommand3(String tag, UndoParam undoParam) {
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
        // The trailing false stands where undo passes its stored flags.
        TimelineVideoFxTrackCommand.addFxClip(track, redoParam.videoFxClip, redoParam.isVideo, redoParam.inPoint, redoParam.speedDurationLen,
                redoParam.transVideoFxPkgId, false);
    }

    @Override
    public void undo() {
        MeicamTimelineVideoFxTrack track = TimelineVideoFxTrackCommand.getItByTag(tag);
        if (track == null) {
            return;
        }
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
     * The fields have no setters, so changing the redo values means setting a new RedoParam.
     */
    public static class RedoParam implements Serializable {
        private MeicamTimelineVideoFxClip videoFxClip;
        private boolean isVideo;
        private long inPoint;
        private long speedDurationLen;
        private String transVideoFxPkgId;

        public RedoParam(MeicamTimelineVideoFxClip videoFxClip, boolean isVideo, long inPoint, long speedDurationLen, String transVideoFxPkgId) {
            this.videoFxClip = videoFxClip;
            this.isVideo = isVideo;
            this.inPoint = inPoint;
            this.speedDurationLen = speedDurationLen;
            this.transVideoFxPkgId = transVideoFxPkgId;
        }
    }

    /**
     * The fields are fixed once built; the flags array is kept by reference, and passing no flags
     * gives an empty array.
     */
    public static class UndoParam implements Serializable {
        private long inPoint;
        private boolean[] needSaveOperate;

        public UndoParam(long inPoint, boolean... needSaveOperate) {
            this.inPoint = inPoint;
            this.needSaveOperate = needSaveOperate;
        }
    }
}
