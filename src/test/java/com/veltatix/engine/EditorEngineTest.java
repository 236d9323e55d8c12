/*
 * Checks that createTimeline drops media whose duration is zero, returns null when nothing is
 * left, and turns milliseconds into timeline units, so 5000 ms becomes 5000000.
 */
package com.veltatix.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.ArrayList;

public class EditorEngineTest extends EngineTestBase {

    @Test
    public void createTimelineLeavesOutMediaWithoutLength() {
        ArrayList<com.veltatix.base.bean.MediaData> media = new ArrayList<>();
        media.add(media("/sdcard/empty.mp4", 1, 0));
        assertNull(EditorEngine.getInstance().createTimeline(media));
        media.add(media("/sdcard/b.mp4", 1, 5000));
        assertEquals(5000000, EditorEngine.getInstance().createTimeline(media).getDuration());
    }
}
