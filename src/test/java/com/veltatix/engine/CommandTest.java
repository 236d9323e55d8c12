/*
 * Checks that edits made through the command classes on clips, clip effects, track effects and
 * transitions are recorded, so that one undo restores what was seen and one redo reapplies it, on
 * the timeline that EngineTestBase sets up. Key-frame control points are checked as values derived
 * from the key frames. A further test checks that several edits made before one addOperate() undo
 * and redo as a group, and that a new edit after an undo leaves nothing to redo.
 */
package com.veltatix.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.veltatix.engine.bean.MeicamTrackVideoFx;
import com.veltatix.engine.bean.MeicamTransition;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.bean.MeicamVideoFx;
import com.veltatix.engine.bean.MeicamVideoTrack;
import com.veltatix.engine.command.KeyFrameHolderCommand;
import com.veltatix.engine.command.TrackVideoFxCommand;
import com.veltatix.engine.command.TransitionCommand;
import com.veltatix.engine.command.VideoClipCommand;
import com.veltatix.engine.command.VideoFxCommand;

import org.junit.Test;

public class CommandTest extends EngineTestBase {

    @Test
    public void eachClipAndEffectEditIsUndoneAndRedone() {
        MeicamVideoTrack track = timeline.getVideoTrack(0);
        MeicamVideoClip clip = track.getVideoClip(0);
        MeicamVideoClip next = track.getVideoClip(1);
        // Trimming clip 0 to 1–8 s makes it 7 s long, so the next clip must start at 7000000; the
        // seen text includes that in point, so undo must move the next clip back too.
        assertUndoable(() -> VideoClipCommand.changeTrimInAndOut(clip, 1000000, 8000000, true),
                () -> clip.getTrimIn() + "-" + clip.getTrimOut() + " next at " + next.getInPoint());
        assertEquals(7000000, next.getInPoint());
        assertUndoable(() -> VideoClipCommand.updateMaskModel(clip, "featherWidth", 0.5f), () -> clip.getMaskModel().toString());
        // The seen text also counts the effects on the SDK clip, so undo must remove the prop from
        // the SDK object as well as from the model.
        assertUndoable(() -> VideoClipCommand.addProp(clip, "/assets/prop.zip", "prop-1"),
                () -> (clip.getPropFx() == null ? "none" : clip.getPropFx().getDesc()) + " " + clip.getObject().getFxCount());

        MeicamVideoFx fx = clip.appendVideoFx(MeicamVideoFx.TYPE_BUILTIN, "Blur");
        assertUndoable(() -> VideoFxCommand.changeInPoint(fx, 100), () -> fx.getInPoint() + "");
        assertUndoable(() -> VideoFxCommand.changeOutPoint(fx, 900), () -> fx.getOutPoint() + "");
        assertUndoable(() -> VideoFxCommand.bindTimelineFxTag(fx, "timeline-fx-1"), () -> fx.getTimelineFxTagSet().toString());

        // The track effect spans 0–2000000; the two edits below move its ends inside that range.
        MeicamTrackVideoFx trackFx = track.addTrackVideoFx(MeicamVideoFx.TYPE_BUILTIN, "Shake", 0, 2000000);
        assertUndoable(() -> TrackVideoFxCommand.changeInPoint(trackFx, 500000), () -> trackFx.getInPoint() + "");
        assertUndoable(() -> TrackVideoFxCommand.changeOutPoint(trackFx, 1500000), () -> trackFx.getOutPoint() + "");
        assertUndoable(() -> TrackVideoFxCommand.bindTimelineFxTag(trackFx, "timeline-fx-2"), () -> trackFx.getTimelineFxTagSet().toString());

        MeicamTransition transition = track.buildTransition(0, MeicamVideoFx.TYPE_BUILTIN, "Fade");
        assertUndoable(() -> TransitionCommand.setParam(transition, TransitionCommand.PARAM_DURATION, 500000L),
                () -> transition.getDuration() + "");
    }

    @Test
    public void keyFrameControlPointsFollowTheKeyFrames() {
        // Uses clip 1, which the test base leaves without edits, so the expected points depend
        // only on the three key frames set here.
        MeicamVideoFx fx = timeline.getVideoTrack(0).getVideoClip(1).appendVideoFx(MeicamVideoFx.TYPE_BUILTIN, "Transform");
        fx.getKeyFrameMap().put(0L, 0f);
        fx.getKeyFrameMap().put(300L, 3f);
        fx.getKeyFrameMap().put(900L, 0f);
        KeyFrameHolderCommand.updateKeyFrameControlPoints(fx);
        // The expected arrays put each handle a third of the way toward the neighbouring key frame
        // in time and in value: for the frame at 300 with value 3, the left handle is 300 − 300/3
        // = 200, 3 − 3/3 = 2, and the right is 300 + 600/3 = 500, 3 − 3/3 = 2.
        assertArrayEquals(new float[]{200, 2, 500, 2}, fx.getControlPointMap().get(300L), 0.001f);
        // The last frame's right handle sits on the frame itself (900, 0); its left is 900 − 600/3
        // = 700, 0 + 3/3 = 1.
        assertArrayEquals(new float[]{700, 1, 900, 0}, fx.getControlPointMap().get(900L), 0.001f);
        manager.addOperate();
        // The map is changed after addOperate and outside any command, so no step records this
        // change.
        fx.getKeyFrameMap().put(300L, 6f);
        manager.undo();
        // The value 4 = 6 − 6/3 shows that undo rebuilds the points from the key frames as they
        // are now, not from a saved copy.
        assertArrayEquals(new float[]{200, 4, 500, 4}, fx.getControlPointMap().get(300L), 0.001f);
        fx.getKeyFrameMap().put(300L, 3f);
        manager.redo();
        // Redo likewise recomputes from the value 3 that was put back by hand.
        assertArrayEquals(new float[]{200, 2, 500, 2}, fx.getControlPointMap().get(300L), 0.001f);
    }

    @Test
    public void editsOfOneStepUndoTogetherInReverseOrder() {
        MeicamTrackVideoFx fx = timeline.getVideoTrack(0).addTrackVideoFx(MeicamVideoFx.TYPE_BUILTIN, "Shake", 0, 2000000);
        // Two out-point edits in the same step: undo must go back past both to 2000000, not stop
        // at 3000000.
        TrackVideoFxCommand.changeOutPoint(fx, 3000000);
        TrackVideoFxCommand.changeOutPoint(fx, 4000000);
        // valid only while the out point is past 2000000: undone first, the in point returns to 0 first
        TrackVideoFxCommand.changeInPoint(fx, 3000000);
        manager.addOperate();
        manager.undo();
        assertEquals("0-2000000", fx.getInPoint() + "-" + fx.getOutPoint());
        manager.redo();
        assertEquals("3000000-4000000", fx.getInPoint() + "-" + fx.getOutPoint());

        // After undoing the step, a new recorded edit drops the undone step. Redo then has nothing
        // to reapply and returns false, and the next undo reverts only the new in-point edit, back
        // to 0.
        manager.undo();
        TrackVideoFxCommand.changeInPoint(fx, 1000000);
        manager.addOperate();
        assertFalse(manager.redo());
        manager.undo();
        assertEquals(0, fx.getInPoint());
    }
}
