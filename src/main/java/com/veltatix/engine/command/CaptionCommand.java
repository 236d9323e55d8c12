/*
 * Sets one style property of a caption clip, chosen by an int constant, and records the change
 * first so it can be undone. getParam reads the current value, which becomes the undo value.
 * saveOperate then queues a ClipSetParamCommand whose undo sets that old value and whose redo sets
 * the new one, both by calling back into setParam. The new value is written to the clip only after
 * recording.
 */
package com.veltatix.engine.command;

import com.veltatix.annotation.Undo;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.engine.bean.MeicamCaptionClip;

/**
 * Undoable edits of a caption's style.
 */
public class CaptionCommand {
    /** Float */
    public static final int PARAM_LETTER_SPACING = 1;
    /** Float */
    public static final int PARAM_LINE_SPACING = 2;
    /** Boolean */
    public static final int PARAM_DRAW_OUTLINE = 3;
    /** String "#FFRRGGBB" */
    public static final int PARAM_OUTLINE_COLOR = 4;
    /** Float */
    public static final int PARAM_OUTLINE_WIDTH = 5;
    /** Float, 0..1 */
    public static final int PARAM_OUTLINE_OPACITY = 6;
    /** float[]{x, y} */
    public static final int PARAM_TRANSLATION = 7;

    @Undo(className = "ClipSetParamCommand", function = "setParam",
            param = {"int|paramType", "Object|param", "boolean...|needSaveOperate"})
    public static void setParam(MeicamCaptionClip clip, int paramType, Object param, boolean... params) {
        // A null here stops the call before anything is recorded or set. That covers unknown types
        // and any property whose current value is null.
        Object old = getParam(clip, paramType);
        if (old == null) {
            LogUtils.e("CaptionCommand: unknown paramType ", paramType);
            return;
        }
        if (CommandUtil.needSaveOperate(params)) {
            // The tag comes from the clip's identity hash, so it follows the object itself rather
            // than any caption field.
            String tag = "caption@" + System.identityHashCode(clip);
            // The undo flags are {false}, so replaying undo does not record again. The key adds
            // paramType: for example, two letter-spacing edits of one caption share the key ending
            // in "|1", while edits of different properties stay apart.
            CommandUtil.saveOperate("ClipSetParamCommand", new Object[]{clip, paramType, old, new boolean[]{false}},
                    new Object[]{clip, paramType, param}, tag, tag + "|" + paramType);
        }
        // Each cast expects the type noted on the constant; a mismatch throws ClassCastException
        // after the edit has already been recorded.
        switch (paramType) {
            case PARAM_LETTER_SPACING:
                clip.setLetterSpacing((Float) param);
                break;
            case PARAM_LINE_SPACING:
                clip.setLineSpacing((Float) param);
                break;
            case PARAM_DRAW_OUTLINE:
                clip.setDrawOutline((Boolean) param);
                break;
            case PARAM_OUTLINE_COLOR:
                clip.setOutlineColor((String) param);
                break;
            case PARAM_OUTLINE_WIDTH:
                clip.setOutlineWidth((Float) param);
                break;
            case PARAM_OUTLINE_OPACITY:
                clip.setOutlineOpacity((Float) param);
                break;
            // Only PARAM_TRANSLATION reaches here, because getParam already returned null for
            // every unknown type.
            default:
                clip.setTranslation((float[]) param);
        }
    }

    private static Object getParam(MeicamCaptionClip clip, int paramType) {
        switch (paramType) {
            case PARAM_LETTER_SPACING:
                return clip.getLetterSpacing();
            case PARAM_LINE_SPACING:
                return clip.getLineSpacing();
            case PARAM_DRAW_OUTLINE:
                return clip.isDrawOutline();
            case PARAM_OUTLINE_COLOR:
                return clip.getOutlineColor();
            case PARAM_OUTLINE_WIDTH:
                return clip.getOutlineWidth();
            case PARAM_OUTLINE_OPACITY:
                return clip.getOutlineOpacity();
            case PARAM_TRANSLATION:
                return clip.getTranslation();
            default:
                return null;
        }
    }
}
