/*
 * Checks the commands that add and remove clips on timeline effect tracks and on filter-and-adjust
 * tracks. Each edit must undo and redo as one step, an edit asked not to record must leave no
 * history, and a recorded edit must still replay after the current timeline has changed. seen()
 * renders a track's clips together with the SDK timeline's effect count, so every check compares
 * both the model and the SDK side.
 */
package com.veltatix.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.bean.MeicamTimelineVideoFilterAndAdjustClip;
import com.veltatix.engine.bean.MeicamTimelineVideoFxClip;
import com.veltatix.engine.bean.MeicamTimelineVideoFxTrack;
import com.veltatix.engine.bean.MeicamVideoFx;
import com.veltatix.engine.command.TimelineVideoFxTrackCommand;

import org.junit.Test;

public class TimelineVideoFxTrackCommandTest extends EngineTestBase {

    /** The fx track's clips and groups as a user sees them, and the effect count of the SDK timeline. */
    private String seen(MeicamTimelineVideoFxTrack track) {
        // The count covers the effects of every track on the timeline, so the filter check later
        // sees 3: the two remaining effect clips plus filter-b.
        StringBuilder text = new StringBuilder("sdk " + timeline.getObject().getTimelineVideoFxCount());
        // Stops at the first index for which getClip returns null, so an index past the end must
        // give null.
        for (int i = 0; track.getClip(i) != null; i++) {
            MeicamTimelineVideoFxClip clip = track.getClip(i);
            text.append(", ").append(clip.getInPoint()).append('-').append(clip.getOutPoint()).append(' ')
                    .append(clip.getClipType()).append(' ').append(clip.getDesc()).append(clip.isVideo() ? " video" : "");
        }
        for (int i = 0; track.getFilterAndAdjustClip(i) != null; i++) {
            MeicamTimelineVideoFilterAndAdjustClip clip = track.getFilterAndAdjustClip(i);
            text.append(", ").append(clip.getInPoint()).append('-').append(clip.getOutPoint()).append(' ').append(clip.getText());
        }
        return text.toString();
    }

    @Test
    public void eachEditIsUndoneAndRedone() {
        MeicamTimelineVideoFxTrack fx = timeline.addTimelineFxTrack(0);
        MeicamTimelineVideoFxTrack filter = timeline.addFilterAndAdjustTrack(1);
        MeicamTimelineVideoFxClip model = new MeicamTimelineVideoFxClip(MeicamVideoFx.TYPE_BUILTIN, 2000000, 3000000, "Blur");
        assertUndoable(() -> TimelineVideoFxTrackCommand.addFxClip(fx, MeicamVideoFx.TYPE_BUILTIN, 0, 1000000, "Shake"), () -> seen(fx));
        assertUndoable(() -> TimelineVideoFxTrackCommand.addFxClip(fx, model), () -> seen(fx));
        // 4000000 and 500000 come out as 4000000-4500000, so this overload takes an in point and a
        // length, not an out point.
        assertUndoable(() -> TimelineVideoFxTrackCommand.addFxClip(fx, model, 4000000, 500000, "pkg-a"), () -> seen(fx));
        assertUndoable(() -> TimelineVideoFxTrackCommand.addFxClip(fx, model, true, 5000000, 500000, "pkg-b"), () -> seen(fx));
        // The true flag is what adds " video" to the rendered clip.
        assertTrue(seen(fx).endsWith("5000000-5500000 package pkg-b video"));
        // Removes the clip whose in point is 0, the Shake clip.
        assertUndoable(() -> TimelineVideoFxTrackCommand.removeClip(fx, 0L), () -> seen(fx));
        // Clip 0 is now the Blur model at 2000000-3000000, which leaves only the two package
        // clips.
        assertUndoable(() -> TimelineVideoFxTrackCommand.removeClip(fx, fx.getClip(0)), () -> seen(fx));
        assertEquals("sdk 2, 4000000-4500000 package pkg-a, 5000000-5500000 package pkg-b video", seen(fx));

        assertUndoable(() -> TimelineVideoFxTrackCommand.addFilterAndAdjustClip(filter, "filter-a", 0, 1000000), () -> seen(filter));
        assertUndoable(() -> TimelineVideoFxTrackCommand.addFilterAndAdjustClip(filter,
                new MeicamTimelineVideoFilterAndAdjustClip("filter-b", 2000000, 3000000)), () -> seen(filter));
        // Index 0 is filter-a at 0-1000000, so filter-b alone remains.
        assertUndoable(() -> TimelineVideoFxTrackCommand.removeFilterAndAdjustClip(filter, filter.getFilterAndAdjustClip(0)),
                () -> seen(filter));
        assertEquals("sdk 3, 2000000-3000000 filter-b", seen(filter));
    }

    @Test
    public void anEditCalledWithFalseRecordsNothing() {
        MeicamTimelineVideoFxTrack fx = timeline.addTimelineFxTrack(0);
        // The trailing false still adds the clip to the track but records no edit, so undo returns
        // false and the clip stays.
        TimelineVideoFxTrackCommand.addFxClip(fx, MeicamVideoFx.TYPE_BUILTIN, 0, 1000000, "Shake", false);
        manager.addOperate();
        assertFalse(manager.undo());
        assertEquals(1, fx.getClipCount());
    }

    @Test
    public void aTagWhoseTrackIsGoneRecreatesTheTrack() {
        TimelineVideoFxTrackCommand.addFxClip(timeline.addTimelineFxTrack(2), MeicamVideoFx.TYPE_BUILTIN, 0, 1000000, "Shake");
        manager.addOperate();
        // The step was recorded while the first timeline was current; undo and redo now run with
        // another timeline current.
        MeicamTimeline other = createTimeline();
        EditorEngine.getInstance().setCurrentTimeline(other);
        manager.undo();
        manager.redo();
        // That timeline was built without an effect track at index 2, so the redone add must have
        // created the track there.
        assertEquals(1, other.getTimelineFxTrack(2).getClipCount());
        // A tag whose part after '|' is not a track index gives null.
        assertEquals(null, TimelineVideoFxTrackCommand.getItByTag("FilterAndAdjustTrack|x"));
    }
}
