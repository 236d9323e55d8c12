/*
 * Records one undoable step that attaches a prop asset to a video clip found by its tag. doIt
 * looks the clip up through VideoClipCommand.getItByTag and adds the prop named by the redo
 * parameters. undo looks the clip up again and removes the prop, passing the undo parameters'
 * flags. The constructor does not set the redo parameters, so setRedoParam must be called before
 * doIt.
 */
package com.veltatix.engine.command;

import com.veltatix.engine.bean.MeicamVideoClip;

import java.io.Serializable;

/**
 * des 新增道具
 */
public class AddPropCommand implements Command, Serializable {
    /**
     * The clip is resolved from this tag on every doIt and undo rather than being held as a
     * reference.
     */
    private String tag;
    private RedoParam redoParam;
    private UndoParam undoParam;
    /**
     * Only stored and returned for the Command interface; nothing in this class reads it.
     */
    private int index;

    public AddPropCommand(String tag, UndoParam undoParam) {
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

    public void setRedoParam(RedoParam redoParam) {
        this.redoParam = redoParam;
    }

    @Override
    public void doIt() {
        // If getItByTag returns null for the tag, redo returns without changing anything.
        MeicamVideoClip videoClip = VideoClipCommand.getItByTag(tag);
        if (videoClip == null) {
            return;
        }
        // Redo passes false as the final argument, while undo forwards the caller-supplied flags.
        VideoClipCommand.addProp(videoClip, redoParam.assetsPath, redoParam.packageId, false);
    }

    @Override
    public void undo() {
        MeicamVideoClip videoClip = VideoClipCommand.getItByTag(tag);
        if (videoClip == null) {
            return;
        }
        // The flag array goes through unchanged; it is empty if UndoParam was built with no
        // arguments.
        VideoClipCommand.removeProp(videoClip, undoParam.needSaveOperate);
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
        private String assetsPath;
        private String packageId;

        public RedoParam(String assetsPath, String packageId) {
            this.assetsPath = assetsPath;
            this.packageId = packageId;
        }

        public String getAssetsPath() {
            return assetsPath;
        }

        public void setAssetsPath(String assetsPath) {
            this.assetsPath = assetsPath;
        }

        public String getPackageId() {
            return packageId;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

        /**
         * Replaces both values in one call, equivalent to calling the two setters.
         */
        public void setParam(String assetsPath, String packageId) {
            this.assetsPath = assetsPath;
            this.packageId = packageId;
        }
    }

    public static class UndoParam implements Serializable {
        private boolean[] needSaveOperate;

        /**
         * A varargs call with no arguments stores an empty array, while an explicit null argument
         * stores null.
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

}
