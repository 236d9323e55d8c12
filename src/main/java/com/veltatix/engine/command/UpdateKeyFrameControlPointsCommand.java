/*
 * Re-runs the key frame control point update on the object that KeyFrameHolderCommand.getItByTag
 * finds for the tag. doIt and undo make the same call on the same object and differ only in the
 * save argument: false for doIt, the stored UndoParam flags for undo. Neither param class carries
 * values for the update itself, and doIt never reads redoParam. If the tag resolves to nothing,
 * both methods return without effect.
 */
package com.veltatix.engine.command;

import com.veltatix.engine.interf.IKeyFrameProcessor;

import java.io.Serializable;

public class UpdateKeyFrameControlPointsCommand implements Command, Serializable {
    private String tag;
    private RedoParam redoParam;
    private UndoParam undoParam;
    private int index;

    public UpdateKeyFrameControlPointsCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        IKeyFrameProcessor object = KeyFrameHolderCommand.getItByTag(tag);
        if (object == null) return;

        // No redo values are read here, so this line works even if setRedoParam was never called.
        KeyFrameHolderCommand.updateKeyFrameControlPoints(object,false);
    }

    @Override
    public void undo() {
        IKeyFrameProcessor object = KeyFrameHolderCommand.getItByTag(tag);
        if (object == null) return;

        // undoParam must be non-null here because its flag array is read; the constructor is the
        // usual way to supply it.
        KeyFrameHolderCommand.updateKeyFrameControlPoints(object, undoParam.needSaveOperate);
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

    public static class UndoParam implements Serializable{

        private boolean[] needSaveOperate;

        /**
         * The flags are the only undo state, because the update call takes no other values.
         */
        public UndoParam(boolean... needSaveOperate) {

            this.needSaveOperate = needSaveOperate;

        }


        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(boolean... needSaveOperate) {

            this.needSaveOperate = needSaveOperate;

        }
    }

    /**
     * Holds no values, and nothing in this class reads it; its constructor and setParam have empty
     * bodies.
     */
    public static class RedoParam implements Serializable{


        public RedoParam() {

        }




        public void setParam() {

        }
    }
}
