package com.veltatix.myvideoapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltatix.base.bean.MediaData;
import com.veltatix.engine.EditorEngine;
import com.veltatix.myvideo.activity.MaterialSingleSelectActivity;
import com.veltatix.myvideoapp.AppTestSupport;
import com.veltatix.myvideoapp.R;
import com.veltatix.stubs.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    /**
     * Static because Robolectric creates the provider itself, so row() can reach only static
     * state. setUp sets it again for each test.
     */
    private static File sPicture;
    private StandInServer mServer;

    /** The device's pictures: one. */
    public static class Pictures extends AppTestSupport.OneRowProvider {
        @Override
        protected Object[] row() {
            // The values fill the projection's columns in order, so the picker's query must ask
            // for the path column and then the name column.
            return new Object[]{sPicture.getAbsolutePath(), sPicture.getName()};
        }
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
        EditorEngine.init("");
        mServer = AppTestSupport.startServer();
        // Makes the picture path name an existing file that is not empty.
        sPicture = File.createTempFile("picture", ".png");
        Files.write(sPicture.toPath(), "picture bytes".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** Picks the device's picture through the picker, as the user does. */
    private static void pickPicture(FeedBackActivity activity) {
        activity.findViewById(R.id.iv_selected_picture).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MaterialSingleSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker is asked for media type 2; the test checks only that value.
        assertEquals(2, pick.intent.getIntExtra("media.type", 0));
        // The provider is registered under the authority "media" so the picker's queries reach
        // Pictures.
        Robolectric.setupContentProvider(Pictures.class, "media");
        try (ActivityController<MaterialSingleSelectActivity> picker =
                     Robolectric.buildActivity(MaterialSingleSelectActivity.class, pick.intent).setup()) {
            RecyclerView list = picker.get().findViewById(R.id.rv_media_list);
            // Measuring and laying out make the RecyclerView create its first row so that the row
            // can be clicked.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 1000);
            list.getChildAt(0).performClick();
            assertTrue(picker.get().isFinishing());
            Intent result = shadowOf(picker.get()).getResultIntent();
            MediaData media = result.getParcelableExtra("bundle.data");
            assertEquals(sPicture.getAbsolutePath(), media.getPath());
            // The result is delivered by hand, the way the system would deliver it after the
            // picker finishes.
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, result);
        }
    }

    @Test
    public void submitSendsTheFeedbackAndCloses() throws Exception {
        try (ActivityController<FeedBackActivity> controller = Robolectric.buildActivity(FeedBackActivity.class).setup()) {
            FeedBackActivity activity = controller.get();
            // Submit starts out unclickable and becomes clickable once the content field has text.
            assertFalse("Submit needs text", activity.findViewById(R.id.tv_submit).isClickable());
            ((EditText) activity.findViewById(R.id.et_feed_back_content)).setText("crashes on export");
            assertTrue(activity.findViewById(R.id.tv_submit).isClickable());
            ((EditText) activity.findViewById(R.id.et_contact_way)).setText("me@example.org");
            pickPicture(activity);
            // Counting the files before submitting lets the test find exactly one new file even
            // when the store still holds files from earlier runs.
            File[] before = new File(AppTestSupport.STORE, "feedback").listFiles();
            int stored = before == null ? 0 : before.length;
            activity.findViewById(R.id.tv_submit).performClick();
            // The screen finishes once the upload is accepted, so waiting for isFinishing means
            // waiting for the server.
            AppTestSupport.waitFor(activity::isFinishing);
            File[] files = new File(AppTestSupport.STORE, "feedback").listFiles();
            assertEquals(stored + 1, files.length);
            File newest = files[0];
            // The file with the latest modification time is taken as the one just written.
            for (File file : files) {
                if (file.lastModified() >= newest.lastModified()) {
                    newest = file;
                }
            }
            JsonObject body = JsonParser.parseString(new String(Files.readAllBytes(newest.toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals("crashes on export", body.get("content").getAsString());
            assertEquals("me@example.org", body.get("contact").getAsString());
            // The form has no sdkVersion field, so the app fills this value in itself.
            assertEquals("1.0.0", body.get("sdkVersion").getAsString());
            assertNotNull(body.get("imageContent"));
        }
    }

    @Test
    public void staysOpenWhenTheServerFails() throws Exception {
        mServer.stop();
        try (ActivityController<FeedBackActivity> controller = Robolectric.buildActivity(FeedBackActivity.class).setup()) {
            FeedBackActivity activity = controller.get();
            ((EditText) activity.findViewById(R.id.et_feed_back_content)).setText("no contact, no picture");
            activity.findViewById(R.id.tv_submit).performClick();
            // Nothing signals the failure, so the test gives the request 300 ms, then runs the
            // posted callbacks and checks that the screen is still open.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(activity.isFinishing());
        }
    }
}
