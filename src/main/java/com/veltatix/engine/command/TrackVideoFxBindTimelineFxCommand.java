/*
 * Serializable command that replays or reverses binding a timeline effect tag to a track video
 * effect. doIt and undo both look the effect up by tag through TrackVideoFxCommand.getItByTag and
 * return quietly when nothing resolves. doIt binds redoParam's tag with recording off, and undo
 * removes undoParam's tag with the stored flags. The constructor sets only tag and undoParam, so
 * setRedoParam must run before doIt.
 */
package com.veltatix.engine.command;

import com.veltatix.engine.bean.MeicamTrackVideoFx;

import java.io.Serializable;

public class TrackVideoFxBindTimelineFxCommand implements Command, Serializable {

    /**
     * A lookup key rather than the effect itself, so each run acts on whatever effect the tag
     * resolves to at that moment.
     */
    private String tag;
    private int index;
    /**
     * Null until setRedoParam is called; doIt dereferences it without a check.
     */
    private RedoParam redoParam;
    private UndoParam undoParam;

    public TrackVideoFxBindTimelineFxCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }
    @Override
    public void doIt() {
        MeicamTrackVideoFx trackFx = TrackVideoFxCommand.getItByTag(tag);
        if (trackFx == null) {
            return;
        }
        // Passing false keeps the redo from recording another entry.
        TrackVideoFxCommand.bindTimelineFxTag(trackFx, redoParam.timelineCreateTag, false);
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

    public UndoParam getUndoParam() {
        return undoParam;
    }
    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    public void setRedoParam(RedoParam param) {
        this.redoParam = param;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUndoParam(UndoParam param) {
        this.undoParam = param;
    }

    @Override
    public void undo() {
        MeicamTrackVideoFx trackFx = TrackVideoFxCommand.getItByTag(tag);
        if (trackFx == null) {
            return;
        }
        TrackVideoFxCommand.removeTimelineFxTag(trackFx, undoParam.timelineCreateTag, undoParam.needSaveOperate);
    }

    /**
     * Tag to bind again on redo; setParam and setTimelineCreateTag write the same field.
     */
    public static class RedoParam implements Serializable{
        private String timelineCreateTag;

        public RedoParam(String timelineCreateTag) {
            this.timelineCreateTag = timelineCreateTag;
        }

        public String getTimelineCreateTag() {
            return timelineCreateTag;
        }

        public void setTimelineCreateTag(String timelineCreateTag) {
            this.timelineCreateTag = timelineCreateTag;
        }
        public void setParam(String timelineCreateTag) {
            this.timelineCreateTag = timelineCreateTag;
        }
    }

    public static class UndoParam implements Serializable{
        private String timelineCreateTag;
        private boolean[] needSaveOperate;

        /**
         * The varargs array is kept as given, empty when no flags are passed, and forwarded
         * unchanged to removeTimelineFxTag on undo.
         */
        public UndoParam(String timelineCreateTag, boolean... needSaveOperate) {
            this.timelineCreateTag = timelineCreateTag;
            this.needSaveOperate = needSaveOperate;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public String getTimelineCreateTag() {
            return timelineCreateTag;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(String timelineCreateTag, boolean... needSaveOperate) {
            this.timelineCreateTag = timelineCreateTag;
            this.needSaveOperate = needSaveOperate;
        }

        public void setTimelineCreateTag(String timelineCreateTag) {
            this.timelineCreateTag = timelineCreateTag;
        }
    }

}
