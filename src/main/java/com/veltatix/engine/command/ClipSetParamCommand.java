/*
 * doIt and undo both go through set, which sends captions to CaptionCommand.setParam and every
 * other clip to StickerCommand.setAnimation. Redo passes false, and undo passes the flags stored
 * in UndoParam, which CaptionCommand records as {false}. So neither replay of a caption edit
 * records a new entry.
 */
package com.veltatix.engine.command;

import com.veltatix.engine.bean.ClipInfo;
import com.veltatix.engine.bean.MeicamCaptionClip;
import com.veltatix.engine.bean.MeicamStickerClip;
import com.veltatix.engine.bean.StickerAnimation;

import java.io.Serializable;

/**
 * Undoable command that sets one parameter of a caption (through CaptionCommand) or one animation
 * of a sticker (through StickerCommand). It holds the clip itself.
 */
public class ClipSetParamCommand implements Command, Serializable {
    private final String tag;
    private final UndoParam undoParam;
    private RedoParam redoParam;
    private int index;

    public ClipSetParamCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    /**
     * May be called more than once; the last RedoParam set is the one doIt uses.
     */
    public void setRedoParam(RedoParam redoParam) {
        this.redoParam = redoParam;
    }

    /**
     * redoParam is null until setRedoParam runs, and doIt reads it without a check.
     */
    @Override
    public void doIt() {
        set(redoParam.clip, redoParam.paramType, redoParam.param, false);
    }

    @Override
    public void undo() {
        set(undoParam.clip, undoParam.paramType, undoParam.param, undoParam.needSaveOperate);
    }

    /**
     * Any clip that is not a MeicamCaptionClip is cast to MeicamStickerClip, and its param to
     * StickerAnimation, so other clip types throw ClassCastException.
     */
    private static void set(ClipInfo<?> clip, int paramType, Object param, boolean... needSaveOperate) {
        if (clip instanceof MeicamCaptionClip) {
            CaptionCommand.setParam((MeicamCaptionClip) clip, paramType, param, needSaveOperate);
        } else {
            StickerCommand.setAnimation((MeicamStickerClip) clip, paramType, (StickerAnimation) param, needSaveOperate);
        }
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
     * All fields are final, so an undo value cannot change after the command is built.
     */
    public static class UndoParam implements Serializable {
        private final ClipInfo<?> clip;
        private final int paramType;
        private final Object param;
        private final boolean[] needSaveOperate;

        public UndoParam(ClipInfo<?> clip, int paramType, Object param, boolean... needSaveOperate) {
            this.clip = clip;
            this.paramType = paramType;
            this.param = param;
            this.needSaveOperate = needSaveOperate;
        }
    }

    /**
     * Has no flags; doIt always supplies false itself.
     */
    public static class RedoParam implements Serializable {
        private final ClipInfo<?> clip;
        private final int paramType;
        private final Object param;

        public RedoParam(ClipInfo<?> clip, int paramType, Object param) {
            this.clip = clip;
            this.paramType = paramType;
            this.param = param;
        }
    }
}
