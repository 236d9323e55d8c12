package com.veltatix.capturemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.engine.EditorEngine;
import com.veltatix.myvideoapp.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Before
    public void setUp() throws Exception {
        CaptureTestAccess.startEngineWithCameras();
    }

    private static void record(CaptureActivity activity, long ms) {
        AppTestSupport.later();
        activity.findViewById(R.id.bt_record).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        activity.findViewById(R.id.bt_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Two clips recorded, then Done: the preview shows them in one timeline of their total length. */
    @Test
    public void recordTwoClipsThenPreviewThem() {
        try (ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup()) {
            CaptureActivity activity = controller.get();
            NvsStreamingContext engine = EditorEngine.getInstance().getStreamingContext();
            assertEquals(NvsStreamingContext.STREAMING_ENGINE_STATE_CAPTUREPREVIEW, engine.getStreamingEngineState());
            assertFalse(activity.findViewById(R.id.bt_done).isEnabled());
            record(activity, 2000);
            record(activity, 1000);
            assertEquals("Done (2)", ((TextView) activity.findViewById(R.id.bt_done)).getText().toString());

            activity.findViewById(R.id.bt_done).performClick();
            Intent preview = shadowOf(activity).getNextStartedActivity();
            assertEquals(CapturePreviewActivity.class.getName(), preview.getComponent().getClassName());
            try (ActivityController<CapturePreviewActivity> previewController =
                         Robolectric.buildActivity(CapturePreviewActivity.class, preview).setup()) {
                CapturePreviewActivity previewActivity = previewController.get();
                assertEquals(3_000_000, EditorEngine.getInstance().getCurrentTimeline().getDuration());
                assertEquals(2, EditorEngine.getInstance().getCurrentTimeline().getVideoTrack(0).getClipCount());
                assertEquals("00:03", ((TextView) previewActivity.findViewById(R.id.tv_play_duration)).getText().toString());
            }
            activity.findViewById(R.id.iv_back).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    /** A start waits for the delay picked in the "more" menu; leaving the screen ends the recording. */
    @Test
    public void delayedRecordingAndLeaving() {
        try (ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup()) {
            CaptureActivity activity = controller.get();
            activity.findViewById(R.id.tv_more).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // the delay item: 3 s
            com.veltatix.capturemodule.dialog.ItemListDialog dialog = TestViews.find(activity, com.veltatix.capturemodule.dialog.ItemListDialog.class);
            assertNotNull(dialog);
            TestViews.clickRow(dialog, 0);
            NvsStreamingContext engine = EditorEngine.getInstance().getStreamingContext();
            AppTestSupport.later();
            activity.findViewById(R.id.bt_record).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertFalse(engine.getStreamingEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_CAPTURERECORDING);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(NvsStreamingContext.STREAMING_ENGINE_STATE_CAPTURERECORDING, engine.getStreamingEngineState());
            controller.pause();
            assertTrue(activity.findViewById(R.id.bt_done).isEnabled());
        }
    }
}
