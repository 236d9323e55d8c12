/*
 * Makes undoable changes to a transition's duration, the only parameter setParam accepts. It
 * records the paramType, the old duration and a {false} flag as undo arguments, and the paramType
 * and new value as redo arguments. Then it sets the duration. getTag finds the transition's track
 * and clip index by identity, and getItByTag maps the tag back through getTransition.
 */
package com.veltatix.engine.command;

import com.veltatix.annotation.Undo;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.bean.MeicamTransition;
import com.veltatix.engine.bean.MeicamVideoTrack;

/**
 * Undoable edits of a transition. Its tag is "trackIndex|clipIndex" of the clip it follows.
 */
public class TransitionCommand {
    /** paramType of the duration (a Long, microseconds). */
    public static final int PARAM_DURATION = 1;

    @Undo(className = "TransitionSetParamCommand", function = "setParam",
            param = {"int|paramType", "Object|param", "boolean...|needSaveOperate"})
    public static void setParam(MeicamTransition transition, int paramType, Object param, boolean... params) {
        // Any other paramType is logged and ignored, and nothing is recorded or changed.
        if (paramType != PARAM_DURATION) {
            LogUtils.e("TransitionCommand: unknown paramType ", paramType);
            return;
        }
        if (CommandUtil.needSaveOperate(params)) {
            String tag = getTag(transition);
            CommandUtil.saveOperate("TransitionSetParamCommand",
                    new Object[]{paramType, transition.getDuration(), new boolean[]{false}},
                    new Object[]{paramType, param}, tag, tag + "|" + paramType);
        }
        // Any Number is accepted: an Integer 500000 becomes 500000L. A null or non-Number param
        // throws.
        transition.setDuration(((Number) param).longValue());
    }

    private static String getTag(MeicamTransition transition) {
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        for (int trackIndex = 0; trackIndex < timeline.videoTrackCount(); trackIndex++) {
            MeicamVideoTrack track = timeline.getVideoTrack(trackIndex);
            // Checks the transition at each clip index of each track. The transition after the
            // third clip of track 0 gives "0|2".
            for (int clipIndex = 0; clipIndex < track.getClipCount(); clipIndex++) {
                if (track.getTransition(clipIndex) == transition) {
                    return trackIndex + "|" + clipIndex;
                }
            }
        }
        return null;
    }

    public static MeicamTransition getItByTag(String tag) {
        try {
            String[] parts = tag.split("\\|");
            return EditorEngine.getInstance().getCurrentTimeline().getVideoTrack(Integer.parseInt(parts[0]))
                    .getTransition(Integer.parseInt(parts[1]));
        } catch (Exception e) {
            LogUtils.e(e);
            LogUtils.e(tag);
        }
        return null;
    }
}
