package com.veltatix.capturemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.business.assets.fragment.adapter.CommonAdapter;
import com.veltatix.draft.db.TestDatabases;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.asset.AssetsManager;
import com.veltatix.myvideoapp.AppTestSupport;
import com.veltatix.stubs.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Before
    public void setUp() throws Exception {
        CaptureTestAccess.startEngineWithCameras();
    }

    /**
     * The clip length is ms of simulated looper time, not wall time, so recordings of 2000 and
     * 1000 make a 3 s timeline.
     */
    private static void record(CaptureActivity activity, long ms) {
        AppTestSupport.later();
        activity.findViewById(R.id.bt_record).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        activity.findViewById(R.id.bt_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The packages of the engine's capture effects. */
    private static List<String> packages(NvsStreamingContext engine) {
        List<String> packages = new ArrayList<>();
        for (int i = 0; i < engine.getCaptureVideoFxCount(); i++) {
            // Effects with an empty package id are left out, so the list holds only package-based
            // effects.
            if (!engine.getCaptureVideoFxByIndex(i).getCaptureVideoFxPackageId().isEmpty()) {
                packages.add(engine.getCaptureVideoFxByIndex(i).getCaptureVideoFxPackageId());
            }
        }
        return packages;
    }

    private static CommonAdapter toggleEffects(CaptureActivity activity) {
        activity.findViewById(R.id.tv_effect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(com.veltatix.myvideo.R.id.recyclerView);
        // Returns null when the panel is closed and the list is not in the view tree.
        return list == null ? null : (CommonAdapter) list.getAdapter();
    }

    private static void tap(CaptureActivity activity, int position) {
        RecyclerView list = activity.findViewById(com.veltatix.myvideo.R.id.recyclerView);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Effects lists the server's filters; a tapped filter takes the place of the one before on the preview. */
    @Test
    public void effectListPutsTheTappedFilterOnThePreview() throws Exception {
        TestDatabases.reopen();
        AssetsManager.get().clearCache();
        // Fresco is static for the process, so it is initialised only if an earlier test has not
        // done so.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        StandInServer server = AppTestSupport.startServer();
        try (ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup()) {
            CaptureActivity activity = controller.get();
            NvsStreamingContext engine = EditorEngine.getInstance().getStreamingContext();
            CommonAdapter adapter = toggleEffects(activity);
            AppTestSupport.waitFor(() -> adapter.getItemCount() == 3);
            // -1 means that no filter is selected yet.
            assertEquals(-1, adapter.getSelectedPosition());
            tap(activity, 0);
            // Applying a filter is asynchronous; a one-element list shows the filter was applied.
            AppTestSupport.waitFor(() -> packages(engine).equals(List.of("filter-warm")));
            tap(activity, 1);
            // Still one element, so the cold filter replaced the warm one instead of being added.
            AppTestSupport.waitFor(() -> packages(engine).equals(List.of("filter-cold")));
            toggleEffects(activity);
            assertEquals(View.GONE, activity.findViewById(R.id.fl_effect_container).getVisibility());
            CommonAdapter again = toggleEffects(activity);
            AppTestSupport.waitFor(() -> again.getItemCount() == 3);
            // Closing and reopening the panel keeps the selection at position 1.
            assertEquals(1, again.getSelectedPosition());

            server.stop();
            // With the server down and the cache cleared, reopening the panel must go to the
            // network.
            AssetsManager.get().clearCache();
            // The first toggle closes the panel and the second opens it again, which asks for the
            // list anew.
            toggleEffects(activity);
            toggleEffects(activity);
            TextView hint = activity.findViewById(com.veltatix.myvideo.R.id.tv_hint);
            AppTestSupport.waitFor(() -> hint.getVisibility() == View.VISIBLE);
            assertEquals("No network: tap to try again", hint.getText().toString());
            // Going offline leaves the applied filter on the preview.
            assertEquals(List.of("filter-cold"), packages(engine));
        }
    }

    /**
     * Two 9:16 clips recorded, then Done: the preview shows them in one 720x1280 timeline of their
     * total length, and saves a 720x1280 file.
     */
    @Test
    public void recordTwoClipsThenPreviewThem() {
        try (ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup()) {
            CaptureActivity activity = controller.get();
            NvsStreamingContext engine = EditorEngine.getInstance().getStreamingContext();
            // Setting up the screen alone starts the capture preview.
            assertEquals(NvsStreamingContext.STREAMING_ENGINE_STATE_CAPTUREPREVIEW, engine.getStreamingEngineState());
            // Done stays disabled until at least one clip is recorded.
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
                // Durations are in microseconds: 2000 ms + 1000 ms = 3_000_000.
                assertEquals(3_000_000, EditorEngine.getInstance().getCurrentTimeline().getDuration());
                assertEquals(2, EditorEngine.getInstance().getCurrentTimeline().getVideoTrack(0).getClipCount());
                assertEquals("00:03", ((TextView) previewActivity.findViewById(R.id.tv_play_duration)).getText().toString());
                assertEquals(720, EditorEngine.getInstance().getVideoResolution().imageWidth);
                assertEquals(1280, EditorEngine.getInstance().getVideoResolution().imageHeight);
                AppTestSupport.later();
                previewActivity.findViewById(R.id.tv_save_local).performClick();
                // 500 ms of simulated time lets the save finish before the gallery folder is read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                // The first file in the gallery's Camera folder is the one just saved.
                File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles()[0];
                NvsAVFileInfo info = engine.getAVFileInfo(saved.getPath());
                assertEquals(720, info.getVideoStreamDimension(0).width);
                assertEquals(1280, info.getVideoStreamDimension(0).height);
            }
            activity.findViewById(R.id.iv_back).performClick();
            // Back finishes the capture screen.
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
            // After 2 s of the 3 s delay, recording has not started yet.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertFalse(engine.getStreamingEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_CAPTURERECORDING);
            // Another 2 s makes 4 s, past the delay, so recording is now under way.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(NvsStreamingContext.STREAMING_ENGINE_STATE_CAPTURERECORDING, engine.getStreamingEngineState());
            // Pausing ends the recording, and the clip it leaves enables Done.
            controller.pause();
            assertTrue(activity.findViewById(R.id.bt_done).isEnabled());
        }
    }
}
