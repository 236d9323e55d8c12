package com.veltatix.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.veltatix.engine.bean.MeicamVideoTrack;

import org.junit.Test;

import java.util.ArrayList;

public class EditorEngineTest extends EngineTestBase {

    @Test
    public void createTimelinePutsTheMediaInOrder() {
        MeicamVideoTrack track = timeline.getVideoTrack(0);
        assertEquals(3, track.getClipCount());
        String[] expected = {"/sdcard/a.mp4 0-10000000 trim 0-10000000", "/sdcard/b.mp4 10000000-15000000 trim 0-5000000",
                "/sdcard/c.jpg 15000000-19000000 trim 0-4000000"};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i], track.getVideoClip(i).getFilePath() + " " + track.getVideoClip(i).getInPoint() + "-"
                    + track.getVideoClip(i).getOutPoint() + " trim " + track.getVideoClip(i).getTrimIn() + "-"
                    + track.getVideoClip(i).getTrimOut());
        }
        assertEquals(19000000, timeline.getDuration());
        EditorEngine.getInstance().seekTimeline(12000000, 0);
        assertEquals(12000000, timeline.getCurrentPosition());
    }

    @Test
    public void createTimelineLeavesOutMediaWithoutLength() {
        ArrayList<com.veltatix.base.bean.MediaData> media = new ArrayList<>();
        media.add(media("/sdcard/empty.mp4", 1, 0));
        assertNull(EditorEngine.getInstance().createTimeline(media));
        media.add(media("/sdcard/b.mp4", 1, 5000));
        assertEquals(5000000, EditorEngine.getInstance().createTimeline(media).getDuration());
    }
}
