/*
 * Records a change to a video clip's trim bounds so it can be redone and undone. On every call the
 * clip is looked up again by tag through VideoClipCommand.getItByTag, and a missing clip turns the
 * call into a no-op. Each direction passes trimIn and trimOut together, along with the
 * affectSibling switch, to VideoClipCommand.changeTrimInAndOut. Only the undo values arrive
 * through the constructor, so setRedoParam must run before doIt. The save argument is false on
 * redo and comes from UndoParam on undo.
 */
package com.veltatix.engine.command;

import com.veltatix.engine.bean.MeicamVideoClip;

import java.io.Serializable;

public class TrimInCommand implements Command, Serializable {
    private String tag;
    private RedoParam redoParam;
    private UndoParam undoParam;
    /**
     * Stored and returned unchanged for the Command interface; this class never reads it.
     */
    private int index;

    public TrimInCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamVideoClip clip = VideoClipCommand.getItByTag(tag);
        if (clip == null) return;

        // Example: if UndoParam holds 0 and 5000 and RedoParam holds 1000 and 5000, doIt sets the
        // bounds to 1000..5000 and undo puts back 0..5000. If setRedoParam was never called,
        // redoParam is null and this throws NullPointerException.
        VideoClipCommand.changeTrimInAndOut(clip, redoParam.trimIn, redoParam.trimOut, redoParam.affectSibling, false);
    }

    @Override
    public void undo() {
        MeicamVideoClip clip = VideoClipCommand.getItByTag(tag);
        if (clip == null) return;

        // Both bounds are restored even when only one of them changed, so UndoParam must hold the
        // pre-edit value of both, not just trimIn.
        VideoClipCommand.changeTrimInAndOut(clip, undoParam.trimIn, undoParam.trimOut, undoParam.affectSibling, undoParam.needSaveOperate);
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
     * State that undo returns to: both trim bounds and the affectSibling switch, plus flags that
     * are forwarded unchanged as the save argument.
     */
    public static class UndoParam implements Serializable{
        private  long trimIn;
        private  long trimOut;
        private  boolean affectSibling;
        /**
         * Filled by varargs: new UndoParam(0, 5000, false) leaves this as a zero-length array, and
         * new UndoParam(0, 5000, false, true) leaves it as {true}.
         */
        private boolean[] needSaveOperate;

        public UndoParam(long trimIn, long trimOut, boolean affectSibling, boolean... needSaveOperate) {
            this.trimIn = trimIn;
            this.trimOut = trimOut;
            this.affectSibling = affectSibling;
            this.needSaveOperate = needSaveOperate;

        }

        public long getTrimIn() {
            return trimIn;
        }

        public boolean getAffectSibling() {
            return affectSibling;
        }

        public long getTrimOut() {
            return trimOut;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public void setTrimIn(long trimIn) {
            this.trimIn = trimIn;
        }

        public void setTrimOut(long trimOut) {
            this.trimOut = trimOut;
        }

        public void setAffectSibling(boolean affectSibling) {
            this.affectSibling = affectSibling;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        /**
         * Overwrites all four fields at once, with the same varargs handling as the constructor.
         */
        public void setParam(long trimIn, long trimOut, boolean affectSibling, boolean... needSaveOperate) {
            this.trimIn = trimIn;
            this.trimOut = trimOut;
            this.affectSibling = affectSibling;
            this.needSaveOperate = needSaveOperate;

        }
    }

    /**
     * Bounds and sibling switch applied by doIt. There are no flags because doIt always passes
     * false.
     */
    public static class RedoParam implements Serializable{
        private  long trimIn;
        private  long trimOut;
        private boolean affectSibling;


        public RedoParam(long trimIn, long trimOut, boolean affectSibling) {
            this.trimIn = trimIn;
            this.trimOut = trimOut;
            this.affectSibling = affectSibling;


        }

        public long getTrimIn() {
            return trimIn;
        }

        public boolean getAffectSibling() {
            return affectSibling;
        }

        public long getTrimOut() {
            return trimOut;
        }

        public void setTrimIn(long trimIn) {
            this.trimIn = trimIn;
        }

        public void setTrimOut(long trimOut) {
            this.trimOut = trimOut;
        }

        public void setAffectSibling(boolean affectSibling) {
            this.affectSibling = affectSibling;
        }

        public void setParam(long trimIn, long trimOut,  boolean affectSibling) {
            this.trimIn = trimIn;
            this.trimOut = trimOut;
            this.affectSibling = affectSibling;
        }
    }
}
