/*
 * Links a video effect to a timeline effect tag and reverses that link. The effect is found by its
 * own tag through VideoFxCommand.getItByTag on each call, and a missing effect makes the call do
 * nothing. doIt calls bindTimelineFxTag with the redo tag and a false save flag, while undo calls
 * removeTimelineFxTag with the undo tag and the stored flags. The two directions therefore call
 * different methods instead of setting one value back and forth.
 */
package com.veltatix.engine.command;

import com.veltatix.engine.bean.MeicamVideoFx;

import java.io.Serializable;

public class VideoFxBindTimelineFxCommand implements Command, Serializable {
    /**
     * The effect's own lookup key; this is separate from the timelineCreateTag values that are
     * bound or removed.
     */
    private String tag;
    private RedoParam redoParam;
    private UndoParam undoParam;
    /**
     * Stored for the Command interface and returned by getIndex; not used elsewhere in the class.
     */
    private int index;

    public VideoFxBindTimelineFxCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamVideoFx fx = VideoFxCommand.getItByTag(tag);
        if (fx == null) return;

        // redoParam must have been set through setRedoParam; if it is null, this throws
        // NullPointerException.
        VideoFxCommand.bindTimelineFxTag(fx, redoParam.timelineCreateTag, false);
    }

    @Override
    public void undo() {
        MeicamVideoFx fx = VideoFxCommand.getItByTag(tag);
        if (fx == null) return;

        // The tag to remove comes from UndoParam rather than RedoParam; each param holds its own
        // copy, and nothing here checks that the two match.
        VideoFxCommand.removeTimelineFxTag(fx, undoParam.timelineCreateTag, undoParam.needSaveOperate);
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getIndex() {
        return index;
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

    public void setRedoParam(RedoParam redoParam) {
        this.redoParam = redoParam;
    }

    /**
     * Tag passed to removeTimelineFxTag on undo, together with flags forwarded as the save
     * argument.
     */
    public static class UndoParam implements Serializable{
        private  String timelineCreateTag;
        private boolean[] needSaveOperate;

        public UndoParam(String timelineCreateTag, boolean... needSaveOperate) {
            this.timelineCreateTag = timelineCreateTag;
            this.needSaveOperate = needSaveOperate;

        }

        public String getTimelineCreateTag() {
            return timelineCreateTag;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public void setTimelineCreateTag(String timelineCreateTag) {
            this.timelineCreateTag = timelineCreateTag;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        /**
         * Replaces both fields; calling it with no flags leaves needSaveOperate as an empty array.
         */
        public void setParam(String timelineCreateTag, boolean... needSaveOperate) {
            this.timelineCreateTag = timelineCreateTag;
            this.needSaveOperate = needSaveOperate;

        }
    }

    /**
     * Tag bound by doIt. It has no flags because doIt passes false itself.
     */
    public static class RedoParam implements Serializable{
        private  String timelineCreateTag;


        public RedoParam(String timelineCreateTag) {
            this.timelineCreateTag = timelineCreateTag;

        }

        public String getTimelineCreateTag() {
            return timelineCreateTag;
        }

        public void setParam(String timelineCreateTag) {
            this.timelineCreateTag = timelineCreateTag;
        }

        public void setTimelineCreateTag(String timelineCreateTag) {
            this.timelineCreateTag = timelineCreateTag;
        }
    }
}
