/*
 * Moves a video effect's in point and moves it back. On each call the effect is resolved by tag
 * through VideoFxCommand.getItByTag, and nothing happens if it is absent. Both directions use
 * VideoFxCommand.changeInPoint: doIt applies RedoParam.inPoint with a false save flag, and undo
 * restores UndoParam.inPoint with the stored flags. The redo value has to be supplied through
 * setRedoParam before doIt.
 */
package com.veltatix.engine.command;

import com.veltatix.engine.bean.MeicamVideoFx;

import java.io.Serializable;

public class VideoFxChangeInPointCommand implements Command, Serializable {
    private String tag;
    private RedoParam redoParam;
    private UndoParam undoParam;
    /**
     * Held for setIndex and getIndex; this class does not read it.
     */
    private int index;

    public VideoFxChangeInPointCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamVideoFx fx = VideoFxCommand.getItByTag(tag);
        if (fx == null) return;

        // Example: with UndoParam.inPoint 2000 and RedoParam.inPoint 3000, doIt moves the in point
        // to 3000 and undo returns it to 2000. This throws NullPointerException if redoParam was
        // never set.
        VideoFxCommand.changeInPoint(fx, redoParam.inPoint, false);
    }

    @Override
    public void undo() {
        MeicamVideoFx fx = VideoFxCommand.getItByTag(tag);
        if (fx == null) return;

        // Flags are forwarded exactly as stored, including a zero-length array when none were
        // given.
        VideoFxCommand.changeInPoint(fx, undoParam.inPoint, undoParam.needSaveOperate);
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
     * Pre-edit in point plus the save flags used by undo.
     */
    public static class UndoParam implements Serializable{
        private  long inPoint;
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

        /**
         * Overwrites the in point and flags together; the varargs give an empty array when no
         * flags are passed.
         */
        public void setParam(long inPoint, boolean... needSaveOperate) {
            this.inPoint = inPoint;
            this.needSaveOperate = needSaveOperate;

        }
    }

    /**
     * In point applied by doIt; it has no flags because doIt always passes false.
     */
    public static class RedoParam implements Serializable{
        private  long inPoint;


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
}
