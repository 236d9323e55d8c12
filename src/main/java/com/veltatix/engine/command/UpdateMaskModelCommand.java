/*
 * Records a mask model change on a video clip as a key and value pair for each direction. The clip
 * is looked up by tag through VideoClipCommand.getItByTag on every call, and doIt and undo return
 * without effect if none matches. Both directions call VideoClipCommand.updateMaskModel with their
 * own key and object; doIt passes false as the save flag and undo passes the UndoParam flags. The
 * redo pair comes from setRedoParam, which has to run before doIt.
 */
package com.veltatix.engine.command;

import com.veltatix.engine.bean.MeicamVideoClip;

import java.io.Serializable;

public class UpdateMaskModelCommand implements Command, Serializable {
    private String tag;
    private RedoParam redoParam;
    private UndoParam undoParam;
    /**
     * Kept only for setIndex and getIndex; no logic here depends on it.
     */
    private int index;

    public UpdateMaskModelCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamVideoClip clip = VideoClipCommand.getItByTag(tag);
        if (clip == null) return;

        // Each direction uses its own key, so the redo key need not match the undo key. A null
        // redoParam, meaning setRedoParam was never called, throws NullPointerException here.
        VideoClipCommand.updateMaskModel(clip, redoParam.key, redoParam.object, false);
    }

    @Override
    public void undo() {
        MeicamVideoClip clip = VideoClipCommand.getItByTag(tag);
        if (clip == null) return;

        // The stored flag array is forwarded unchanged; it is empty when the UndoParam was built
        // without flags.
        VideoClipCommand.updateMaskModel(clip, undoParam.key, undoParam.object, undoParam.needSaveOperate);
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
     * Key and value restored by undo. object is typed Object, so serializing the command needs a
     * serializable value here.
     */
    public static class UndoParam implements Serializable{
        private  String key;
        private  Object object;
        /**
         * Filled by varargs: omitting the flags gives a zero-length array rather than null.
         */
        private boolean[] needSaveOperate;


        public UndoParam(String key, Object object, boolean... needSaveOperate) {
            this.key = key;
            this.object = object;
            this.needSaveOperate = needSaveOperate;

        }


        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public String getKey() {
            return key;
        }

        public Object getObject() {
            return object;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setObject(Object object) {
            this.object = object;
        }

        /**
         * Replaces key, object and flags together, matching the constructor.
         */
        public void setParam(String key, Object object, boolean... needSaveOperate) {
            this.key = key;
            this.object = object;
            this.needSaveOperate = needSaveOperate;

        }
    }

    /**
     * Key and value that doIt applies. It carries no flags because doIt always passes false.
     */
    public static class RedoParam implements Serializable{
        private  String key;
        private Object object;


        public RedoParam(String key, Object object) {
            this.key = key;
            this.object = object;

        }

        public String getKey() {
            return key;
        }

        public Object getObject() {
            return object;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setObject(Object object) {
            this.object = object;
        }

        public void setParam(String key, Object object) {
            this.key = key;
            this.object = object;
        }

    }
}
