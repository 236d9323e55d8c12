/*
 * Records one parameter change on a transition so it can be reapplied and reverted. Each call
 * finds the transition again by its string tag through TransitionCommand.getItByTag, so the
 * command keeps no reference to the object and does nothing if the tag no longer resolves. The
 * constructor takes only the undo values, so setRedoParam has to be called before doIt runs. Both
 * directions go through TransitionCommand.setParam: doIt always passes false as the save flag,
 * while undo forwards the flags stored in its UndoParam.
 */
package com.veltatix.engine.command;

import com.veltatix.engine.bean.MeicamTransition;

import java.io.Serializable;

public class TransitionSetParamCommand implements Command, Serializable {
    /**
     * Lookup key for the transition; setTag changes the target of both doIt and undo.
     */
    private String tag;
    private RedoParam redoParam;
    private UndoParam undoParam;
    /**
     * Kept only for the Command interface through setIndex and getIndex; nothing in this class
     * reads it.
     */
    private int index;

    public TransitionSetParamCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamTransition transition = TransitionCommand.getItByTag(tag);
        if (transition == null) return;

        // redoParam stays null until setRedoParam is called, and this field access then throws
        // NullPointerException.
        TransitionCommand.setParam(transition, redoParam.paramType, redoParam.param, false);
    }

    @Override
    public void undo() {
        MeicamTransition transition = TransitionCommand.getItByTag(tag);
        if (transition == null) return;

        // needSaveOperate goes through as the trailing flag array; an UndoParam built with no
        // flags holds a zero-length array, not null.
        TransitionCommand.setParam(transition, undoParam.paramType, undoParam.param, undoParam.needSaveOperate);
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
     * Values restored by undo. Because param is typed Object, serializing the command succeeds
     * only when the stored value is itself serializable.
     */
    public static class UndoParam implements Serializable{
        private  int paramType;
        private  Object param;
        private boolean[] needSaveOperate;

        public UndoParam(int paramType, Object param, boolean... needSaveOperate) {
            this.paramType = paramType;
            this.param = param;
            this.needSaveOperate = needSaveOperate;

        }

        public int getParamType() {
            return paramType;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public Object getParam() {
            return param;
        }

        public void setParamType(int paramType) {
            this.paramType = paramType;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(Object param) {
            this.param = param;
        }

        /**
         * Replaces all three fields in one call; leaving out the flags sets needSaveOperate to an
         * empty array.
         */
        public void setParam(int paramType, Object param, boolean... needSaveOperate) {
            this.paramType = paramType;
            this.param = param;
            this.needSaveOperate = needSaveOperate;
        }
    }

    /**
     * Values applied by doIt. It carries no save flags because doIt supplies false itself.
     */
    public static class RedoParam implements Serializable{
        private  int paramType;
        private Object param;


        public RedoParam(int paramType, Object param) {
            this.paramType = paramType;
            this.param = param;


        }

        public int getParamType() {
            return paramType;
        }


        public Object getParam() {
            return param;
        }

        public void setParamType(int paramType) {
            this.paramType = paramType;
        }

        public void setParam(Object param) {
            this.param = param;
        }

        public void setParam(int paramType, Object param) {
            this.paramType = paramType;
            this.param = param;
        }

    }
}
