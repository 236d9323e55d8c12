/*
 * Records and applies undoable changes to a video track's effect: its in point, its out point, and
 * a bound timeline effect tag. Each recording method asks CommandUtil.needSaveOperate, finds the
 * effect's tag by searching the current timeline, and saves the command name. The undo arguments
 * hold the old value and a {false} flag, and the redo arguments hold the new value. Only then does
 * it apply the change. getItByTag maps a tag back to the effect. Tags are positions, so they point
 * at the right effect only while tracks and effects keep their order.
 */
package com.veltatix.engine.command;

import com.veltatix.annotation.Undo;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.bean.MeicamTrackVideoFx;
import com.veltatix.engine.bean.MeicamVideoTrack;

/**
 * Undoable edits of a video track's effect. Its tag is "trackIndex|fxIndex" in the current timeline.
 */
public class TrackVideoFxCommand {

    /**
     * The old in point is read for the undo arguments before setInPoint overwrites it.
     */
    @Undo(className = "TrackVideoFxChangeInPointCommand", function = "changeInPoint",
            param = {"long|inPoint", "boolean...|needSaveOperate"})
    public static void changeInPoint(MeicamTrackVideoFx trackVideoFx, long inPoint, boolean... params) {
        if (CommandUtil.needSaveOperate(params)) {
            String tag = getTag(trackVideoFx);
            CommandUtil.saveOperate("TrackVideoFxChangeInPointCommand",
                    new Object[]{trackVideoFx.getInPoint(), new boolean[]{false}}, new Object[]{inPoint}, tag, tag);
        }
        trackVideoFx.setInPoint(inPoint);
    }

    /**
     * The same pattern as changeInPoint, applied to the out point.
     */
    @Undo(className = "TrackVideoFxChangeOutPointCommand", function = "changeOutPoint",
            param = {"long|outPoint", "boolean...|needSaveOperate"})
    public static void changeOutPoint(MeicamTrackVideoFx trackVideoFx, long outPoint, boolean... params) {
        if (CommandUtil.needSaveOperate(params)) {
            String tag = getTag(trackVideoFx);
            CommandUtil.saveOperate("TrackVideoFxChangeOutPointCommand",
                    new Object[]{trackVideoFx.getOutPoint(), new boolean[]{false}}, new Object[]{outPoint}, tag, tag);
        }
        trackVideoFx.setOutPoint(outPoint);
    }

    /**
     * Undo calls removeTimelineFxTag, so the undo and redo arguments both carry the same
     * timelineCreateTag.
     */
    @Undo(className = "TrackVideoFxBindTimelineFxCommand", function = "removeTimelineFxTag",
            param = {"String|timelineCreateTag", "boolean...|needSaveOperate"})
    public static void bindTimelineFxTag(MeicamTrackVideoFx trackVideoFx, String timelineCreateTag, boolean... params) {
        if (CommandUtil.needSaveOperate(params)) {
            String tag = getTag(trackVideoFx);
            CommandUtil.saveOperate("TrackVideoFxBindTimelineFxCommand", new Object[]{timelineCreateTag, new boolean[]{false}},
                    new Object[]{timelineCreateTag}, tag, tag + "|" + timelineCreateTag);
        }
        trackVideoFx.getTimelineFxTagSet().add(timelineCreateTag);
    }

    /** Unbinds the effect (the undo of bindTimelineFxTag; it records nothing). */
    public static void removeTimelineFxTag(MeicamTrackVideoFx trackVideoFx, String timelineCreateTag, boolean... params) {
        // The params are accepted only to match the recorded call's signature, and are ignored.
        trackVideoFx.getTimelineFxTagSet().remove(timelineCreateTag);
    }

    /**
     * Walks every video track, and each track's effects from index 0 until getTrackVideoFx returns
     * null, comparing by identity. The second effect of the first track gives "0|1". Returns null
     * when the effect is not in the current timeline.
     */
    private static String getTag(MeicamTrackVideoFx trackVideoFx) {
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        for (int trackIndex = 0; trackIndex < timeline.videoTrackCount(); trackIndex++) {
            MeicamVideoTrack track = timeline.getVideoTrack(trackIndex);
            for (int fxIndex = 0; track.getTrackVideoFx(fxIndex) != null; fxIndex++) {
                if (track.getTrackVideoFx(fxIndex) == trackVideoFx) {
                    return trackIndex + "|" + fxIndex;
                }
            }
        }
        return null;
    }

    /**
     * Only parts 0 and 1 are read, so extra parts are ignored: "0|1|abc" still gives effect 1 of
     * track 0. Any exception is logged together with the tag, and null is returned. That covers a
     * null tag, a non-numeric part or a missing part.
     */
    public static MeicamTrackVideoFx getItByTag(String tag) {
        try {
            String[] parts = tag.split("\\|");
            return EditorEngine.getInstance().getCurrentTimeline().getVideoTrack(Integer.parseInt(parts[0]))
                    .getTrackVideoFx(Integer.parseInt(parts[1]));
        } catch (Exception e) {
            LogUtils.e(e);
            LogUtils.e(tag);
        }
        return null;
    }
}
