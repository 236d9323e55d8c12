/*
 * Wraps edits to a MeicamTimelineVideoFxTrack, such as adding and removing effect clips and
 * filter-and-adjust clips. When CommandUtil.needSaveOperate(params) allows it, each edit is
 * recorded through CommandUtil.saveOperate with the command name from its @Undo annotation, undo
 * arguments, redo arguments, a tag and a key. The redo arguments repeat the method's own arguments
 * after the track. The undo arguments match the param list of the inverse function named in @Undo
 * and end with new boolean[]{false}, so replaying the inverse records no new entry. getTag encodes
 * the track index and track kind into the tag, and getItByTag turns that tag back into a track of
 * the current timeline.
 */
package com.veltatix.engine.command;

import com.veltatix.annotation.Undo;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.bean.MeicamTimelineVideoFilterAndAdjustClip;
import com.veltatix.engine.bean.MeicamTimelineVideoFxClip;
import com.veltatix.engine.bean.MeicamTimelineVideoFxTrack;

/**
 * 时间线特技轨道相关的操作，添加滤镜
 */
public class TimelineVideoFxTrackCommand {

    /**
     * Prefix of every tag built by getTag; getItByTag strips it with replaceAll, which reads it as
     * a regular expression, so it must stay free of regex metacharacters and of the "|" separator.
     */
    private static final String TAG = "FilterAndAdjustTrack";

    @Undo(className = "RemoveTimelineVideoClipFxCommand", function = "addFxClip",
            param = {"MeicamTimelineVideoFxClip|videoFxClip", "boolean..." + "|needSaveOperate"})
    public static MeicamTimelineVideoFxClip removeClip(MeicamTimelineVideoFxTrack timelineVideoFxTrack, long startTime,
                                                       boolean... params) {
        // The removal runs before recording because the undo entry needs the removed clip
        // instance, which only exists afterwards; it is stored without cloning, and redo removes
        // again by the same start time.
        MeicamTimelineVideoFxClip timelineFxClip = timelineVideoFxTrack.removeClip(startTime);
        if (CommandUtil.needSaveOperate(params)) {
            String tag = getTag(timelineVideoFxTrack, false);
            Object[] undoParams = new Object[]{
                    timelineFxClip, new boolean[]{false}
            };
            Object[] redoParams = new Object[]{
                    startTime
            };
            CommandUtil.saveOperate("RemoveTimelineVideoClipFxCommand", undoParams, redoParams, tag, tag);
        }
        return timelineFxClip;
    }

    @Undo(className = "RemoveTimelineVideoClipFxCommand1", function = "addFxClip",
            param = {"MeicamTimelineVideoFxClip|videoFxClip", "boolean..." + "|needSaveOperate"})
    public static boolean removeClip(MeicamTimelineVideoFxTrack timelineVideoFxTrack,
                                     MeicamTimelineVideoFxClip videoFxClip, boolean... params) {
        // Recorded before the removal, so both clones capture the clip as it still sits on the
        // track; undo re-adds one clone and redo replays this removal with the other.
        if (CommandUtil.needSaveOperate(params)) {
            String tag = getTag(timelineVideoFxTrack, false);
            Object[] undoParams = new Object[]{
                    videoFxClip.clone(), new boolean[]{false}
            };
            Object[] redoParams = new Object[]{
                    videoFxClip.clone()
            };
            CommandUtil.saveOperate("RemoveTimelineVideoClipFxCommand1", undoParams, redoParams, tag, tag);
        }
        return timelineVideoFxTrack.removeClip(videoFxClip);
    }

    @Undo(className = "RemoveFilterAndAdjustCommand", function = "addFilterAndAdjustClip",
            param = {"MeicamTimelineVideoFilterAndAdjustClip|clip", "boolean..." + "|needSaveOperate"})
    public static boolean removeFilterAndAdjustClip(MeicamTimelineVideoFxTrack timelineFilterAndAdjustTrack,
                                                    MeicamTimelineVideoFilterAndAdjustClip clip, boolean... params) {
        if (CommandUtil.needSaveOperate(params)) {
            // Filter-and-adjust entries pass true, so their tag differs from that of an effect
            // track with the same index: "FilterAndAdjustTrack1|true" versus
            // "FilterAndAdjustTrack1|false".
            String tag = getTag(timelineFilterAndAdjustTrack, true);
            // The key appends the clip's in point, so edits to different clips on one track get
            // distinct keys, e.g. a clip at 2000000 on track 1 gives
            // "FilterAndAdjustTrack1|true|2000000"; effect-clip methods pass the bare tag as key.
            String key = tag + "|" + clip.getInPoint();
            Object[] undoParams = new Object[]{
                    clip.clone(), new boolean[]{false}
            };
            Object[] redoParams = new Object[]{
                    clip.clone()
            };
            CommandUtil.saveOperate("RemoveFilterAndAdjustCommand", undoParams, redoParams, tag, key);
        }
        return timelineFilterAndAdjustTrack.removeFilterAndAdjustClip(clip);
    }

    @Undo(className = "AddFilterAndAdjustCommand", function = "removeFilterAndAdjustClip",
            param = {"MeicamTimelineVideoFilterAndAdjustClip|clip", "boolean..." + "|needSaveOperate"})
    public static MeicamTimelineVideoFilterAndAdjustClip addFilterAndAdjustClip(MeicamTimelineVideoFxTrack timelineFilterAndAdjustTrack,
                                                                                MeicamTimelineVideoFilterAndAdjustClip filterAndAdjustClip, boolean... params) {
        // Added first because the undo entry clones the clip the track returns, which is the one
        // removal must target; redo clones the caller's clip and the key uses the caller's in
        // point.
        MeicamTimelineVideoFilterAndAdjustClip addedClip = timelineFilterAndAdjustTrack.addFilterAndAdjustClip(filterAndAdjustClip);
        if (CommandUtil.needSaveOperate(params)) {
            String tag = getTag(timelineFilterAndAdjustTrack, true);
            String key = tag + "|" + filterAndAdjustClip.getInPoint();
            Object[] undoParams = new Object[]{
                    addedClip.clone(), new boolean[]{false}
            };
            Object[] redoParams = new Object[]{
                    filterAndAdjustClip.clone()
            };
            CommandUtil.saveOperate("AddFilterAndAdjustCommand", undoParams, redoParams, tag, key);
        }
        return addedClip;
    }

    @Undo(className = "AddTimelineVideoFxClipCommand", function = "removeClip",
            param = {"long|inPoint", "boolean..." + "|needSaveOperate"})
    public static MeicamTimelineVideoFxClip addFxClip(MeicamTimelineVideoFxTrack fxTrack, String clipType, long inPoint,
                                                      long duration, String desc, boolean... params) {
        // Recorded before the clip exists, since undo needs only the in point for the inverse
        // removeClip, which looks the clip up by start time; redo re-creates it from the same four
        // arguments.
        if (CommandUtil.needSaveOperate(params)) {
            String tag = getTag(fxTrack, false);
            Object[] undoParams = new Object[]{
                    inPoint, new boolean[]{false}
            };
            Object[] redoParams = new Object[]{
                    clipType, inPoint, duration, desc
            };
            CommandUtil.saveOperate("AddTimelineVideoFxClipCommand", undoParams, redoParams, tag, tag);
        }
        return fxTrack.addFxClip(clipType, inPoint, duration, desc);
    }

    @Undo(className = "AddTimelineVideoFxClipCommand1", function = "removeClip",
            param = {"long|inPoint", "boolean..." + "|needSaveOperate"})
    public static MeicamTimelineVideoFxClip addFxClip(MeicamTimelineVideoFxTrack fxTrack, MeicamTimelineVideoFxClip videoFxClip,
                                                      boolean... params) {
        if (CommandUtil.needSaveOperate(params)) {
            String tag = getTag(fxTrack, false);
            // The undo in point is read from the clip before the track takes it; the clip itself,
            // not a clone, becomes the redo argument.
            Object[] undoParams = new Object[]{
                    videoFxClip.getInPoint(), new boolean[]{false}
            };
            Object[] redoParams = new Object[]{
                    videoFxClip
            };
            CommandUtil.saveOperate("AddTimelineVideoFxClipCommand1", undoParams, redoParams, tag, tag);
        }
        return fxTrack.addFxClip(videoFxClip);
    }

    @Undo(className = "AddFilterAndAdjustCommand1", function = "removeFilterAndAdjustClip",
            param = {"MeicamTimelineVideoFilterAndAdjustClip|clip",
            "boolean..." + "|needSaveOperate"})
    public static MeicamTimelineVideoFilterAndAdjustClip addFilterAndAdjustClip(MeicamTimelineVideoFxTrack timelineFilterAndAdjustTrack,
                                                                                String resourceId, long inPoint, long outPoint, boolean... params) {
        MeicamTimelineVideoFilterAndAdjustClip filterAndAdjustClip = timelineFilterAndAdjustTrack.addFilterAndAdjustClip(resourceId, inPoint, outPoint);
        // A failed add returns null before anything is recorded, so no undo entry exists for it.
        if (filterAndAdjustClip == null) {
            return null;
        }
        if (CommandUtil.needSaveOperate(params)) {
            String tag = getTag(timelineFilterAndAdjustTrack, true);
            // Here the key uses the in point of the clip the track created, not the requested
            // inPoint.
            String key = tag + "|" + filterAndAdjustClip.getInPoint();
            Object[] undoParams = new Object[]{
                    filterAndAdjustClip.clone(), new boolean[]{false}
            };
            Object[] redoParams = new Object[]{
                    resourceId, inPoint, outPoint
            };
            CommandUtil.saveOperate("AddFilterAndAdjustCommand1", undoParams, redoParams, tag, key);
        }
        return filterAndAdjustClip;

    }

    @Undo(className = "AddTimelineVideoFxClipCommand2", function = "removeClip",
            param = {"long|inPoint", "boolean..." + "|needSaveOperate"})
    public static MeicamTimelineVideoFxClip addFxClip(MeicamTimelineVideoFxTrack fxTrack, MeicamTimelineVideoFxClip videoFxClip,
                                                      long inPoint, long speedDurationLen, String transVideoFxPkgId, boolean... params) {
        // Undo removes at the inPoint argument rather than at videoFxClip's own in point, so that
        // argument must match where the track places the added clip.
        if (CommandUtil.needSaveOperate(params)) {
            String tag = getTag(fxTrack, false);
            Object[] undoParams = new Object[]{
                    inPoint, new boolean[]{false}
            };
            Object[] redoParams = new Object[]{
                    videoFxClip, inPoint, speedDurationLen, transVideoFxPkgId
            };
            CommandUtil.saveOperate("AddTimelineVideoFxClipCommand2", undoParams, redoParams, tag, tag);
        }
        return fxTrack.addFxClip(videoFxClip, inPoint, speedDurationLen, transVideoFxPkgId);
    }

    @Undo(className = "AddTimelineVideoFxClipCommand3", function = "removeClip",
            param = {"long|inPoint", "boolean..." + "|needSaveOperate"})
    public static MeicamTimelineVideoFxClip addFxClip(MeicamTimelineVideoFxTrack fxTrack, MeicamTimelineVideoFxClip videoFxClip,
                                                      boolean isVideo, long inPoint, long speedDurationLen, String transVideoFxPkgId, boolean... params) {
        if (CommandUtil.needSaveOperate(params)) {
            String tag = getTag(fxTrack, false);
            Object[] undoParams = new Object[]{
                    inPoint, new boolean[]{false}
            };
            // The redo arguments follow this method's parameter order, with isVideo second, even
            // though the track call takes isVideo last.
            Object[] redoParams = new Object[]{
                    videoFxClip, isVideo, inPoint, speedDurationLen, transVideoFxPkgId
            };
            CommandUtil.saveOperate("AddTimelineVideoFxClipCommand3", undoParams, redoParams, tag, tag);
        }
        return fxTrack.addFxClip(videoFxClip, inPoint, speedDurationLen, transVideoFxPkgId, isVideo);
    }

    private static String getTag(MeicamTimelineVideoFxTrack trackFx, boolean isFilterAndAdjust) {
        // A track with index 3 and isFilterAndAdjust false gives "FilterAndAdjustTrack3|false".
        return TAG + trackFx.getIndex() + "|" + isFilterAndAdjust;
    }

    public static MeicamTimelineVideoFxTrack getItByTag(String tag) {
        try {
            // Stripping the prefix from "FilterAndAdjustTrack3|false" leaves "3|false", and
            // splitting on the escaped pipe gives ["3", "false"]; only the first two parts are
            // read, so a key with an appended in point parses the same way.
            tag = tag.replaceAll(TAG, "");

            String[] parts = tag.split("\\|");

            int trackIndex = Integer.parseInt(parts[0]);
            boolean isFilterAndAdjust = Boolean.parseBoolean(parts[1]);
            MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
            MeicamTimelineVideoFxTrack track;
            if (isFilterAndAdjust) {
                track = timeline.getFilterAndAdjustTimelineTrack(trackIndex);
            } else {
                track = timeline.getTimelineFxTrack(trackIndex);
            }
            // A track missing at that index is created there, so undo or redo can act on it again.
            if (track == null) {
                if (isFilterAndAdjust) {
                    track = timeline.addFilterAndAdjustTrack(trackIndex);
                } else {
                    track = timeline.addTimelineFxTrack(trackIndex);
                }
            }
            return track;
        } catch (Exception e) {
            LogUtils.e(e);
            LogUtils.e(tag);
        }
        return null;
    }
}
