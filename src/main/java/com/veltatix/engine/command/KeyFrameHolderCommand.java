/*
 * updateKeyFrameControlPoints records an undo entry when asked to, then rebuilds the holder's
 * whole control point map from its key frame map.
 */
package com.veltatix.engine.command;

import com.veltatix.annotation.Undo;
import com.veltatix.engine.bean.MeicamVideoFx;
import com.veltatix.engine.interf.IKeyFrameProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Key frame edits of a key-framed object (a clip's effect, tagged as VideoFxCommand tags it).
 */
public class KeyFrameHolderCommand {

    /**
     * Recomputes the control points of every key frame from its neighbours: each control point lies a
     * third of the way towards the neighbour on its side (an end key frame's point is the key frame
     * itself), so the curve runs smoothly through the key frames.
     */
    @Undo(className = "UpdateKeyFrameControlPointsCommand", function = "updateKeyFrameControlPoints",
            param = {"boolean...|needSaveOperate"})
    public static void updateKeyFrameControlPoints(IKeyFrameProcessor holder, boolean... params) {
        // Only MeicamVideoFx holders are recorded; other holders are updated without an undo
        // entry. The undo flags are {false}, and the redo carries no values.
        if (CommandUtil.needSaveOperate(params) && holder instanceof MeicamVideoFx) {
            String tag = VideoFxCommand.getTag((MeicamVideoFx) holder);
            CommandUtil.saveOperate("UpdateKeyFrameControlPointsCommand", new Object[]{new boolean[]{false}},
                    new Object[]{}, tag, tag);
        }
        // Neighbours are taken in the key frame map's iteration order, copied to a list for index
        // access.
        List<Map.Entry<Long, Float>> keyFrames = new ArrayList<>(holder.getKeyFrameMap().entrySet());
        // Cleared first so that control points of removed key frames do not linger; with no key
        // frames the map stays empty.
        holder.getControlPointMap().clear();
        for (int i = 0; i < keyFrames.size(); i++) {
            Map.Entry<Long, Float> keyFrame = keyFrames.get(i);
            Map.Entry<Long, Float> before = keyFrames.get(Math.max(i - 1, 0));
            Map.Entry<Long, Float> after = keyFrames.get(Math.min(i + 1, keyFrames.size() - 1));
            // Entries are {inTime, inValue, outTime, outValue}. With key frames 0→0, 30→3 and
            // 60→0, the middle one gets {20, 2, 40, 2} and the first gets {0, 0, 10, 1}. A single
            // key frame k→v gets {k, v, k, v}.
            holder.getControlPointMap().put(keyFrame.getKey(), new float[]{
                    keyFrame.getKey() - (keyFrame.getKey() - before.getKey()) / 3f,
                    keyFrame.getValue() - (keyFrame.getValue() - before.getValue()) / 3f,
                    keyFrame.getKey() + (after.getKey() - keyFrame.getKey()) / 3f,
                    keyFrame.getValue() + (after.getValue() - keyFrame.getValue()) / 3f});
        }
    }

    /**
     * Resolves through VideoFxCommand, so tags follow VideoFxCommand.getTag.
     */
    public static IKeyFrameProcessor getItByTag(String tag) {
        return VideoFxCommand.getItByTag(tag);
    }
}
