/*
 * Records and applies undoable edits of a video clip: its trim in and out points, one mask model
 * setting, and adding a prop. Each recording method saves undo arguments holding the clip's
 * current state and a {false} flag, saves redo arguments holding the new values, and then applies
 * the change. getTag and getItByTag map a clip to its "trackIndex|clipIndex" position and back.
 * VideoFxCommand builds its effect tags on those positions.
 */
package com.veltatix.engine.command;

import com.veltatix.annotation.Undo;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.bean.MeicamVideoTrack;

/**
 * Undoable edits of a video clip. A clip's tag is "trackIndex|clipIndex" in the current timeline.
 */
public class VideoClipCommand {

    @Undo(className = "TrimInCommand", function = "changeTrimInAndOut",
            param = {"long|trimIn", "long|trimOut", "boolean|affectSibling", "boolean...|needSaveOperate"})
    public static void changeTrimInAndOut(MeicamVideoClip clip, long trimIn, long trimOut, boolean affectSibling,
                                          boolean... params) {
        if (CommandUtil.needSaveOperate(params)) {
            String tag = getTag(clip);
            // The old trims are read before setTrimInAndOut below changes them. affectSibling is
            // the same in both argument lists, so undo and redo treat neighbouring clips the same
            // way.
            Object[] undoParams = new Object[]{clip.getTrimIn(), clip.getTrimOut(), affectSibling, new boolean[]{false}};
            Object[] redoParams = new Object[]{trimIn, trimOut, affectSibling};
            CommandUtil.saveOperate("TrimInCommand", undoParams, redoParams, tag, tag);
        }
        clip.setTrimInAndOut(trimIn, trimOut, affectSibling);
    }

    /** Sets one setting of the clip's mask model; a null value removes it. */
    @Undo(className = "UpdateMaskModelCommand", function = "updateMaskModel",
            param = {"String|key", "Object|object", "boolean...|needSaveOperate"})
    public static void updateMaskModel(MeicamVideoClip clip, String key, Object value, boolean... params) {
        if (CommandUtil.needSaveOperate(params)) {
            String tag = getTag(clip);
            // When the key is absent the old value is null. Undo then calls updateMaskModel with
            // null, which removes the key again.
            Object[] undoParams = new Object[]{key, clip.getMaskModel().get(key), new boolean[]{false}};
            Object[] redoParams = new Object[]{key, value};
            // Adding the key to the second tag keeps edits of different keys apart, for example
            // "0|2|width" and "0|2|height".
            CommandUtil.saveOperate("UpdateMaskModelCommand", undoParams, redoParams, tag, tag + "|" + key);
        }
        if (value == null) {
            clip.getMaskModel().remove(key);
        } else {
            clip.getMaskModel().put(key, value);
        }
    }

    /** Puts the prop packageId (installed from assetsPath) on the clip. */
    @Undo(className = "AddPropCommand", function = "removeProp", param = {"boolean...|needSaveOperate"})
    public static void addProp(MeicamVideoClip clip, String assetsPath, String packageId, boolean... params) {
        if (CommandUtil.needSaveOperate(params)) {
            String tag = getTag(clip);
            // The undo, removeProp, takes no values, so only the flag is saved. assetsPath is kept
            // only in the redo arguments, and the clip itself receives only packageId.
            CommandUtil.saveOperate("AddPropCommand", new Object[]{new boolean[]{false}},
                    new Object[]{assetsPath, packageId}, tag, tag);
        }
        clip.setProp(packageId);
    }

    /** Takes the prop off the clip (the undo of addProp; it records nothing). */
    public static void removeProp(MeicamVideoClip clip, boolean... params) {
        // The params are ignored. Every prop is removed, not just one packageId.
        clip.removeProp();
    }

    /**
     * Checks each clip of each video track by identity. The third clip of the second track gives
     * "1|2". Returns null when the clip is not in the current timeline.
     */
    static String getTag(MeicamVideoClip clip) {
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        for (int trackIndex = 0; trackIndex < timeline.videoTrackCount(); trackIndex++) {
            MeicamVideoTrack track = timeline.getVideoTrack(trackIndex);
            for (int clipIndex = 0; clipIndex < track.getClipCount(); clipIndex++) {
                if (track.getVideoClip(clipIndex) == clip) {
                    return trackIndex + "|" + clipIndex;
                }
            }
        }
        return null;
    }

    /** The clip of the current timeline that the tag names; null (logged) when there is none. */
    public static MeicamVideoClip getItByTag(String tag) {
        try {
            // Parts after the second are ignored, so "1|2|width" still finds clip 2 of track 1.
            String[] parts = tag.split("\\|");
            return EditorEngine.getInstance().getCurrentTimeline().getVideoTrack(Integer.parseInt(parts[0]))
                    .getVideoClip(Integer.parseInt(parts[1]));
        } catch (Exception e) {
            LogUtils.e(e);
            LogUtils.e(tag);
        }
        return null;
    }
}
