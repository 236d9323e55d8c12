/*
 * Records and applies undoable edits of an effect that sits on a video clip: its in point, its out
 * point, and a bound timeline effect tag. The pattern matches VideoClipCommand: when saving is
 * allowed, the current value and a {false} flag are saved for undo and the new value for redo
 * before the change is applied. An effect's tag extends its clip's position with its effect index.
 * getItByTag splits the tag again and reuses VideoClipCommand.getItByTag for the clip part.
 */
package com.veltatix.engine.command;

import com.veltatix.annotation.Undo;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.bean.MeicamVideoFx;
import com.veltatix.engine.bean.MeicamVideoTrack;

/**
 * Undoable edits of a clip's effect. An effect's tag is its clip's tag and "|fxIndex".
 */
public class VideoFxCommand {

    @Undo(className = "VideoFxChangeInPointCommand", function = "changeInPoint",
            param = {"long|inPoint", "boolean...|needSaveOperate"})
    public static void changeInPoint(MeicamVideoFx videoFx, long inPoint, boolean... params) {
        // The old in point is captured before setInPoint replaces it.
        if (CommandUtil.needSaveOperate(params)) {
            String tag = getTag(videoFx);
            CommandUtil.saveOperate("VideoFxChangeInPointCommand", new Object[]{videoFx.getInPoint(), new boolean[]{false}},
                    new Object[]{inPoint}, tag, tag);
        }
        videoFx.setInPoint(inPoint);
    }

    @Undo(className = "VideoFxChangeOutPointCommand", function = "changeOutPoint",
            param = {"long|outPoint", "boolean...|needSaveOperate"})
    public static void changeOutPoint(MeicamVideoFx videoFx, long outPoint, boolean... params) {
        // The old out point is captured before setOutPoint replaces it.
        if (CommandUtil.needSaveOperate(params)) {
            String tag = getTag(videoFx);
            CommandUtil.saveOperate("VideoFxChangeOutPointCommand", new Object[]{videoFx.getOutPoint(), new boolean[]{false}},
                    new Object[]{outPoint}, tag, tag);
        }
        videoFx.setOutPoint(outPoint);
    }

    /** Binds the effect to the timeline effect that timelineCreateTag names. */
    @Undo(className = "VideoFxBindTimelineFxCommand", function = "removeTimelineFxTag",
            param = {"String|timelineCreateTag", "boolean...|needSaveOperate"})
    public static void bindTimelineFxTag(MeicamVideoFx videoFx, String timelineCreateTag, boolean... params) {
        if (CommandUtil.needSaveOperate(params)) {
            String tag = getTag(videoFx);
            // The undo and redo arguments both carry timelineCreateTag, because the undo,
            // removeTimelineFxTag, needs the same value.
            CommandUtil.saveOperate("VideoFxBindTimelineFxCommand", new Object[]{timelineCreateTag, new boolean[]{false}},
                    new Object[]{timelineCreateTag}, tag, tag + "|" + timelineCreateTag);
        }
        videoFx.getTimelineFxTagSet().add(timelineCreateTag);
    }

    /** Unbinds the effect (the undo of bindTimelineFxTag; it records nothing). */
    public static void removeTimelineFxTag(MeicamVideoFx videoFx, String timelineCreateTag, boolean... params) {
        // The params are ignored; they exist only to match the recorded call's signature.
        videoFx.getTimelineFxTagSet().remove(timelineCreateTag);
    }

    /**
     * Walks every clip of every video track, and each clip's effects from index 0 until getVideoFx
     * returns null. Effect 0 on the third clip of track 1 gives "1|2|0". Returns null when the
     * effect is not found.
     */
    static String getTag(MeicamVideoFx videoFx) {
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        for (int trackIndex = 0; trackIndex < timeline.videoTrackCount(); trackIndex++) {
            MeicamVideoTrack track = timeline.getVideoTrack(trackIndex);
            for (int clipIndex = 0; clipIndex < track.getClipCount(); clipIndex++) {
                MeicamVideoClip clip = track.getVideoClip(clipIndex);
                for (int fxIndex = 0; clip.getVideoFx(fxIndex) != null; fxIndex++) {
                    if (clip.getVideoFx(fxIndex) == videoFx) {
                        return trackIndex + "|" + clipIndex + "|" + fxIndex;
                    }
                }
            }
        }
        return null;
    }

    public static MeicamVideoFx getItByTag(String tag) {
        try {
            // The last '|' separates the effect index: "1|2|0" becomes clip tag "1|2" and effect
            // 0. A tag with no '|' makes substring throw, which is caught, and null is returned. A
            // missing clip throws on getVideoFx and is handled the same way.
            int split = tag.lastIndexOf('|');
            return VideoClipCommand.getItByTag(tag.substring(0, split)).getVideoFx(Integer.parseInt(tag.substring(split + 1)));
        } catch (Exception e) {
            LogUtils.e(e);
            LogUtils.e(tag);
        }
        return null;
    }
}
