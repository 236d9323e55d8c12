/*
 * Gives each engine test a new current timeline and an undo history with nothing to undo.
 * setUpTimeline first makes a throwaway timeline current, closes whatever edits earlier tests left
 * with addOperate, and undoes them all against that throwaway. Only then does it build the
 * timeline the test uses and make it current. Subclasses edit through the command classes and call
 * assertUndoable, which wraps one edit in its own recorded step.
 */
package com.veltatix.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.veltatix.base.bean.MediaData;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.myvideo.edit.manager.CommandOperateManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.function.Supplier;

/** A current timeline of two videos (10 s, 5 s) and a picture, and an undo history with nothing to undo. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class EngineTestBase {
    /**
     * Obtained from CommandOperateManager.get(), so history can carry over between tests in one
     * process; setUpTimeline empties it before each test.
     */
    protected final CommandOperateManager manager = CommandOperateManager.get();
    protected MeicamTimeline timeline;

    @Before
    public void setUpTimeline() {
        com.veltatix.base.utils.Utils.init(org.robolectric.RuntimeEnvironment.getApplication());
        EditorEngine.init("");
        EditorEngine.getInstance().setCurrentTimeline(createTimeline());
        // Closes any edits still pending into a step, so the undo loop below also reaches them.
        manager.addOperate();
        while (manager.undo()) {
            // history of earlier tests, undone on a timeline of its own
        }
        timeline = createTimeline();
        EditorEngine.getInstance().setCurrentTimeline(timeline);
    }

    protected static MeicamTimeline createTimeline() {
        ArrayList<MediaData> media = new ArrayList<>();
        media.add(media("/sdcard/a.mp4", 1, 10000));
        media.add(media("/sdcard/b.mp4", 1, 5000));
        media.add(media("/sdcard/c.jpg", 2, 0));
        return EditorEngine.getInstance().createTimeline(media);
    }

    protected static MediaData media(String path, int type, long durationMs) {
        MediaData data = new MediaData();
        data.setPath(path);
        data.setType(type);
        // In milliseconds; the timeline reports durations in microseconds.
        data.setDuration(durationMs);
        return data;
    }

    /** The edit changes what is seen; as one step, undo shows it as before and redo as after. */
    protected void assertUndoable(Runnable edit, Supplier<String> seen) {
        String before = seen.get();
        edit.run();
        String after = seen.get();
        // Fails when the edit changes nothing visible, since the undo and redo checks would then
        // pass without proving anything.
        assertNotEquals(before, after);
        // Closes the step right after the edit, so undo and redo act on exactly this edit.
        manager.addOperate();
        manager.undo();
        assertEquals(before, seen.get());
        manager.redo();
        assertEquals(after, seen.get());
    }
}
