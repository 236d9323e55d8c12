/*
 * Checks a single-clip preview panel: playing a range and the position reports it sends, seeking,
 * stopping, and the size of its live window for timelines of several shapes. The panel gets the
 * EngineTestBase timeline through its fragment event listener, and the play events are recorded as
 * strings. The window checks change the editor's current timeline between calls, and the panel
 * sizes the window from that timeline.
 */
package com.veltatix.myvideo.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.base.manager.AppManager;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.EngineTestBase;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.myvideoapp.R;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class SingleClipFragmentTest extends EngineTestBase {

    @Test
    public void showsPlaysARangeSeeksStopsAndSizesItsWindow() throws ReflectiveOperationException {
        SingleClipFragment panel = new SingleClipFragment();
        // Hands over the timeline when the panel calls this listener.
        panel.setFragmentEventListener(() -> panel.setTimeline(timeline));
        List<String> events = new ArrayList<>();
        panel.setPlayEventListener(new SingleClipFragment.PlayEventListener() {
            @Override
            public void playbackTimelinePosition(NvsTimeline nvsTimeline, long stamp) {
                events.add("at " + stamp);
            }

            @Override
            public void playBackEOF(NvsTimeline nvsTimeline) {
                events.add("end");
            }

            @Override
            public void playStopped(NvsTimeline nvsTimeline) {
                events.add("stopped");
            }
        });
        AppCompatActivity activity = Panels.host(panel);
        AppManager.getInstance().addActivity(activity);
        NvsLiveWindow window = activity.findViewById(R.id.liveWindow);

        // Playing 1,000,000 to 1,080,000 µs reports 1,040,000 and 1,080,000 and then the end; 200
        // ms of clock covers the 80 ms range.
        panel.playVideo(1000000, 1080000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("[at 1040000, at 1080000, end]", events.toString());
        panel.seekTimeline(3000000, 0);
        assertEquals(3000000, timeline.getCurrentPosition());
        panel.playVideo(0, -1);
        panel.stopEngine();
        // Stopping reports "stopped" last and leaves the engine stopped.
        assertEquals("stopped", events.get(events.size() - 1));
        assertEquals(NvsStreamingContext.STREAMING_ENGINE_STATE_STOPPED, NvsStreamingContext.getInstance().getStreamingEngineState());

        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        panel.setLiveWindowRatio(0, 0);
        ViewGroup.LayoutParams size = window.getLayoutParams();
        // The base timeline comes out 16:9 at full width; with integer division a width of 1080
        // gives 1080 * 9 / 16 = 607.
        assertEquals(width + "x" + width * 9 / 16, size.width + "x" + size.height);
        assertEquals(NvsLiveWindow.FILLMODE_PRESERVEASPECTFIT, window.getFillMode());
        EditorEngine.getInstance().setCurrentTimeline(timeline(1080, 1080));
        panel.setLiveWindowRatio(0, 0);
        // A square timeline gives a square window.
        assertEquals(width + "x" + width, window.getLayoutParams().width + "x" + window.getLayoutParams().height);
        EditorEngine.getInstance().setCurrentTimeline(timeline(720, 1280));
        panel.setLiveWindowRatio(100, 200);
        // A 720 by 1280 timeline gives a 9:16 window.
        assertEquals(9 / 16f, window.getLayoutParams().width / (float) window.getLayoutParams().height, 0.01f);
    }

    private static MeicamTimeline timeline(int width, int height) {
        // Builds a timeline with the given picture size at 30 frames per second and a default
        // audio resolution.
        NvsVideoResolution resolution = new NvsVideoResolution();
        resolution.imageWidth = width;
        resolution.imageHeight = height;
        return new MeicamTimeline(NvsStreamingContext.getInstance().createTimeline(resolution, new NvsRational(30, 1), new NvsAudioResolution()));
    }
}
