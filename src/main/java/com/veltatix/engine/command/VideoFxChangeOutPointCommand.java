/*
 * Moves a video effect's out point and moves it back. Each call looks the effect up again by tag
 * through VideoFxCommand.getItByTag, and nothing happens if the lookup returns null. doIt sends
 * RedoParam.outPoint to VideoFxCommand.changeOutPoint with a false save flag. undo sends
 * UndoParam.outPoint to the same method with the stored flags. Only the undo side comes from the
 * constructor, so setRedoParam must run before doIt.
 */
package com.veltatix.engine.command;

import com.veltatix.engine.bean.MeicamVideoFx;

import java.io.Serializable;

public class VideoFxChangeOutPointCommand implements Command, Serializable {
    private String tag;
    private RedoParam redoParam;
    private UndoParam undoParam;
    /**
     * Stored for the Command interface via setIndex and returned by getIndex; unused inside the
     * class.
     */
    private int index;

    public VideoFxChangeOutPointCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamVideoFx fx = VideoFxCommand.getItByTag(tag);
        if (fx == null) return;

        // Example: with UndoParam.outPoint 8000 and RedoParam.outPoint 6000, doIt sets 6000 and
        // undo sets 8000. A null redoParam throws NullPointerException here.
        VideoFxCommand.changeOutPoint(fx, redoParam.outPoint, false);
    }

    @Override
    public void undo() {
        MeicamVideoFx fx = VideoFxCommand.getItByTag(tag);
        if (fx == null) return;

        // The stored flag array goes through unchanged as the save argument; it may be empty but
        // is not null when built through the constructor.
        VideoFxCommand.changeOutPoint(fx, undoParam.outPoint, undoParam.needSaveOperate);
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
     * outPoint must be the value from before the change.
     */
    public static class UndoParam implements Serializable{
        private  long outPoint;
        /**
         * Filled by varargs: new UndoParam(8000) leaves this as a zero-length array, and new
         * UndoParam(8000, true) leaves it as {true}.
         */
        private boolean[] needSaveOperate;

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

        /**
         * Replaces the out point and flags in one call, with the same varargs handling as the
         * constructor.
         */
        public void setParam(long outPoint, boolean... needSaveOperate) {
            this.outPoint = outPoint;
            this.needSaveOperate = needSaveOperate;

        }
    }

    /**
     * Out point applied by doIt. It carries no flags because doIt supplies false itself.
     */
    public static class RedoParam implements Serializable{
        private  long outPoint;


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
}
